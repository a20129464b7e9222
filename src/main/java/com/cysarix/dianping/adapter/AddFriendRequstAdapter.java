/*
 * Lists pending friend requests and answers them. getView fills each row from an AddFriendRequest
 * and wires the agree and refuse buttons to answer. answer drops the request from the list at
 * once, then POSTs the user's id and the requester's id to the matching endpoint on a worker
 * thread. The raw reply goes to handler, which shows the server's errorMsg as a toast on the main
 * thread. The adapter removes from the list it was given, so the caller's list changes too.
 */
package com.cysarix.dianping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.beans.AddFriendRequest;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping_app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 好友申请：谁、什么时候、为什么申请，同意或拒绝后发给服务器
 */
public class AddFriendRequstAdapter extends BaseAdapter {
	private Context mContext;
	private List<AddFriendRequest> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Read once in the constructor from the "UserInfo" preferences, defaulting to "0" when no id
	 * is stored, and sent with every answer.
	 */
	private String userId;

	public AddFriendRequstAdapter(Context context, List<AddFriendRequest> list) {
		this.mContext = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
		SharedPreferences spf = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		userId = spf.getString("id", "0");
	}

	@Override
	public int getCount() {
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

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// There is no view holder, so each bind looks up the row views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_friend_request_item, null);
		}
		// request is final so the listeners below capture this row's item. applyTime is treated as
		// epoch milliseconds and formatted in the device's default time zone.
		final AddFriendRequest request = list.get(position);
		imageLoader.Toroundjiao(request.getHeadImage(),
				(ImageView) convertView.findViewById(R.id.add_friend_img), false, 8);
		((TextView) convertView.findViewById(R.id.ask_friend_name)).setText(request.getNick());
		((TextView) convertView.findViewById(R.id.ask_friend_time)).setText(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm").format(new Date(request.getApplyTime())));
		((TextView) convertView.findViewById(R.id.add_friend_reason)).setText(request.getReason());
		// Listeners are set again on every bind; otherwise a recycled row would still answer the
		// request it showed before.
		convertView.findViewById(R.id.ask_friend_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer("agreeFriend", request);
			}
		});
		convertView.findViewById(R.id.ask_friend_jujue).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer("refuseFriend", request);
			}
		});
		return convertView;
	}

	/**
	 * 回复申请后把它从列表中去掉
	 */
	private void answer(final String request, final AddFriendRequest item) {
		// The row goes away before the server replies; the toast from handler is the only report
		// of the outcome.
		list.remove(item);
		notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(mContext, "SERVER_BASE_URL");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userId));
				params.add(new BasicNameValuePair("friendUserId", item.getUserId()));
				// request is the endpoint name, "agreeFriend" or "refuseFriend", appended after
				// "msAppIndex/".
				String jsonStr = HttpUtil.getResponseWithPOST(baseUrl + "msAppIndex/" + request, params);
				Message msg = handler.obtainMessage();
				msg.obj = jsonStr;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any failure lands in the catch and shows the fixed network-failure message instead:
			// a null reply, text that is not JSON, or a missing errorMsg key.
			try {
				Toast.makeText(mContext, new JSONObject((String) msg.obj).getString("errorMsg"),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(mContext, "网络获取失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
