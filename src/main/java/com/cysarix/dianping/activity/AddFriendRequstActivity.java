/*
 * Shows the current user's pending friend requests in a list. On create, the stored user id is
 * read and, if one exists, a background thread POSTs it to the server's friend-apply endpoint. The
 * raw JSON reply goes back to the UI thread through a Handler message, where it is parsed into
 * request beans and bound to the ListView through an adapter. The back icon closes the screen.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysarix.dianping.adapter.AddFriendRequstAdapter;
import com.cysarix.dianping.beans.AddFriendRequest;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddFriendRequstActivity extends Activity implements
		View.OnClickListener {
	private ListView lv_friend_request;
	private ImageView iv_back;
	private SharedPreferences spf;
	private String userId;
	/**
	 * Holds the parsed requests; stays null until a reply is parsed, and each new reply replaces
	 * it.
	 */
	private List<AddFriendRequest> beans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_friend_request_main);
		initView();
		/** 获取用户id */
		spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// "0" is the default when no id is stored, so a user who is not logged in sends no request
		// and sees an empty list.
		userId = spf.getString("id", "0");
		if (!userId.equals("0")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					getDataFriendRequst(userId);
				}
			}).start();
		}
	}

	private void initView() {
		lv_friend_request = (ListView) findViewById(R.id.lv_friend_request);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStrAdd_friend = msg.getData().getString(
						"key_circle_add_friend_request");
				// A null or empty reply is skipped, leaving the list without an adapter.
				if (jsonStrAdd_friend != null && !jsonStrAdd_friend.equals("")) {
					ResultObject<List<AddFriendRequest>> resultObj = JsonUtil
							.json2Bean(jsonStrAdd_friend,
									new TypeToken<ResultObject<List<AddFriendRequest>>>() {
									});
					beans = resultObj.getData();
					AddFriendRequstAdapter adapter = new AddFriendRequstAdapter(
							AddFriendRequstActivity.this, beans);
					lv_friend_request.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon just finishes the activity.
		case R.id.iv_back:// 返回
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * 获取服务器数据加好友
	 * 
	 * @param userId
	 */
	private void getDataFriendRequst(final String userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The path is appended straight onto the configured base URL, with no separator
				// added.
				String downLoadUrl = CommonUtil.getValueFromProperties(
						AddFriendRequstActivity.this,
						"SERVER_BASE_URL")
						+ "msAppIndex/getFriendApplyMsg";
				List<NameValuePair> nvps = new ArrayList<>();
				NameValuePair nvp = new BasicNameValuePair("userId", userId);
				nvps.add(nvp);
				String jsonStr = HttpUtil.getResponseWithPOST(downLoadUrl, nvps);
				Log.i("app_debug", "加好友。。。请求" + jsonStr);
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				// This key and what = 1 must match what handleMessage reads, or the reply is
				// ignored.
				bundle.putString("key_circle_add_friend_request",
						jsonStr);
				msg.setData(bundle);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

}
