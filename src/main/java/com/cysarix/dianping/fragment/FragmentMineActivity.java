/*
 * Drives the "mine" tab. It shows the user's display ID, nickname, avatar, points and unread
 * counts from the UserInfo and Time preferences, and lets the user log in or out, rename, change
 * the avatar, send feedback, clear caches or open related screens. Each server call runs on its
 * own thread: it builds a POST from SERVER_BASE_URL plus an endpoint and the shared id, then posts
 * the raw JSON to handler under a what code. Handler then updates views and preferences on the
 * main thread. A broadcast receiver, registered in onActivityCreated and removed in onDestroy,
 * refreshes the header after login and refetches the unread count on a push.
 */
package com.cysarix.dianping.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.activity.FriendAddressBook;
import com.cysarix.dianping.activity.MineCollectActivity;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.activity.MineRemarkListActivity;
import com.cysarix.dianping.activity.MineSystemMessage;
import com.cysarix.dianping.adapter.MineImgChengeAdapter;
import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.service.UploadService;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ConstantValue;
import com.cysarix.dianping.util.DataCleanManager;
import com.cysarix.dianping.util.FileImage;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.UtilsClick;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every row and header view wired in initView, and as the item
 * listener for the preset avatar grid, so all taps arrive in onClick or onItemClick.
 */
public class FragmentMineActivity extends Fragment implements OnClickListener,OnItemClickListener {
	private RelativeLayout rl_mine_clean,rl_mine_collect,rl_mine_feedback,rl_mine_recomend,rl_head_portrait,rl_tongxunlu;
	private LinearLayout ll_mine_jifen,ll_mine_message;
	/**
	 * One editor field is reused wherever spf_time is written; each writer calls edit() again
	 * before putting values.
	 */
	Editor editor_time;
	private TextView img_clean_ensure,img_clean_cancel,tv_xitong_message;
	private GridView gv_mine_img;
	private ImageView img_name_cancel,img_name_ensure,iv_img_title,img_poinion_cancel,img_poinion_ensure,img_tubiao;
	private EditText ed_feed_back,ed_nicheng;
	private Bitmap rBitmap;
	private PopupWindow popupwindow_opinion,popupwindow_clean,popupwindow_name,popupwindow_img;
	private TextView tv_name,tv_userId,integral,user_nature,tv_personal_intergal;
	private Button mine_regist_login;
	private SharedPreferences spf;// 登录信息
	private SharedPreferences spf_time;// 时间信息
	/**
	 * Holds display text, not the raw value: it is always stored with the "ID：" prefix before
	 * being shown.
	 */
	private String userId;
	/**
	 * The internal user id sent as the userId or id parameter of every request; "0" means guest.
	 * It is set from prefs, replaced by the login broadcast and reset to "0" on logout.
	 */
	private String id;
	private String userNickName;
	/**
	 * Screen size in pixels, captured once in onActivityCreated and used to size and place the
	 * popups.
	 */
	private int width, height, img_num;
	List<MsUserInfo> beans_personalIntergal,beans_yijianInfos,beans_zhanghuInfos;
	private String headimg,id_broad;
	/**
	 * Target file for the camera capture; onActivityResult code 1 crops this file because the
	 * camera writes to it directly.
	 */
	private File tempFile;
	/**
	 * Kept as a field so onItemClick can map a grid position back to the drawable through getItem.
	 */
	private MineImgChengeAdapter adapter;
	
	/**
	 * URL of the preset avatar sent with the head-image update; onItemClick rebuilds it, and
	 * handler case 5 copies it to the headimg pref only when the server reports success.
	 */
	private String img_url = "http://www.headimg.example/headImages/12301.png";
	/**
	 * 清理完成
	 */
	Handler handler_clean = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(getActivity(), "清理缓存完成", Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the fragment manager, not this call, adds the view
		// to the container.
		View view=inflater.inflate(R.layout.fragment_mine, container, false);
		return view;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 得到手机屏幕分辨率
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// Looks views up through the activity, so it must run before any label is set below and
		// after onCreateView has produced the layout.
		initView();
		spf = getActivity().getSharedPreferences("UserInfo", getActivity().MODE_PRIVATE);
		// Two different ids: "ID" is the display ID shown to the user and used for guest checks;
		// "id" is the internal id used in requests. Both default to "0" for a guest.
		userId = spf.getString("ID", "0");
		id = spf.getString("id", "0");
		userId = "ID：" + userId;
		tv_userId.setText(userId);
		userNickName = spf.getString("userNickName", "游客");
		String nameAll = "昵称(修改)：" + userNickName;
		// The label is colored by locating the "(修改)" marker. In "昵称(修改)：name" it starts at index
		// 2, so the span 2..6 paints exactly those four characters blue.
		int indexOf = nameAll.indexOf("(修改)");
		SpannableStringBuilder style = new SpannableStringBuilder(nameAll);
		style.setSpan(new ForegroundColorSpan(Color.BLUE), indexOf, indexOf + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_name.setText(style);
		// A display ID of "0" means no login, so the button offers login instead of logout.
		if(spf.getString("ID", "0").equals("0")){
			mine_regist_login.setText("登录");
			user_nature.setText("帐号性质：游客帐号");
		}else{
			user_nature.setText("帐号性质：用户帐号");
			mine_regist_login.setText("退出");
		}
		Log.i("xiaoqiang", "touxiang ..........................."+spf.getString("headimg", "aaa"));
		if(spf.getString("headimg","aaa")=="aaa"){
			// Falls back to the bundled drawable, cropped to a circle. The other branch lets
			// ImageLoader.ToRoundText load and round the stored headimg value into the same view.
			Drawable drawable=getActivity().getResources().getDrawable(R.drawable.xiaolong);
			 BitmapDrawable bd=(BitmapDrawable) drawable;
			 Log.i("xiaoqiang", "zou kong ");
			 Bitmap bm=bd.getBitmap();
			 Bitmap roundBitmap = toRoundBitmap(bm);
			 iv_img_title.setImageBitmap(roundBitmap);
		}else {
			Log.i("xiaoqiang", "buzou zou kong ");
			ImageLoader loader = new ImageLoader(getActivity());
			Log.i("xiaoqiang", "spf.getStringheadimg======" +spf.getString("headimg", "aaa"));
			loader.ToRoundText(spf.getString("headimg", "aaa"), iv_img_title);
		}
		// Paired with the unregisterReceiver in onDestroy; registering twice without that would
		// leak a receiver per fragment instance.
		registeredRadioReceiver();// 注册广播接收者 实时换图
		// Name built from the id at this moment, e.g. id "57" gives "57big.png" and a guest gives
		// "0big.png"; it is not recomputed later.
		tempFile = FileImage.getFilePath(FileImage.path, getPhotoFileName());
		Log.i("xiaoqiang", getPhotoFileName());
		// The stored day string is compared with today's. The default "2" can never equal a
		// yyyy-MM-dd date, so the first launch always counts as a new day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date()); 
		Log.i("xiaoqiang", "date========"+date);
		spf_time = getActivity().getSharedPreferences("Time", getActivity().MODE_PRIVATE);
		if (!date.equals(spf_time.getString("time", "2"))) {
			// Today's date is written before the request starts, so the points call runs at most
			// once per calendar day even if it fails.
			editor_time = spf_time.edit();
			editor_time.putString("time", date);
			editor_time.commit();
			Log.i("xiaoqiangaaaaaa", "id..................."+id);
			// Only a logged-in user, with a non-"0" display ID, triggers the daily points request.
			if(!spf.getString("ID", "0").equals("0")){
				new Thread(){
					@Override
					public void run() {
						getDataPersonalIntergal();
					}
				}.start();
				Log.i("xiaoqiang", "走第2次保存");
			}
		}
		// Shows the cached points at once; handler case 4 overwrites both label and cache when the
		// server answers.
		tv_personal_intergal.setText(spf_time.getString("PersonalIntergal", "0"));
		// Both lookups run one after the other on a single background thread, and each posts its
		// own message (what 6 and 7).
		if(!id.equals("0")){
			new Thread(){
				public void run() {
					getDataXiTongMessageCount();
					getDataDianPingState();
				};
			}.start();
		}else{
			tv_xitong_message.setText("0");
		}
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		// Views come from the activity hierarchy, not from the fragment's own root, so these ids
		// must be unique within the hosting activity.
		img_tubiao = (ImageView) getActivity().findViewById(R.id.img_tubiao);//是否有未读消息的图标
		tv_xitong_message = (TextView) getActivity().findViewById(R.id.tv_xitong_message);//系统消息 个数
		tv_userId = (TextView) getActivity().findViewById(R.id.ID_user_id);// 用户id
		tv_name = (TextView) getActivity().findViewById(R.id.tv_mine_name);// 用户名
		tv_name.setOnClickListener(this);
		tv_personal_intergal = (TextView) getActivity().findViewById(R.id.tv_personal_intergal);//个人积分
		mine_regist_login = (Button) getActivity().findViewById(R.id.mine_regist);
		mine_regist_login.setOnClickListener(this);
		rl_head_portrait = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_lift);//修改头像
		rl_head_portrait.setOnClickListener(this);
		iv_img_title = (ImageView) getActivity().findViewById(R.id.img_mine_touxiang);//头像
		user_nature = (TextView) getActivity().findViewById(R.id.zhanghao_xingzhi);// 游客或是用户帐号
		rl_mine_recomend = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_recomend);//最新动态··
		rl_mine_collect = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_collect);
		rl_mine_clean = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_clean);
		rl_mine_feedback = (RelativeLayout) getActivity().findViewById(R.id.rl_mine_feedback);
		rl_tongxunlu= (RelativeLayout) getActivity().findViewById(R.id.rl_tongxunlu);//通讯录
		ll_mine_message= (LinearLayout) getActivity().findViewById(R.id.ll_mine_message);//系统消息
		ll_mine_jifen= (LinearLayout) getActivity().findViewById(R.id.ll_mine_jifen);//个人积分
		rl_mine_recomend.setOnClickListener(this);
		rl_mine_collect.setOnClickListener(this);
		rl_mine_clean.setOnClickListener(this);
		rl_mine_feedback.setOnClickListener(this);
		rl_tongxunlu.setOnClickListener(this);
		ll_mine_jifen.setOnClickListener(this);
		ll_mine_message.setOnClickListener(this);
	}
	/**
	 * 用id拼接拍照头像的文件名
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		// Yields e.g. "57big.png" for id "57"; the empty name is used only when id is null.
		if (id != null) {
			return id + "big.png";
		} else
			return "";
	}
	/**
	 * 注册广播接收 实时处理
	 */
	private void registeredRadioReceiver() {
		// Listens for ACTION1, which carries login data, and ACTION8, a push notice that unread
		// messages changed.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConstantValue.ACTION1);
		intentFilter.addAction(ConstantValue.ACTION8);
		getActivity().registerReceiver(receiver, intentFilter);
	}
	/**
	 * 广播接收者
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Login broadcast extras: userInfo1 nickname, userInfo2 display ID, userInfo3 internal
			// id, userInfo4 head image. Only non-empty values overwrite what is shown.
			if (ConstantValue.ACTION1.equals(intent.getAction())) {
				mine_regist_login.setText("退出");
				userId = intent.getStringExtra("userInfo2");
				if(userId!=null&&!userId.equals("")){
					userId = "ID：" + userId;
					tv_userId.setText(userId);
				}
				userNickName = intent.getStringExtra("userInfo1");
				if (userNickName != null&&!userNickName.equals("")) {
					String nameAll = "昵称(修改)：" + userNickName;
					int indexOf = nameAll.indexOf("(修改)");
					SpannableStringBuilder style = new SpannableStringBuilder(
							nameAll);
					style.setSpan(new ForegroundColorSpan(Color.BLUE),
							indexOf, indexOf + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_name.setText(style);
				}
				// The id field is replaced before the thread starts, so the points request is sent
				// for the newly logged-in user.
				id_broad = intent.getStringExtra("userInfo3");
				if(id_broad!=null&&!id_broad.equals("")){
					id=id_broad;
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataPersonalIntergal();//直接  登录的 时候，也要 添加积分
						}
					}).start();
					// Displays the cached value straight away; the fresh figure replaces it when
					// case 4 runs.
					tv_personal_intergal.setText(spf_time.getString("PersonalIntergal", "0"));
				}
				headimg = intent.getStringExtra("userInfo4");
				// An empty or missing head image means the bundled default avatar is shown,
				// rounded the same way as at startup.
				if(headimg==null||headimg.equals("")){// 头像
					Drawable drawable=getActivity().getResources().getDrawable(R.drawable.xiaolong);
					 BitmapDrawable bd=(BitmapDrawable) drawable;
					 Log.i("xiaoqiang", "登录的时候的头像zou kong ");
					 Bitmap bm=bd.getBitmap();
					 Bitmap roundBitmap = toRoundBitmap(bm);
					 iv_img_title.setImageBitmap(roundBitmap);
				}else{
					Log.i("xiaoqiang", "登录的时候的头像"+headimg);
					ImageLoader loader = new ImageLoader(getActivity());
					loader.ToRoundText(headimg, iv_img_title);
				}
			}else if(ConstantValue.ACTION8.equals(intent.getAction())){//消息推送  
				String aa = intent.getStringExtra("userInfo5");
				 Log.i("xiaoqiang", "daole ma+++ "+aa);
				// Only the value "change" triggers a recount of unread system messages.
				if(aa.equals("change")){
					Log.i("xiaoqiang", "zou  count ");
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataXiTongMessageCount();
						}
					}).start();
				}
			}
			user_nature.setText("帐号性质：用户帐号");
		}
	};
	private int[] img={12301,12302,12303,12304,12305,12306,12307,12308,12309,12310,12311,12312};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {// 发送或上传数据后的回调函数
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 意见反馈
				Bundle bundle0 = msg.getData();
				String jsonStr0 = bundle0.getString("key_feedback_msg");
				if(jsonStr0!=null&&!jsonStr0.equals("")){
					// The feedback response is parsed into a ResultObject; any non-empty errorMsg
					// from the server is shown as a long toast.
					ResultObject<List<MsUserInfo>> resultObj = JsonUtil.json2Bean(jsonStr0,new TypeToken<ResultObject<List<MsUserInfo>>>() {});
					beans_yijianInfos = resultObj.getData();
					String errorMsg = resultObj.getErrorMsg();
					Log.i("xiaoqiang", "errorMsg========" + errorMsg);
					if(errorMsg!=null&&!errorMsg.equals("")){
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
					}
				}
				break;
			case 1:// 走剪之后返回头像
				// msg.obj stays null when UploadService.uploadImage threw, so nothing is stored.
				if (msg.obj == null) {// 上传失败
					break;
				}
				try {
					// The upload response's "data" field is saved as the new headimg path. The
					// view was already updated in setPicToView, so only the pref changes here.
					JSONObject object = new JSONObject(msg.obj.toString());
					Log.i("xiaoqiang", "object++====" + object);
					String headimg = (String) object.get("data");
					Editor editor = spf.edit();
					editor.putString("headimg", headimg);
					editor.commit();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.i("xiaoqiang", "走裁剪之后返回头像");
				break;
			case 3:// 修改昵称
				Bundle bundle = msg.getData();
				String jsonStr = bundle.getString("key_user_name");
				if(jsonStr!=null&&!jsonStr.equals("")){
					ResultObject<List<MsUserInfo>> resultObj = JsonUtil.json2Bean(jsonStr,new TypeToken<ResultObject<List<MsUserInfo>>>() {});
					beans_zhanghuInfos = resultObj.getData();
					String errorMsg = resultObj.getErrorMsg();
					if(errorMsg!=null&&!errorMsg.equals("")){
						Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
					}
					// Success is detected only by this exact server message. The new name is then
					// read back from ed_nicheng, which still holds the text after its popup was
					// dismissed.
					if("修改昵称成功".equals(errorMsg)){
						Editor editor = spf.edit();
						editor.putString("userNickName", ed_nicheng.getText().toString());
						editor.commit();
						String nameAll = "昵称(修改)：" + ed_nicheng.getText();
						int indexOf = nameAll.indexOf("(修改)");
						SpannableStringBuilder style = new SpannableStringBuilder(
								nameAll);
						style.setSpan(new ForegroundColorSpan(Color.BLUE),
								indexOf, indexOf + 4,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv_name.setText(style);
					}
				}
				break;
			case 4:// 获取个人积分
				Bundle bundle4 = msg.getData();
				String jsonStr4 = bundle4.getString("key_personal_intergal");
				if(jsonStr4!=null&&!jsonStr4.equals("")){
					try {
						Log.i("xiaoqiang", "jsonStr4"+jsonStr4);
						JSONObject dataJson=new JSONObject(jsonStr4);
						// "data" must parse as an int. Any exception is swallowed, leaving both
						// the label and the cached PersonalIntergal unchanged.
						int personalIntergal = Integer.parseInt(dataJson.get("data").toString());
						tv_personal_intergal.setText(personalIntergal+"");
						editor_time = spf_time.edit();
						editor_time.putString("PersonalIntergal", personalIntergal+"");
						editor_time.commit();
					} catch (Exception e) {
					}
				}
				break;
			case 5:// 修改头像
				Bundle bundle5 = msg.getData();
				String jsonStr5 = bundle5.getString("key_xiugai_touxiang");
				if(jsonStr5!=null&&!jsonStr5.equals("")){
					try {
						JSONObject dataJson=new JSONObject(jsonStr5);
						int touxiang = Integer.parseInt(dataJson.get("data").toString());
						Log.i("xiaoqiang", "response"+touxiang);
						// A data value of 1 means the server accepted the preset avatar. Only then
						// are img_url and rBitmap, set earlier by onItemClick, committed to the
						// pref and the view.
						if(touxiang==1){
							Editor editor = spf.edit();
							editor.putString("headimg", img_url);
							editor.commit();
							iv_img_title.setImageBitmap(rBitmap);
							Toast.makeText(getActivity(), "修改头像成功", Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(getActivity(), "修改头像失败", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}
				}
				break;
			case 6://系统消息推送······小点点
				Bundle bundle6 = msg.getData();
				String jsonStr6 = bundle6.getString("key_xitong_message");
				if(jsonStr6!=null&&!jsonStr6.equals("")){
					try {
						JSONObject dataJson=new JSONObject(jsonStr6);
						// The unread system-message count from "data" is written straight to the
						// badge text.
						int touxiang = Integer.parseInt(dataJson.get("data").toString());
						tv_xitong_message.setText(touxiang+"");
					} catch (Exception e) {
					}
				}
				break;
			case 7://个人点评的状态 
				Bundle bundle7 = msg.getData();
				String jsonStr7 = bundle7.getString("key_my_remark_state");
				if(jsonStr7!=null&&!jsonStr7.equals("")){
					try {
						JSONObject dataJson=new JSONObject(jsonStr7);
						int touxiang = Integer.parseInt(dataJson.get("data").toString());
						// Any non-zero unread remark count shows the dot icon; zero hides it with
						// GONE so it takes no space.
						if(touxiang!=0){
							Log.i("xiaoqiang", "zou kejian");
							img_tubiao.setVisibility(View.VISIBLE);
						}else{
							Log.i("xiaoqiang", "zou bu,,,,,,,,,,,,kejian");
							img_tubiao.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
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
		case R.id.rl_mine_lift:
			// Taps that UtilsClick reports as a fast double click are ignored, which keeps dialogs
			// and activities from opening twice.
			if (!UtilsClick.isFastDoubleClick()) {
				// Guests, with an internal id of "0", are told to log in instead of getting the
				// avatar dialog.
				if(id.equals("0")){
					Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
				}else{
					ShowPickDialog();
				}
			}
			break;
		case R.id.tv_mine_name:
			if(id.equals("0")){
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}else{
				initmNamePopupWindowView();
			}
			break;
		case R.id.mine_regist:
			// The button's current text, set by onActivityCreated, the receiver and logout,
			// decides between login and logout.
			if(mine_regist_login.getText().equals("登录")){
				user_nature.setText("帐号性质：游客帐号");
				if(!UtilsClick.isFastDoubleClick()){
					Intent intent = new Intent(getActivity(), MineLoginActivity.class);
					getActivity().startActivity(intent);
				}
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("确定要退出您的账户？");
				builder.setPositiveButton("好",
							new DialogInterface.OnClickListener() {
								@SuppressWarnings("deprecation")
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Logout resets the header to default text and avatar before
									// clearing both preference files.
									tv_name.setText("昵称：");
									tv_userId.setText("ID:");
									Drawable drawable=getActivity().getResources().getDrawable(R.drawable.xiaolong);
									 BitmapDrawable bd=(BitmapDrawable) drawable;
									 Bitmap bm=bd.getBitmap();
									 Bitmap roundBitmap = toRoundBitmap(bm);
									 iv_img_title.setImageBitmap(roundBitmap);
									// Clearing both files removes the login data, the cached
									// points and the last-visit date, so the next login triggers
									// the daily request again.
									spf.edit().clear().commit();
									spf_time.edit().clear().commit();
									tv_personal_intergal.setText("0");
									tv_xitong_message.setText("0");
									
									mine_regist_login.setText("登录");
									user_nature.setText("帐号性质：游客帐号");
									// After clear() the "id" key is gone, so this reads the
									// default "0" and the fragment returns to guest state.
									id = spf.getString("id", "0");
									Intent intent = new Intent();
									Log.i("xiaoqiang", "发送广播3333"	+ id);
									// ACTION3 announces the logout, with the guest id "0" as
									// userInfo3, to any other registered receiver.
									intent.setAction(ConstantValue.ACTION3);
									intent.putExtra("userInfo3", id);
									getActivity().sendBroadcast(intent);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							});
					builder.show();
			}
			break;
		case R.id.ll_mine_message://系统消息
			if(!UtilsClick.isFastDoubleClick()){
				Intent intent2 = new Intent(getActivity(), MineSystemMessage.class);
				getActivity().startActivity(intent2);
			}
			break;
		case R.id.rl_mine_recomend://最新点评动态
			if (!UtilsClick.isFastDoubleClick()) {
				// The mark-as-read request is sent only when the unread dot is currently visible.
				if(img_tubiao.isShown()){
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataChangeDianPingState();
						}
					}).start();
				}
				// The dot is hidden immediately, without waiting for the server reply to the state
				// change.
				img_tubiao.setVisibility(View.GONE);
				Intent intent = new Intent(getActivity(), MineRemarkListActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.rl_mine_collect:
			if (!UtilsClick.isFastDoubleClick()) {
				Intent intent = new Intent(getActivity(), MineCollectActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.rl_mine_clean:
			if (!UtilsClick.isFastDoubleClick()) {
				initmCleanPopupWindowView();
			}
			break;
		case R.id.rl_mine_feedback:
			if (!UtilsClick.isFastDoubleClick()) {
				if(id != "0"&&!id.equals("0")){
					initmOpinionPopupWindowView();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("请登录账号在发送系统反馈");
					builder.setPositiveButton("去登陆", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(getActivity(), MineLoginActivity.class);
							startActivity(intent);
						}
					});
					builder.create().show();
				}
			}
			break;
		case R.id.rl_tongxunlu:
			if (!UtilsClick.isFastDoubleClick()) {
				Intent intent5 = new Intent(getActivity(), FriendAddressBook.class);
				getActivity().startActivity(intent5);
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 意见反馈
	 */
	public void initmOpinionPopupWindowView() {
		View customView = getActivity().getLayoutInflater().inflate(R.layout.mine_opinion_popup, null, false);
		// Sized and placed from the screen. On a 1080x1920 screen it is 900 px wide, placed 108 px
		// from the right and 320 px from the top.
		popupwindow_opinion = new PopupWindow(customView, 5 * width / 6, LayoutParams.WRAP_CONTENT);
		popupwindow_opinion.setOutsideTouchable(false);
		popupwindow_opinion.setFocusable(true);
		popupwindow_opinion.setAnimationStyle(R.style.AnimationFade);
		popupwindow_opinion.showAtLocation(customView, Gravity.RIGHT
				| Gravity.TOP, width * 1 / 10, height * 1 / 6);
		
		ed_feed_back = (EditText) customView.findViewById(R.id.mine_feed_back_dit);

		img_poinion_cancel = (ImageView) customView.findViewById(R.id.mine_popup_cancel);
		img_poinion_ensure = (ImageView) customView.findViewById(R.id.mine_popup_ensure);
		img_poinion_ensure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Blank feedback is rejected before any thread starts.
				if(ed_feed_back.getText().toString().equals("") ||ed_feed_back.getText().length()==0){
					Toast.makeText(getActivity(), "意见反馈不能为空！", Toast.LENGTH_LONG).show();
				}else{
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataFeedBackMsg();
						}
					}).start();
					// The popup closes and the success toast shows right away; a server errorMsg,
					// if any, comes later through case 0.
					popupwindow_opinion.dismiss();
					Toast.makeText(getActivity(), "意见反馈成功", Toast.LENGTH_LONG).show();
				}
			}
		});
		img_poinion_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupwindow_opinion.dismiss();
			}
		});
	}
	/**
	 * 修改昵称
	 */
	public void initmNamePopupWindowView() {
		View customView = getActivity().getLayoutInflater().inflate(R.layout.mine_name_popup, null, false);
		// Wraps its content, but uses the same right/top offsets as the feedback popup.
		popupwindow_name = new PopupWindow(customView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupwindow_name.setOutsideTouchable(false);
		popupwindow_name.setFocusable(true);
		popupwindow_name.setAnimationStyle(R.style.AnimationUp_Down);
		popupwindow_name.showAtLocation(customView, Gravity.RIGHT
				| Gravity.TOP, width * 1 / 10, height * 1 / 6);
		img_name_cancel = (ImageView) customView.findViewById(R.id.mine_name_cancel);
		img_name_ensure = (ImageView) customView.findViewById(R.id.mine_name_ensure);
		ed_nicheng = (EditText) customView.findViewById(R.id.nicheng_rename);

		img_name_ensure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 还有一个修改昵称的接口
				if(ed_nicheng.getText().length()==0){
					Toast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_LONG).show();
				}else{
					// The text is captured on the UI thread into a final local so the background
					// request does not read the EditText.
					final String nickName = ed_nicheng.getText().toString();
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataUserName(nickName);
						}
					}).start();
					popupwindow_name.dismiss();
				}
			}
		});
		img_name_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupwindow_name.dismiss();
			}
		});
	}

	/**
	 * 清理缓存
	 */
	public void initmCleanPopupWindowView() {
		View customView = getActivity().getLayoutInflater().inflate(R.layout.mine_clean_pop, null, false);
		// Fills the screen, so the offsets passed to showAtLocation have no room to move it.
		popupwindow_clean = new PopupWindow(customView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupwindow_clean.setOutsideTouchable(false);
		popupwindow_clean.setFocusable(true);
		popupwindow_clean.setAnimationStyle(R.style.AnimationUp_Down);
		popupwindow_clean.showAtLocation(customView, Gravity.RIGHT
				| Gravity.TOP, width * 1 / 10, height * 4 / 6);

		img_clean_ensure = (TextView) customView.findViewById(R.id.clean_pop_ensure);
		img_clean_cancel = (TextView) customView.findViewById(R.id.clean_pop_cancel);
		img_clean_ensure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the app's internal cache, its databases and the xUtils BitmapUtils cache,
				// in that order, all on the UI thread.
				DataCleanManager.cleanInternalCache(getActivity());
				DataCleanManager.cleanDatabases(getActivity());
				// 清除bitmap缓存
				new BitmapUtils(getActivity()).clearCache();
				popupwindow_clean.dismiss();
				// The completion toast is delayed 2.5 s through handler_clean instead of being
				// shown right away.
				handler_clean.sendEmptyMessageDelayed(1, 2500);
			}
		});
		img_clean_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//取消清理缓存
				popupwindow_clean.dismiss();
			}
		});
	}
	/**
	 * Offers three sources. Camera uses request code 1 and gallery code 2, and both lead to
	 * cropping in onActivityResult. "经典" opens the preset grid instead, with no activity result.
	 */
	private void ShowPickDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("设置头像...")
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// With EXTRA_OUTPUT set, the camera writes into tempFile, so the
								// result for code 1 is read from that file rather than from the
								// returned intent.
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(tempFile));
								startActivityForResult(intent, 1);
							}
						})
				.setNegativeButton("相册",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_PICK,
										null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								startActivityForResult(intent, 2);
							}
						}).setNeutralButton("经典", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ShowImgPop();//展示可选的经典头像
							}
						}).show();
	}
	private void ShowImgPop() {
		View popView = getActivity().getLayoutInflater().inflate(R.layout.pop_mine_img, null,false);
		// Fills the screen but is anchored under rl_head_portrait, shifted up 120 px.
		popupwindow_img = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gv_mine_img = (GridView) popView.findViewById(R.id.gv_mine_img);
		adapter = new MineImgChengeAdapter(getActivity());
		gv_mine_img.setAdapter(adapter);
		gv_mine_img.setOnItemClickListener(this);
		popupwindow_img.setOutsideTouchable(false);
		popupwindow_img.setFocusable(true);
		// A background drawable is set so that, on older platform versions, this focusable popup
		// can still be dismissed with the back key.
		popupwindow_img.setBackgroundDrawable(new BitmapDrawable());
		popupwindow_img.showAsDropDown(rl_head_portrait, 0, -120);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position indexes img directly, so img must stay in step with the adapter's
		// items. Position 2 gives 12303, and img_url then ends in "12303.png".
		img_num = img[position];
		img_url = "http://www.headimg.example/headImages/"+ img_num+".png";
		// The adapter item is taken as a drawable resource id; it is decoded and rounded now, but
		// only shown once case 5 confirms the change.
		int item = (Integer) adapter.getItem(position);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), item);
		rBitmap = toRoundBitmap(bm);
		// img_url and rBitmap are shared with the reply, so a second pick before the reply arrives
		// replaces what case 5 will commit.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getDataXiuGaiTouXiang();
			}
		}).start();
		popupwindow_img.dismiss();
	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 and 2 come from ShowPickDialog and both feed the crop step; code 3 is the crop's
		// own result.
		switch (requestCode) {
		case 1:// 相机
			 Log.i("xiaoqiang", "temFile"+tempFile.length());
			 // 150 is the crop's square output size in pixels, passed through to outputX and
			 // outputY.
			 startPhotoZoom(Uri.fromFile(tempFile), 150);
			break;
		case 2:// 相册
			if (data != null) {
				startPhotoZoom(data.getData(), 150);
			}
			break;
		case 3:// 剪切图片
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 剪切图片
	 * 
	 * @param uri
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {
		// Uses the camera app's crop action with a 1:1 aspect ratio, returning the result under
		// request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		Log.i("xiaoqiang", "裁剪");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// return-data true makes the crop return the bitmap itself in the "data" extra, which
		// setPicToView reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The small cropped bitmap is rounded for display, while the unrounded square is what
			// gets saved and uploaded.
			Bitmap photo = extras.getParcelable("data");
			Bitmap bmBitmap = toRoundBitmap(photo);
			iv_img_title.setImageBitmap(bmBitmap);		
			try {
				// A save failure is only logged; the upload below still runs and expects the file
				// named id + ".png".
				FileImage.saveMyBitmap(id + ".png", photo);// 存储头像
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 上传头像 多线程
			String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
			// The upload URL passes the internal id as the userId query parameter.
			postLoadPIC(FileImage.getFilePath(FileImage.path, id + ".png"),
					baseUrl + "msAppIndex/imageUpload?userId=" + id);
		}
	}
	private void postLoadPIC(final File file, final String urlString) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker waits 100 ms, then uploads; the message is always sent, and obj stays
				// null when the upload throws.
				SystemClock.sleep(100);
				// 实例化Message,作为发送消息的定义.
				Message message = new Message();
				message.what = 1;
				try {
					message.obj = UploadService.uploadImage(file, urlString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.i("xiaoqiang", "message-----------" +message);
				handler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * 
	 * @功能描述:圆形头像
	 * @param bitmap
	 * @return
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {

 
		// These locals shadow the width and height fields, so the screen size is untouched. The
		// image is cropped to a centered square of the shorter side, with radius half of it:
		// 200x300 gives a 200x200 output with radius 100.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// Centers the crop horizontally for landscape images. For 300x200, clip is 50, so the
			// source rect is (50,0)-(250,200). With an odd difference the integer division drops
			// the half pixel.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
 
		// ARGB_8888 is needed so that pixels outside the circle can stay transparent.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
 
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
 
		paint.setAntiAlias(true);
 
		// Clears the canvas to transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		// A round rect whose corner radius is half its side draws a full circle, which acts as the
		// mask.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
 
		// SRC_IN keeps source pixels only where the circle already has paint, so everything
		// outside the circle stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
	/**
	 * 修改 昵称
	 */
	private void getDataUserName(String nickName) {
		// Runs on a worker thread. It posts the userId and newNickName, then hands the raw
		// response to case 3 under "key_user_name".
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/updateUserNickName";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("userId", id);
		BasicNameValuePair param1 = new BasicNameValuePair("newNickName", nickName);
		paramList.add(param);
		paramList.add(param1);
		// HttpUtil.getResponseWithPOST blocks this worker thread until the server answers; its
		// string is passed on unchanged.
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "json昵称" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_user_name", jsonStr);
		msg.what = 3;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	/**
	 * 意见反馈
	 */
	private void getDataFeedBackMsg() {
		// Posts the user id and the text of the feedback box to saveFeedBackMsg; the reply goes to
		// case 0 under "key_feedback_msg".
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/saveFeedBackMsg";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("userId", id);
		BasicNameValuePair param1 = new BasicNameValuePair("feedBackContent", ed_feed_back.getText().toString());
		paramList.add(param);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "json意见反馈" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_feedback_msg", jsonStr);
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	/**
	 * 获取个人积分
	 */
	private void getDataPersonalIntergal() {
		// Posts only the id; the reply, whose "data" is expected to be an integer point total,
		// goes to case 4.
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/addPersonalIntergal";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("userId", id);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "json个人积分 获取" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_personal_intergal", jsonStr);
		msg.what = 4;
		msg.setData(bundle);
		handler.sendMessage(msg);
	
	}
	/**
	 *修改头像
	 */
	private void getDataXiuGaiTouXiang() {
		// Sends the internal id as "id" and the chosen img_url as "imagePath"; case 5 checks for a
		// data value of 1.
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/updateUserHeadImage";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("id", id);
		BasicNameValuePair param1 = new BasicNameValuePair("imagePath", img_url);
		Log.i("xiaoqiang", "img_url" +img_url);
		paramList.add(param);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "修改头像请求" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_xiugai_touxiang", jsonStr);
		msg.what = 5;
		msg.setData(bundle);
		handler.sendMessage(msg);
	
	}
	/**
	 * 获取所有未读消息的个数（系统推送的messages类型）
	 */
	private void getDataXiTongMessageCount() {
		// Fetches the unread system-message count for the id; case 6 writes the number to
		// tv_xitong_message.
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getUnReadSysMsgCount";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("userId", id);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "获取所有未读消息........" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_xitong_message", jsonStr);
		msg.what = 6;
		msg.setData(bundle);
		handler.sendMessage(msg);
	
	}
	/**
	 * 获取 我的点评的状态 是否有未读
	 */
	private void getDataDianPingState() {
		// Fetches the unread remark count; case 7 shows or hides img_tubiao from it.
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getUnreadRemarkCount";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("userId", id);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "获取我的点评的状态........" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_my_remark_state", jsonStr);
		msg.what = 7;
		msg.setData(bundle);
		handler.sendMessage(msg);
	
	}
	/**
	 * 改变 我的点评的状态 是否有未读
	 */
	private void getDataChangeDianPingState() {
		// Posts the id to chageUnreadRemarkState; the reply is posted with what 8 under
		// "key_my_remark_state_change".
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/chageUnreadRemarkState";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		
		BasicNameValuePair param = new BasicNameValuePair("userId", id);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "改变我的点评的状态........" +jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_my_remark_state_change", jsonStr);
		msg.what = 8;
		msg.setData(bundle);
		handler.sendMessage(msg);
	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onActivityCreated. Without it the activity would keep a
		// receiver that points at a destroyed fragment.
		getActivity().unregisterReceiver(receiver);
		// Shuts down ImageLoader through a static call, which is not tied to the loader instances
		// created above.
		ImageLoader.shutdown();
	}
}
