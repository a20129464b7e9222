/*
 * Shows goods as rows of picture, name and count, starting from the fifth entry of the data list.
 * Each position from the list view is shifted by four before data is read, so row 0 shows entry 4.
 * Pictures load through BitmapUtils. addItmes replaces the list on page 1 and appends on later
 * pages; it does not refresh the view itself, so the caller must notify the list afterwards.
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
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class NewProductAdapter extends BaseAdapter {
	private List<MsGoodsInfo> data;
	LayoutInflater Inflater;
	Context mContext;
	private ImageLoader imageLoader;
	private BitmapUtils utils;

	public NewProductAdapter(Context context, List<MsGoodsInfo> data) {
		this.data = data;
		mContext = context;
		utils = new BitmapUtils(context);
		Inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(mContext);
	}

	// the first four items are not shown by this adapter
	@Override
	public int getCount() {
		// With ten entries this yields six rows; four or fewer yield none.
		return Math.max(data.size()-4, 0);
	}

	@Override
	public Object getItem(int position) {
		// The same offset of four as getView; for example, position 2 returns entry 6.
		return data.get(position + 4);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	public void addItmes(List<MsGoodsInfo> data, int page) {
		// Page 1 keeps the caller's list itself, so later pages append into that caller-owned
		// list.
		if (page == 1) {
			this.data = data;
		} else {
			// Appending needs a non-null list, either from the constructor or from an earlier page
			// 1.
			this.data.addAll(data);
		}

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.new_product_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_new_item);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_new_item);
			holder.num = (TextView) convertView.findViewById(R.id.tv_new_count_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The offset matches getCount, so the last row reaches the list's final entry.
		utils.display(holder.iv,data.get(position + 4).getGoodsMainPicture());
		holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.tv.setText(data.get(position + 4).getGoodsName());
		holder.num.setText(data.get(position + 4).getNum());
		return convertView;
	}
	
	class Holder{
		private ImageView iv;
		private TextView tv;
		private TextView num;
	}

}
