/*
 * Shows the signed-in user's saved goods in a swipe-to-delete list and four randomly picked goods
 * as pictures, and opens the details screen for either kind. Each server call runs on its own new
 * Thread and builds its URL from the SERVER_BASE_URL property. It hands the raw JSON reply to the
 * main-thread handler as a Message whose what code picks the case: 0 fills the list, 1 fills
 * beans1 and the four pictures, and 2 turns a goods-by-id reply into a DeliciousDetailsActivity
 * launch. The random-goods request always runs on create, while the saved-goods request runs only
 * for a stored user id other than "0" or "00".
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.cysarix.dianping.adapter.IlikeAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.SlideCutListView;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我喜欢 --- 猜你喜欢
 */
public class IlikeActivity extends Activity implements AdapterView.OnItemClickListener,
		SlideCutListView.RemoveListener, View.OnClickListener {

	// 我喜欢 和 收藏
	private SlideCutListView lv_like;
	// 返回键
	private ImageView iv_back_like;

	// 显示网络进度条
	private ProgressDialog proDialog;

	// 定义集合 存储我喜欢参数
	private List<Map<String, Object>> beans;
	/**
	 * Goods from the random-goods reply; entries 0 to 3 back random_img_01 to random_img_04 in
	 * both handler case 1 and onClick, and the field stays null until that case sets it.
	 */
	private List<MsGoodsInfo> beans1;
	// 适配器
	private IlikeAdapter adapter;
	// 猜你喜欢 加载图片
	private ImageView random_img_01;
	private ImageView random_img_02;
	private ImageView random_img_03;
	private ImageView random_img_04;

	// 加载图片工具类
	private ImageLoader imageLoader;
	/**
	 * Loads each random good's main picture URL into its ImageView in handler case 1.
	 */
	private BitmapUtils utils;

	private SharedPreferences spf;
	// 获取用户id参数
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws when
		// the feature is requested after content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ilike_main);

		// 初始加载图片工具类
		utils = new BitmapUtils(getApplicationContext());
		// 加载布局初始化
		initview();

		spf = getSharedPreferences("UserInfo", MODE_PRIVATE);

		// 获取推荐商品
		new Thread(new Runnable() {

			@Override
			public void run() {
				// getResponseWithGET returns the reply directly, so the network wait happens on
				// this thread instead of the UI thread; the result reaches the screen only through
				// handler message 1.
				getDataGetRandGoods();
			}
		}).start();
		// A missing id defaults to "0"; both "0" and "00" count as no signed-in user, so no
		// saved-goods request is made and the list never gets an adapter.
		userid = spf.getString("id", "0");
		// 判断不会空值
		if (!userid.equals("0") && !userid.equals("00")) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					getDataCollectionGoods();
				}
			}).start();
		}
	}

	// 加载布局初始化
	private void initview() {
		// 编辑时能删除
		lv_like = (SlideCutListView) findViewById(R.id.lv_like_main);
		// 删除监听
		lv_like.setRemoveListener(this);
		// 点击接口
		lv_like.setOnItemClickListener(this);

		// 返回键
		iv_back_like = (ImageView) findViewById(R.id.iv_back);
		// 监听
		iv_back_like.setOnClickListener(this);

		// 猜你喜欢
		random_img_01 = (ImageView) findViewById(R.id.like_img_01);
		random_img_02 = (ImageView) findViewById(R.id.like_img_02);
		random_img_03 = (ImageView) findViewById(R.id.like_img_03);
		random_img_04 = (ImageView) findViewById(R.id.like_img_04);

		random_img_01.setOnClickListener(this);
		random_img_02.setOnClickListener(this);
		random_img_03.setOnClickListener(this);
		random_img_04.setOnClickListener(this);

	}

	// 点击监听事件
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// The key is read from the saved-goods map for this row, and the full goods record is then
		// fetched in the background; the details screen opens later from handler case 2, not here.
		final String goods_id = beans.get(position).get("GOODS_ID").toString();

		new Thread(new Runnable() {

			@Override
			public void run() {
				getDataGetGoodsById(goods_id);
			}
		}).start();
	}

	// 返回键及猜你喜欢图片点击事件
	@Override
	public void onClick(View arg0) {
		// The guess-like pictures open nothing until handler case 1 has their goods.
		if (beans1 == null && arg0.getId() != R.id.iv_back) {
			return;
		}
		// The four picture cases differ only in the beans1 index: like_img_01 opens beans1.get(0),
		// up to like_img_04 with beans1.get(3).
		switch (arg0.getId()) {

		// 返回键监听
		case R.id.iv_back:
			IlikeActivity.this.finish();
			break;

		case R.id.like_img_01:

			MsGoodsInfo msGoodsInfo_01 = beans1.get(0);
			// 详情页
			Intent intent = new Intent(this, DeliciousDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", msGoodsInfo_01);
			intent.putExtras(bundle);
			// 标示
			intent.putExtra("resultCode", "1");
			// Request code 1 together with onActivityResult's check for result 3 lets the details
			// screen end this activity as well.
			startActivityForResult(intent, 1);

			break;

		case R.id.like_img_02:

			MsGoodsInfo msGoodsInfo_02 = beans1.get(1);
			// 详情页
			Intent intent2 = new Intent(this, DeliciousDetailsActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", msGoodsInfo_02);
			intent2.putExtras(bundle2);
			// 标示
			intent2.putExtra("resultCode", "1");
			startActivityForResult(intent2, 1);

			break;

		case R.id.like_img_03:

			MsGoodsInfo msGoodsInfo_03 = beans1.get(2);
			// 详情页
			Intent intent3 = new Intent(this, DeliciousDetailsActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("info", msGoodsInfo_03);
			intent3.putExtras(bundle3);
			// 标示
			intent3.putExtra("resultCode", "1");
			startActivityForResult(intent3, 1);

			break;

		case R.id.like_img_04:

			MsGoodsInfo msGoodsInfo_04 = beans1.get(3);
			// 详情页
			Intent intent4 = new Intent(this, DeliciousDetailsActivity.class);
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("info", msGoodsInfo_04);
			intent4.putExtras(bundle4);
			// 标示
			intent4.putExtra("resultCode", "1");
			startActivityForResult(intent4, 1);
			break;
		}

	}

	// 删除监听事件
	@Override
	public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
		// This first notify runs before anything has changed; removal below uses position exactly
		// as SlideCutListView reports it.
		adapter.notifyDataSetChanged();

		// collectId is taken from beans before the adapter drops the row, so it names the swiped
		// item; the server delete then runs on a new thread, and the toast shows without waiting
		// for its reply.
		final String collectId = (String) beans.get(position).get("collectId");
		adapter.remove(adapter.getItem(position));

		adapter.notifyDataSetChanged();

		Log.i("dawei", "collectid" + "   " + collectId);
		new Thread(new Runnable() {

			@Override
			public void run() {
				getDataDelMyCollectionById(collectId);
			}
		}).start();
		// 提示
		Toast.makeText(this, "删除成功 ", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 1.获取收藏 数据
	 */
	private void getDataCollectionGoods() {
		String baseUrl = CommonUtil
				.getValueFromProperties(this, "SERVER_BASE_URL");
		// Posts userId and page "1", so only the first page of saved goods is asked for; the
		// reply, possibly null or empty, goes to handler case 0 under key_mine_collect.
		String url = baseUrl + "msAppIndex/getMyCollectionGoodsByUserId";

		Log.i("dawei", "我喜欢，收藏的USERid" + userid);

		// 封装请求参数数据
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("userId", userid);
		// 查询数据 - 1页
		NameValuePair param1 = new BasicNameValuePair("page", "1");
		paramList.add(param);
		paramList.add(param1);

		Log.i("dawei", paramList.toString());

		Log.i("dawei", "url..." + url);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);

		Log.i("dawei", "我喜欢的。收藏" + jsonStr);

		// 获取到服务器端传递来的所有的json字符串。再通过接口回调传回UI线程中
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_mine_collect", jsonStr);
		msg.what = 0;
		msg.setData(bundle);
		handler.sendMessage(msg);

	}

	/**
	 * 猜你喜欢 - 随机数
	 */
	private void getDataGetRandGoods() {
		String baseUrl = CommonUtil
				.getValueFromProperties(this, "SERVER_BASE_URL");
		// Plain GET with no parameters; handler case 1 skips a null, empty or "failed!" reply.
		String url = baseUrl + "msAppIndex/getRandGoods";

		// 接收服务器端响应数据
		String jsonStr = HttpUtil.getResponseWithGET(url);

		Log.i("dawei", "我喜欢的。猜你喜欢" + jsonStr);

		// 使用Handler将json字符串传递给主线程。通过回调进行传递
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_guess_like", jsonStr);
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 删除我喜欢
	 */
	private void getDataDelMyCollectionById(String collectId) {
		String baseUrl = CommonUtil
				.getValueFromProperties(this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/delMyCollectionById";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("collectId", collectId);
		paramList.add(param);
		// 接收服务端响应结果
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("dawei", "删除收藏" + jsonStr);

		// 使用Handler将json字符串传递给主线程。通过回调进行传递
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_delete_collect", jsonStr);
		// The delete reply is sent with what 2 but under key_delete_collect; case 2 reads
		// key_get_by_goods_id, finds null and does nothing, so this result only shows in the log.
		msg.what = 2;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 4.查看商品详情 点击收藏事件对应的 商品点击查看
	 */
	private void getDataGetGoodsById(String goods_id) {
		String baseUrl = CommonUtil
				.getValueFromProperties(this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getGoodsById";
		// 封装请求参数数据
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("goodsId", goods_id);
		paramList.add(param);

		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);

		Log.i("dawei", "通过GoodId获取商品" + jsonStr);

		// 使用Handler将json字符串传递给主线程。通过回调进行传递
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_get_by_goods_id", jsonStr);
		msg.what = 2;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 使用自定义Handler接收子线程信息
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is created as a field with the no-argument constructor, so it is bound
			// to the main thread's Looper and every case runs on the UI thread, even though each
			// request thread posts to it.
			switch (msg.what) {
			case 0:
				// 我喜欢 收藏
				String jsonStr = msg.getData().getString("key_mine_collect");

				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<Map<String, Object>>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<Map<String, Object>>>>() {
									});

					if (resultObj != null) {
						// Replaces beans as a whole; onItemClick and removeItem index this same
						// list by row position, which is why the adapter is rebuilt from it here.
						beans = resultObj.getData();
						adapter = new IlikeAdapter(IlikeActivity.this, beans);
						lv_like.setAdapter(adapter);
					}
				}

				break;

			case 1:
				// 猜你喜欢
				String jsonStr_guesslike = msg.getData().getString(
						"key_guess_like");

				if (jsonStr_guesslike != null && !jsonStr_guesslike.equals("")
						&& !jsonStr_guesslike.equals("failed!")) {
					ResultObject<List<MsGoodsInfo>> resultObj_guesslike = JsonUtil
							.json2Bean(
									jsonStr_guesslike,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
									});

					if (resultObj_guesslike != null) {
						// Display reads indexes 0 to 3, so the reply has to hold at least four
						// goods; once set, onClick's null guard lets the pictures open details.
						beans1 = resultObj_guesslike.getData();
						// 加载图片 01 - 04
						utils.display(random_img_01, beans1.get(0)
								.getGoodsMainPicture());
						utils.display(random_img_02, beans1.get(1)
								.getGoodsMainPicture());
						utils.display(random_img_03, beans1.get(2)
								.getGoodsMainPicture());
						utils.display(random_img_04, beans1.get(3)
								.getGoodsMainPicture());

					}
				}

				break;

			case 2:
				// 通过商品ID 查询商品记录
				String jsonStr_byGid = msg.getData().getString(
						"key_get_by_goods_id");

				if (jsonStr_byGid != null && !jsonStr_byGid.equals("")) {
					ResultObject<MsGoodsInfo> resultObj_bgid = JsonUtil
							.json2Bean(
									jsonStr_byGid,
									new TypeToken<ResultObject<MsGoodsInfo>>() {
									});
					// A failed parse and a reply without data both end the case without
					// navigating.
					if (resultObj_bgid == null || resultObj_bgid.getData() == null) {
						break;
					}
					MsGoodsInfo ms_bean = resultObj_bgid.getData();

					Log.i("dawei", "接收到Bean对象" + ms_bean.getGoodsName());

					// 【发送跳转】
					Intent intent = new Intent(IlikeActivity.this,
							DeliciousDetailsActivity.class);
					Bundle bundle3 = new Bundle();
					bundle3.putSerializable("info", ms_bean);
					intent.putExtras(bundle3);
					
					// 标示
					intent.putExtra("resultCode", "1");
					// Started for result with request 1, so a details screen returning result 3
					// ends this activity through onActivityResult.
					IlikeActivity.this.startActivityForResult(intent, 1);

				}
				break;
			}
		}
	};

	/**
	 * 退出时释放imageLoader内部的线程
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭线程
		ImageLoader.shutdown();
	}

	/**
	 * 详情页返回结果码3时关闭页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked, so any child activity returning 3 finishes this screen.
		if (resultCode == 3) {
			
			//关闭页面
			finish();

		}
	}

}
