/*
 * Grid adapter over a list of MsSubCategoryDto. Each cell shows the sub-category name and loads
 * imageUrl into its image through xUtils BitmapUtils, which fetches the image asynchronously. A
 * null list counts as empty.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsSubCategoryDto;
import com.cysarix.dianping_app.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 子分类的格子：图片和名称
 */
public class CategorySubAdapter extends BaseAdapter {
	private List<MsSubCategoryDto> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public CategorySubAdapter(Context context, List<MsSubCategoryDto> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// There is no null guard here, so this is only valid for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are. Both the image and the name are overwritten on
		// every call, so no stale content survives.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_categorysub_gv, null);
		}
		MsSubCategoryDto sub = list.get(position);
		utils.display((ImageView) convertView.findViewById(R.id.ID_category_iv_image), sub.getImageUrl());
		((TextView) convertView.findViewById(R.id.ID_category_sub_tv_name)).setText(sub.getSubCategoryName());
		return convertView;
	}
}
