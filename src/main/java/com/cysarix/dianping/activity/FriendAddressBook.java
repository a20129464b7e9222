/*
 * Loads the signed-in user's friend list from the server and shows it in a ListView. onCreate
 * reads the user id from the "UserInfo" preferences. For an empty id it stops early, and the list
 * never gets an adapter. Otherwise a worker thread fetches the JSON and hands the text to handler,
 * which runs on the main thread, parses it and attaches a MineGoodFriendList adapter.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.cysarix.dianping.adapter.MineGoodFriendList;
import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.RequestDataHandler;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 通讯录：登录用户的好友，由MineGoodFriendList与手机联系人对照显示；游客的列表为空
 */
public class FriendAddressBook extends Activity implements View.OnClickListener {
	private ListView lv_friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friend_address_book_main);
		findViewById(R.id.ID_address_back).setOnClickListener(this);
		lv_friend = (ListView) findViewById(R.id.friend_address_book);
		SharedPreferences spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
		final String userId = spf.getString("id", "");
		if (userId.equals("")) {
			return;
		}
		// The request runs off the main thread because Android refuses network calls there.
		// handler is already set at this point, because field initializers run when the activity
		// object is built, before onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(FriendAddressBook.this,
						"SERVER_BASE_URL");
				String jsonStr = RequestDataHandler.requestFriendList(baseUrl, userId);
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_friend_list", jsonStr);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String jsonStr = msg.getData().getString("key_friend_list");
			// A null or empty reply, or a null parse result, leaves the list without an adapter,
			// so it shows nothing.
			if (jsonStr != null && !jsonStr.equals("")) {
				ResultObject<List<MsUserInfo>> resultObj = JsonUtil.json2Bean(jsonStr,
						new TypeToken<ResultObject<List<MsUserInfo>>>() {
						});
				if (resultObj != null) {
					lv_friend.setAdapter(new MineGoodFriendList(FriendAddressBook.this,
							resultObj.getData()));
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		finish();
	}
}
