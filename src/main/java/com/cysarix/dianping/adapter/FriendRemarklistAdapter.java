/*
 * Lists remarks held as maps. Each row shows a head image, a nickname, the content, and praise and
 * disdain counts parsed from "isFine" and "isBad". Tapping either icon starts a thread that POSTs
 * the remarkId to msAppIndex/handlePraise or msAppIndex/handleDisdain under the configured base
 * URL. It also shows the stored count plus one at once, disables that icon and shows a toast; the
 * backing map is not changed. The replies go to a handler that takes no action on them.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping_app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendRemarklistAdapter extends BaseAdapter {
	private List<Map<String, Object>> list;
	private Context mContext;
	private ImageLoader imageLoader;
	LayoutInflater Inflater;
	private SharedPreferences spf;
	/**
	 * Read once in the constructor from SharedPreferences "UserInfo"/"id", with default "0".
	 */
	private String userId;
	/**
	 * Shared by all rows, so they hold the counts of the row bound last; the click handlers
	 * recompute them from the map before use.
	 */
	private int in;
	private int in2;
	public FriendRemarklistAdapter(Context mContext,
			List<Map<String, Object>> list) {
		this.mContext = mContext;
		this.list = list;
		Inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoader(mContext);
		spf=mContext.getSharedPreferences("UserInfo",  Context.MODE_PRIVATE);
		userId=spf.getString("id","0");
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Page 1 replaces the list reference with the caller's list; other pages append, which needs a
	 * non-null current list. notifyDataSetChanged is left to the caller.
	 */
	public void addItmes(List<Map<String, Object>> list, int page) {
		if (page == 1) {
			this.list = list;
		} else {
			this.list.addAll(list);
		}

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.friend_remark_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_remark_friend_img);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_remark_friend_name);
			holder.img_zan = (ImageView) convertView
					.findViewById(R.id.img_zan_friend);
			holder.img_low = (ImageView) convertView
					.findViewById(R.id.img_low_friend);
			holder.tv_zan = (TextView) convertView
					.findViewById(R.id.tv_zan_friend);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_remark_friend_content);
			holder.tv_low = (TextView) convertView
					.findViewById(R.id.tv_low_friend);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if (list.get(position).get("headImage") != null) {
			imageLoader.ToRoundText(list.get(position).get("headImage")
					.toString(), holder.img);
		}
		
		// Counts are parsed as double and then truncated, so both "3" and "3.0" display as 3;
		// "isFine" and "isBad" must be present, because toString is called on them.
		String isFine=list.get(position).get("isFine").toString();
		double db=Double.parseDouble(isFine);
		in=(int)db;
		holder.tv_zan.setText(in+"");
		
		String isBad=list.get(position).get("isBad").toString();
		double db2=Double.parseDouble(isBad);
		in2=(int)db2;
		holder.tv_low.setText(in2+"");
		
		
		final String remarkId=(String) list.get(position).get("remarkId");
		final Holder currentHolder = holder;
		holder.img_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The POST runs on its own thread; the count is updated here at once.
				new Thread(new Runnable() {
					@Override
					public void run() {
						getDatahandlePraise(remarkId);
					}
				}).start();
				in=in+1;
				
				// The count is recomputed from the map, so the display shows the stored value plus
				// one; for example, "3.0" shows 4. setClickable(false) blocks a second tap on this
				// view.
				String isFine=list.get(position).get("isFine").toString();
				double db=Double.parseDouble(isFine);
				in=(int)db;
				currentHolder.tv_zan.setText(in + 1 +"");
				currentHolder.img_zan.setClickable(false);
				Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				
			}
		});
		holder.img_low.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getDataHandleDisDian(remarkId);
					}
				}).start();
				
				String isBad=list.get(position).get("isBad").toString();
				double db2=Double.parseDouble(isBad);
				in2=(int)db2;
				currentHolder.tv_low.setText(in2 + 1 +"");
				currentHolder.img_low.setClickable(false);
				Toast.makeText(mContext, "点鄙视成功", Toast.LENGTH_SHORT).show();
				
			}
		});
		String remarkContent = list.get(position).get("remarkContent")
				.toString();
		holder.tv_content.setText(remarkContent);
		// "userNickName" must be present, because toString is called on it; an empty nickname
		// shows the placeholder "name".
		if (list.get(position).get("userNickName").toString() != null
				&& !list.get(position).get("userNickName").toString()
						.equals("")) {
			holder.tv_name.setText(list.get(position).get("userNickName").toString());
		} else {
			holder.tv_name.setText("name");
		}
		return convertView;
	}

	class Holder {
		private TextView tv_content;
		private TextView tv_zan;
		private TextView tv_low;
		private TextView tv_name;
		private ImageView img_zan;
		private ImageView img_low;
		private ImageView img;
	}
	/**
	 * Only a default case exists, so every posted reply is consumed with no effect.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {  
			switch (msg.what) {
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Runs on the worker thread started by the click, because the POST through HttpUtil blocks.
	 * The reply is posted under "key_good_praise" with what left at 0.
	 */
	private void getDatahandlePraise(final String remarkid){

	    String baseUrl = CommonUtil.getValueFromProperties(mContext,"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/handlePraise";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("remarkId", remarkid);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "商品点赞Remarkid"+remarkid+"---------"+jsonStr);
		
		
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_good_praise", jsonStr);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}
	/**
	 * Same as the praise request, using the disdain endpoint and the key "key_good_low".
	 */
	private void getDataHandleDisDian(final String remarkid){

	    String baseUrl = CommonUtil.getValueFromProperties(mContext,"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/handleDisdain";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("remarkId", remarkid);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "商品点鄙视"+jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_good_low", jsonStr);
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

}
