/*
 * Shows one product's details, taken from a MsGoodsInfo passed in the starting Intent, and lets a
 * logged-in user collect, share, grade or comment on it, vote on a friend's comment, or send it
 * "into cold" with reasons. Each server call builds POST parameters and blocks on HttpUtil on a
 * worker thread. It then hands the raw JSON to the handler field in a Bundle, under its own key
 * and msg.what code, and the handler parses it and updates views on the main thread. The fields
 * goodsid, userId, page and remarkid are shared between clicks, worker threads and the handler.
 * onCreate must set goodsid and userId before the loader thread starts, because every request
 * reads them.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cysarix.dianping.adapter.PeopleRemarkAdapter;
import com.cysarix.dianping.adapter.ShopKeeperAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.beans.MsShopInfo;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.NLPullRefreshView;
import com.cysarix.dianping.util.NLPullRefreshView.RefreshListener;
import com.cysarix.dianping.util.ScrollViewListView;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable view registered in initview, and as the
 * pull-to-refresh callback of NLPullRefreshView.
 */
public class DeliciousDetailsActivity extends Activity implements OnClickListener,RefreshListener {
	private ImageView iv_main_img,iv_back,iv_add,iv_remark_friend_img,img_zan,img_low,iv_collect;
	private TextView tv_namechina,tv_produceAddress,tv_remark,shopkeeper,tv_namechina_eng,tv_produceAddress_eng,tv_remark_friend_name,tv_remark_friend_content,
	tv_remark_friend_zan,tv_remark_friend_low,viewcount,tv_goodsElement,tv_goodsElementeng,cold_percent,tv_friend_remark_time,tv__people_remark_time,tv_none;
	private ScrollView scroll;
	private BitmapUtils utils;
	private PopupWindow popupwindow_remark,popupwindow_shopkeeper,popupwindow_grade,popupwindow_cold,popupwindow_headimg;
	private ScrollViewListView lv_remark;
	private RatingBar rt_tast,rt_package,rt_price,rt_tast_pop,rt_package_pop,rt_price_pop;
	private Button bt_i_grade,bt_in_cold,bt_bottom;
	private ProgressDialog proDialog;
	private EditText ed_mine_remark;
	private CheckBox cb_01,cb_02,cb_03,cb_04,cb_05,cb_06,cb_07,cb_08,cb_09;
	private LinearLayout ll_friend_remark,ll_friend_remark_02,ll_people_remark;
	private RelativeLayout rl_title;
	private List<MsShopInfo> beans_shop;
	private PeopleRemarkAdapter adapter;
	private MsGoodsInfo spinfo;
	/**
	 * Latest star values picked in the grade popup for taste, package and price. A value of 0
	 * means that bar has not been moved, and that blocks submission.
	 */
	private float rt_1,rt_2,rt_3;
	/**
	 * Rebuilt on each confirm in the cold popup to collect the numbers of the chosen reasons.
	 */
	private StringBuffer stringBuffer;
	/**
	 * userId comes from the UserInfo preferences, with "0" meaning no user is stored. goodsid
	 * identifies the product in every request. errorMsg holds the last server message shown in a
	 * toast.
	 */
	private String userId,goodsid,errorMsg;
	private SharedPreferences spf;
	/**
	 * Toggle states for the Chinese and English ingredient texts. True means the text is collapsed
	 * to two lines, so the next tap expands it.
	 */
	Boolean isclick = true;
	Boolean isclick_02 = true;
	/**
	 * Screen width in pixels, read in onCreate and used to size the enlarged product image as a
	 * square of width by width.
	 */
	private int width;
	/**
	 * Friend remarks from the last friend reply. Only the first entry is shown on this screen, and
	 * the list must be non-empty before the full friend list can be opened.
	 */
	List<Map<String, Object>> beans_friend;
	/**
	 * Id of the first friend remark, set when the friend reply is handled. The praise and disdain
	 * requests send it, so it stays null until that reply arrives.
	 */
	private String remarkid;
	/**
	 * Gate for the initial loader thread in onCreate. It is read when that thread runs and is set
	 * to false when sharing starts.
	 */
	private  Boolean isFirst=true;//是否第一次得到

	/**
	 * Page number of the public remark list. It is 1 on start, on refresh and after posting a
	 * remark. The load-more button raises it, and the handler lowers it again when that page's
	 * reply comes back null or empty.
	 */
	private int page = 1;//大众点评的分页

	/**
	 * Appended to a storage directory path to form TEST_IMAGE.
	 */
	private static final String FILE_NAME = "/share_pic.jpg";
	/**
	 * Absolute path of the image given to the share sheet. It is static, so every instance shares
	 * it, and it is null when writing the file failed.
	 */
	public static String TEST_IMAGE;

	private NLPullRefreshView mRefreshableView;
	/**
	 * Stops the pull-to-refresh animation with a toast. It fires on the fixed delay posted by
	 * onRefresh, not when the remark replies arrive.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler_refresh = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			Toast.makeText(DeliciousDetailsActivity.this, "刷新完成", Toast.LENGTH_SHORT).show();
		};
	};
	
	/**
	 * Requires a serializable MsGoodsInfo under the extra "info". Its fields fill the header
	 * texts, the three rating bars and the view count, and its id becomes goodsid for all later
	 * requests.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();//获取屏幕的宽
		// requestWindowFeature has to come before setContentView; Android throws if a window
		// feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.deliciousdetails_main);
		// The spinner is dismissed at the end of this method, right after the loader thread is
		// started. The replies arrive later through the handler.
		showProgressDialog();//显示加载中
		utils = new BitmapUtils(getApplicationContext());//初始化网络图片加载库
		initview();
		tv_goodsElement.setMaxLines(2);//限制textview只显示两行
		tv_goodsElementeng.setMaxLines(2);
		scroll.requestChildFocus(iv_add, null);//是scrollviw获得焦点 进入页面的时候
		Intent intent = getIntent();
		spinfo = new MsGoodsInfo();
		spinfo = (MsGoodsInfo) intent.getSerializableExtra("info");
		utils.display(iv_main_img,spinfo.getGoodsMainPicture());
		iv_main_img.setScaleType(ScaleType.FIT_XY);
		tv_namechina.setText("名称："+spinfo.getGoodsName());
		tv_namechina_eng.setText("name: "+spinfo.getGoodsNameEnglish());
		tv_produceAddress.setText("产地："+spinfo.getProduceAddress());
		tv_produceAddress_eng.setText("origin: "+spinfo.getProduceAddressEnglish());
		tv_goodsElement.setText("成分："+spinfo.getGoodsElement());
		// When the English ingredients are null or empty, a dotted placeholder is shown instead of
		// the label followed by "null" or nothing.
		if (spinfo.getGoodsElementEnglish()!=null&&!spinfo.getGoodsElementEnglish().equals("")) {
			tv_goodsElementeng.setText("ingredient: "+spinfo.getGoodsElementEnglish());
		}else {
			tv_goodsElementeng.setText("ingredient:   ..... ");
		}
		viewcount.setText("浏览："+spinfo.getViewCount());
		goodsid = spinfo.getGoodsId();
		rt_tast.setRating(spinfo.getTasteGreate());
		rt_package.setRating(spinfo.getPackGreate());
		rt_price.setRating(spinfo.getPriceGreate());
		// "0" is returned when no id was stored, and every login check in this class compares
		// userId against it.
		spf = getSharedPreferences("UserInfo", MODE_PRIVATE);//获取到Userid信息
		userId = spf.getString("id", "0");
		Log.i("xiaoqiang", "商品详情获取到UserID"+userId);
		Log.i("xiaoqiang", "变化了吗"+isFirst);

		// Loads data one request at a time on a single worker thread, in this order: the shop list
		// (what 1), the view count bump (what 0 with a key the handler ignores), public remarks
		// for page 1 (what 0), friend remarks (what 2), the cold count (what 8), and then the
		// share image file. Each request blocks until its reply comes back, so the handler
		// receives the messages in this order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isFirst) {
					getDataShopKeeper();
					getDataCountHandler(goodsid);//浏览累加代码
					getDataRemarkPeople(userId, page);//点评列表数据---大家
					getDataRemarkFriend(userId);//点评列表数据---好友
					getDataOperateCount(goodsid);//获取当前商品的打入冷宫的原因与人次
					initImagePath();
				}
			}
		}).start();

		closeProgressDialog();
	}

	/**
	 * 弹出登录提示框
	 */
	private void ShowLogDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("您尚未登录");
		builder.setPositiveButton("去登陆", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent  = new Intent(DeliciousDetailsActivity.this, MineLoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	/**
	 * Finds every view in deliciousdetails_main and registers this activity as their click
	 * listener. onCreate calls it before it touches any of these fields.
	 */
	private void initview() {
		mRefreshableView = (NLPullRefreshView) findViewById(R.id.refresh_root);
		mRefreshableView.setRefreshListener(this);
		scroll = (ScrollView) findViewById(R.id.sc_delicious_details);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title_details);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_add = (ImageView) findViewById(R.id.iv_ddetial_add);
		shopkeeper = (TextView) findViewById(R.id.tv_details_shopkeeper);
		tv_remark = (TextView) findViewById(R.id.tv_i_remark);
		bt_i_grade = (Button) findViewById(R.id.bt_i_grade);
		lv_remark = (ScrollViewListView) findViewById(R.id.lv_remark_bottom);
		ll_people_remark = (LinearLayout) findViewById(R.id.people_remark_02);
		bt_bottom = (Button) findViewById(R.id.bt_bottom_add_more);
		bt_bottom.setOnClickListener(this);
		// The load-more button becomes clickable only when a public remark reply reaches the
		// handler, so page cannot be raised before the first page has arrived.
		bt_bottom.setClickable(false);//初始化按钮不可点击
		cold_percent = (TextView) findViewById(R.id.cold_percent);
		rt_tast = (RatingBar) findViewById(R.id.rating_tast);
		rt_package = (RatingBar) findViewById(R.id.rating_package);
		rt_price = (RatingBar) findViewById(R.id.rating_price);
		bt_i_grade.setOnClickListener(this);
		tv_remark.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		shopkeeper.setOnClickListener(this);
		iv_main_img = (ImageView) findViewById(R.id.img_ddatalis);
		iv_main_img.setOnClickListener(this);
		tv_namechina = (TextView) findViewById(R.id.tv_name_china);
		tv_produceAddress = (TextView) findViewById(R.id.tv_produceAddress_china);
		tv_goodsElement = (TextView) findViewById(R.id.goodsElement);//中文商品成分
		tv_goodsElement.setOnClickListener(this);
		tv_goodsElementeng = (TextView) findViewById(R.id.tv_chengfen_eng);//英文的商品材料
		tv_goodsElementeng.setOnClickListener(this);
		tv_namechina_eng = (TextView) findViewById(R.id.tv_name_eng);
		tv_produceAddress_eng = (TextView) findViewById(R.id.tv_produceAddress_eng);
		iv_remark_friend_img = (ImageView) findViewById(R.id.iv_remark_friend_img);
		tv_remark_friend_name = (TextView) findViewById(R.id.tv_remark_friend_name);
		tv_remark_friend_content = (TextView) findViewById(R.id.tv_remark_friend_content);
		tv_remark_friend_zan = (TextView) findViewById(R.id.tv_zan_friend);
		tv_remark_friend_low = (TextView) findViewById(R.id.tv_low_friend);
		viewcount = (TextView) findViewById(R.id.viewcount);
		img_zan = (ImageView) findViewById(R.id.img_zan);
		img_low = (ImageView) findViewById(R.id.img_low);
		bt_in_cold = (Button) findViewById(R.id.in_cold_list);
		iv_collect =  (ImageView) findViewById(R.id.iv_collect);
		tv_friend_remark_time = (TextView) findViewById(R.id.friend_remark_time);
		tv_friend_remark_time.setOnClickListener(this);
		tv__people_remark_time = (TextView) findViewById(R.id.tv_remark_people);
		ll_friend_remark = (LinearLayout) findViewById(R.id.friend_remark_main);
		ll_friend_remark_02 = (LinearLayout) findViewById(R.id.friend_remark_02);
		tv_none =(TextView) findViewById(R.id.friend_tv_none);

		iv_collect.setOnClickListener(this);
		bt_in_cold.setOnClickListener(this);
		img_zan.setOnClickListener(this);
		img_low.setOnClickListener(this);
	}
	
	/**
	 * Reloads page 1 of the public remarks and the friend remarks on a worker thread. Because page
	 * is 1, handler case 0 builds a new adapter instead of appending, so the list starts over.
	 */
	@Override
	public void onRefresh(NLPullRefreshView view) {
		page = 1;// 刷新从第一页重新加载
		new Thread(new Runnable() {
			@Override
			public void run() {
				getDataRemarkPeople(userId,page);//点评列表数据---大家
				getDataRemarkFriend(userId);//点评列表数据---好友
			}
		}).start();
		// The refresh indicator closes after 3000 ms, whatever state the two requests are in.
		handler_refresh.sendEmptyMessageDelayed(1, 3000);

	}

	@Override
	public void onClick(View v) {
		// Back, the product image, the shop link, the two ingredient toggles and load-more work
		// for everyone. Every other action first compares userId with "0" and shows the login
		// dialog when no user is stored.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_collect://收藏--个人专栏
			//用户是否已经登陆
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getDataSaveMyCollection();
					}
				}).start();
			}
			break;
		case R.id.iv_ddetial_add://share
			Log.i("点击之后的Userid",userId);
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else{
				// Clearing isFirst affects only the gate read by the loader thread started in
				// onCreate.
				isFirst=false;
				Log.i("xiaoqiang", "点击之后"+isFirst);
				showShare();
			}
			break;
		case R.id.img_ddatalis:
			showPopImg();//图片大图
			break;
		case R.id.tv_details_shopkeeper:
			inintShopkeeperPopupWindow("address");
			break;
		
		case R.id.goodsElement:
			// The first tap expands the text to ten lines and the second returns it to two. For
			// example, a six-line ingredient list shows two lines, then all six, then two again.
			if (isclick){
				Log.i("xiao", "走1");
				tv_goodsElement.setMaxLines(10);
				isclick = false;
			}else{
				Log.i("xiao", "走2");
				tv_goodsElement.setMaxLines(2);//限制textview只显示两行
				isclick = true;
				 
			}
			 break;
		case R.id.tv_chengfen_eng:
			if (isclick_02){
				 
				Log.i("xiao", "走1");
				tv_goodsElementeng.setMaxLines(10);
				isclick_02 = false;
			}else{
				
				Log.i("xiao", "走2");
				tv_goodsElementeng.setMaxLines(2);//限制textview只显示两行
				isclick_02 = true;
			 
			}
			 break;
		case R.id.bt_i_grade:
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				initGradeButtonPopupWindow();
			}
			
			break;
		case R.id.in_cold_list :
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				inintIntoColdPopupWindow();
			}
			
			break;

		case R.id.friend_remark_time://跳转到好友点评
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				// Opens the full friend list only when at least one friend remark has arrived.
				// With none loaded, the tap does nothing.
				if (beans_friend!=null&&!beans_friend.isEmpty()) {
					Intent intent = new Intent(this, FriendRemaekListActivity.class);
					intent.putExtra("goodsid", goodsid);
					startActivity(intent);
				}
			}

			break;
			//好友点评---赞
		case R.id.img_zan:
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getDatahandlePraise(remarkid);
					}
				}).start();
				// The count is raised locally without waiting for the server, so a label of "4" is
				// parsed as 4.0, cast to 4 and shown as "5". Both vote images are then made
				// unclickable, so one tap on either uses up the vote for this screen.
				Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
				double jge_02 = Double.parseDouble(tv_remark_friend_zan.getText().toString());
		        int a = (int) jge_02;
		        tv_remark_friend_zan.setText(""+(a+1));
				img_zan.setClickable(false);//点赞一次不能再点击
				img_low.setClickable(false);
			}
			break;
		case R.id.img_low:
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						getDataHandleDisDian(remarkid);
					}
				}).start();
				// Same local update as praise: a disdain label of "2" becomes "3", and both vote
				// images are disabled.
				double jge30 = Double.parseDouble(tv_remark_friend_low.getText().toString());
		        int a = (int) jge30;
		        tv_remark_friend_low.setText(""+(a+1));
				Toast.makeText(this, "点鄙视成功", Toast.LENGTH_SHORT).show();
				img_zan.setClickable(false);//一次不能再点击
				img_low.setClickable(false);
			}
			break;
		case R.id.tv_i_remark://编辑评论
			if (userId=="0"||userId.equals("0")) {
				ShowLogDialog();
			}else {
				showMyRemarkDialog();
			}
			
			break;
		case R.id.bt_bottom_add_more:
			// page is raised before the request is sent. If the reply is null or empty, the
			// handler steps it back so the next tap asks for the same page.
			page++;//页码改变
			new Thread(new Runnable() {
				@Override
				public void run() {
					getDataRemarkPeople(userId,page);
				}
			}).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the share sheet with the app name, a fixed link and text, and the image at
	 * TEST_IMAGE. Any exception while setting it up only shows a toast.
	 */
	@SuppressLint("SdCardPath")
	private void showShare() {
		try {
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();

			// 关闭sso授权
			oks.disableSSOWhenAuthorize();

			oks.setNotification(R.drawable.xingxing_icon, getString(R.string.app_name));
			oks.setTitle(getString(R.string.action_settings));
			oks.setTitleUrl("http://www.appsite.example");
			oks.setText("您身边的进口美食点评，吃货不要独吞，快来分享！http://www.appsite.example/");
			oks.setImagePath(TEST_IMAGE);
			oks.setTitleUrl("http://www.appsite.example");
			oks.setText("您身边的进口美食点评，吃货不要独吞，快来分享！http://www.appsite.example/");

			// 分享的word的名字
			oks.setSite(getString(R.string.app_name));
			// url指向的地址
			oks.setTitleUrl("http://www.appsite.example");

			// 启动分享GUI
			oks.show(this);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "未检测到程序", Toast.LENGTH_SHORT).show();
		}

	}
	/***
	 * 新建并保存分享用的图片
	 */
	private void initImagePath() {
		// Uses external storage when it is mounted and its root directory exists, and otherwise
		// falls back to the app's internal files directory.
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;

			}
			File file = new File(TEST_IMAGE);

			// The icon is written only when the file does not exist yet, so later visits reuse the
			// existing JPEG. Quality 100 is the highest JPEG setting.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.xingxing_icon);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			// Any Throwable leaves TEST_IMAGE null, so the share sheet gets no image path.
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}
	
	/**
	 * 点击商品图片，弹出大图的pop
	 */
	public void showPopImg() {
		// 获取自定义布局文件pop_img.xml的视图
		View v = getLayoutInflater().inflate(R.layout.pop_img, null,
				false);
		 // Full-screen popup. The image is forced into a square of width by width with FIT_XY, so
		 // a 1080-pixel-wide screen shows it stretched to 1080 by 1080.
		 popupwindow_headimg = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ImageView iv_middle = (ImageView) v.findViewById(R.id.mid_pic);
		RelativeLayout rl_mid_img_bac = (RelativeLayout) v.findViewById(R.id.mid_pic_bac);
		iv_middle.setLayoutParams(new LayoutParams(width, width));
		
		// Tapping the background layout closes the popup; outside touches are turned off.
		rl_mid_img_bac.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow_headimg.dismiss();
			}
		});
		utils.display(iv_middle, spinfo.getGoodsMainPicture());
		iv_middle.setScaleType(ScaleType.FIT_XY);
		popupwindow_headimg.setOutsideTouchable(false);
		popupwindow_headimg.setFocusable(true);             //获取焦点
		popupwindow_headimg.setBackgroundDrawable(new BitmapDrawable());
		// Anchored under the title bar and shifted 100 pixels upward.
		popupwindow_headimg.showAsDropDown(rl_title, 0, -100);	//设置一个全屏的图片的popupwindow

	}
	/**
	 * 弹出商家信息
	 */
	public void inintShopkeeperPopupWindow(String flag) {
		View viewdialog = getLayoutInflater().inflate(R.layout.popupview, null,
				false);
		// Popup height is fixed at 260 pixels. The list shows beans_shop, which handler case 1
		// sets and which is null until the shop reply arrives. The flag string goes straight to
		// ShopKeeperAdapter, and this screen passes only "address".
		popupwindow_shopkeeper = new PopupWindow(viewdialog, LayoutParams.MATCH_PARENT, 260);
		ListView lv_list = (ListView) viewdialog.findViewById(R.id.lv_address);
		TextView tv_close = (TextView) viewdialog.findViewById(R.id.pop_close_tv);
		ShopKeeperAdapter adapter = new ShopKeeperAdapter(this, beans_shop, flag);
		lv_list.setAdapter(adapter);
		popupwindow_shopkeeper.setOutsideTouchable(false);
		popupwindow_shopkeeper.setFocusable(true);
		popupwindow_shopkeeper.setBackgroundDrawable(new BitmapDrawable());
		popupwindow_shopkeeper.showAsDropDown(shopkeeper, 0, 5);	
		tv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow_shopkeeper.dismiss();
			}
		});

	}
	/**
	 * 打入冷宫的popwindow
	 */
	public void inintIntoColdPopupWindow() {
		View viewcoldlist = getLayoutInflater().inflate(R.layout.into_cold_popupwindow, null,
				false);
		// The nine check boxes are looked up again each time the popup opens, replacing the
		// fields, so the confirm handler reads the boxes of the popup on screen.
		popupwindow_cold = new PopupWindow(viewcoldlist, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ImageView iv_cancel = (ImageView) viewcoldlist.findViewById(R.id.iv_into_cold_cancel);
		ImageView iv_ensure = (ImageView) viewcoldlist.findViewById(R.id.iv_into_cold_ensure);
		cb_01 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_01);
		cb_02 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_02);
		cb_03 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_03);
		cb_04 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_04);
		cb_05 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_05);
		cb_06 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_06);
		cb_07 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_07);
		cb_08 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_08);
		cb_09 = (CheckBox) viewcoldlist.findViewById(R.id.cb_pop_09);
		popupwindow_cold.setOutsideTouchable(false);
		popupwindow_cold.setFocusable(true);
		popupwindow_cold.setBackgroundDrawable(new BitmapDrawable());
		popupwindow_cold.showAsDropDown(shopkeeper, 0, 5);	
		iv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindow_cold.dismiss();
			}
		});
		iv_ensure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//打入冷宫提交数据
				stringBuffer = new StringBuffer();
				// Reasons are the numbers of the checked boxes, in order, joined with commas and
				// with no trailing comma. Boxes 2, 5 and 9 give "2,5,9", and box 1 alone gives
				// "1". The length check before each append decides whether a comma goes first.
				if (cb_01.isChecked()) {
					stringBuffer.append("1");
				} 
				if (cb_02.isChecked()){
					if (stringBuffer.length()==0) {
						stringBuffer.append("2");
					}else {
						stringBuffer.append(",2");
					}
				}
				if (cb_03.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("3");
					}else {
						stringBuffer.append(",3");
					}
				}
				if (cb_04.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("4");
					}else {
						stringBuffer.append(",4");
					}
				}
				if (cb_05.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("5");
					}else {
						stringBuffer.append(",5");
					}
				}
				if (cb_06.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("6");
					}else {
						stringBuffer.append(",6");
					}
				}
				if (cb_07.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("7");
					}else {
						stringBuffer.append(",7");
					}
				}
				if (cb_08.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("8");
					}else {
						stringBuffer.append(",8");
					}
				}
				if (cb_09.isChecked()) {
					if (stringBuffer.length()==0) {
						stringBuffer.append("9");
					}else {
						stringBuffer.append(",9");
					}
				}
				//要判断一下才能提交
				if (stringBuffer.length()==0) {
					Toast.makeText(DeliciousDetailsActivity.this, "请选择至少一个理由", Toast.LENGTH_LONG).show();
				}else {
					Log.i("xiaoqiang", stringBuffer.toString());
					// Copied into a final local so the worker thread captures this exact string
					// instead of the shared stringBuffer field, which the next confirm replaces.
					final String reasons = stringBuffer.toString();
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataoperateCodePalace(reasons);//把当前商品打入冷宫
						}
					}).start();
					popupwindow_cold.dismiss();
				}

			}
		});
	}
	/**
	 * 弹出评论
	 */
	public void inintRemarkTextViewPopupWindow() {
		// Shows details_i_remark_popup as a focusable popup 150 pixels below the product name.
		View customview = getLayoutInflater().inflate(R.layout.details_i_remark_popup, null,
				false);
		popupwindow_remark = new PopupWindow(customview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupwindow_remark.setOutsideTouchable(false);
		popupwindow_remark.setFocusable(true);
		popupwindow_remark.setBackgroundDrawable(new BitmapDrawable());
		popupwindow_remark.showAsDropDown(tv_namechina, 0, 150);

	}
	private void showMyRemarkDialog() {
		// Uses the same remark layout inside a title-less Dialog. requestWindowFeature comes
		// before show, and the layout is set on the window afterwards. getDataInsertRemark later
		// reads ed_mine_remark from the worker thread.
		final Dialog dlg = new Dialog(DeliciousDetailsActivity.this); // 提示框
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除提示框title
		dlg.show();
		Window window = dlg.getWindow(); // 拿到Dialog
		window.setContentView(R.layout.details_i_remark_popup);
		ed_mine_remark = (EditText) window.findViewById(R.id.detatil_remark_edit);
		ImageView iv_ensure_grade = (ImageView) window.findViewById(R.id.details_popup_ensure);
		ImageView iv_cancel_grade = (ImageView) window.findViewById(R.id.details_popup_cancel);
		iv_ensure_grade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//我的评论提交网络
				if (ed_mine_remark.getText().toString()!=null 
						&&!ed_mine_remark.getText().toString().equals("")) {
					// Empty text is refused with a toast and the dialog stays open. Otherwise page
					// is reset to 1, so the public list is rebuilt rather than appended.
					page = 1;// 重新从第一页加载大众点评
					// Posting the remark, then loading the friend list, then loading the public
					// list run in order on one thread, so both lists are fetched after the server
					// has answered the new remark.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							getDataInsertRemark();//评论
							getDataRemarkFriend(userId);//点评列表数据---好友
							getDataRemarkPeople(userId,page);//点评列表数据---大家
						}
					}
							).start();
					dlg.dismiss();
				}else {
					Toast.makeText(DeliciousDetailsActivity.this, "评论不能为空", Toast.LENGTH_LONG).show();
				}
				
				
			}
		});
		iv_cancel_grade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	/**
	 * 弹出评分
	 */
	public void initGradeButtonPopupWindow() {
		// Each rating bar listener copies its value into rt_1, rt_2 or rt_3 as the user moves it.
		// The popup hangs from the top of the product name.
		View gradeview = getLayoutInflater().inflate(R.layout.details_i_grade_popup, null,
				false);
		popupwindow_grade = new PopupWindow(gradeview, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupwindow_grade.setOutsideTouchable(false);
		popupwindow_grade.setFocusable(true);
		popupwindow_grade.setBackgroundDrawable(new BitmapDrawable());
		popupwindow_grade.showAsDropDown(tv_namechina, 0, 0);	
		ImageView iv_ensure_grade = (ImageView) gradeview.findViewById(R.id.details_popup_ensure_grade);
		ImageView iv_cancel_grade = (ImageView) gradeview.findViewById(R.id.details_popup_cancel_grade);
		rt_tast_pop = (RatingBar) gradeview.findViewById(R.id.ratingbar_tast_pop);
		rt_package_pop = (RatingBar) gradeview.findViewById(R.id.ratingbar_package_pop);
		rt_price_pop = (RatingBar) gradeview.findViewById(R.id.ratingbar_price_pop);
		rt_tast_pop.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				rt_1 = rating;//口味的评分，1代表口味
			}
		});
		rt_package_pop.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				rt_2 = rating;
			}
		});

		rt_price_pop.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				rt_3 = rating;
			}
		});

		iv_ensure_grade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//三项评分都不为0时才提交网络
                            Log.i("xiaoqiang", "多少星星"+rt_1+"...."+rt_2+"/...."+rt_3);
				// Submits only when all three values are non-zero. They are sent as float strings,
				// so 4 stars and 3.5 stars become "4.0" and "3.5".
				if (rt_1!=0.0&&rt_2!=0.0&&rt_3!=0.0) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							getDataGoodsGradeHandler(""+rt_1,""+rt_2,""+rt_3);//提交评分信息
						}
					}).start();
					popupwindow_grade.dismiss();
				}else {
					Toast.makeText(DeliciousDetailsActivity.this, "请完成打分项", Toast.LENGTH_LONG).show();
				}
				

			}
		});
		iv_cancel_grade.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindow_grade.dismiss();
			}
		});
	}
	
	/**
	 * 从网络获取点评列表---大家数据（不是个人）
	 */
	private void getDataRemarkPeople(String userId,int page) {
		
		// Keeps load-more disabled until the handler receives this reply. The reply goes out as
		// what 0 under key_remark_people, and a null or empty body counts as a failed page.
		bt_bottom.setClickable(false);//再次不可点击
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL+ "msAppIndex/getGoodsRemarkOfOthersByGoodsId";
		List<NameValuePair> params1= new ArrayList<NameValuePair>();
		BasicNameValuePair param01 = new BasicNameValuePair("userId",userId);//我的userid
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);//这件商品的id
		BasicNameValuePair param = new BasicNameValuePair("page", ""+page);
		params1.add(param01);
		params1.add(param02);
		params1.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "json....."+"getDataRemark"+jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_remark_people", jsonStr);
		msg.what = 0;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
	/**
	 * 点评列表数据---好友
	 */
	private void getDataRemarkFriend(String userId) {
		// Always asks for page 1 with flag 1. The reply goes out as what 2 and fills beans_friend
		// and the friend panel.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL+ "msAppIndex/getGoodsRemarkOfFriendsByGoodsId";
		List<NameValuePair> params1= new ArrayList<NameValuePair>();
		BasicNameValuePair param01 = new BasicNameValuePair("userId",userId);
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);
		BasicNameValuePair param= new BasicNameValuePair("page", "1");
		BasicNameValuePair param_flag= new BasicNameValuePair("flag", "1");
		params1.add(param01);
		params1.add(param02);
		params1.add(param);
		params1.add(param_flag);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "json....."+"getDataRemark___friend"+jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_remark_friend", jsonStr);
		msg.what = 2;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
	/**
	 * 从网络获取商家数据
	 */
	private void getDataShopKeeper() {
		// The reply goes out as what 1, and the handler stores it in beans_shop for the shop
		// popup.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL+ "msAppIndex/getShopesByGoodsId";
		List<NameValuePair> params1= new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);
		params1.add(param02);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "json....."+"商家地址"+jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_shop_keeper", jsonStr);
		msg.what = 1;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/**
	 *商品被点击一次就浏览量加1
	 */
	private void  getDataCountHandler(String goodsId) {
		// msg.what keeps its default 0 and the key is key_view_add. Handler case 0 finds no
		// key_remark_people, takes neither branch, and leaves page and the button unchanged.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL+"msAppIndex/viewCountHandler";
		List<NameValuePair> params1= new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsId);
		params1.add(param02);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "浏览量+1"+jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_view_add", jsonStr);
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
	/**
	 * 对商品进行点评
	 */
	private void getDataInsertRemark() {
		// Reads the EditText text from the worker thread. The reply goes out as what 4, and the
		// handler shows its errorMsg.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL+"msAppIndex/insertRemark";
		List<NameValuePair> params1= new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);
		BasicNameValuePair param_03 = new BasicNameValuePair("userId", userId);
		BasicNameValuePair param_04 = new BasicNameValuePair("remarkContent", ed_mine_remark.getText().toString());
		params1.add(param02);
		params1.add(param_03);
		params1.add(param_04);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "给商品评论。。。"+jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_remark_goods", jsonStr);
		msg.what = 4;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
	/**
	 * 商品评分
	 */

	private void getDataGoodsGradeHandler(String tasteGrade,String packGrade,String priceGrade) {
		// The reply goes out as what 6, and the handler reads errorMsg through org.json and shows
		// it in a toast.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL+"msAppIndex/goodsGradeHandler";
		List<NameValuePair> params1= new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);
		BasicNameValuePair param_03 = new BasicNameValuePair("userId", userId);
		BasicNameValuePair param_04 = new BasicNameValuePair("tasteGrade", tasteGrade);
		BasicNameValuePair param_05 = new BasicNameValuePair("packGrade", packGrade);
		BasicNameValuePair param_06 = new BasicNameValuePair("priceGrade", priceGrade);
		params1.add(param02);
		params1.add(param_03);
		params1.add(param_05);
		params1.add(param_04);
		params1.add(param_06);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "打分。。。"+jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_remark_msg", jsonStr);
		msg.what = 6;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/**
	 * 点赞处理
	 */
	private void getDatahandlePraise(String remarkid) {
		// Like the view count, the message keeps what 0 under a key case 0 does not read, so the
		// reply changes nothing on screen. The count shown was already raised in onClick.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL + "msAppIndex/handlePraise";
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("remarkId", remarkid);
		params1.add(param02);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "商品点赞Remarkid" + remarkid + "---------" + jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_good_praise", jsonStr);
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}
	/**
	 * 点鄙视处理
	 */
	private void getDataHandleDisDian(String remarkid) {
		// Same path as praise: what 0 under key_good_low, which the handler does not read.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL + "msAppIndex/handleDisdain";
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("remarkId", remarkid);
		params1.add(param02);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "商品点鄙视"+ jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_good_low", jsonStr);
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/**
	 * 把当前商品打入冷宫
	 */
	private void getDataoperateCodePalace(String reasons) {
		// The reply goes out as what 5. The handler shows the server message and then starts a new
		// cold count request.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL + "msAppIndex/operateCodePalace";
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);
		BasicNameValuePair param03 = new BasicNameValuePair("userId", userId);
		BasicNameValuePair param04 = new BasicNameValuePair("reasons", reasons);
		params1.add(param02);
		params1.add(param03);
		params1.add(param04);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "打入冷宫。。。" + jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_into_cold", jsonStr);
		msg.what = 5;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/**
	 * 收藏商品的网络访问
	 */
	private void getDataSaveMyCollection() {
		// The reply goes out as what 3. The handler shows the server message and disables the
		// collect icon.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL + "msAppIndex/saveMyCollection";
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("userId", userId);
		BasicNameValuePair param03 = new BasicNameValuePair("goodsId", goodsid);
		params1.add(param02);
		params1.add(param03);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "点击收藏商品。。。" + jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_collect_goods", jsonStr);
		msg.what = 3;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/***
	 * 获取当前商品的打入冷宫的原因与人次
	 */
	private void getDataOperateCount(String goodsid) {
		// The reply goes out as what 8, and the handler shows the cold count against a fixed 50.
		String SERVER_BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");//取得服务器链接路径
		String path1 = SERVER_BASE_URL + "msAppIndex/getOrdinaryGoodsOperateCount";
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		BasicNameValuePair param02 = new BasicNameValuePair("goodsId", goodsid);
		params1.add(param02);
		String jsonStr = HttpUtil.getResponseWithPOST(path1, params1);
		Log.i("xiaoqiang", "获取打入冷宫的数字。。。" + jsonStr);
		Message msg = this.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_into_cold_num", jsonStr);
		msg.what = 8;
		msg.setData(bundle);
		this.handler.sendMessage(msg);
	}

	/**
	 * 加载提示框
	 */
	private void showProgressDialog(){
		// Creates and shows the spinner only when none exists yet, so every call after the first
		// does nothing, even if the spinner has been dismissed.
		if(proDialog == null){
			proDialog = new ProgressDialog(this);
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setMessage("数据加载中，请稍候....");
			if(!proDialog.isShowing()){
				proDialog.show();
			}
		}
	}
	/**
	 * 关闭提示框
	 */
	private void closeProgressDialog(){
		// Does nothing when no spinner was created or it is already hidden.
		if(proDialog != null && proDialog.isShowing()){
			proDialog.dismiss();
		}
	}

	/**
	 * Created with the no-argument Handler constructor while the activity is built on the main
	 * thread, so handleMessage runs there and may update views. Each case reads only its own
	 * Bundle key, and the codes are 0, 1, 2, 3, 4, 5, 6 and 8.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int limit = 0;
			switch (msg.what) {
			case 0://点评大家的表
				Bundle bundle = msg.getData();
				String jsonStr = bundle.getString("key_remark_people");
				if (jsonStr != null&&!jsonStr.equals("")) {
					// json转实体对象
					ResultObject<List<Map<String, Object>>> retObj = JsonUtil.json2Bean(jsonStr,
							new TypeToken<ResultObject<List<Map<String,Object>>>>() {
					});
					List<Map<String, Object>> beans = retObj.getData();
					// limit is the total count reported by the server. A null limit is shown as 0,
					// giving the header "大众点评 (0条)".
					if (retObj.getLimit()==null) {
						limit = 0;
					}else {
						 limit = retObj.getLimit();
					}
					// The button was made unclickable when the request began. It is made clickable
					// again only once the reply arrives, which keeps page from being bumped twice
					// for one response.
					bt_bottom.setClickable(true);
					// An empty page hides the load-more button and shows the public remark box,
					// while the header still shows the server's total.
					if (beans.size() == 0) {
						//当查询结果为0的时候，按钮隐藏
						bt_bottom.setVisibility(View.GONE);
						ll_people_remark.setVisibility(View.VISIBLE);//大众点评的框
						tv__people_remark_time.setText("大众点评 ("+limit+"条)");
					}else {
						tv__people_remark_time.setText("大众点评 ("+limit+"条)");//这里是服务器给的值
						// Page 1 builds a new adapter over the reply. Later pages are added with
						// addItmes, and the adapter is set on the list again after the change is
						// notified.
						if (page==1) {
							adapter = new PeopleRemarkAdapter(DeliciousDetailsActivity.this, beans);
							lv_remark.setAdapter(adapter);
						}else {
							adapter.addItmes(beans,page);//对数据进行改变
							adapter.notifyDataSetChanged();
							lv_remark.setAdapter(adapter);
						}
					}
				} else if (bundle.containsKey("key_remark_people")) {
					// A failed request gives its page back and frees the button to ask again. The
					// view count, grade and vote replies also come as what 0, without this key.
					page--;
					bt_bottom.setClickable(true);
				}
				break;
				case 1://商家地址的信息
					// Parsed as a list of MsShopInfo. A null or empty reply leaves beans_shop as
					// it was.
					bundle = msg.getData();
					jsonStr = bundle.getString("key_shop_keeper");
					if (jsonStr != null&&!jsonStr.equals("")) {
						// json转实体对象
						ResultObject<List<MsShopInfo>> retObj = JsonUtil.json2Bean(jsonStr,
								new TypeToken<ResultObject<List<MsShopInfo>>>() {
								});
						beans_shop = retObj.getData();
					}
				break;
				case  2://点评朋友的表
					bundle = msg.getData();
					jsonStr = bundle.getString("key_remark_friend");
					if (jsonStr != null&&!jsonStr.equals("")) {
						// json转实体对象
						ResultObject<List<Map<String, Object>>> retObj2 = JsonUtil.json2Bean(jsonStr,
								new TypeToken<ResultObject<List<Map<String,Object>>>>() {
					});
						beans_friend = retObj2.getData();
						// With no stored user, the alternate panel is shown instead of the friend
						// entry. Tapping it opens the login screen and closes this one.
						if (userId=="0"||userId.equals("0")) {
							ll_friend_remark_02.setVisibility(View.VISIBLE);
							ll_friend_remark.setVisibility(View.GONE);
							ll_friend_remark_02.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent  = new Intent(DeliciousDetailsActivity.this, MineLoginActivity.class);
									startActivity(intent);
									finish();
								}

							});
						}else {
							// With no friend remarks, tapping the hint calls changTo3 on the
							// bottom menu when that activity exists. It sets result 3 when the
							// starting Intent carried "resultCode", and then closes this screen.
							if (beans_friend.isEmpty()) {
								tv_friend_remark_time.setText("好友点评 (0条)");
								ll_friend_remark.setVisibility(View.GONE);
								ll_friend_remark_02.setVisibility(View.VISIBLE);
								tv_none.setText("您的好友暂无点评");
								tv_none.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										if (BottomMenuActivity.bottomMenuActivity!=null) {
											BottomMenuActivity.bottomMenuActivity.changTo3();
										}
										if (getIntent().hasExtra("resultCode")) {
											setResult(3);
										}
										finish();
									}
								});
								
							}else {
								ll_friend_remark.setVisibility(View.VISIBLE);
								ll_friend_remark_02.setVisibility(View.GONE);
								// Only the first entry is displayed. Its head image is loaded only
								// when the value is present and non-empty.
								if (beans_friend.get(0).get("headImage")!=null
										&&!beans_friend.get(0).get("headImage").equals("")) {
									utils.display(iv_remark_friend_img,beans_friend.get(0).get("headImage").toString());
								}
								tv_remark_friend_name.setText(beans_friend.get(0).get("userNickName").toString());
								tv_remark_friend_content.setText(beans_friend.get(0).get("remarkContent").toString());
								// Gson stores JSON numbers in an untyped Map as Double, so isFine
								// 3 arrives as 3.0. Parsing and casting to int shows "3" rather
								// than "3.0".
								double jge01 = Double.parseDouble(beans_friend.get(0).get("isFine").toString());
						        int a = (int) jge01;
								tv_remark_friend_zan.setText(a+"");
								double jge02 = Double.parseDouble(beans_friend.get(0).get("isBad").toString());
						        int b = (int) jge02;
								tv_remark_friend_low.setText(b+"");
								// The header counts every entry returned, so four entries give
								// "好友点评 (4条)".
								tv_friend_remark_time.setText("好友点评 ("+beans_friend.size()+"条)");
								// The vote clicks send this id, so voting targets the remark shown
								// here.
								remarkid = beans_friend.get(0).get("remarkId").toString();
							}
						}
					}
					break;
					case 3:
						bundle = msg.getData();
						jsonStr = bundle.getString("key_collect_goods");
						if (jsonStr != null&&!jsonStr.equals("")) {
							ResultObject<List<MsShopInfo>> retObj3 = JsonUtil.json2Bean(jsonStr,
									new TypeToken<ResultObject<List<MsShopInfo>>>() {
							});
							// Both branches behave the same: the server text is shown, including
							// the already-collected message, and the collect icon is disabled.
							errorMsg = retObj3.getErrorMsg();
							Log.i("xiaoqiang", "收藏商品返回数据"+errorMsg);
							if (errorMsg.equals("您已经收藏了该商品!")) {
								Toast.makeText(DeliciousDetailsActivity.this, errorMsg, Toast.LENGTH_LONG).show();
								iv_collect.setClickable(false);
							}else {
								Toast.makeText(DeliciousDetailsActivity.this, errorMsg, Toast.LENGTH_LONG).show();
								iv_collect.setClickable(false);
							}
							}
						break;
					case 4://给商品评论。。。
						bundle = msg.getData();
						jsonStr = bundle.getString("key_remark_goods");
						if (jsonStr != null&&!jsonStr.equals("")) {
							ResultObject<List<MsShopInfo>> retObj4 = JsonUtil.json2Bean(jsonStr,
									new TypeToken<ResultObject<List<MsShopInfo>>>() {
							});
							// Shows whatever message the server returns for the posted remark. The
							// lists are refreshed by the requests that follow it on the same
							// thread.
							errorMsg = retObj4.getErrorMsg();
							Toast.makeText(DeliciousDetailsActivity.this, errorMsg, Toast.LENGTH_LONG).show();
						}
						break;
					case 5://打入冷宫的
						bundle = msg.getData();
						jsonStr = bundle.getString("key_into_cold");
						if (jsonStr != null&&!jsonStr.equals("")) {
							try {
								JSONObject obj = new JSONObject(jsonStr);
								// If the reply has no errorMsg, get throws JSONException, which is
								// caught, so neither the recount nor the toast happens.
								errorMsg = obj.get("errorMsg").toString();
								new Thread(new Runnable() {
									@Override
									public void run() {
										getDataOperateCount(goodsid);//获取打入冷宫的数字
									}
								}).start();
								Toast.makeText(DeliciousDetailsActivity.this, errorMsg, Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;
					case 8://获取打入冷宫的数字
						bundle = msg.getData();
						jsonStr = bundle.getString("key_into_cold_num");
						if (jsonStr != null&&!jsonStr.equals("")) {
							try {
								JSONObject obj = new JSONObject(jsonStr);
								JSONObject objdate = obj.getJSONObject("data");
								// coldTime is the number of cold votes. A value of 12 is shown as
								// "12/50", and 50 is fixed here.
								int percent = objdate.getInt("coldTime");
								cold_percent.setText(percent+"/"+50);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;
					case 6://打分
						bundle = msg.getData();
						jsonStr = bundle.getString("key_remark_msg");
						if (jsonStr != null&&!jsonStr.equals("")) {
							try {
								JSONObject obj = new JSONObject(jsonStr);
								// Reads errorMsg from the grade reply. If it is missing, the
								// JSONException is caught and no toast appears.
								errorMsg = obj.get("errorMsg").toString();
								Toast.makeText(DeliciousDetailsActivity.this, errorMsg, Toast.LENGTH_LONG).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
			}

		};
	};

    /**
     *释放掉ImageLoader实例
     *
     */
	@Override
	protected void onDestroy() {
		// Shuts down ImageLoader after the activity's own teardown has run.
		super.onDestroy();
		//图片的Imageloader
		ImageLoader.shutdown();

	}

}
