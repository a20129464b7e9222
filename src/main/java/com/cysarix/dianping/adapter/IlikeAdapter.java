/*
 * Shows a grid or list of liked goods, one row per map in the shared list. Each row shows the
 * goods picture, loaded through BitmapUtils, and a whole-number view count. getView reuses
 * inflated rows through a ViewHolder stored in the row's tag.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarix.dianping_app.R;
import com.lidroid.xutils.BitmapUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class IlikeAdapter extends BaseAdapter {

	/**
	 * Public and shared with the caller, so removals through remove and outside edits act on the
	 * same list.
	 */
	public List<Map<String, Object>> list;
	Context mContext;
	LayoutInflater Inflater;
	private BitmapUtils utils;

	public IlikeAdapter(Context context, List<Map<String, Object>> list) {
		this.list = list;
		this.mContext = context;
		utils = new BitmapUtils(context);
		this.Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	
	
	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = Inflater.inflate(R.layout.ilike_item, null);
			holder.iv_like_img = (ImageView) convertView
					.findViewById(R.id.iv_like_item);
			holder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_like_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// VIEW_COUNT must be a Double. If the key is missing, formatting fails.
		Double v = (Double) list.get(position).get("VIEW_COUNT");
		// The "0" pattern drops the fraction with half-even rounding. For example, 12.0 becomes
		// "12", 12.5 becomes "12" and 13.5 becomes "14". A count beyond int range makes parseInt
		// throw.
		DecimalFormat df = new DecimalFormat("0");
		
		String str = df.format(v);
		int vi = Integer.parseInt(str);
		holder.tv_num.setText(vi + "");
		utils.display(holder.iv_like_img, list.get(position).get("GOODS_MAIN_PICTURE").toString());
		return convertView;
	}

	class ViewHolder {

		private ImageView iv_like_img;
		private TextView tv_num;
	}
	
	/**
	 * Changes the list only. Rows refresh after notifyDataSetChanged is called.
	 */
	public void remove(Object obj){
		list.remove(obj);
	}

}
