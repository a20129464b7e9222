/*
 * Lists the signed-in user's saved goods in a swipe-to-delete list, deletes a swiped entry on the
 * server, and opens the details screen for a tapped entry. Requests run on new threads with URLs
 * built from SERVER_BASE_URL, and each posts its raw JSON to the main-thread handler under a what
 * code. Code 0 fills the list and closes the spinner, 2 turns a goods-by-id reply into a
 * DeliciousDetailsActivity launch, and the delete reply's code 1 has no case. The spinner and the
 * initial load both depend on a stored user id other than "0" or "00".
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

import com.cysarix.dianping.adapter.MineCollectAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.SlideCutListView;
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

/**
 * 收藏
 */
public class MineCollectActivity extends Activity implements View.OnClickListener,
		SlideCutListView.RemoveListener, AdapterView.OnItemClickListener {

	// 返回键
	private ImageView iv_back;

	// 滑动删除
	private SlideCutListView slideCutListView;

	// 显示网络进度条
	private ProgressDialog proDialog;

	// 定义集合 存储我喜欢参数
	private List<Map<String, Object>> beans;

	// 适配器
	private MineCollectAdapter adapter;

	// 选中的商品id
	private String goods_id;

	private SharedPreferences spf;
	// 获取用户id参数
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_collect_main);

		// 返回键
		iv_back = (ImageView) findViewById(R.id.ID_colect_back);
		// 监听
		iv_back.setOnClickListener(this);

		// 滑动删除
		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
		// 滑动删除监听
		slideCutListView.setRemoveListener(this);

		// 点击事件
		slideCutListView.setOnItemClickListener(this);

		spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// Defaults to "0" when no id is stored; with "0" or "00" nothing loads, no spinner appears
		// and the list has no adapter.
		userid = spf.getString("id", "0");

		Log.i("dawei", "我的收藏接收到userid" + userid);

		if (!userid.equals("0") && !userid.equals("00")) {
			// 判断登陆过，在服务器端显示 - 前端显示收藏
			// 显示进度条
			showProgressDialog();
			new Thread(new Runnable() {

				@Override
				public void run() {
					getDataCollectionGoods();
				}
			}).start();
		}

	}

	/**
	 * 退出
	 */
	@Override
	public void onClick(View arg0) {
		// Only iv_back registers this listener, so any click that arrives here closes the screen.
		MineCollectActivity.this.finish();
	}

	/**
	 * 收藏点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		//将数据传递到详情页
		
		goods_id = beans.get(position).get("GOODS_ID")
				.toString();
		
		// The Runnable reads the goods_id field when it runs; the details screen opens from
		// handler case 2 once the full record arrives.
		new Thread(new Runnable() {

			@Override
			public void run() {
				getDataGetGoodsById(goods_id);
			}
		}).start();

	}

	/**
	 * 滑动删除
	 */
	@Override
	public void removeItem(SlideCutListView.RemoveDirection direction, int pos) {

		// collectId is read from beans at pos before the adapter drops the row; the delete request
		// then runs in the background and the toast shows without waiting for its reply.
		adapter.notifyDataSetChanged();

		// 获取一条记录的id
		final String collectId = (String) beans.get(pos).get("collectId");
		adapter.remove(adapter.getItem(pos));
		adapter.notifyDataSetChanged();

		Log.i("dawei", "collectid"+"   "+collectId);
		// 提交服务器删除数据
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
		// The dialog shown before this request stays up until handler case 0 runs. That case
		// closes it for any reply, empty or null included.
		String baseUrl = CommonUtil
				.getValueFromProperties(this, "SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getMyCollectionGoodsByUserId";

		// 封装请求参数数据
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("userId", userid);
		// 查询数据 - 1页
		NameValuePair param1 = new BasicNameValuePair("page", "1");
		paramList.add(param);
		paramList.add(param1);

		// The reply may be null or empty; it is forwarded to case 0 unchanged.
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);

		Log.i("dawei", "jsonCollectionGoods"+jsonStr);
		// 获取到服务器端传递来的所有的json字符串。再通过接口回调传回UI线程中
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_mine_collect", jsonStr);
		msg.what = 0;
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
		// No handler case matches what 1, so the delete reply is only logged above.
		msg.what = 1;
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
			// Built with the no-argument Handler constructor during field setup, so it is tied to
			// the main Looper and each case runs on the UI thread.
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

					// beans then backs both item clicks and swipe removal, which look rows up by
					// position.
					beans = resultObj.getData();
					adapter = new MineCollectAdapter(MineCollectActivity.this,
							beans);
					slideCutListView.setAdapter(adapter);
				}

				// 关闭查询条
				closeProgressDialog();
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
					// A failed parse or a reply without data leaves the case without opening
					// anything.
					if (resultObj_bgid == null || resultObj_bgid.getData() == null) {
						break;
					}
					MsGoodsInfo ms_bean = resultObj_bgid.getData();

					Log.i("dawei", "接收到Bean对象" + ms_bean.getGoodsName());

					// 【发送跳转】
					Intent intent = new Intent(MineCollectActivity.this,
							DeliciousDetailsActivity.class);
					Bundle bundle3 = new Bundle();
					bundle3.putSerializable("info", ms_bean);
					intent.putExtras(bundle3);
					// Started with plain startActivity, unlike IlikeActivity, so no result code
					// comes back to this screen.
					MineCollectActivity.this.startActivity(intent);

				}
				break;
			}
		}
	};

	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {

		Log.i("dawei", "走progress");

		// The dialog is built and shown only on the first call; once proDialog exists, later calls
		// do nothing, and the same instance is the one closeProgressDialog dismisses.
		if (proDialog == null) {

			proDialog = new ProgressDialog(this);
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
			proDialog.setMessage("数据加载中，请稍候....");

			if (!proDialog.isShowing()) {

				proDialog.show();
			}
		}
	}

	/**
	 * 关闭进度条
	 */
	private void closeProgressDialog() {

		Log.i("dawei", "关闭progress");

		// Does nothing when no dialog was created or it is already hidden.
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	/**
	 * 退出时释放imageLoader内部的线程
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭线程
		ImageLoader.shutdown();
	}

}
