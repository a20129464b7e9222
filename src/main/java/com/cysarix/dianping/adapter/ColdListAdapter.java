/*
 * List adapter for MsGoodsInfo rows, showing the main picture through ImageLoader.ToHuiSe, the
 * name and an operation count. Each row's three views are cached in a Holder stored as the row's
 * tag, so recycled rows skip the findViewById lookups.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping_app.R;

import java.util.List;

/**
 * 冷宫商品列表：灰色的图片、名称和被打入冷宫的次数
 */
public class ColdListAdapter extends BaseAdapter {
	private List<MsGoodsInfo> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ColdListAdapter(Context context, List<MsGoodsInfo> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never calls getView.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated and given a Holder only when the ListView has nothing to recycle;
		// every recycled row already carries one.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.cold_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.ID_goods_item_image);
			holder.tv_name = (TextView) convertView.findViewById(R.id.ID_goods_item_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count_bottom);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MsGoodsInfo goods = list.get(position);
		imageLoader.ToHuiSe(goods.getGoodsMainPicture(), holder.img);
		holder.tv_name.setText(goods.getGoodsName());
		// The count is placed before the fixed suffix, so a count of 5 shows "5 人打入冷宫".
		holder.tv_count.setText(goods.getCodePalaceOperateCount() + " 人打入冷宫");
		return convertView;
	}

	class Holder {
		private ImageView img;
		private TextView tv_name;
		private TextView tv_count;
	}
}
