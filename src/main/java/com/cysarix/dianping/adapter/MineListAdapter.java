/*
 * Builds a fixed six-row menu. Each row pairs an icon with a label, both taken by position from
 * two parallel arrays. Inflated rows are reused through a Holder kept in the row's tag.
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

public class MineListAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater Inflater;
	/**
	 * Index i here pairs with index i of mine_text. getCount uses this array's length, so both
	 * arrays must stay the same length.
	 */
	private int[] mine_img = { R.drawable.mine_message,
			R.drawable.mine_recomend, R.drawable.mine_collect,
			R.drawable.mine_clean, R.drawable.mine_feedback,R.drawable.xiaolian_03 };
	private String[] mine_text = { "系统消息", "我的点评", "我的收藏", "清理缓存", "意见反馈","好友通讯录" };

	public MineListAdapter(Context context) {
		mContext = context;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mine_img.length;
	}

	/**
	 * Rows carry no data object, and every row reports id 0. Callers must identify rows by
	 * position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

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
		holder.tv.setText(mine_text[position]);
		// The icon is set as the view's background, not its image content.
		holder.img.setBackgroundResource(mine_img[position]);
		return convertView;
	}

	class Holder {
		private ImageView img;
		private TextView tv;
	}
}
