/*
 * Shows collected goods as rows with a picture and a name, taken from maps keyed
 * GOODS_MAIN_PICTURE and GOODS_NAME. Inflated rows are reused through a Holder kept in the row's
 * tag.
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

import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping_app.R;

import java.util.List;
import java.util.Map;

public class MineCollectAdapter extends BaseAdapter {
	Context mContext;
	Bitmap loadBitmap;
	LayoutInflater Inflater;
	private List<Map<String, Object>> list;
	private ImageLoader imageLoader;

	public MineCollectAdapter(Context context,
			List<Map<String, Object>> list) {
		this.mContext = context;
		this.list = list;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of throwing. getItem has no such guard.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.goods_list_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.ID_goods_item_image);
			holder.tv = (TextView) convertView
					.findViewById(R.id.ID_goods_item_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The picture value is converted with toString, so a row whose map lacks
		// GOODS_MAIN_PICTURE throws here. The URL, the image view, false and 1 go to
		// ImageLoader.Toroundjiao.
		imageLoader.Toroundjiao(
				list.get(position).get("GOODS_MAIN_PICTURE").toString(),
				holder.img, false, 1);
		holder.tv.setText(list.get(position).get("GOODS_NAME").toString());
		return convertView;
	}

	/**
	 * Removes by object equality and does not refresh the view. The caller must call
	 * notifyDataSetChanged.
	 */
	public void remove(Object obj) {
		list.remove(obj);
	}

	class Holder {
		private ImageView img;
		private TextView tv;
	}
}
