/*
 * Binds a list of string-keyed maps to list rows, one row per map, showing a goods name and a
 * comment text, each behind a fixed Chinese label. Rows are recycled: a Holder stored as the row
 * view's tag keeps the two TextViews, so inflation and findViewById happen only when a row view is
 * first created.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysarix.dianping_app.R;

import java.util.List;
import java.util.Map;

public class FriendCommentsListAdapter extends BaseAdapter {
	
	private List<Map<String, Object>> list;
	Context mContext;
	LayoutInflater Inflater;
	
	public FriendCommentsListAdapter(Context mContext,List<Map<String, Object>> list) {
		this.mContext = mContext;
		this.list = list;
		Inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(
					R.layout.friend_comments_list_item, null);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.ID_friend_comments_goods_name);
			holder.tv_goods_comments = (TextView) convertView
					.findViewById(R.id.ID_friend_comments_remark);
			convertView.setTag(holder);
		} else {
			// A recycled view carries the Holder set when it was first inflated.
			holder = (Holder) convertView.getTag();
		}
		Map<String,Object> comments = list.get(position);
		// Both "goods_name" and "remarkContent" must be non-null for the texts to be set;
		// otherwise the row's TextViews keep whatever text they already hold.
		if(comments.get("goods_name") != null && comments.get("remarkContent") != null) {
			String goodsName = "商品名："+comments.get("goods_name").toString();
			String friendMsg = "评论内容："+comments.get("remarkContent").toString();
			holder.tv_goods_name.setText(goodsName);
			holder.tv_goods_comments.setText(friendMsg);
		}
		return convertView;
	}

	class Holder {
		
		private TextView tv_goods_name;
		private TextView tv_goods_comments;
	}
}
