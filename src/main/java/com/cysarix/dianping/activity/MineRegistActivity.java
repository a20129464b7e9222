/*
 * Password-setting screen used both for new registration and for a password change, chosen by the
 * "phonetitle" extra that arrives with the phone number. When the finish button is tapped, it
 * checks that the two entries match and are at least six characters long. It then starts a worker
 * thread that posts the phone number and password to either userRegister or updatePassword, and
 * closes itself at once without waiting for the reply. The worker passes the JSON reply to the
 * main-thread handler as message 0 or 1, and the handler only shows a toast for a non-empty server
 * error.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.beans.MsUserInfo;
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

/**
 * 我的注册（修改密码）界面
 */
public class MineRegistActivity extends Activity implements View.OnClickListener {
	private EditText ed_password, ed_password_confirm;
	private String phone_num, phone_title;
	private Button bt_finish;
	private TextView titleTextView, tv_phone_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_regist_main);
		Intent intent = getIntent();
		// 初始化view，得到上一个界面传过来的电话号码和标题
		ed_password = (EditText) findViewById(R.id.register_password);
		ed_password_confirm = (EditText) findViewById(R.id.register_password2);
		titleTextView = (TextView) findViewById(R.id.phone_title_regist);
		tv_phone_num = (TextView) findViewById(R.id.tv_phone);
		bt_finish = (Button) findViewById(R.id.register);
		bt_finish.setOnClickListener(this);
		// Both extras must be present, because toString() is called on them directly.
		phone_num = intent.getStringExtra("phonenum").toString();
		phone_title = intent.getStringExtra("phonetitle").toString();
		tv_phone_num.setText(phone_num);
		titleTextView.setText(phone_title);
		//如果是修改密码界面，将bt_finish上字改为完成修改
		if (titleTextView.getText().equals("修改账户密码")) {
			bt_finish.setText("完成修改");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			// Both branches apply the same rule: matching entries of at least six characters, with
			// no upper limit checked here. "12345" is rejected and a 20-character password is
			// accepted.
			if (titleTextView.getText().equals("修改账户密码")) {
				// 当再次输入的密码相同，同时密码长度大于5时整
				if (ed_password.getText().toString()
						.equals(ed_password_confirm.getText().toString())
						&& ed_password.getText() != null
						&& ed_password.length() >= 6) {
					// 将密码更新的后台，关闭该界面
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDataUpdatePassword();
						}
					}).start();
					// finish() runs right after the thread starts, so the screen closes before the
					// reply arrives; the handler still gets the message later and can show an
					// error toast.
					finish();
				} else {
					// On a mismatch or a short password, both fields are cleared so the user
					// enters them again together.
					ed_password.setText("");
					ed_password_confirm.setText("");
					Toast.makeText(this, "修改密码失败，请输入6-12位正确格式密码",
							Toast.LENGTH_LONG).show();

				}
			} else {
				// 当再次输入的密码相同，同时密码长度大于5时整
				if (ed_password.getText().toString()
						.equals(ed_password_confirm.getText().toString())
						&& ed_password.getText() != null
						&& ed_password.length() >= 6) {
					// 将注册手机号电话和密码发送到后台，关闭该界面
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDataFeedBackMsg();
						}
					}).start();
					finish();
				} else {
					ed_password.setText("");
					ed_password_confirm.setText("");
					Toast.makeText(this, "设置密码失败，请输入6-12位正确格式密码",
							Toast.LENGTH_LONG).show();

				}
			}
			break;
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread. Message 0 is the registration reply under "key_regist_to_back"
		// and message 1 is the password-change reply under "key_update_password"; both are parsed
		// as ResultObject<MsUserInfo> only to read errorMsg, and a successful reply shows nothing.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Bundle data0 = msg.getData();
				String jsonStr0 = data0.getString("key_regist_to_back");
				if (jsonStr0 != null && !jsonStr0.equals("")) {
					ResultObject<MsUserInfo> resultObj = JsonUtil.json2Bean(
							jsonStr0,
							new TypeToken<ResultObject<MsUserInfo>>() {
							});
					String errorMsg = resultObj.getErrorMsg();
					if (errorMsg != null && !errorMsg.equals("")) {
						Toast.makeText(MineRegistActivity.this, errorMsg,
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1:
				Bundle data1 = msg.getData();
				String jsonStr1 = data1.getString("key_update_password");
				if (jsonStr1 != null && !jsonStr1.equals("")) {
					ResultObject<MsUserInfo> resultObj = JsonUtil.json2Bean(
							jsonStr1,
							new TypeToken<ResultObject<MsUserInfo>>() {
							});
					String errorMsg = resultObj.getErrorMsg();
					if (errorMsg != null && !errorMsg.equals("")) {
						Toast.makeText(MineRegistActivity.this, errorMsg,
								Toast.LENGTH_LONG).show();
					}
				}
				break;
			default:
				break;
			}

		};
	};

	/**
	 * 发送数据到后台
	 */
	private void getDataFeedBackMsg() {
		// Runs on the worker thread and reads the password field after the click, then posts it
		// with phone_num to "msAppIndex/userRegister".
		String baseUrl = CommonUtil.getValueFromProperties(this,
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/userRegister";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("mobilePhone", phone_num);
		NameValuePair param1 = new BasicNameValuePair("password", ed_password
				.getText().toString());
		paramList.add(param);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("applog", "json注册发送到后台" + jsonStr);
		android.os.Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_regist_to_back", jsonStr);
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 请求更新密码数据到后台
	 */
	private void getDataUpdatePassword() {
		// Same request as getDataFeedBackMsg, but sent to "msAppIndex/updatePassword" and returned
		// as message 1.
		String baseUrl = CommonUtil.getValueFromProperties(this,
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/updatePassword";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("mobilePhone", phone_num);
		NameValuePair param1 = new BasicNameValuePair("password", ed_password
				.getText().toString());
		paramList.add(param);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("applog", "json修改密码发送到后台" + jsonStr);
		android.os.Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_update_password", jsonStr);
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
