/*
 * Phone-and-password login screen. Tapping the login button checks the phone number and password
 * on the UI thread. A worker thread then posts both fields to the server's userLogin endpoint and
 * passes the raw JSON reply back through the handler as message 0. On the main thread the handler
 * either shows the server's error message or, on success, stores the user on the application
 * object, saves the login day and user fields to SharedPreferences, sends two broadcasts and
 * closes the screen. A progress dialog is shown before the request and closed on every path the
 * handler takes.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.main.UserApplication;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ConstantValue;
import com.cysarix.dianping.util.StatisticManager;
import com.cysarix.dianping.util.UtilsClick;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的登录主界面
 */
public class MineLoginActivity extends Activity implements View.OnClickListener {
	private Button bt_login;
	/**
	 * Created on the first showProgressDialog call and reused for later logins.
	 */
	private ProgressDialog proDialog;
	private EditText ed_phone, ed_password;
	private boolean ready;
	private TextView tv_register, tv_forget;
	private SharedPreferences spf, spf_time;
	private ImageView iv_back;
	/**
	 * Filled from the parsed MsUserInfo on a successful login, then saved and broadcast;
	 * userNickName holds the bean's friendsId value.
	 */
	private String userNickName, userId, userheadimg,id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_log_main);
		initview();

	}

	/**
	 * findview，初始化界面
	 */
	private void initview() {
		tv_register = (TextView) findViewById(R.id.ID_login_register_user);
		tv_register.setOnClickListener(this);
		tv_forget = (TextView) findViewById(R.id.ID_login_forget_password);
		tv_forget.setOnClickListener(this);
		bt_login = (Button) findViewById(R.id.ID_login_button);
		bt_login.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.ID_login_back_confirm);
		iv_back.setOnClickListener(this);
		ed_phone = (EditText) findViewById(R.id.ID_login_username);
		ed_password = (EditText) findViewById(R.id.ID_login_password);

	}

	public void onClick(View v) {
		String password;
		switch (v.getId()) {
		case R.id.ID_login_back_confirm:
			finish();
			break;
		// Checks run in order: phone number, then a non-empty password, then a length of 6 to 12
		// inclusive. An empty, 5-character or 13-character password all get the same toast, and a
		// bad phone number is reported before the password is looked at.
		case R.id.ID_login_button:
			password = ed_password.getText().toString();
			// 验证输入手机号和密码是否是错误的，长度是否够
			if (isnumlong(ed_phone)) {
				if (password != null && !(password.equals(""))) {
					if (password.length() >= 6 && password.length() <= 12) {
						// The request starts only when UtilsClick.isFastDoubleClick() returns
						// false; otherwise the click is ignored with no toast and no dialog.
						if(!UtilsClick.isFastDoubleClick()){
							// 显示等待界面
							showProgressDialog();
							// 向后台请求数据
							new Thread(new Runnable() {

								@Override
								public void run() {
									getDataFeedBackMsg();
								}
							}).start();
						}
						
					} else {
						Toast.makeText(this, "请输入正确6-12位密码", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(this, "请输入正确6-12位密码", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(this, "您输入的手机号码有误,请重新输入", Toast.LENGTH_LONG)
						.show();
			}

			break;
		// 此处跳转注册
		case R.id.ID_login_register_user:
			// Both links open MineConfirmActivity and differ only in the "phonetitle" extra;
			// "修改账户密码" is the title MineRegistActivity compares against to switch into
			// password-change mode.
			Intent intent = new Intent(MineLoginActivity.this,
					MineConfirmActivity.class);
			intent.putExtra("phonetitle", "注册");
			startActivity(intent);
			break;
		case R.id.ID_login_forget_password:
			Intent intent2 = new Intent(MineLoginActivity.this,
					MineConfirmActivity.class);
			intent2.putExtra("phonetitle", "修改账户密码");
			startActivity(intent2);

			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (ready) {
			SMSSDK.unregisterAllEventHandler();
		}
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		if (ready) {
			// 统计时长
			StatisticManager.onResume(this);
		}
	}

	protected void onPause() {
		super.onPause();
		if (ready) {
			// 统计时长
			StatisticManager.onPause(this);
		}
	}

	/**
	 * 接收数据后台传过来的数据，解析bean
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The handler is built on the main thread during construction, so handleMessage runs there
		// and may touch views, toasts and preferences; getDataFeedBackMsg only posts messages to
		// it from the worker thread.
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				Bundle data0 = msg.getData();
				String jsonStr0 = data0.getString("key_log_in");
				// A null or empty reply only closes the dialog and shows the user no message.
				if (jsonStr0 != null && !jsonStr0.equals("")) {
					ResultObject<MsUserInfo> resultObj = JsonUtil
							.json2Bean(
									jsonStr0,
									new TypeToken<ResultObject<MsUserInfo>>() {
									});
					String errorMsg = resultObj.getErrorMsg();
					// A non-empty errorMsg means failure; the dialog closes but the screen stays
					// open so the user can try again.
					if (errorMsg != null && !errorMsg.equals("")) {
						Toast.makeText(MineLoginActivity.this, errorMsg,
								Toast.LENGTH_LONG).show();
						closeProgressDialog();
					} else {
						Toast.makeText(MineLoginActivity.this, "登录成功",
								Toast.LENGTH_LONG).show();
						// 此时获取json中的用户userID，将该ID保存在本地
						MsUserInfo bean = resultObj.getData();
						userNickName = bean.getFriendsId();
						userId = bean.getUserId();
						userheadimg=bean.getHeadImage();
						id=bean.getId();
						
						UserApplication uapp = (UserApplication) MineLoginActivity.this
								.getApplicationContext();
						uapp.setUser(bean);
						// Saves today's date as a yyyy-MM-dd string, with no time of day, under
						// "time" in the "Time" preferences.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
						String date = sdf.format(new Date());
						spf_time = getSharedPreferences("Time", MODE_PRIVATE);
						SharedPreferences.Editor editor_time = spf_time.edit();						
						editor_time.putString("time", date);
						editor_time.commit();
						// 设置存储
						spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
						SharedPreferences.Editor editor1 = spf.edit();
						editor1.putString("ID", userId);
						editor1.putString("id",id);
						editor1.putString("userNickName", userNickName);
						editor1.putString("headimg", userheadimg);
						editor1.commit();
						Log.i("applog", "保存好了");
						Log.i("applog", spf.getString("ID", "a"));
						Log.i("applog", spf.getString("userNickName","" + "b"));
						Log.i("applog", "headimg" + spf.getString("headimg", "b"));
						
						//发送广播
						 Intent intent=new Intent();
						 intent.setAction(ConstantValue.ACTION1);
						 intent.putExtra("userInfo1", userNickName);
						 intent.putExtra("userInfo2", userId);
						 intent.putExtra("userInfo3", id);
						 intent.putExtra("userInfo4", userheadimg);
						 sendBroadcast(intent);
						 
							//发送广播
							Intent intent21 = new Intent();
							intent21.setAction(ConstantValue.ACTION2);
							intent21.putExtra("userInfo2", id);
							sendBroadcast(intent21);
						
						// The dialog is dismissed before finish() so it does not outlive the
						// activity's window.
						closeProgressDialog();
						finish();
					}

				} else {
					closeProgressDialog();
				}

				break;
			}
		};
	};

	/**
	 * Runs on the worker thread. Builds the URL from the SERVER_BASE_URL property plus
	 * "msAppIndex/userLogin", posts mobilePhone and password read from the two fields, and
	 * forwards whatever string HttpUtil returns, null included, as message 0 under "key_log_in".
	 */
	private void getDataFeedBackMsg() {
		String baseUrl = CommonUtil.getValueFromProperties(this,
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/userLogin";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("mobilePhone", ed_phone
				.getText().toString());
		NameValuePair param1 = new BasicNameValuePair("password", ed_password
				.getText().toString());
		paramList.add(param);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("applog", "json账户登录" + jsonStr);
		android.os.Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_log_in", jsonStr);
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * 判断手机号格式是否输入正确
	 */
	private boolean isnumlong(EditText v) {

		// Matches a 1, then one or more digits from 3 to 8, then nine digits, anchored only at the
		// start. Combined with the 11-byte check, "13812345678" passes, "12812345678" fails the
		// pattern and "138123456789" fails the length.
		String regExp = "^[1][3-8]+\\d{9}";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(v.getText().toString());

		// Length is counted in bytes of the default charset, so a non-ASCII character counts as
		// more than one; the single & evaluates both sides.
		if ((v.getText().toString().getBytes().length == 11) & m.find()) {
			return true;
		} else
			return false;
	}
	
	/**
	 * 显示等待进度框
	 */
	private void showProgressDialog() {
		if (proDialog == null) {
			proDialog = new ProgressDialog(this);
			proDialog.setMessage("登录中，请稍候....");
		}
		// show() is skipped while the dialog is already visible, so repeated logins do not stack
		// dialogs.
		if (proDialog != null && !proDialog.isShowing()) {
			proDialog.show();
		}
	}

	/**
	 * 关闭等待框
	 */
	private void closeProgressDialog() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

}
