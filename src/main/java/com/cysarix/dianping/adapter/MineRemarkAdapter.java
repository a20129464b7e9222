/*
 * Shows the user's remarks. Each row has a picture, the remark text and any reply, read from maps
 * keyed mainPic, remarkContent and replyContent. Inflated rows are reused through a Holder kept in
 * the row's tag, so every field is set on each call.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.util.Log;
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

public class MineRemarkAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater Inflater;
	private List<Map<String, Object>> list;
	private ImageLoader imageLoader;
	public MineRemarkAdapter(Context context, List<Map<String, Object>> list) {
		Log.i("xiaoqiang", "进入Adapter MineRemark。。。MAP");
		this.mContext = context;
		this.list = list;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem does not guard against null.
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
			convertView = Inflater.inflate(R.layout.mine_remark_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.mine_remark_item_img);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.mine_remark_item_name);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.mine_remark_item_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// mainPic is converted with toString and then passed with the image view, false and 1 to
		// ImageLoader.Toroundjiao. A missing key throws here.
		imageLoader.Toroundjiao(list.get(position).get("mainPic").toString(),
				holder.img, false, 1);
		// The remark text goes into the name field, not the content field.
		holder.tv_name.setText(list.get(position).get("remarkContent")
				.toString());
		// A reply is shown only when it is neither null nor equal to "". Otherwise the field is
		// cleared so a recycled row does not keep an older reply.
		if (list.get(position).get("replyContent") != null
				&& !list.get(position).get("replyContent").equals("")) {
			holder.tv_content.setText("管理员回复："
					+ list.get(position).get("replyContent"));
		} else {
			holder.tv_content.setText("");
		}
		return convertView;
	}

	class Holder {
		private ImageView img;
		private TextView tv_name;
		private TextView tv_content;
	}

}
