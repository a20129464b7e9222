/*
 * Shows MsWordFood items as rows with a picture loaded by BitmapUtils and a name. addItmes
 * replaces the list for page 1 and appends for any other page, leaving the notifyDataSetChanged
 * call to the caller. remove deletes an item by equality.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsWordFood;
import com.cysarix.dianping_app.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 特色美食适配器
 */
public class WordFoodAdapter extends BaseAdapter {
	Context mContext;
	private List<MsWordFood> list;// 美食列表
	LayoutInflater Inflater;// 布局样式加载器
	private BitmapUtils utils;// 图片异步加载工具
	Bitmap loadBitmap;

	public WordFoodAdapter(Context context, List<MsWordFood> lists) {
		mContext = context;
		list = lists;
		utils = new BitmapUtils(context);
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public MsWordFood getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Any p other than 1 appends, which needs the current list to be non-null and modifiable. For
	 * example, page 1 with 8 items then page 2 with 8 gives 16 rows.
	 */
	public void addItmes(List<MsWordFood> result, int p) {
		if (p == 1) {
			list = result;
		} else {
			list.addAll(result);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.goods_list_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.ID_goods_item_image);
			holder.tv = (TextView) convertView.findViewById(R.id.ID_goods_item_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The picture loads asynchronously, so the row can show its name before the image arrives.
		utils.display(holder.img, list.get(position).getPicture());
		MsWordFood goods = list.get(position);
		holder.tv.setText(goods.getName());
		return convertView;
	}

	public void remove(Object obj) {

		// This goes through List.remove(Object), so it relies on MsWordFood equality, and the
		// adapter is not notified of the change.
		list.remove(obj);
	}

	class Holder {
		private ImageView img;
		private TextView tv;
	}

}
