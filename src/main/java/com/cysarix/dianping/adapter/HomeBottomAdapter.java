/*
 * Binds MsGoodsInfo items to rows showing the main picture, the goods name and the view count
 * followed by " 人浏览". addItmes handles paging: page 1 replaces the list and any other page appends
 * to it. Row views are recycled through a Holder stored as the view's tag.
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

public class HomeBottomAdapter extends BaseAdapter {
	private List<MsGoodsInfo> list;
	Context mContext;
	private ImageLoader mImageLoader;

	LayoutInflater Inflater;

	public HomeBottomAdapter(Context mContext, List<MsGoodsInfo> list) {
		this.mContext = mContext;
		this.list = list;
		Inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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

	/**
	 * Page 1 adopts the caller's list as-is; later pages append to it and need it to be non-null.
	 * No notifyDataSetChanged call is made here.
	 */
	public void addItmes(List<MsGoodsInfo> result, int page) {

		if (page == 1) {

			this.list = result;
		} else {
			this.list.addAll(result);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.home_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_img_bottom);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_bottom);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count_bottom);// 查看次数

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A new ImageLoader is built on every bind. Any exception from image loading is caught and
		// ignored, so the name and count are still set.
		try {
			mImageLoader = new ImageLoader(mContext);
			
			mImageLoader.Toroundjiao(list.get(position).getGoodsMainPicture(), holder.img, false,8);
			
			  // FIT_XY stretches the picture to the view's bounds, ignoring its aspect ratio.
			  holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		} catch (Exception e) {

		}
		holder.tv_name.setText(list.get(position).getGoodsName());
		holder.tv_count.setText(list.get(position).getViewCount() + " 人浏览");

		return convertView;
	}

	class Holder {
		private TextView tv_name;
		private TextView tv_count;
		private ImageView img;
	}

}
