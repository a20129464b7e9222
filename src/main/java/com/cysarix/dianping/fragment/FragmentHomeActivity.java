/*
 * Builds the home screen as a support-library Fragment. Once the host activity exists, it measures
 * the screen, looks up its views in the activity's view tree, creates one main-thread Handler per
 * data feed, and then starts worker threads. Each worker POSTs to a path under the SERVER_BASE_URL
 * property and hands the JSON reply back as a Bundle string. The Handlers parse these replies into
 * bean-list fields (slide pictures, marquee messages, two quality-goods groups, goods by view
 * count) and fill the slideshow, marquee lines, goods cells and bottom list; onClick then routes
 * taps on them to the detail, search and other activities. A popup of popular goods pages through
 * results via handler2, and a separate version check can raise an update dialog through the same
 * handler. Every Handler field must be assigned before the worker that reads it finishes its
 * request, which is why the handle* methods run before the getData* threads start.
 */
package com.cysarix.dianping.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cysarix.dianping.activity.ColdListActivity;
import com.cysarix.dianping.activity.DeliciousDetailsActivity;
import com.cysarix.dianping.activity.IlikeActivity;
import com.cysarix.dianping.activity.MipcaActivityCapture;
import com.cysarix.dianping.activity.NewProductActivity;
import com.cysarix.dianping.activity.SharkItOffActivity;
import com.cysarix.dianping.activity.SraechResultActivity;
import com.cysarix.dianping.activity.TencentMapActivity;
import com.cysarix.dianping.activity.WebWiewFlipper;
import com.cysarix.dianping.adapter.GoodsListAdapter;
import com.cysarix.dianping.adapter.HomeBottomAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.beans.MsMarqueeMsg;
import com.cysarix.dianping.beans.MsNavSlidePic;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.MarqueTextView;
import com.cysarix.dianping.util.NLPullRefreshView;
import com.cysarix.dianping.util.NLPullRefreshView.RefreshListener;
import com.cysarix.dianping.util.UtilsClick;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click, pull-to-refresh and list-item listener. Every view registered in
 * initView therefore arrives in onClick, where it is told apart by its id, and taps on the bottom
 * list arrive in onItemClick.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
@TargetApi(9)
public class FragmentHomeActivity extends Fragment implements
		OnClickListener, RefreshListener, OnItemClickListener {
	// These text views are the two masks, the cancel/confirm label of the search bar, the three
	// marquee detail panels (title, time and contents each), and the two rows of three
	// quality-goods names. initView fills all of them from the activity's view tree.
	private TextView yinyingTextView, tv_cancel, tv_ad_title_01,
			tv_ad_title_02, tv_ad_title_03, tv_ad_time_01, tv_ad_time_02,
			tv_ad_time_03, tv_ad_contents_01, tv_ad_contents_02,
			tv_ad_contents_03, tv_yidali, tv_nongqing, tv_yanwu, tv_yidali_01,
			tv_nongqing_01, tv_yanwu_01, yinying_search;
	// The marquee-line taps scroll this to y = screen height, so that the detail panel they reveal
	// comes into view.
	private ScrollView sc_main;// 外层容器
	private EditText edit_title;// 搜索的文本框
	// This is created by textwatcher() and attached by initView. If the call order in
	// onActivityCreated is changed, initView would register a null listener.
	private TextWatcher watcher;// 监控搜索框里面的变化
	private RelativeLayout rl_title, rl_title_edit, tv_title;
	// Assigned near the end of onActivityCreated. The marquee-line taps use it to stamp their
	// panel with the device's current time, not with any time sent by the server.
	private SimpleDateFormat formatter;// 设置时间的格式
	// Each of these is created on the main thread by its handle* method and read by the matching
	// getData* worker once its POST returns. handleMessage therefore always runs on the main
	// thread and may write to views.
	private Handler myHandlermsg, myHandlerquality, myHandler,
			myHandlerquality_02;
	// The slideshow. Size1 to Size9 add one ImageView child per slide picture, in list order, and
	// the slide-picture Handler starts it flipping.
	private ViewFlipper flipper = null;
	private ImageView iv_hot, iv_clod, iv_new, iv_rock, iv_world, iv_like,
			iv_yidali, iv_nongqing, iv_yanwu, iv_yidali_01, iv_nongqing_01,
			iv_yanwu_01;
	// The _01 to _03 cells are the first row of quality goods (groupId 1). The _01_01 to _03_03
	// cells are the second row (groupId 2). topRowLayout and secondRowLayout are the two icon rows
	// whose height initView sets from the screen width.
	private LinearLayout ll_three_good_01, ll_three_good_02, ll_three_good_03,
			ll_ad_01, ll_ad_02, ll_ad_03, ll_three_good_01_01,
			ll_three_good_02_02, ll_three_good_03_03, ll_main_parent,
			topRowLayout, secondRowLayout;
	private Boolean isFirstClick01 = true, isFirstClick02 = true,
			isFirstClick03 = true;
	// lv_bottom is the page's view-count list. lv_hot_right lives inside the popular-goods popup
	// and is replaced each time initmPopupWindowView builds a new popup.
	private ListView lv_bottom, lv_hot_right;
	private Button bt_qrcode, bt_bottom, bt_right;
	private HomeBottomAdapter adapter_bottom;
	private RadioGroup radioGroup;
	// The xUtils BitmapUtils instance the two quality-goods Handlers use to load the goods
	// pictures into their ImageViews.
	private BitmapUtils utils;
	private ImageLoader imageLoader;
	// The next page to request for the view-count list. It starts at 1, and viewcountHandler
	// advances it only after a non-empty page. The first reply therefore builds a new adapter, and
	// later replies append to it.
	private int page_bottom = 1;
	// The page of the popular-goods popup. The hot icon and a sort switch reset it to 1, and the
	// footer button increments it before each fetch. handler2 replaces the popup's adapter when
	// this is 1 and appends otherwise.
	private int page_right = 1;
	private Handler viewcountHandler;
	// The screen size in pixels, read once in onActivityCreated. data holds the integer "data"
	// field from the last version-check reply.
	private int width, height, data;
	private MarqueTextView tv_bottom_ad_01, tv_bottom_ad_02, tv_bottom_ad_03;
	private TextView sp_stytle;
	private Boolean isFiestClick = true;
	// The flag sent as "flag" to getPopularityGoods. The popup pairs 2 with the label "点评量" and 1
	// with "浏览量". It starts as 2, and the hot icon resets it to 2.
	private int num = 2;
	private Boolean isfirst = true;
	// The popular-goods popup. A new one is built on every hot-icon tap, and its close text
	// dismisses the current one.
	private PopupWindow popupwindow;
	float x;
	float xx;
	private TextView tv_right_popTextView;
	// The pull-to-refresh container. onRefresh is called on it, and handler later calls
	// finishRefresh on it.
	private NLPullRefreshView mRefreshableView;
	// beans1 holds the last popular-goods page handler2 received. beans3 and beans3_02 hold the
	// quality goods for groupId 1 and groupId 2. The three-goods taps open entries 0 to 2 of these
	// lists.
	private List<MsGoodsInfo> beans1, beans3, beans3_02;
	private List<MsMarqueeMsg> beans_ma;// 跑马灯对象
	// Replaced on each slide-picture reply. The slide click listeners read it at tap time, so they
	// index whatever list was stored last.
	List<MsNavSlidePic> beans_MsNavSlidePic;// 首页滚动图片集合
	// Sent as "groupId" by the slide-picture and marquee requests. It is picked at random: 1 or 2
	// at startup, and 1 to 3 on each pull-to-refresh. The quality-goods requests send a fixed 1
	// and 2 instead.
	private int groupid;
	// Created and shown by showProgressDialog. It is closed by the first non-empty groupId-1
	// quality-goods reply, or by isNetworkConnected when no network is active.
	private ProgressDialog proDialog;
	// The adapter of the popup list. handler2 creates it on page 1 and appends to it on later
	// pages, and the popup's item listener reads rows from it.
	private GoodsListAdapter goodsListAdapter;
	LayoutInflater mmInflater;
	// The "load more" footer of the popup list. It is inflated again, together with its button
	// bt_right, every time initmPopupWindowView runs.
	View footView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@SuppressLint("SimpleDateFormat") 
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// From here on, views are looked up through getActivity().findViewById, that is, the
		// activity's view tree, rather than through the fragment's own root view.
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// 获取屏幕的宽和高
		width = wm.getDefaultDisplay().getWidth();
		// Older Display getters report the usable display size in pixels. width drives the
		// icon-row height and the popup offset, and height drives the popup height and the marquee
		// scroll.
		height = wm.getDefaultDisplay().getHeight();
		// Math.random()*2 lies in [0, 2), so the cast gives 0 or 1 and groupid becomes 1 or 2. For
		// example, 1.7 truncates to 1, which gives 2.
		groupid = (int) (Math.random() * 2) + 1;
		// The spinner is put up before any request starts, so it is already showing when the first
		// reply can arrive.
		showProgressDialog();
		// 检查网络
		isNetworkConnected(getActivity());
		// Must come before initView, which hands the watcher field to the search box.
		textwatcher();
		// Must run before any reply arrives and before the list listener below, because the
		// Handlers and that call write to the view fields set here.
		initView();// 初始化控件
		// 设置首页滚动图片文件
		handleDataPicHead();
		// 设置首页跑马灯文件
		handleMarqueeMsg();
		// 首页质量信誉优选
		handleQualityGoods();
		handleQualityGoods_02();
		handleGetGoodsByViewCount();
		// Must run after the handle* calls above. Each worker reads its Handler field (myHandler,
		// myHandlermsg, myHandlerquality, myHandlerquality_02, viewcountHandler) when its response is
		// ready. Those Handlers are created on the main thread, so their handleMessage runs there
		// and may touch views. This outer thread starts four request threads, which run in
		// parallel, then fetches the view-count list itself, so responses can arrive in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 设置首页滚动图片文件
				getDataPicHead();
				// 设置首页跑马灯文件
				getDataMarqueeMsg();
				// 首页质量信誉优选
				getDataQualityGoods();
				getDataQualityGoods_02();
				getDataGetGoodsByViewCount();
			}
		}).start();
		// 设置列表点击跳转到详情页面
		lv_bottom.setOnItemClickListener(this);
		// The pattern mixes date fields with literal characters and trailing spaces. Format
		// renders these verbatim in the time line of each marquee detail panel.
		formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		// The version check runs on its own thread. Any exception, including the package lookup
		// failing in getVersionName, is printed and dropped, and then no update dialog appears.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					getDataVersion();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 判断网络是否畅通
	public boolean isNetworkConnected(Context context) {
		// A null context returns false with no message. When there is no active network, the
		// method closes the spinner and shows a long toast. Otherwise the result is isAvailable()
		// of the active network. For the callers here, the visible effect is the toast.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when the device has no default network, which is
			// the case the else branch below handles.
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			} else {
				closeProgressDialog();
				Toast.makeText(getActivity(), "网络获取失败", Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}

	// 初始化控件
	private void initView() {
		// Bound to the activity context and shared by both quality-goods Handlers for their
		// picture loads.
		utils = new BitmapUtils(getActivity());
		sc_main = (ScrollView) getActivity().findViewById(R.id.sc_main);
		mRefreshableView = (NLPullRefreshView) getActivity().findViewById(
				R.id.refresh_root);

		topRowLayout = (LinearLayout) getActivity().findViewById(R.id.lllllll_01);
		secondRowLayout = (LinearLayout) getActivity().findViewById(R.id.llll_02);

		// 第一行布局设置高度是屏幕宽度/3  - 40
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topRowLayout
				.getLayoutParams(); // 取当前的布局参数
		// The row height is the integer width/3 minus 40 px. For example, a width of 1080 gives
		// 360 - 40 = 320 px, and a width of 720 gives 240 - 40 = 200 px.
		linearParams.height = width / 3 - 40;
		topRowLayout.setLayoutParams(linearParams); // 应用设置好的布局参数

		// 第二行布局设置高度是屏幕宽度/3  -40
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) secondRowLayout
				.getLayoutParams(); // 取当前的布局参数
		// The second icon row uses the same formula, so both rows always have equal height.
		linearParams2.height = width / 3 - 40;
		secondRowLayout.setLayoutParams(linearParams2); // 应用设置好的布局参数

		// 刷新
		mRefreshableView.setRefreshListener(this);

		// 阴影遮罩
		yinyingTextView = (TextView) getActivity().findViewById(R.id.yinying);
		// This mask covers the page while a marquee detail panel is open. Tapping it hides all
		// three panels and the mask itself.
		yinyingTextView.setOnClickListener(this);
		ll_main_parent = (LinearLayout) getActivity().findViewById(
				R.id.ll_main);
		// 搜索
		rl_title = (RelativeLayout) getActivity().findViewById(
				R.id.rl_title_text);
		edit_title = (EditText) getActivity().findViewById(R.id.ed_title);
		// Uses the watcher built by textwatcher(). From now on, every edit toggles the
		// cancel/confirm label.
		edit_title.addTextChangedListener(watcher);// 设置监听
		rl_title_edit = (RelativeLayout) getActivity().findViewById(
				R.id.rl_title_edit);
		// 取消
		tv_title = (RelativeLayout) getActivity().findViewById(R.id.tv_title);
		tv_cancel = (TextView) getActivity().findViewById(R.id.tv_cancel_right);
		// 滚动的首页的滚动图片
		flipper = (ViewFlipper) getActivity().findViewById(R.id.viewFlipper);
		iv_hot = (ImageView) getActivity().findViewById(R.id.iv_hot_item);
		iv_clod = (ImageView) getActivity().findViewById(R.id.iv_cold_item);
		iv_new = (ImageView) getActivity().findViewById(R.id.iv_new_item);
		iv_rock = (ImageView) getActivity().findViewById(R.id.iv_rock_item);
		iv_world = (ImageView) getActivity().findViewById(R.id.iv_world_item);
		iv_like = (ImageView) getActivity().findViewById(R.id.iv_like_item);

		// 底部的跑马灯
		tv_bottom_ad_01 = (MarqueTextView) getActivity().findViewById(
				R.id.bottom_ad_01);
		tv_bottom_ad_02 = (MarqueTextView) getActivity().findViewById(
				R.id.bottom_ad_02);
		tv_bottom_ad_03 = (MarqueTextView) getActivity().findViewById(
				R.id.bottom_ad_03);
		tv_ad_title_01 = (TextView) getActivity().findViewById(
				R.id.ll_ad_title_01);// 标题
		tv_ad_title_02 = (TextView) getActivity().findViewById(
				R.id.ll_ad_title_02);
		tv_ad_title_03 = (TextView) getActivity().findViewById(
				R.id.ll_ad_title_03);
		tv_ad_time_01 = (TextView) getActivity()
				.findViewById(R.id.ll_ad_time_01);// 时间
		tv_ad_time_02 = (TextView) getActivity()
				.findViewById(R.id.ll_ad_time_02);
		tv_ad_time_03 = (TextView) getActivity()
				.findViewById(R.id.ll_ad_time_03);
		tv_ad_contents_01 = (TextView) getActivity().findViewById(
				R.id.ll_ad_contents_01);// 内容
		tv_ad_contents_02 = (TextView) getActivity().findViewById(
				R.id.ll_ad_contents_02);
		tv_ad_contents_03 = (TextView) getActivity().findViewById(
				R.id.ll_ad_contents_03);
		ll_ad_01 = (LinearLayout) getActivity().findViewById(R.id.ll_ad_01);
		ll_ad_02 = (LinearLayout) getActivity().findViewById(R.id.ll_ad_02);
		ll_ad_03 = (LinearLayout) getActivity().findViewById(R.id.ll_ad_03);
		// 底部导航
		radioGroup = (RadioGroup) getActivity().findViewById(R.id.bottomRg);
		// 二维码的扫描
		bt_qrcode = (Button) getActivity().findViewById(R.id.button_qrcode);

		// 底部的人气对象的lv
		lv_bottom = (ListView) getActivity().findViewById(R.id.list_bottom);
		// The "load more" button under the view-count list. viewcountHandler disables it and
		// changes its text when a page comes back empty.
		bt_bottom = (Button) getActivity().findViewById(R.id.bt_bottom_add_more);
		bt_bottom.setOnClickListener(this);

		// 质量信誉优选
		tv_yidali = (TextView) getActivity().findViewById(R.id.yidali_text);
		tv_nongqing = (TextView) getActivity().findViewById(R.id.nongqing_text);
		tv_yanwu = (TextView) getActivity().findViewById(R.id.yanwu_text);
		iv_yidali = (ImageView) getActivity().findViewById(R.id.yidali);
		iv_nongqing = (ImageView) getActivity().findViewById(R.id.nongqing);
		iv_yanwu = (ImageView) getActivity().findViewById(R.id.yanwu);

		tv_yidali_01 = (TextView) getActivity().findViewById(R.id.yidali_text_01);
		tv_nongqing_01 = (TextView) getActivity().findViewById(R.id.nongqing_text_02);
		tv_yanwu_01 = (TextView) getActivity().findViewById(R.id.yanwu_text_03);
		iv_yidali_01 = (ImageView) getActivity().findViewById(R.id.yidali_01);
		iv_nongqing_01 = (ImageView) getActivity().findViewById(R.id.nongqing_02);
		iv_yanwu_01 = (ImageView) getActivity().findViewById(R.id.yanwu_03);
		
		// 三个商品
		ll_three_good_01 = (LinearLayout) getActivity().findViewById(
				R.id.three_goods_01);
		ll_three_good_02 = (LinearLayout) getActivity().findViewById(
				R.id.three_goods_02);
		ll_three_good_03 = (LinearLayout) getActivity().findViewById(
				R.id.three_goods_03);
		
		ll_three_good_01_01 = (LinearLayout) getActivity().findViewById(
				R.id.three_goods_01_01);
		ll_three_good_02_02 = (LinearLayout) getActivity().findViewById(
				R.id.three_goods_02_02);
		ll_three_good_03_03 = (LinearLayout) getActivity().findViewById(
				R.id.three_goods_03_03);
		
		yinying_search = (TextView) getActivity().findViewById(
				R.id.yinying_search);
		// The mask behind the open search bar. Tapping it closes the bar and hides the keyboard,
		// but unlike the cancel path it does not clear the text.
		yinying_search.setOnClickListener(this);

		// The six goods cells open the detail activity only once their list has at least three
		// entries. See the guards in onClick.
		ll_three_good_01.setOnClickListener(this);
		ll_three_good_02.setOnClickListener(this);
		ll_three_good_03.setOnClickListener(this);
		
		ll_three_good_01_01.setOnClickListener(this);
		ll_three_good_02_02.setOnClickListener(this);
		ll_three_good_03_03.setOnClickListener(this);

		// 事件监听
		tv_bottom_ad_01.setOnClickListener(this);
		tv_bottom_ad_02.setOnClickListener(this);
		tv_bottom_ad_03.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		iv_hot.setOnClickListener(this);
		iv_clod.setOnClickListener(this);
		iv_new.setOnClickListener(this);
		iv_rock.setOnClickListener(this);
		iv_world.setOnClickListener(this);
		iv_like.setOnClickListener(this);
		ll_main_parent.setOnClickListener(this);
		bt_qrcode.setOnClickListener(this);
	}

	// Drawable 转换为 Bitmap
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// An opaque drawable gets RGB_565 (no alpha, 2 bytes per pixel), and any other gets
		// ARGB_8888 (4 bytes). A drawable without an intrinsic size reports -1, and createBitmap
		// rejects sizes that are not positive.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// draw paints within the drawable's bounds. The bounds are set to the full intrinsic size
		// so the whole image lands on the bitmap.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	// 画阴影效果
	public void drawLayoutDropShadow() {
		// An OUTER blur of radius 3 px keeps the blur outside the shape's edge and leaves the
		// inside empty, which produces a halo around the arrow.
		BlurMaskFilter blurFilter = new BlurMaskFilter(3f, Blur.OUTER);
		Paint shadowPaint = new Paint();
		shadowPaint.setMaskFilter(blurFilter);
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_pressed);
		int[] myOffsetXY = new int[2];
		Bitmap originalBitmap = drawableToBitmap(drawable);
		// extractAlpha keeps only the alpha channel, passed through the blur paint. The returned
		// mask can be larger than the source, and myOffsetXY receives the position of its top-left
		// corner relative to the source.
		Bitmap shadowBitmap = originalBitmap.extractAlpha(shadowPaint,
				myOffsetXY);
		// The mask is copied into a mutable ARGB_8888 bitmap because a Canvas can only draw into a
		// mutable bitmap, and the original arrow is then painted over the halo.
		Bitmap shadowImage32 = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas c = new Canvas(shadowImage32);
		c.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
		Drawable d = new BitmapDrawable(shadowImage32);
		// The composed bitmap becomes the background of the static title bar.
		rl_title.setBackgroundDrawable(d);
	}

	// 底部列表点击跳转到详情页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the detail activity for the tapped row. The MsGoodsInfo taken from the bottom
		// adapter travels as the Serializable extra "info", the same key every goods tap in this
		// class uses.
		Intent intent = new Intent(getActivity(), DeliciousDetailsActivity.class);
		MsGoodsInfo spinfo = (MsGoodsInfo) adapter_bottom.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", spinfo);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
	}

	// 设置下拉的监听
	@Override
	public void onRefresh(NLPullRefreshView view) {
		// Math.random()*3 truncates to 0, 1 or 2, so groupid becomes 1 to 3. For example, 2.4
		// gives 2 and then 3. Only the marquee request uses the new value, and the slideshow is
		// not refetched.
		groupid = (int) (Math.random() * 3) + 1;
		Log.i("home_log", "groupid........." + groupid);
		// The worker reads myHandlermsg only after its POST returns. The next line replaces that
		// field with a new Handler that behaves the same way.
		getDataMarqueeMsg();
		handleMarqueeMsg();
		// The refresh indicator closes 3000 ms later whether or not the marquee reply has come
		// back. handler does not look at what, so the 1 has no effect.
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	// 设置控件的水平位置
	public static void setLayoutX(View view, int x) {
		// Copies the current params into margins and sets left = x and right = x + the stored
		// width. For example, x = 50 with a width of 200 gives a left margin of 50 and a right
		// margin of 250. The result is wrapped as RelativeLayout params, so the view's parent has
		// to be a RelativeLayout.
		MarginLayoutParams margin = new MarginLayoutParams(
				view.getLayoutParams());
		margin.setMargins(x, margin.topMargin, x + margin.width,
				margin.bottomMargin);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		view.setLayoutParams(layoutParams);
	}

	// 设置搜索的监听
	private void textwatcher() {
		// The label ends up as "取消" when the box is empty and "确定" otherwise. beforeTextChanged
		// resets it, and onTextChanged and afterTextChanged recheck the full text. onClick reads
		// this label to choose between closing the search bar and starting a search.
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (edit_title.getText().toString().equals("")) {
					tv_cancel.setText("取消");
				} else {
					tv_cancel.setText("确定");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				tv_cancel.setText("取消");
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (edit_title.getText().toString().equals("")) {
					tv_cancel.setText("取消");
				} else {
					tv_cancel.setText("确定");
				}
			}
		};
	}

	// 点击事件集合
	@Override
	public void onClick(View view) {
		// The views are told apart only by their ids, so any view registered with this listener
		// needs one of the ids below, or it falls to the empty default.
		switch (view.getId()) {
		case R.id.tv_title:
			// Swaps the static title for the edit bar, shows the mask behind it, gives focus to
			// the edit container and forces the soft keyboard open.
			rl_title.setVisibility(View.GONE);
			rl_title_edit.setVisibility(View.VISIBLE);
			// 设置搜索后面显示
			rl_title_edit.setFocusable(true);
			rl_title_edit.setFocusableInTouchMode(true);
			rl_title_edit.requestFocus();
			yinying_search.setVisibility(View.VISIBLE);
			InputMethodManager imm2 = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm2.showSoftInput(rl_title_edit, InputMethodManager.SHOW_FORCED);
			imm2.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
			break;
		case R.id.button_qrcode:
			// The QR scanner opens only when UtilsClick.isFastDoubleClick() returns false. The
			// other activity-launching taps below use the same guard.
			if (!UtilsClick.isFastDoubleClick()) {
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), MipcaActivityCapture.class);
				intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent3.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent3);
			}
			break;
		case R.id.tv_cancel_right:
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The label text set by the watcher decides the path: "取消" closes the search bar, and
			// anything else searches for the typed text.
			if (tv_cancel.getText().equals("取消")) { // 设置搜索后面不显示
				edit_title.setText("");
				imm.hideSoftInputFromWindow(edit_title.getWindowToken(), 0); // 隐藏键盘
				yinying_search.setVisibility(View.GONE);
				rl_title.setVisibility(View.VISIBLE);
				rl_title_edit.setVisibility(View.GONE);
			} else { // 开始搜索
				// The typed text goes to the search-result activity as the "edit" extra. The bar
				// is then reset, and clearing the box makes the watcher put the label back to
				// "取消".
				Intent intent7 = new Intent(getActivity(),
						SraechResultActivity.class);
				intent7.putExtra("edit", edit_title.getText().toString());
				getActivity().startActivity(intent7);
				rl_title.setVisibility(View.VISIBLE);
				rl_title_edit.setVisibility(View.GONE);
				edit_title.setText("");
				imm.hideSoftInputFromWindow(edit_title.getWindowToken(), 0); // 隐藏键盘
			}
			break;
		case R.id.iv_hot_item:
			// 人气精品弹窗
			if (!UtilsClick.isFastDoubleClick()) {
				// The popup always opens on page 1 with flag 2. Because of this, handler2 builds a
				// new adapter for the first reply instead of appending to an old one.
				page_right = 1;
				num = 2;
				initmPopupWindowView();
				// Runs after the popup is built, so when no network is active the toast appears
				// over the open popup.
				isNetworkConnected(getActivity());
			}
			break;
		case R.id.iv_cold_item:
			if (!UtilsClick.isFastDoubleClick()) {
				// 检查网络
				isNetworkConnected(getActivity());
				Intent intent = new Intent(getActivity(), ColdListActivity.class);
				// Passes the list title to the cold-list activity as "titleName". The network
				// check above only warns and does not stop the launch.
				intent.putExtra("titleName", "冷宫商品");
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.iv_new_item:
			if (!UtilsClick.isFastDoubleClick()) {
				// 检查网络
				isNetworkConnected(getActivity());
				Intent intent2 = new Intent(getActivity(), NewProductActivity.class);
				intent2.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent2);
			}
			break;
		case R.id.iv_rock_item:
			if (!UtilsClick.isFastDoubleClick()) {
				Intent intent4 = new Intent(getActivity(), SharkItOffActivity.class);
				intent4.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent4);
			}
			break;
		case R.id.iv_world_item:
			if (!UtilsClick.isFastDoubleClick()) {
				Intent intent6 = new Intent(getActivity(), TencentMapActivity.class);
				intent6.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent6);
			}
			break;
		case R.id.iv_like_item:
			if (!UtilsClick.isFastDoubleClick()) {
				Intent intent1 = new Intent(getActivity(), IlikeActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent1);
			}
			break;
		case R.id.bottom_ad_01:
			// This requires at least three marquee entries, the same guard the marquee Handler
			// uses before it fills the lines. The tap shows only panel 1, hides the other two and
			// raises the mask.
			if (beans_ma != null && beans_ma.size() > 2) {
				sc_main.scrollTo(0, height);
				ll_ad_01.setVisibility(View.VISIBLE);
				ll_ad_02.setVisibility(View.GONE);
				ll_ad_03.setVisibility(View.GONE);
				tv_ad_title_01.setText(beans_ma.get(0).getTitle());
				// The time shown is taken when the tap happens, using formatter, and is not part
				// of the marquee data.
				String date = formatter.format(new Date());
				tv_ad_time_01.setText(date.toString());
				tv_ad_contents_01.setText(beans_ma.get(0).getContents());
				yinyingTextView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bottom_ad_02:
			// This is the same as the first line, but for entry 1 and panel 2.
			if (beans_ma != null && beans_ma.size() > 2) {
				sc_main.scrollTo(0, height);
				ll_ad_01.setVisibility(View.GONE);
				ll_ad_02.setVisibility(View.VISIBLE);
				ll_ad_03.setVisibility(View.GONE);
				tv_ad_title_02.setText(beans_ma.get(1).getTitle());
				String date = formatter.format(new Date());
				tv_ad_time_02.setText(date.toString());
				tv_ad_contents_02.setText(beans_ma.get(1).getContents());
				yinyingTextView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bottom_ad_03:
			// This is the same again, for entry 2 and panel 3.
			if (beans_ma != null && beans_ma.size() > 2) {
				sc_main.scrollTo(0, height);
				ll_ad_01.setVisibility(View.GONE);
				ll_ad_02.setVisibility(View.GONE);
				ll_ad_03.setVisibility(View.VISIBLE);
				tv_ad_title_03.setText(beans_ma.get(2).getTitle());
				String date = formatter.format(new Date());
				tv_ad_time_03.setText(date.toString());
				tv_ad_contents_03.setText(beans_ma.get(2).getContents());
				yinyingTextView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.three_goods_01:
			// three_goods_01 to 03 open entries 0, 1 and 2 of beans3 (groupId 1); the _01_01 to
			// _03_03 cells below open the same indexes of beans3_02 (groupId 2). Both lists stay
			// null until their response arrives, so taps before then, or on a list of fewer than
			// three, do nothing.
			if (!UtilsClick.isFastDoubleClick() && beans3 != null && beans3.size() > 2) {
				Intent intent01 = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				MsGoodsInfo spinfo = beans3.get(0);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", spinfo);
				intent01.putExtras(bundle);
				intent01.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent01);
			}
			break;
		case R.id.three_goods_02:
			if (!UtilsClick.isFastDoubleClick() && beans3 != null && beans3.size() > 2) {
				Intent intent02 = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				MsGoodsInfo spinfo02 = beans3.get(1);
				Bundle bundle02 = new Bundle();
				bundle02.putSerializable("info", spinfo02);
				intent02.putExtras(bundle02);
				intent02.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent02);
			}
			break;
		case R.id.three_goods_03:
			if (!UtilsClick.isFastDoubleClick() && beans3 != null && beans3.size() > 2) {
				Intent intent03 = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				MsGoodsInfo spinfo03 = beans3.get(2);
				Bundle bundle03 = new Bundle();
				bundle03.putSerializable("info", spinfo03);
				intent03.putExtras(bundle03);
				intent03.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent03);
			}
			break;
		// These mirror the three cells above, but read beans3_02, which the groupId-2 quality
		// Handler fills.
		case R.id.three_goods_01_01:
			if (!UtilsClick.isFastDoubleClick() && beans3_02 != null && beans3_02.size() > 2) {
				Intent intent01_01 = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				MsGoodsInfo spinfo_01 = beans3_02.get(0);
				Bundle bundle_01 = new Bundle();	
				bundle_01.putSerializable("info", spinfo_01);
				intent01_01.putExtras(bundle_01);
				intent01_01.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent01_01);
			}
			break;
		case R.id.three_goods_02_02:
			if (!UtilsClick.isFastDoubleClick() && beans3_02 != null && beans3_02.size() > 2) {
				Intent intent02_01 = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				MsGoodsInfo spinfo02_01 = beans3_02.get(1);
				Bundle bundle02_01 = new Bundle();
				bundle02_01.putSerializable("info", spinfo02_01);
				intent02_01.putExtras(bundle02_01);
				intent02_01.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent02_01);
			}
			break;
		case R.id.three_goods_03_03:
			if (!UtilsClick.isFastDoubleClick() && beans3_02 != null && beans3_02.size() > 2) {
				Intent intent03_01 = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				MsGoodsInfo spinfo03_01 = beans3_02.get(2);
				Bundle bundle03_01 = new Bundle();
				bundle03_01.putSerializable("info", spinfo03_01);
				intent03_01.putExtras(bundle03_01);
				intent03_01.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				getActivity().startActivity(intent03_01);
			}
			break;
		case R.id.bt_bottom_add_more:
			// The network call has to stay off the main thread, so the request runs on a new
			// worker. It asks for the current page_bottom, which viewcountHandler advanced after
			// the last non-empty page.
			new Thread(new Runnable() {
				@Override
				public void run() {
					getDataGetGoodsByViewCount();
				}
			}).start();
			break;
		case R.id.yinying_search:
			// Closes the search bar without clearing the typed text. The label therefore stays as
			// the watcher last set it.
			rl_title.setVisibility(View.VISIBLE);
			rl_title_edit.setVisibility(View.GONE);
			yinying_search.setVisibility(View.GONE);
			InputMethodManager imm3 = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm3.hideSoftInputFromWindow(edit_title.getWindowToken(), 0); // 隐藏键盘
			break;
		case R.id.yinying:
			// Closes whichever marquee panel is open, together with the mask.
			ll_ad_01.setVisibility(View.GONE);
			ll_ad_02.setVisibility(View.GONE);
			ll_ad_03.setVisibility(View.GONE);
			yinyingTextView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 版本更新
	private void showMyRemarkDialog() {
		// requestWindowFeature has to be called before any content is set, so it precedes show and
		// setContentView.
		final Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.new_dialog);
		Button iv_ensure_grade = (Button) window.findViewById(R.id.confirm);
		Button iv_cancel_grade = (Button) window.findViewById(R.id.cancel);
		iv_ensure_grade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The confirm button dismisses first, then hands the fixed update link to
				// whichever app handles ACTION_VIEW for it.
				Uri uri = Uri.parse("http://www.app-update.example");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getActivity().startActivity(it);
			}
		});
		iv_cancel_grade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}

	// Only pull-to-refresh uses this handler. It does not look at what, and every message it
	// receives closes the refresh indicator and shows a toast.
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			mRefreshableView.finishRefresh();
			Toast.makeText(getActivity(), "刷新完成", Toast.LENGTH_SHORT).show();
		}
	};
	// The time of the last key press that showed the exit toast. Because it starts at 0, the first
	// press always shows the toast instead of exiting.
	private long exitTime = 0;

	/**
	 * 两秒内连续按键两次时退出程序
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any key-down counts, not only Back. A press at time t shows the toast and stores t. A
		// second press at t+1500 gives 1500 <= 2000, so the activity finishes. A press at t+2500
		// would instead show the toast again and store the new time.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				getActivity().finish();
				// After finish(), System.exit(0) ends the whole process.
				System.exit(0);
			}
			return true;
		}
		// Events other than key-down go to the activity's own dispatchKeyEvent.
		return getActivity().dispatchKeyEvent(event);
	}

	// The request runs on its own thread and reads groupid when it runs, not when it is scheduled.
	// The reply is stored under "key_goods_list" even when it is null, and the Handler checks for
	// that.
	private void getDataPicHead() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(
						getActivity(), "SERVER_BASE_URL");
				String url = baseUrl + "msAppIndex/getNavSlidePic";
			    Log.i("home_log", "groupid="+groupid);
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair param = new BasicNameValuePair(
						"groupId", ""+groupid);
				paramList.add(param);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("home_log", "顶部图片"+jsonStr);
				// The Handler is read here, after the POST, so handleDataPicHead must have
				// assigned myHandler by then.
				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_goods_list", jsonStr);
				msg.setData(bundle);
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private void handleDataPicHead() {
		// The reply is parsed into a ResultObject of MsNavSlidePic and dispatched by list size.
		// For example, 4 entries call Size4, which adds four slides, and the flipper then changes
		// slide every 3000 ms. A null or empty list adds no slides and starts no flipping.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String jsonStr = msg.getData().getString("key_goods_list");
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<MsNavSlidePic>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<MsNavSlidePic>>>() {
									});
					beans_MsNavSlidePic = resultObj.getData();
					if (beans_MsNavSlidePic != null
							&& beans_MsNavSlidePic.size() > 0) {
						// Only sizes 1 to 9 add slides. A larger list matches no branch, but
						// flipping still starts on whatever children the flipper already has.
						if (beans_MsNavSlidePic.size() == 8) {
							// 八个滚动图片
							Size8();
						} else if (beans_MsNavSlidePic.size() == 9) {
							// 九个滚动图片
							Size9();
						} else if (beans_MsNavSlidePic.size() == 1) {
							Size1();
						} else if (beans_MsNavSlidePic.size() == 2) {
							Size2();
						} else if (beans_MsNavSlidePic.size() == 3) {
							Size3();
						} else if (beans_MsNavSlidePic.size() == 4) {
							Size4();
						} else if (beans_MsNavSlidePic.size() == 5) {
							Size5();
						} else if (beans_MsNavSlidePic.size() == 6) {
							Size6();
						} else if (beans_MsNavSlidePic.size() == 7) {
							Size7();
						}
						// Auto-start, a 3000 ms interval and an explicit start make the flipper
						// run now and resume when it is reattached.
						flipper.setAutoStart(true);
						flipper.setFlipInterval(3000);
						flipper.startFlipping();
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	// The same request pattern as the slide pictures, posting groupid and returning the reply
	// under "key_mid_msg" to myHandlermsg.
	private void getDataMarqueeMsg() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(
						getActivity(), "SERVER_BASE_URL");
				String url = baseUrl + "msAppIndex/getMarqueeMsg";
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair param = new BasicNameValuePair(
						"groupId", ""+groupid);
				paramList.add(param);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("home_log", "跑马灯"+jsonStr);
				Message msg = myHandlermsg.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_mid_msg", jsonStr);
				msg.setData(bundle);
				myHandlermsg.sendMessage(msg);
			}
		}).start();
	}

	/*
	 * 跑马灯内容的获取
	 */
	@SuppressLint("HandlerLeak")
	private void handleMarqueeMsg() {
		// Each call replaces myHandlermsg. onRefresh calls this again, so the field always holds
		// the newest Handler.
		myHandlermsg = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String jsonStr = msg.getData().getString("key_mid_msg");
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<MsMarqueeMsg>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<MsMarqueeMsg>>>() {
									});
					// Stored for later. The marquee-line taps in onClick read titles and contents
					// from this list.
					beans_ma = resultObj.getData();
					// 配置数据
					if (beans_ma != null && beans_ma.size() > 2) {
						// The run of leading spaces puts blank space ahead of each title in the
						// scrolling line. Entries 0, 1 and 2 fill the three lines in order, so
						// fewer than three leave the lines as they are.
						tv_bottom_ad_01.setText("                           "
								+ beans_ma.get(0).getTitle().toString());
						tv_bottom_ad_02.setText("                           "
								+ beans_ma.get(1).getTitle().toString());
						tv_bottom_ad_03.setText("                           "
								+ beans_ma.get(2).getTitle().toString());
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	/*
	 * 首页--质量信誉优选
	 */
	private void getDataQualityGoods() {
		// Asks for groupId "1", whose reply fills the first row of three goods. The reply is
		// returned under "key_quality_goods".
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(
						getActivity(), "SERVER_BASE_URL");
				String url = baseUrl + "msAppIndex/getQualityGoods";
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair param = new BasicNameValuePair(
						"groupId", "1");
				paramList.add(param);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("home_log", "上面的"+jsonStr);
				Message msg = myHandlerquality.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_quality_goods", jsonStr);
				msg.setData(bundle);
				myHandlerquality.sendMessage(msg);
			}
		}).start();
	}

	/*
	 * 首页--质量信誉优选
	 */
	@SuppressLint("HandlerLeak")
	private void handleQualityGoods() {
		// Fills the first row from entries 0 to 2. Any non-empty reply closes the startup spinner,
		// even one with fewer than three goods. A null or empty reply leaves the spinner up.
		myHandlerquality = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String jsonStr = msg.getData().getString("key_quality_goods");
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
									});
					beans3 = resultObj.getData();
					// 配置数据
					if (beans3 != null && beans3.size() > 2) {
						utils.display(iv_yidali, beans3.get(0)
								.getGoodsMainPicture());
						utils.display(iv_nongqing, beans3.get(1)
								.getGoodsMainPicture());
						utils.display(iv_yanwu, beans3.get(2)
								.getGoodsMainPicture());
						// Only the third picture is forced to FIT_XY, and the other two keep the
						// scale type from their layout.
						iv_yanwu.setScaleType(ScaleType.FIT_XY);
						tv_yidali.setText(beans3.get(0).getGoodsName()
								.toString());
						tv_nongqing.setText(beans3.get(1).getGoodsName()
								.toString());
						tv_yanwu.setText(beans3.get(2).getGoodsName()
								.toString());
					}
					// This reply is the one that ends the startup spinner. None of the other feed
					// Handlers close it.
					closeProgressDialog();
				}
				super.handleMessage(msg);
			}
		};
	}

	/*
	 * 首页--质量信誉优选（第二组）
	 */
	private void getDataQualityGoods_02() {
		// The same endpoint as the first group, but with groupId "2" and the Bundle key
		// "key_quality_goods_02".
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(
						getActivity(), "SERVER_BASE_URL");
				String url = baseUrl + "msAppIndex/getQualityGoods";
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair param = new BasicNameValuePair(
						"groupId", "2");
				paramList.add(param);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("home_log", "下面的"+jsonStr);
				Message msg = myHandlerquality_02.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_quality_goods_02", jsonStr);
				msg.setData(bundle);
				myHandlerquality_02.sendMessage(msg);
			}
		}).start();
	}

	private void handleQualityGoods_02() {
		// Fills the second row from entries 0 to 2 of groupId 2. A null parse result leaves
		// beans3_02 unchanged. This Handler never touches the progress dialog.
		myHandlerquality_02 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String jsonStr = msg.getData().getString("key_quality_goods_02");
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
									});
					if (resultObj != null) {	
					beans3_02 = resultObj.getData();
					// 配置数据
					if (beans3_02 != null && beans3_02.size() > 2) {
						utils.display(iv_yidali_01, beans3_02.get(0)
								.getGoodsMainPicture());
						utils.display(iv_nongqing_01, beans3_02.get(1).getGoodsMainPicture());
						utils.display(iv_yanwu_01, beans3_02.get(2).getGoodsMainPicture());
						// As in the first row, only the third picture is set to FIT_XY.
						iv_yanwu_01.setScaleType(ScaleType.FIT_XY);
						tv_yidali_01.setText(beans3_02.get(0).getGoodsName().toString());
						tv_nongqing_01.setText(beans3_02.get(1).getGoodsName().toString());
						tv_yanwu_01.setText(beans3_02.get(2).getGoodsName().toString());
					}
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	// 页面下滑更多
	private void getDataPopularityGoods(String pageright, int num) {
		// Runs on the calling thread, and every caller here starts it on a new worker. It sends
		// the sort flag as "flag" and the page as "page", and the reply goes to handler2 as what =
		// 3.
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getPopularityGoods";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		BasicNameValuePair param = new BasicNameValuePair("flag", "" + num);
		BasicNameValuePair param1 = new BasicNameValuePair("page", pageright);
		paramList.add(param);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("home_log", "jsonPopularityGoods.........."+ "pageright=="+pageright+"..........."+"num==="+num+"........." + jsonStr);
		Message msg = handler2.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_popularity_goods", jsonStr);
		// handler2 picks its branch by what: 3 is a popular-goods page, and 7 is a version reply.
		msg.what = 3;
		msg.setData(bundle);
		handler2.sendMessage(msg);

	}

	// Shared by two unrelated requests, which are told apart by msg.what. Both cases skip null or
	// empty reply strings.
	private Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				ResultObject<List<MsGoodsInfo>> resultObj1 = null;
				// 人气精品
				String jsonStr = msg.getData()
						.getString("key_popularity_goods");
				if (jsonStr != null && !jsonStr.equals("")) {
					resultObj1 = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
									});
					// Holds only the newest page. Earlier pages live in goodsListAdapter.
					beans1 = resultObj1.getData();
					
					if (beans1 != null && !beans1.isEmpty())  {
							// page_right is read when the reply is handled, on the main thread.
							// Page 1 gets a new adapter, and the footer added in
							// initmPopupWindowView is already on the list because it was added
							// before this setAdapter.
							if (page_right == 1) {
								Log.i("home_log", "人气精品返回数据" + beans1);
						       goodsListAdapter = new GoodsListAdapter(getActivity(), beans1);
								lv_hot_right.setAdapter(goodsListAdapter);
								goodsListAdapter.notifyDataSetChanged();
								// Turns the footer button back on, since the footer's click
								// handler disables it for the duration of each request.
								bt_right.setClickable(true);
							} else {
								Log.i("home_log", "点击之后的变化" + page_right);
								goodsListAdapter.addItmes(beans1, page_right);
								goodsListAdapter.notifyDataSetChanged();
								bt_right.setClickable(true);
							}
						
					} else {
						// An empty or null page turns the footer into a disabled "no more" button.
						// page_right keeps the value it was advanced to.
						bt_right.setText("暂无更多内容");
						bt_right.setClickable(false);
					}
				}
				break;
			case 7:
				// 获取版本对象
				String jsonStr7 = msg.getData().getString("key_version");
				if (jsonStr7 != null && !jsonStr7.equals("")) {
					JSONObject object = null;
					try {
						object = new JSONObject(jsonStr7);
						// getInt throws JSONException when the body has no integer "data", which
						// the catch below prints.
						data = object.getInt("data");
						// A body without an integer "data" shows no update dialog.
						if (data == 0) {
							// Only 0 opens the update dialog, and any other value does nothing.
							showMyRemarkDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 版本信息
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getActivity().getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		// versionName comes from the installed package. When the package lookup fails,
		// getPackageInfo throws NameNotFoundException, which passes through the throws clause.
		String version = packInfo.versionName;
		return version;
	}

	private void getDataVersion() throws Exception {
		// The version lookup and the POST both run on the calling thread, a worker started from
		// onActivityCreated. The reply goes to handler2 as what=7.
		String version = getVersionName();
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/isNew";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		BasicNameValuePair param = new BasicNameValuePair("version", version);
		paramList.add(param);
		// This blocks the worker thread until the server replies about the posted version.
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("home_log", "当前版本信息........."+jsonStr);
		// The Message comes from handler's pool, but handler2.sendMessage sets its target to
		// handler2, so handler2's case 7 receives it.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_version", jsonStr);
		msg.what = 7;
		msg.setData(bundle);
		handler2.sendMessage(msg);
	}

	// 按浏览量获取商品
	private void getDataGetGoodsByViewCount() {
		// Runs on the calling thread, which is the outer startup thread or a "load more" worker.
		// It posts the page_bottom value current at the call.
		String baseUrl = CommonUtil.getValueFromProperties(getActivity(),
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getGoodsByViewCount";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		BasicNameValuePair param1 = new BasicNameValuePair("page", "" + page_bottom);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		// viewcountHandler must already exist, which handleGetGoodsByViewCount ensures before any
		// worker starts.
		Message msg = viewcountHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_good_viewcount", jsonStr);
		msg.setData(bundle);
		viewcountHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private void handleGetGoodsByViewCount() {
		// Worked example: the first reply of 10 goods with page_bottom 1 builds the adapter and
		// sets page_bottom to 2. The next tap requests page 2, which is appended, and page_bottom
		// becomes 3. An empty page then disables the button and leaves page_bottom at 3.
		viewcountHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String jsonStr = msg.getData().getString("key_good_viewcount");
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
									});
					List<MsGoodsInfo> beans = resultObj.getData();
					// An empty list means there are no more pages, so the button's text changes
					// and it stops responding.
					if (beans.isEmpty()) {
						bt_bottom.setText("暂无更多内容");
						bt_bottom.setClickable(false);
					} else {
						if (page_bottom == 1) {
							adapter_bottom = new HomeBottomAdapter(getActivity(),
									beans);
							lv_bottom.setAdapter(adapter_bottom);
						} else {
							// Appends through the adapter's addItmes with the page number,
							// refreshes it, and sets it on the list again.
							adapter_bottom.addItmes(beans, page_bottom);
							adapter_bottom.notifyDataSetChanged();
							lv_bottom.setAdapter(adapter_bottom);
						}
						// Advances only after a non-empty page, so the next "load more" asks for
						// the page after the one just shown.
						page_bottom = page_bottom + 1;
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	// 人气精品弹出窗口
	public void initmPopupWindowView() {
		// 获取自定义布局文件home_right_main.xml的视图
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.home_right_main, null, false);
		// 创建PopupWindow实例，宽度填满屏幕
		popupwindow = new PopupWindow(customView, LayoutParams.FILL_PARENT,
				height - rl_title.getHeight() - radioGroup.getHeight());
		// The list field now points to this popup's list, and handler2 fills whichever list was
		// built last.
		lv_hot_right = (ListView) customView.findViewById(R.id.lv_hot_right);
		// 右上角叉叉
		tv_right_popTextView = (TextView) customView
				.findViewById(R.id.tv_right_pop_text);

		// The close text only dismisses the popup and does not reset page_right or num.
		tv_right_popTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
			}
		});

		// 获取布局
		mmInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added before any adapter is set on the list, which is the order older
		// ListView versions require for footers.
		footView = mmInflater.inflate(R.layout.button_bottom, null);
		lv_hot_right.addFooterView(footView);
		bt_right = (Button) footView.findViewById(R.id.bt_comment);

		// The label chooses the flag (2 for "点评量", 1 otherwise), page_right goes up by one, and
		// the page is fetched on a worker. For example, page 1 becomes page 2 with flag 2. The
		// button stays disabled until handler2 handles the reply.
		bt_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sp_stytle.getText().equals("点评量")) {
					num = 2;
					page_right = page_right + 1;
					new Thread(new Runnable() {
						@Override
						public void run() {
							// page_right and num are read when the worker runs, not when the click
							// happens.
							getDataPopularityGoods(page_right + "", num);
						}
					}).start();
					bt_right.setClickable(false);
				} else {
					num = 1;
					page_right = page_right + 1;
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataPopularityGoods(page_right + "", num);
						}
					}).start();
					bt_right.setClickable(false);
				}

			}
		});
		
		// 设置好参数之后再show
		// 设置允许获得焦点 ，否则无法响应触屏等事件
		popupwindow.setFocusable(true);
		// Together with focusable, outside touches can dismiss the popup once a background
		// drawable is set below.
		popupwindow.setOutsideTouchable(true);
		// 设置背景后点击外部才能使弹窗消失
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置动画风格
		popupwindow.setAnimationStyle(R.style.AnimationFade);

		// 设置列表点击监听
		lv_hot_right.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						DeliciousDetailsActivity.class);
				// Rows come from goodsListAdapter, so the detail activity gets the same "info"
				// extra as the other goods taps.
				MsGoodsInfo spinfo = (MsGoodsInfo) goodsListAdapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", spinfo);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});

		// 设置按钮点击监听
		sp_stytle = (TextView) customView.findViewById(R.id.sp_stytle);
		// The label is both the display and the state: it holds the current sort, and it is
		// flipped together with num.
		sp_stytle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching the sort flips the label and the flag together and restarts at page 1,
				// so handler2 replaces the list instead of appending. The request runs on a worker.
				if (sp_stytle.getText().equals("点评量")) {
					sp_stytle.setText("浏览量");
					num = 1;
					page_right = 1;
					Log.i("home_log", "num=======" + num);
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataPopularityGoods(page_right + "", num);
						}
					}).start();
				} else if (sp_stytle.getText().equals("浏览量")) {
					sp_stytle.setText("点评量");
					num = 2;
					page_right = 1;
					Log.i("home_log", "num=======" + num);
					new Thread(new Runnable() {
						@Override
						public void run() {
							getDataPopularityGoods(page_right + "", num);
						}
					}).start();

				}
			}
		});

		// 显示PopupWindow
		popupwindow.showAsDropDown(rl_title, width * 3 / 5, 0);
		// Loads the first page with the page_right and num that the hot-icon tap just reset (1 and
		// 2).
		new Thread(new Runnable() {
			@Override
			public void run() {
				getDataPopularityGoods(page_right + "", num);
			}
		}).start();
	}

	// Builds one slide from entry 0: a FIT_XY ImageView whose picture loads through a new
	// ImageLoader's Toroundjiao. A tap opens WebWiewFlipper with that entry's pictureURL as "url"
	// and advertisingImage as "img_url".
	private void Size1() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);
		flipper.addView(view_01);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the list when tapped, so it opens whatever entry 0 the field holds at that
				// moment.
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
	}

	// The same as Size1 for entries 0 and 1. Each slide gets its own ImageLoader instance.
	private void Size2() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		// The add order sets the flipping order, so slide n shows entry n-1 of the list.
		flipper.addView(view_01);
		flipper.addView(view_02);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});

		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});

	}

	// Three slides from entries 0 to 2. Each listener hard-codes its index, so the listeners
	// depend on the list still having at least three entries when tapped.
	private void Size3() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});

		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});

		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
	}

	// Four slides from entries 0 to 3, with the same load, add and tap pattern as Size1.
	private void Size4() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		ImageView view_04 = new ImageView(getActivity());
		view_04.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader04 = new ImageLoader(getActivity());
		imageLoader04.Toroundjiao(beans_MsNavSlidePic.get(3).getSlidePic(),
				view_04, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);
		flipper.addView(view_04);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		// Slide 4 uses the same extras as the others, "url" and "img_url" from entry 3.
		view_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(3)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(3).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
	}

	// Five slides from entries 0 to 4. Every slide opens WebWiewFlipper with the extras of its own
	// entry.
	private void Size5() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		ImageView view_04 = new ImageView(getActivity());
		view_04.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader04 = new ImageLoader(getActivity());
		imageLoader04.Toroundjiao(beans_MsNavSlidePic.get(3).getSlidePic(),
				view_04, false, 1);

		ImageView view_05 = new ImageView(getActivity());
		view_05.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader05 = new ImageLoader(getActivity());
		imageLoader05.Toroundjiao(beans_MsNavSlidePic.get(4).getSlidePic(),
				view_05, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);
		flipper.addView(view_04);
		flipper.addView(view_05);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(3)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(3).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(4)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(4).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
	}

	// Six slides from entries 0 to 5. All the picture loads start before any view is added to the
	// flipper.
	private void Size6() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		ImageView view_04 = new ImageView(getActivity());
		view_04.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader04 = new ImageLoader(getActivity());
		imageLoader04.Toroundjiao(beans_MsNavSlidePic.get(3).getSlidePic(),
				view_04, false, 1);

		ImageView view_05 = new ImageView(getActivity());
		view_05.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader05 = new ImageLoader(getActivity());
		imageLoader05.Toroundjiao(beans_MsNavSlidePic.get(4).getSlidePic(),
				view_05, false, 1);

		ImageView view_06 = new ImageView(getActivity());
		view_06.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader06 = new ImageLoader(getActivity());
		imageLoader06.Toroundjiao(beans_MsNavSlidePic.get(5).getSlidePic(),
				view_06, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);
		flipper.addView(view_04);
		flipper.addView(view_05);
		flipper.addView(view_06);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(3)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(3).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(4)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(4).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(5)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(5).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
	}

	// Seven slides from entries 0 to 6, matching a reply of size seven.
	private void Size7() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		ImageView view_04 = new ImageView(getActivity());
		view_04.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader04 = new ImageLoader(getActivity());
		imageLoader04.Toroundjiao(beans_MsNavSlidePic.get(3).getSlidePic(),
				view_04, false, 1);

		ImageView view_05 = new ImageView(getActivity());
		view_05.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader05 = new ImageLoader(getActivity());
		imageLoader05.Toroundjiao(beans_MsNavSlidePic.get(4).getSlidePic(),
				view_05, false, 1);

		ImageView view_06 = new ImageView(getActivity());
		view_06.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader06 = new ImageLoader(getActivity());
		imageLoader06.Toroundjiao(beans_MsNavSlidePic.get(5).getSlidePic(),
				view_06, false, 1);

		ImageView view_07 = new ImageView(getActivity());
		view_07.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader07 = new ImageLoader(getActivity());
		imageLoader07.Toroundjiao(beans_MsNavSlidePic.get(6).getSlidePic(),
				view_07, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);
		flipper.addView(view_04);
		flipper.addView(view_05);
		flipper.addView(view_06);
		flipper.addView(view_07);
		
		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(3)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(3).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(4)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(4).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(5)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(5).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_07.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(6)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(6).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
	}

	// Eight slides from entries 0 to 7. The slide-picture Handler checks for this size first.
	private void Size8() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		ImageView view_04 = new ImageView(getActivity());
		view_04.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader04 = new ImageLoader(getActivity());
		imageLoader04.Toroundjiao(beans_MsNavSlidePic.get(3).getSlidePic(),
				view_04, false, 1);

		ImageView view_05 = new ImageView(getActivity());
		view_05.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader05 = new ImageLoader(getActivity());
		imageLoader05.Toroundjiao(beans_MsNavSlidePic.get(4).getSlidePic(),
				view_05, false, 1);

		ImageView view_06 = new ImageView(getActivity());
		view_06.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader06 = new ImageLoader(getActivity());
		imageLoader06.Toroundjiao(beans_MsNavSlidePic.get(5).getSlidePic(),
				view_06, false, 1);

		ImageView view_07 = new ImageView(getActivity());
		view_07.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader07 = new ImageLoader(getActivity());
		imageLoader07.Toroundjiao(beans_MsNavSlidePic.get(6).getSlidePic(),
				view_07, false, 1);

		ImageView view_08 = new ImageView(getActivity());
		view_08.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader08 = new ImageLoader(getActivity());
		imageLoader08.Toroundjiao(beans_MsNavSlidePic.get(7).getSlidePic(),
				view_08, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);
		flipper.addView(view_04);
		flipper.addView(view_05);
		flipper.addView(view_06);
		flipper.addView(view_07);
		flipper.addView(view_08);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(3)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(3).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(4)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(4).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(5)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(5).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_07.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(6)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(6).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_08.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(7)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(7).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
	}

	// Nine slides from entries 0 to 8, the largest size the slide-picture Handler handles.
	private void Size9() {
		ImageView view_01 = new ImageView(getActivity());
		view_01.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader = new ImageLoader(getActivity());
		imageLoader.Toroundjiao(beans_MsNavSlidePic.get(0).getSlidePic(),
				view_01, false, 1);

		ImageView view_02 = new ImageView(getActivity());
		view_02.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader02 = new ImageLoader(getActivity());
		imageLoader02.Toroundjiao(beans_MsNavSlidePic.get(1).getSlidePic(),
				view_02, false, 1);

		ImageView view_03 = new ImageView(getActivity());
		view_03.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader03 = new ImageLoader(getActivity());
		imageLoader03.Toroundjiao(beans_MsNavSlidePic.get(2).getSlidePic(),
				view_03, false, 1);

		ImageView view_04 = new ImageView(getActivity());
		view_04.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader04 = new ImageLoader(getActivity());
		imageLoader04.Toroundjiao(beans_MsNavSlidePic.get(3).getSlidePic(),
				view_04, false, 1);

		ImageView view_05 = new ImageView(getActivity());
		view_05.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader05 = new ImageLoader(getActivity());
		imageLoader05.Toroundjiao(beans_MsNavSlidePic.get(4).getSlidePic(),
				view_05, false, 1);

		ImageView view_06 = new ImageView(getActivity());
		view_06.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader06 = new ImageLoader(getActivity());
		imageLoader06.Toroundjiao(beans_MsNavSlidePic.get(5).getSlidePic(),
				view_06, false, 1);

		ImageView view_07 = new ImageView(getActivity());
		view_07.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader07 = new ImageLoader(getActivity());
		imageLoader07.Toroundjiao(beans_MsNavSlidePic.get(6).getSlidePic(),
				view_07, false, 1);

		ImageView view_08 = new ImageView(getActivity());
		view_08.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader08 = new ImageLoader(getActivity());
		imageLoader08.Toroundjiao(beans_MsNavSlidePic.get(7).getSlidePic(),
				view_08, false, 1);
		
		
		ImageView view_09 = new ImageView(getActivity());
		view_09.setScaleType(ScaleType.FIT_XY);
		ImageLoader imageLoader09 = new ImageLoader(getActivity());
		imageLoader09.Toroundjiao(beans_MsNavSlidePic.get(8).getSlidePic(),
				view_09, false, 1);

		flipper.addView(view_01);
		flipper.addView(view_02);
		flipper.addView(view_03);
		flipper.addView(view_04);
		flipper.addView(view_05);
		flipper.addView(view_06);
		flipper.addView(view_07);
		flipper.addView(view_08);
		flipper.addView(view_09);

		view_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "00000000000000");
				String advertisingImage = beans_MsNavSlidePic.get(0)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(0).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "1111111111111");
				String advertisingImage = beans_MsNavSlidePic.get(1)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(1).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("home_log", "3333333333333333");
				String advertisingImage = beans_MsNavSlidePic.get(2)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(2).getPictureURL();
				Intent intent8 = new Intent(getActivity(), WebWiewFlipper.class);
				intent8.putExtra("url", pictureURL);
				intent8.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent8);
			}
		});
		view_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(3)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(3).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(4)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(4).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(5)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(5).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_07.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(6)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(6).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		view_08.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(7)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(7).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		// The last slide opens entry 8, the final index a list of nine has.
		view_09.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String advertisingImage = beans_MsNavSlidePic.get(8)
						.getAdvertisingImage();
				String pictureURL = beans_MsNavSlidePic.get(8).getPictureURL();
				Intent intent = new Intent(getActivity(), WebWiewFlipper.class);
				intent.putExtra("url", pictureURL);
				intent.putExtra("img_url", advertisingImage);
				getActivity().startActivity(intent);
			}
		});
		
	}

	/**
	 * 显示加载对话框
	 */
	private void showProgressDialog() {
		// The whole body sits under proDialog == null, so the dialog is created and shown at most
		// once per fragment instance. A call after it has been dismissed shows nothing.
		if (proDialog == null) {
			proDialog = new ProgressDialog(getActivity());
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setMessage("数据加载中，请稍候....");
			if (!proDialog.isShowing()) {
				proDialog.show();
			}
		}
	}

	// 隐藏对话框
	private void closeProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden, so both the network
		// check and the quality Handler can call it.
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}
	
    // 关闭图片加载器
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Calls ImageLoader's class-level shutdown after the framework's teardown. The SizeN
		// methods create their loaders from that same class.
		ImageLoader.shutdown();
	}

}
