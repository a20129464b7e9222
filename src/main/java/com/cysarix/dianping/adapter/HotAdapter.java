/*
 * Shows a fixed array of six strings, one per row in array order, with getCount equal to the array
 * length. getItem returns null and getItemId returns 0 for every position, so callers cannot get
 * the row text from the adapter and must read it from the row view.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysarix.dianping_app.R;

public class HotAdapter extends BaseAdapter {
  Context mContext;
  LayoutInflater Inflater;
  
  private String[] hot={"aaaaa","ssss","ddd","ffffffff","ggggg","hhhhhhh"};
	public HotAdapter(Context mContext) {
		this.mContext = mContext;
		Inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return hot.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(
	                R.layout.hot_item, null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.tv_hot);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// position is in range only because getCount returns hot.length.
		holder.tv.setText(hot[position]);
		
		return convertView;
	}
	class Holder {
		private TextView tv;
	}
}
