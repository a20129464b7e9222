/*
 * Shows one goods item passed in the launching Intent under "info", with its name, origin,
 * ingredients, view count and picture, and lets a logged-in user choose reasons and submit a
 * rescue request. onCreate fills the views from that item and starts two worker threads: one
 * requests the operate count and then the shop-keeper list, the other requests the reason
 * percentages. Each network method posts a JSON string in a Bundle to a Handler built on the main
 * thread, which parses it and updates views or the shared beans list. A non-empty rescue reply
 * shows its error message and triggers a fresh count request.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.adapter.ShopKeeperAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.beans.MsShopInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冷宫详情页面
 */
public class ColdDetailsActivity extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Back arrow; clicking it finishes the activity.
	 */
	private ImageView iv_back_cold;
	/**
	 * The two reason panels are toggled as a pair: low is the default collapsed view, top is the
	 * checkbox form shown after the rescue button.
	 */
	private RelativeLayout ll_reason_low;
	private RelativeLayout ll_reason_top;

	private RelativeLayout rl_title;
	private TextView tv_cold_name, tv_cold_produce, tv_cold_name_eng,tv_cold_produce_eng,
			tv_element,tv_element_eng, tv_brpwse_count, tv_click, cold_num;
	private ImageView iv_cold_pic;
	private PopupWindow popupwindow_headimg;
	private ImageView tv_cold_cancel, tv_cold_ok;
	private Button save, guize;
	private CheckBox cb_01, cb_02, cb_03, cb_04, cb_05, cb_06, cb_07, cb_08,
	cb_09;
	private TextView cold_reason1, cold_reason2, cold_reason3, cold_reason4,
	cold_reason5, cold_reason6, cold_reason7, cold_reason8, cold_reason9;
	/**
	 * Goods item read from the Intent; every network call and the big-image popup read their ids
	 * and picture from it, so it must be present before onCreate fills the views.
	 */
	private MsGoodsInfo spinfo;
	private String userId;
	private SharedPreferences spf;
	/**
	 * Rebuilt on each confirm click to hold the comma-separated numbers of the checked reasons.
	 */
	private StringBuffer stringBuffer;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow_shop;
	private LayoutInflater Inflater;
	/**
	 * Shop-keeper list set by the main-thread handler when the shop-keeper reply is parsed; it
	 * stays null until that reply arrives.
	 */
	private List<MsShopInfo> beans;
	/**
	 * Screen width in pixels, used as both sides of the square image in the big-image popup.
	 */
	private int width ;
	/**
	 * True means the matching ingredient text is collapsed to 2 lines; each click flips it and
	 * switches between 2 and 10 lines.
	 */
	Boolean isclick = true, isclick_02 = true;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.goods_details_main);
		initview();
		// initview must run first, because the lines below use views it looks up.
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		tv_element.setMaxLines(2);
		tv_element_eng.setMaxLines(2);
		spf = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// "0" is the default when no id is stored; the rescue button treats null or "0" as not
		// logged in.
		userId = spf.getString("id", "0");
		Intent intent = this.getIntent();
		spinfo = (MsGoodsInfo) intent.getSerializableExtra("info");
		Inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ImageLoader imageLoader = new ImageLoader(ColdDetailsActivity.this);
		// The main picture is loaded through ToHuiSe into the page image; the big-image popup
		// loads the same picture again with Toroundjiao.
		imageLoader.ToHuiSe(spinfo.getGoodsMainPicture(), iv_cold_pic);

		tv_cold_name.setText("名称：" + spinfo.getGoodsName());
		tv_cold_name_eng.setText("name: " + spinfo.getGoodsNameEnglish());
		
		tv_cold_produce.setText("产地：" + spinfo.getProduceAddress());
		tv_cold_produce_eng.setText("origin: " + spinfo.getProduceAddressEnglish());
		tv_element.setText("成分：" + spinfo.getGoodsElement());
		// Without an English ingredient value, a fixed placeholder is shown in place of the text.
		if (spinfo.getGoodsElementEnglish() != null && !spinfo.getGoodsElementEnglish().toString().equals("") ) {
			
			tv_element_eng.setText("ingredient: " + spinfo.getGoodsElementEnglish());
		}else {
			tv_element_eng.setText("ingredient:  ..... ");
		}
		tv_brpwse_count.setText("浏览量：" + spinfo.getViewCount());

		// Network work runs off the main thread; in this thread the count request finishes before
		// the shop-keeper request starts, because both run in sequence.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getDataOperateCount(spinfo.getColdId());
				getDataShopKeeper();

			}
		}).start();
		// The reason-percentage request runs in its own thread, so its reply may reach the UI
		// before or after the count and shop-keeper replies.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getCodePalaceReasonsByGoodsId();
			}
		}).start();

	}

	/**
	 * Looks up every view and registers this activity as click listener for the clickable ones; it
	 * also sets the starting panel state: low panel shown, checkbox form hidden.
	 */
	private void initview() {
		guize = (Button) findViewById(R.id.guize);
		guize.setOnClickListener(this);
		rl_title = (RelativeLayout) findViewById(R.id.rl_title_cold);
		iv_back_cold = (ImageView) findViewById(R.id.iv_back);
		ll_reason_low = (RelativeLayout) findViewById(R.id.rl_reason_low);
		ll_reason_low.setVisibility(View.VISIBLE);
		ll_reason_top = (RelativeLayout) findViewById(R.id.rl_reason_top_main);
		ll_reason_top.setVisibility(View.GONE);
		tv_click = (TextView) findViewById(R.id.resale_click);
		cold_num = (TextView) findViewById(R.id.cold_num);
		iv_cold_pic = (ImageView) findViewById(R.id.img_datalis);
		iv_cold_pic.setOnClickListener(this);
		tv_cold_name = (TextView) findViewById(R.id.tv_cold_name);
		tv_cold_produce = (TextView) findViewById(R.id.tv_cold_produce);
		tv_element = (TextView) findViewById(R.id.chengfen);
		tv_element.setOnClickListener(this);
		tv_cold_cancel = (ImageView) findViewById(R.id.iv_cold_cancel);
		save = (Button) findViewById(R.id.jiejiu);
		tv_cold_ok = (ImageView) findViewById(R.id.iv_cold_ensure);
		tv_cold_name_eng = (TextView) findViewById(R.id.tv_cold_name_eng);
		tv_cold_produce_eng = (TextView) findViewById(R.id.tv_cold_produce_eng);
		tv_element_eng = (TextView) findViewById(R.id.chengfen_english);
		tv_element_eng.setOnClickListener(this);
		tv_brpwse_count = (TextView) findViewById(R.id.liulanliang);
		tv_cold_cancel.setOnClickListener(this);
		tv_cold_ok.setOnClickListener(this);
		iv_back_cold.setOnClickListener(this);
		tv_click.setOnClickListener(this);
		save.setOnClickListener(this);
		cold_reason1 = (TextView) findViewById(R.id.cold_reason1);
		cold_reason2 = (TextView) findViewById(R.id.cold_reason2);
		cold_reason3 = (TextView) findViewById(R.id.cold_reason3);
		cold_reason4 = (TextView) findViewById(R.id.cold_reason4);
		cold_reason5 = (TextView) findViewById(R.id.cold_reason5);
		cold_reason6 = (TextView) findViewById(R.id.cold_reason6);
		cold_reason7 = (TextView) findViewById(R.id.cold_reason7);
		cold_reason8 = (TextView) findViewById(R.id.cold_reason8);
		cold_reason9 = (TextView) findViewById(R.id.cold_reason9);
		cb_01 = (CheckBox) findViewById(R.id.cb_01);
		cb_02 = (CheckBox) findViewById(R.id.cb_02);
		cb_03 = (CheckBox) findViewById(R.id.cb_03);
		cb_04 = (CheckBox) findViewById(R.id.cb_04);
		cb_05 = (CheckBox) findViewById(R.id.cb_05);
		cb_06 = (CheckBox) findViewById(R.id.cb_06);
		cb_07 = (CheckBox) findViewById(R.id.cb_07);
		cb_08 = (CheckBox) findViewById(R.id.cb_08);
		cb_09 = (CheckBox) findViewById(R.id.cb_09);

	}

	@Override
	public void onClick(View view) {
		// One listener serves all registered views, so each case is chosen by view id.
		switch (view.getId()) {
		case R.id.iv_back:
			ColdDetailsActivity.this.finish();
			break;
		case R.id.img_datalis:
			showPopImg();
			break;
		case R.id.resale_click:
			showPopupWindow("address");
			break;
		case R.id.chengfen:
			// Example: first click sets 10 lines and clears the flag, the second click returns to
			// 2 lines and sets it again.
			if (isclick) {
				tv_element.setMaxLines(10);
				isclick = false;
			} else {
				tv_element.setMaxLines(2);
				isclick = true;
			}

			break;
		case R.id.chengfen_english:
			if (isclick_02) {
				Log.i("xiao", "走1");
				tv_element_eng.setMaxLines(10);
				isclick_02 = false;
				
			}else {
				Log.i("xiao", "走2");
				tv_element_eng.setMaxLines(2);
				isclick_02 = true;
			}
			
			break;
			// 游戏规则弹窗
		case R.id.guize:
			showDialogGuize();
			break;
		case R.id.jiejiu:
			// Not logged in shows a login prompt; otherwise the checkbox form replaces the low
			// panel.
			if (userId == null || userId.equals("0")) {
				ShowLogDialog();
			} else {
				ll_reason_low.setVisibility(View.GONE);
				ll_reason_top.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.iv_cold_cancel:
			ll_reason_low.setVisibility(View.VISIBLE);
			ll_reason_top.setVisibility(View.GONE);
			break;
		case R.id.iv_cold_ensure:
			// Builds the reasons string in checkbox order; a comma is written only when the buffer
			// already has content. Example: boxes 2, 5 and 9 checked give "2,5,9".
			stringBuffer = new StringBuffer();
			if (cb_01.isChecked()) {

				stringBuffer.append("1");

			}

			if (cb_02.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("2");
				} else {
					stringBuffer.append(",2");
				}

			}
			if (cb_03.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("3");
				} else {
					stringBuffer.append(",3");
				}

			}
			if (cb_04.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("4");
				} else {
					stringBuffer.append(",4");
				}

			}
			if (cb_05.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("5");
				} else {
					stringBuffer.append(",5");
				}

			}
			if (cb_06.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("6");
				} else {
					stringBuffer.append(",6");
				}

			}
			if (cb_07.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("7");
				} else {
					stringBuffer.append(",7");
				}

			}
			if (cb_08.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("8");
				} else {
					stringBuffer.append(",8");
				}

			}
			if (cb_09.isChecked()) {
				if (stringBuffer.length() == 0) {
					stringBuffer.append("9");
				} else {
					stringBuffer.append(",9");
				}

			}
			// An empty buffer means no box was checked, so no request is sent and a toast asks for
			// at least one reason.
			if (stringBuffer.length() == 0) {
				Toast.makeText(ColdDetailsActivity.this, "请选择至少一个理由",
						Toast.LENGTH_LONG).show();
			} else {
				Log.i("xiaoqiang", stringBuffer.toString());
				// Copied to a final local so the worker thread gets a fixed value, since
				// stringBuffer is replaced on the next confirm click.
				final String reasons = stringBuffer.toString();
				new Thread(new Runnable() {

					@Override
					public void run() {
						getDataSave(reasons);
					}
				}).start();
				// The form is collapsed at once, before the rescue reply arrives.
				ll_reason_low.setVisibility(View.VISIBLE);
				ll_reason_top.setVisibility(View.GONE);
			}

			break;
		}
	}
	//  解救游戏规则
	private void showDialogGuize() {
       // Static rules dialog; the positive button has no listener and only closes it.
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle("游戏规则");
       builder.setMessage("此商品已被抽满50次嘴巴子！\n如果误抽好货，邀请50个好友解救它！");
       builder.setPositiveButton("确定", null);
		builder.create().show();
	}
	// 点击解救，如果没登陆，弹窗
	private void ShowLogDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ColdDetailsActivity.this);
		builder.setTitle("您尚未登录");
		// The positive button opens the login screen; this activity stays in the back stack and
		// userId is not read again afterwards.
		builder.setPositiveButton("去登陆", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ColdDetailsActivity.this,
						MineLoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();

	}

	// 查看大图
	public void showPopImg() {
		// Builds a full-screen popup holding a square copy of the main picture; tapping the
		// background layout dismisses it.
		View popView_head_img = getLayoutInflater().inflate(
				R.layout.pop_img, null, false);
		popupwindow_headimg = new PopupWindow(popView_head_img,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ImageView iv_middle = (ImageView) popView_head_img
				.findViewById(R.id.mid_pic);
		RelativeLayout rl_mid_img_bac = (RelativeLayout) popView_head_img
				.findViewById(R.id.mid_pic_bac);
		// Width is used for both sides, so the image is a screen-wide square that FIT_XY stretches
		// to fill.
		iv_middle.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

		rl_mid_img_bac.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupwindow_headimg.dismiss();
			}
		});
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.Toroundjiao(spinfo.getGoodsMainPicture(), iv_middle, false,
				1);
		iv_middle.setScaleType(ImageView.ScaleType.FIT_XY);
		popupwindow_headimg.setOutsideTouchable(false);
		// Focusable with a background drawable set, so the popup can take touches and be closed by
		// its background tap.
		popupwindow_headimg.setFocusable(true);
		popupwindow_headimg.setBackgroundDrawable(new BitmapDrawable());
		// 第一个参数Anchor：the view on which to position the popup window
		// 第二个参数xoff: A horizontal offset from the anchor in pixels
		// 第三个参数yoff: A vertical offset from the anchor in pixels
		popupwindow_headimg.showAsDropDown(rl_title, 0, -100);// 图片全屏显示
																// 开始显示的高度是标题栏下面

	}

	// 点击区域弹框
	private void showPopupWindow(String flag) {

		// Reassigns the shared Inflater field on each call before inflating the shop list layout.
		Inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myview = Inflater.inflate(R.layout.popupview, null);
		TextView tv_conse = (TextView) myview.findViewById(R.id.pop_close_tv);
		// Full width and a fixed height of 250 pixels, shown 10 pixels below the clickable text.
		popupWindow_shop = new PopupWindow(myview, LayoutParams.MATCH_PARENT,
				250);
		popupWindow_shop.setContentView(myview);
		// 地区列表
		ListView lv_list = (ListView) myview.findViewById(R.id.lv_address);
		// The adapter gets the current beans list, so a click before the shop-keeper reply is
		// parsed passes the null it holds then, and flag as given by the caller.
		ShopKeeperAdapter adapter = new ShopKeeperAdapter(
				ColdDetailsActivity.this, beans, flag);
		lv_list.setAdapter(adapter);
		popupWindow_shop.setOutsideTouchable(false);
		popupWindow_shop.setFocusable(true);
		popupWindow_shop.setBackgroundDrawable(new BitmapDrawable());
		popupWindow_shop.showAsDropDown(tv_click, 0, 10);

		tv_conse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupWindow_shop.dismiss();
			}
		});

	}

	/*
	 * 处理店长信息、解救结果和解救次数
	 */

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {// 处理服务器传过来的数据
			// Runs on the main thread; what 0 carries shop keepers, 1 the rescue reply and 8 the
			// operate count, each as a raw JSON string under its own Bundle key.
			switch (msg.what) {
			case 0:
				String shop_keeper_result = msg.getData().getString(
						"key_shop_keeper");
				// A null or empty reply leaves beans unchanged.
				if (shop_keeper_result != null
						&& !shop_keeper_result.equals("")) {
					ResultObject<List<MsShopInfo>> resultObject = JsonUtil
							.json2Bean(
									shop_keeper_result,
									new TypeToken<ResultObject<List<MsShopInfo>>>() {
									});
					if (resultObject != null) {
						// Replaces the list that later shop popups will display.
						beans = resultObject.getData();
					}
				}
				break;
			case 1:
				String save_str = msg.getData().getString("key_cold_save");
				// The rescue reply is parsed with the same list type as the shop-keeper reply, but
				// only its error message is used.
				if (save_str != null && !save_str.equals("")) {
					ResultObject<List<MsShopInfo>> resultObject_save = JsonUtil
							.json2Bean(
									save_str,
									new TypeToken<ResultObject<List<MsShopInfo>>>() {
									});
					if (resultObject_save != null) {
						String message = resultObject_save.getErrorMsg();
						Toast.makeText(ColdDetailsActivity.this, message,
								Toast.LENGTH_LONG).show();
					}
					// A fresh count request follows any non-empty rescue reply, even when parsing
					// returned null, so the counter text can change.
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDataOperateCount(spinfo.getColdId());
						}
					}).start();
				}
				break;
			case 8:// 当前冷宫 打入冷宫的次数
				String into_cold_str = msg.getData().getString(
						"key_into_cold_num");
				if (into_cold_str != null && !into_cold_str.equals("")) {
					try {
						JSONObject jsonObject_num = new JSONObject(
								into_cold_str);
						JSONObject jsonObject_data = jsonObject_num
								.getJSONObject("data");
						// Example: a saveTime of 12 is shown as "12/50"; a missing data object or
						// key raises JSONException, which is only printed.
						int sav = jsonObject_data.getInt("saveTime");// 拯救次数
						cold_num.setText(sav + "/" + 50);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};
	/*
	 * 获取区域店长
	 */

	private void getDataShopKeeper() {
		// Base URL comes from the app properties under SERVER_BASE_URL, with the endpoint path
		// appended.
		String baseUrl = CommonUtil.getValueFromProperties(
				ColdDetailsActivity.this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getShopesByGoodsId";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("goodsId",
				spinfo.getGoodsId());
		paramList.add(param);
		
		
		// Blocking POST, so this method must only run on a worker thread; the raw reply, possibly
		// null or empty, is sent on to the handler with what 0.
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "weizhi" + jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_shop_keeper", jsonStr);
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/*
	 * 请求拯救数据
	 */
	private void getDataSave(String reasons) {
		// Sends goods id, user id, the comma-separated reasons and cold id, then hands the reply
		// to the handler with what 1.
		String baseUrl = CommonUtil.getValueFromProperties(
				ColdDetailsActivity.this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/rescueGoods";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("goodsId",
				spinfo.getGoodsId());
		NameValuePair param1 = new BasicNameValuePair("userId", userId);
		NameValuePair param2 = new BasicNameValuePair("reasons", reasons);
		NameValuePair param3 = new BasicNameValuePair("coldId",
				spinfo.getColdId());
		paramList.add(param);
		paramList.add(param1);
		paramList.add(param2);
		paramList.add(param3);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "解救发送请求" + jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_cold_save", jsonStr);
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/*
	 * 获取打入冷宫的原因百分比
	 */
	private void getCodePalaceReasonsByGoodsId() {
		String baseUrl = CommonUtil.getValueFromProperties(
				ColdDetailsActivity.this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getCodePalaceReasonsByGoodsId";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("goodsId",
				spinfo.getGoodsId());
		NameValuePair param2 = new BasicNameValuePair("coldId",
				spinfo.getColdId());
		paramList.add(param);
		paramList.add(param2);
		// Blocking POST with goods id and cold id; the reply goes to mhanHandler under what 2.
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "获取打入冷宫的原因百分比" + jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_cold_percent", jsonStr);
		msg.what = 2;
		msg.setData(bundle);
		mhanHandler.sendMessage(msg);

	}

	// 显示打入冷宫的原因百分比
	private Handler mhanHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {// 处理服务器传过来的数据
			// Only what 2 is handled here; it fills the nine reason labels.
			switch (msg.what) {
			case 2:
				String cold_percent = msg.getData().getString(
						"key_cold_percent");
				if (cold_percent != null && !cold_percent.equals("")) {
					ResultObject<List<Map<String, Object>>> resultObject = JsonUtil
							.json2Bean(
									cold_percent,
									new TypeToken<ResultObject<List<Map<String, Object>>>>() {
									});
					if (resultObject != null) {
						Log.i("xiaoqiang", "lengong百分比 zou");
						List<Map<String, Object>> list_data = resultObject
								.getData();
						// Only the first row is read, and it must have every key reason1 to
						// reason9, because get(0) and toString throw otherwise.
						cold_reason1.setText(list_data.get(0).get("reason1")
								.toString());
						cold_reason2.setText(list_data.get(0).get("reason2")
								.toString());
						cold_reason3.setText(list_data.get(0).get("reason3")
								.toString());
						cold_reason4.setText(list_data.get(0).get("reason4")
								.toString());
						cold_reason5.setText(list_data.get(0).get("reason5")
								.toString());
						cold_reason6.setText(list_data.get(0).get("reason6")
								.toString());
						cold_reason7.setText(list_data.get(0).get("reason7")
								.toString());
						cold_reason8.setText(list_data.get(0).get("reason8")
								.toString());
						cold_reason9.setText(list_data.get(0).get("reason9")
								.toString());
					}
				}

				break;
			}
		}
	};

	/*
	 * 打入冷宫次数
	 */
	private void getDataOperateCount(String coldId) {
		// Posts only the cold id; the reply goes to the main handler with what 8, which writes the
		// count text.
		String baseUrl = CommonUtil.getValueFromProperties(
				ColdDetailsActivity.this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getColdGoodsOperateCount";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param1 = new BasicNameValuePair("coldId", coldId);
		paramList.add(param1);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "获取打入冷宫的数字。。。" + jsonStr);
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_into_cold_num", jsonStr);
		msg.what = 8;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdown is called on the class, not on the loaders made in onCreate and showPopImg.
		ImageLoader.shutdown();
	}

}
