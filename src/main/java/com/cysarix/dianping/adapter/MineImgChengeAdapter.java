/*
 * Adapter over a fixed array of twelve drawable resources. Each cell shows one image, and getItem
 * returns that image's resource id boxed as an Integer.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysarix.dianping_app.R;

/**
 * 十二个经典头像，顺序与服务器上的编号12301到12312一致；getItem是头像的图片资源id
 */
public class MineImgChengeAdapter extends BaseAdapter {
	/**
	 * Position i maps to IMAGES[i], so position 0 shows new1 and position 11 shows new12.
	 * Positions outside 0 to 11 throw.
	 */
	private static final int[] IMAGES = { R.drawable.new1, R.drawable.new2,
			R.drawable.new3, R.drawable.new4, R.drawable.new5, R.drawable.new6,
			R.drawable.new7, R.drawable.new8, R.drawable.new9, R.drawable.new10,
			R.drawable.new11, R.drawable.new12 };
	private LayoutInflater inflater;

	public MineImgChengeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return IMAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return IMAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell only has its image replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mine_img_change_item, null);
		}
		((ImageView) convertView.findViewById(R.id.iv_mine_img_change))
				.setImageResource(IMAGES[position]);
		return convertView;
	}
}
