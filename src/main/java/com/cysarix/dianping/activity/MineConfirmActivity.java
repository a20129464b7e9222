/*
 * Drives a three-step phone flow for either registration or password change: request an SMS code,
 * verify it, then submit a password and, when registering, a chosen avatar. The title passed in by
 * the launching intent picks the flow: the text 修改账户密码 selects the password-change endpoints and
 * hides the avatar picker, and any other text selects registration. Each button click starts a
 * background thread that posts form fields to a path under the SERVER_BASE_URL property, then
 * returns the raw JSON through the main-thread handler with a message code and bundle key. The
 * handler moves to the next step panel when the server answers data 1, or shows the server's error
 * text. The phone number captured at step one is stored and reused by every later request.
 */
package com.cysarix.dianping.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.adapter.MineImgChengeAdapter;
import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the buttons and its own item listener for the avatar
 * grid in the popup, so both callbacks branch on which view fired.
 */
public class MineConfirmActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private EditText      edit_insert_phone;    //电话号码的edittext布局
	private RelativeLayout    fr_ll_03;         //第三步窗体布局
	private LinearLayout      fr_ll_01;         //第一步窗体布局
	private LinearLayout      fr_ll_02;         //第二步窗体布局
	private TextView        first_step;         //第一步标题
	private TextView        second_step;        //第二步标题
	private TextView          third_step;       //第三步标题
	private EditText        et_insert_confirm_code;      //填写验证码的edittext的布局
	private Button            bt_ensure_insert;          //插入验证码的确认按钮布局
	private Button               bt_get_confirm;             //获取验证码的按钮布局
	private EditText             ed_password;                  //填写密码的edittext布局
	private EditText             ed_password_confirm;             //确认密码
	private TextView               titleTextView;                 //标题布局
	private Button                   bt_finish;                    //完成编辑布局
	private ImageView            iv_back;  //返回
	private ImageView             lv_mine_img;         //变换图片
	/**
	 * Set only when the get-code button is pressed with a valid number; the verify and finish
	 * steps send this stored value, not the current edit text, so it stays null if step one was
	 * skipped.
	 */
	private String   phone_num;     //手机获取验证码给后台的手机号码
	private PopupWindow   popupwindow_img;     //变换头像选择的弹出窗体
	private GridView                gv_mine_img;  //变换头像的GridView布局
	private MineImgChengeAdapter    adapter;      //更换头像的适配器
	/**
	 * Starts as the first avatar and is rebuilt in onItemClick as the same base path plus the
	 * chosen number plus ".png"; the registration request sends it as the image field.
	 */
	private String           img_url = "http://www.headimg.example/headImages/12301.png"; //反馈选择图片的路径
	/**
	 * Twelve entries indexed by grid position, so the popup adapter's positions must stay within 0
	 * to 11 or onItemClick throws ArrayIndexOutOfBoundsException.
	 */
	private int[]   img = {12301,12302,12303,12304,12305,12306,         //服务器上头像图片的编号
			12307,12308,12309,12310,12311,12312};         //用于发送更换头像图片的地址
	/**
	 * Holds the number picked from img, e.g. position 2 gives 12303, which is then used to build
	 * img_url.
	 */
	private int                img_num;                                     //更换头像的第几个
	private RelativeLayout    ll_img_touxiang;                         //更换头像外部布局
	private int            type;       //判定是忘记密码的，还是反馈信息的确认密码
	private String       phone_title;  //接收的上一个窗体传递过来的标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_confirm_main);
		initView();
		// The launching intent must carry the "phonetitle" extra; if it is absent, getStringExtra
		// returns null and the toString call throws before the screen is shown.
		phone_title = getIntent().getStringExtra("phonetitle").toString();
		titleTextView.setText(phone_title);               //设置标题样式
		// The title text is the only mode switch; the same string comparison is repeated in
		// onClick and InsertConfirmCode, so any change to this title text must be made in all of
		// them.
		if (titleTextView.getText().equals("修改账户密码")) {  //修改密码时隐藏头像选择
			ll_img_touxiang.setVisibility(View.GONE);
			bt_finish.setText("完成修改");
		}

	}
	                                   //初始化界面
	private void initView(){
		edit_insert_phone =(EditText) findViewById(R.id.insert_phone_num);
		fr_ll_01  = (LinearLayout) findViewById(R.id.fr_01);
		fr_ll_02  = (LinearLayout) findViewById(R.id.fr_02);
		fr_ll_03 = (RelativeLayout) findViewById(R.id.fr_03);
		first_step = (TextView ) findViewById(R.id.first_step);
		second_step = (TextView ) findViewById(R.id.second_step);
		third_step = (TextView ) findViewById(R.id.third_step);
		et_insert_confirm_code = (EditText)findViewById(R.id.insert_confirm_code);
		bt_ensure_insert = (Button ) findViewById(R.id.ensure_insert);
		bt_ensure_insert.setOnClickListener(this);
		
		bt_get_confirm = (Button) findViewById(R.id.get_confirm_code);
		bt_get_confirm.setOnClickListener(this);
		
		ed_password = (EditText ) findViewById(R.id.register_password);
		ed_password_confirm = (EditText ) findViewById(R.id.register_password2);
		titleTextView= (TextView) findViewById(R.id.title_regist);
		bt_finish = (Button) findViewById(R.id.finish_register);
		bt_finish.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.ID_login_back);
		iv_back.setOnClickListener(this);
		lv_mine_img = (ImageView) findViewById(R.id.lv_mine_img);
		lv_mine_img.setOnClickListener(this);
		ll_img_touxiang = (RelativeLayout) findViewById(R.id.ll_img_touxiang);
	}
	@Override
	public void onClick(View v) {
		// Every network call runs on a new Thread because the HTTP request blocks; results come
		// back only through handler, never as a return value.
		switch (v.getId()) {
		case R.id.ID_login_back:              //返回布局
			this.finish();
			break;
		case R.id.get_confirm_code:           //获取验证码的按钮
			// Both branches validate the number the same way and differ only in which endpoint
			// they call; both replies arrive as message 0 and advance to step two.
			if (titleTextView.getText().equals("修改账户密码")) {          //判定是忘记密码那边传来的对象
				boolean numlong = isnumlong(edit_insert_phone);
                if (numlong) {
                	// Captured on the UI thread before the worker starts, so later edits to the
                	// field do not change the number the request sends.
                	phone_num = edit_insert_phone.getText().toString();
					new Thread(new Runnable() {

						@Override
						public void run() {
							getForgetPassWordCode(phone_num);
						}
					}).start();
				}else {
					Toast.makeText(MineConfirmActivity.this,"您输入的手机号码有误,请重新输入", Toast.LENGTH_LONG).show();
					
				}
			}else {             //反馈信息布局那边穿过来的对象
				boolean numlong = isnumlong(edit_insert_phone);
                if (numlong) {
                	phone_num = edit_insert_phone.getText().toString();
					new Thread(new Runnable() {

						@Override
						public void run() {
							getConfirmCode(phone_num);
						}
					}).start();
                }else {
                	Toast.makeText(MineConfirmActivity.this,"您输入的手机号码有误,请重新输入", Toast.LENGTH_LONG).show();
                }
				
			}   
			break;
		case R.id.ensure_insert:            //插入验证码的确认布局
			// Read on the UI thread and passed into the worker as a final local; the code is sent
			// without any local format check.
			final String confirm_code = et_insert_confirm_code.getText().toString();
			new Thread(new Runnable() {

				@Override
				public void run() {
					InsertConfirmCode(phone_num,confirm_code);
				}
			}).start();
			break;
		case R.id.lv_mine_img:            //点击选择图片事件
			ShowImgPop();
			break;
		case R.id.finish_register:       //完成确认的布局
			if (titleTextView.getText().equals("修改账户密码")) {    //忘记密码那边的activity传递过来的对象
				// The two password fields must match and hold at least six characters, e.g.
				// "abc123" typed twice passes while "abc12" clears both fields and shows a toast.
				if (ed_password.getText().toString().equals(ed_password_confirm.getText().toString())&&ed_password.getText()!=null
						&&ed_password.length()>=6) {         //进行判定输入的格式是否正确
					Log.i("confirm_dbg", "zou 1");
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDataUpdatePassword(phone_num);
						}
					}).start();
					// The activity finishes right after the worker starts, without waiting for the
					// server reply that handler case 3 or 2 would report.
					this.finish();
				}else {
					Log.i("confirm_dbg", "zou 2");
					ed_password.setText("");
					ed_password_confirm.setText("");
					Toast.makeText(MineConfirmActivity.this, "修改密码失败，请输入6-12位正确格式密码", Toast.LENGTH_LONG).show();
				}
			}else {          //反馈信息mine里面传过来的对象
			    if (ed_password.getText().toString().equals(ed_password_confirm.getText().toString())&&ed_password.getText()!=null
						&&ed_password.length()>=6) {
			    	Log.i("confirm_dbg", "zou 3");
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDataFeedBackMsg(phone_num,""+img_url);
						}
					}).start();
			    	this.finish();
				}else {
					Log.i("confirm_dbg", "zou 4");
					ed_password.setText("");
					ed_password_confirm.setText("");
					Toast.makeText(MineConfirmActivity.this, "设置密码失败，请输入6-12位正确格式密码", Toast.LENGTH_LONG).show();
				}
			}
			
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Accepts only numbers whose text is exactly 11 bytes in the platform default charset and
	 * matches the pattern from its start.
	 */
	private boolean isnumlong(EditText v){    //判定手机号码格式是否正确
		boolean isOk = false;
		String regExp = "^[1][3-8]+\\d{9}";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(v.getText().toString());
		// Because the regex needs a 1, at least one digit from 3 to 8, then nine digits, an
		// 11-byte string can only match with exactly one digit in that range, e.g. "13812345678"
		// passes while "12345678901" fails on its second digit.
		if(v.getText().toString().getBytes().length == 11 && m.find()){
           isOk = true;  		
		}
		return isOk;
	}
	/**
	 * 显示更变头像头像的弹窗
	 */
	private void ShowImgPop() {
		// A fresh layout, adapter and PopupWindow are created on every tap; the previous popup
		// object is simply replaced in the field.
		View View1 = getLayoutInflater().inflate(R.layout.pop_mine_img, null, false);
		popupwindow_img = new PopupWindow(View1, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		gv_mine_img = (GridView) View1.findViewById(R.id.gv_mine_img);
		adapter = new MineImgChengeAdapter(this);
		gv_mine_img.setAdapter(adapter);
		gv_mine_img.setOnItemClickListener(this);
		popupwindow_img.setOutsideTouchable(false);
		popupwindow_img.setFocusable(true);
		// A background drawable is set together with focusable so the popup window can take key
		// and touch events for dismissal; outside touches are still not allowed to close it.
		popupwindow_img.setBackgroundDrawable(new BitmapDrawable());
		// The full-screen popup is anchored to the back button and shifted up by 100 pixels.
		popupwindow_img.showAsDropDown(iv_back, 0, -100);

	}
	@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The same position indexes both img and the adapter, so the server image number and the
    	// local preview drawable stay paired.
    	img_num = img[position];
    	img_url = "http://www.headimg.example/headImages/"+img_num+".png";
			// The adapter item is cast to Integer and used as a drawable resource id, giving an
			// immediate local preview without loading the remote image.
			int item = (Integer) adapter.getItem(position);
			lv_mine_img.setBackgroundResource(item);  //这里可以及时更改
			popupwindow_img.dismiss();
		}
	
	/**
	 * Built as a field of an activity created on the main thread, so it is bound to the main
	 * looper and all view changes from the workers happen here.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shared by both get-code requests, which use the same bundle key; a null or empty
			// reply is ignored and the user stays on step one.
			case 0:         
				String jsonStr0 = msg.getData().getString("key_regist_confirm");
				if (jsonStr0!=null && !"".equals(jsonStr0)) {
					try {
						JSONObject object = new JSONObject(jsonStr0);
						// A reply without a "data" key throws JSONException, which is only logged;
						// data 1 shows panel two and highlights the second step title with the
						// title colour.
						if (Integer.parseInt(object.get("data").toString())==1) {
							fr_ll_02.setVisibility(View.VISIBLE);
							fr_ll_01.setVisibility(View.INVISIBLE);
							fr_ll_03.setVisibility(View.INVISIBLE);
							first_step.setTextColor(MineConfirmActivity.this.getResources().getColor(R.color.black));
							second_step.setTextColor(MineConfirmActivity.this.getResources().getColor(R.color.title));
							third_step.setTextColor(MineConfirmActivity.this.getResources().getColor(R.color.black));		
						}else {
							Toast.makeText(MineConfirmActivity.this, object.get("errorMsg").toString(), Toast.LENGTH_LONG).show();
						}	
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			case 1:              //插入验证码
				String jsonStr1 = msg.getData().getString("key_insert_confirm");
				if (jsonStr1!=null&&!jsonStr1.equals("")) {
					try {
						JSONObject object = new JSONObject(jsonStr1);
						// Only data 1 moves to step three; any other value leaves step two visible
						// without a message, unlike case 0, which shows errorMsg.
						if (Integer.parseInt(object.get("data").toString())==1) {
							fr_ll_03.setVisibility(View.VISIBLE);
							fr_ll_01.setVisibility(View.GONE);
							fr_ll_02.setVisibility(View.GONE);
							first_step.setTextColor(MineConfirmActivity.this.getResources().getColor(R.color.black));
							second_step.setTextColor(MineConfirmActivity.this.getResources().getColor(R.color.black));
							third_step.setTextColor(MineConfirmActivity.this.getResources().getColor(R.color.title));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
				break;
			case 2:                        //反馈成功
				// Registration result: the reply is parsed into ResultObject of MsUserInfo through
				// Gson type information, and only a non-empty errorMsg produces visible feedback.
				String jsonStr2 = msg.getData().getString("key_regist_to_back");
				if (jsonStr2!=null &&!jsonStr2.equals("")) {            	 //数据解析            
					ResultObject<MsUserInfo> resultObj = JsonUtil.json2Bean(jsonStr2, 
							new TypeToken<ResultObject<MsUserInfo>>() {});
					String errorMsg = resultObj.getErrorMsg();
					if (errorMsg!= null && !errorMsg.equals("")) {          //数据填写未完成
						Toast.makeText(MineConfirmActivity.this, errorMsg, Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 3:                 //修改成功
				// Password-change result, handled the same way as case 2: success shows nothing
				// and a non-empty errorMsg is toasted.
				String jsonStr3 = msg.getData().getString("key_update_password");
				if (jsonStr3!= null&&!jsonStr3.equals("")) {     //数据解析
					ResultObject<MsUserInfo> resultObj =JsonUtil.json2Bean(jsonStr3, new TypeToken<ResultObject<MsUserInfo>>() {});
					Log.i("confirm_dbg", "xiugai");
					String errorMsg = resultObj.getErrorMsg();
					if (errorMsg!=null && !errorMsg.equals("")) {
						Toast.makeText(MineConfirmActivity.this, errorMsg, Toast.LENGTH_LONG).show(); 
					}
			   }
				break;
			default:
				break;
			}
			
		}
		
	};
/**
 * 手机联网获取Json
 */
	private void  getConfirmCode( String phone_num) {              
		//从配置文件中获取服务器基地址
		    String baseUrl = CommonUtil.getValueFromProperties(this,
		    		"SERVER_BASE_URL");
			// Registration code request; runs on a worker thread and posts the raw response as
			// message 0 under key_regist_confirm.
			String url = baseUrl+"msAppIndex/signup";
		    List<NameValuePair> paramList=new ArrayList<NameValuePair>();
		    BasicNameValuePair param = new BasicNameValuePair("telephone", phone_num);  //获取确认信息时候的请求
			paramList.add(param);
		    // The response string goes to the handler unchecked; the handler treats null or empty
		    // as no reply.
		    String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		    Log.i("confirm_dbg", "json求情获取验证码"+jsonStr);
			Message msg = handler.obtainMessage();            //传递数据
		    Bundle bundle=new Bundle();
		    bundle.putString("key_regist_confirm", jsonStr);
		    msg.what=0;
		    msg.setData(bundle);
		    handler.sendMessage(msg);
	}
/**
 * 手机联网获取Json
 */
	private void  getForgetPassWordCode( String phone_num) {              
		//从配置文件中获取服务器基地址
		    String baseUrl = CommonUtil.getValueFromProperties(this,
		    		"SERVER_BASE_URL");
			// Same request shape as getConfirmCode but to the forgotten-password path, and it
			// reuses message 0 and the same key so the handler advances both flows alike.
			String url = baseUrl+"msAppIndex/forgetPassword";
			 List<NameValuePair> paramList=new ArrayList<NameValuePair>();
			    BasicNameValuePair param = new BasicNameValuePair("telephone", phone_num);  //获取确认信息时候的请求
				paramList.add(param);
		    String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		    Log.i("confirm_dbg", "json忘记密码"+jsonStr);
			Message msg = handler.obtainMessage();            //传递数据
		    Bundle bundle=new Bundle();
		    bundle.putString("key_regist_confirm", jsonStr);
		    msg.what=0;
		    msg.setData(bundle);
		    handler.sendMessage(msg);
	}
/**
 * 手机联网发送输入的验证码
 */
	private void  InsertConfirmCode( String phone_num, String num) {              
		//从配置文件中获取服务器基地址
		    String baseUrl = CommonUtil.getValueFromProperties(this,
		    		"SERVER_BASE_URL");
			// Verification request carrying telephone, validation and type, with type 1 for
			// password change and 0 for registration.
			String url = baseUrl+"msAppIndex/testValidation";
		    List<NameValuePair> paramList=new ArrayList<NameValuePair>();
		    BasicNameValuePair param = new BasicNameValuePair("telephone", phone_num);  //手机号码 
		    // Reads the title view from the worker thread to choose the type value, so it follows
		    // the same title rule as onCreate.
		    if (titleTextView.getText().equals("修改账户密码")) {
		    	 BasicNameValuePair param1 = new BasicNameValuePair("validation", num);      //验证码
			    	BasicNameValuePair param2 = new BasicNameValuePair("type","1");      //修改密码的type值1
					paramList.add(param);
					paramList.add(param1);
					paramList.add(param2);
					Log.i("confirm_dbg", "验证码——修改密码1111111111");
			}else {
				 BasicNameValuePair param1 = new BasicNameValuePair("validation", num);   
				 BasicNameValuePair param2 = new BasicNameValuePair("type","0");           //type等于0表示注册时候的验证码确认
					paramList.add(param);
					paramList.add(param1);
					paramList.add(param2);
				Log.i("confirm_dbg", "验证码——注册00000000000");
			}
		    // Answer is posted as message 1 under key_insert_confirm, which shows step three when
		    // data is 1.
		    String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		    Log.i("confirm_dbg", "json点击输入验证码"+jsonStr);
			Message msg = handler.obtainMessage();            //传递数据
		    Bundle bundle=new Bundle();
		    bundle.putString("key_insert_confirm", jsonStr);
		    msg.what=1;
		    msg.setData(bundle);
		    handler.sendMessage(msg);
	}
/**
 * 手机联网发送反馈信息
 */
private void getDataFeedBackMsg(String phone_num, String img_url) {             //反馈信息发送到后台的请求路径
	
	    String baseUrl = CommonUtil.getValueFromProperties(this,
	    		"SERVER_BASE_URL");
		// Registration submit: sends the stored phone as mobilePhone, the password text read at
		// request time, and the avatar URL.
		String url = baseUrl+"msAppIndex/userRegister";
	    List<NameValuePair> paramList=new ArrayList<NameValuePair>();  
	    BasicNameValuePair param = new BasicNameValuePair("mobilePhone", phone_num);  //手机号码
	    BasicNameValuePair param1 = new BasicNameValuePair("password", ed_password.getText().toString());  //密码
	    // img_url here is the parameter copy taken when the thread was started, so a later avatar
	    // change does not affect this request.
	    BasicNameValuePair param2 = new BasicNameValuePair("image", img_url);
		paramList.add(param);
		paramList.add(param1);
		paramList.add(param2);
	    String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
	    Log.i("confirm_dbg", "json注册发送到后台"+jsonStr);
		Message msg = handler.obtainMessage();            //传递数据
	    Bundle bundle=new Bundle();
	    bundle.putString("key_regist_to_back", jsonStr);
	    msg.what=2;
	    msg.setData(bundle);
	    handler.sendMessage(msg);
}
/**
 * 手机联网发送修改密码的信息到后台
 */
	private void  getDataUpdatePassword( String phone_num) {              
		//从配置文件中获取服务器基地址
		    String baseUrl = CommonUtil.getValueFromProperties(this,
		    		"SERVER_BASE_URL");
			// Password-change submit sends only mobilePhone and password; the reply goes to
			// handler case 3 under key_update_password.
			String url = baseUrl+"msAppIndex/updatePassword";
		    List<NameValuePair> paramList=new ArrayList<NameValuePair>();
		    BasicNameValuePair param = new BasicNameValuePair("mobilePhone", phone_num);  //手机号码
		    BasicNameValuePair param1 = new BasicNameValuePair("password", ed_password.getText().toString());  //密码
            paramList.add(param);
            paramList.add(param1);
		    String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		    Log.i("confirm_dbg", "json修改密码发送到后台"+jsonStr);
			Message msg = handler.obtainMessage();            //传递数据
		    Bundle bundle=new Bundle();
		    bundle.putString("key_update_password", jsonStr);
		    msg.what=3;
		    msg.setData(bundle);
		    handler.sendMessage(msg);
	}
	
}
