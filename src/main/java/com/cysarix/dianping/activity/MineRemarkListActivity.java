/*
 * Lists the logged-in user's remarks and opens the goods detail screen for a tapped remark. On
 * creation it reads the user id saved at login from the "UserInfo" preferences. If one is present,
 * it fetches page 1 of remarks on a worker thread while a progress dialog shows. The handler turns
 * that reply (message 1) into a list of maps, which feeds MineRemarkAdapter and is also kept in
 * map for click lookups. Tapping a row fetches that goods record by its goodsId (message 2) and
 * starts DeliciousDetailsActivity with the parsed MsGoodsInfo.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysarix.dianping.adapter.MineRemarkAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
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

/**
 * 我的点评界面
 */
public class MineRemarkListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView imageView;
	private SharedPreferences spf;
	private String userid;
	private ListView lv_remark;
	private String goods_id;
	/**
	 * Remark rows as the server returned them. The field stays null until the first list reply
	 * arrives and is indexed by row position in onItemClick.
	 */
	private List<Map<String, Object>> map;
	private ProgressDialog proDialog;
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_remark_list_main);
		// 初始化view
		initView();
		// 得到用户id
		spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
		// "0" is the default when no login has stored "id". Together with "00" it means not logged
		// in, in which case no request is made and the list stays empty.
		userid = spf.getString("id", "0");
		Log.i("applog", "我的点评接收到userid" + userid);
		// 判断是否登录
		if (!(userid.equals("0")) && !(userid.equals("00"))) {
			getDatarRemarkList();
		}
	}

	// 初始化view
	private void initView() {
		imageView = (ImageView) findViewById(R.id.ID_remarklist_back);
		lv_remark = (ListView) findViewById(R.id.ID_remark_list);
		imageView.setOnClickListener(this);
		lv_remark.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes straight into map, so a tap on row 2 reads map.get(2).get("goodsId");
		// this relies on the adapter showing rows in list order.
		goods_id = map.get(position).get("goodsId").toString();
		new Thread(new Runnable() {

			@Override
			public void run() {
				getDataGetGoodsById(goods_id);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, so any click here closes the
		// screen.
		finish();
	}

	/**
	 * 请求该用户的点评列表
	 */
	private void getDatarRemarkList() {
		showProgressDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(
						MineRemarkListActivity.this, "SERVER_BASE_URL");
				String url = baseUrl + "msAppIndex/getRemarkListByUserId";
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				NameValuePair param = new BasicNameValuePair("userId", userid);
				// Only the first page of remarks is requested.
				NameValuePair param1 = new BasicNameValuePair("page", "1");
				paramList.add(param);
				paramList.add(param1);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("applog", "jsonRemarkList" + jsonStr);
				android.os.Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_remark_list", jsonStr);
				msg.setData(bundle);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 解析数据
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bundle data1 = msg.getData();
				String jsonStr = data1.getString("key_remark_list");
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<Map<String, Object>>> resultObj = JsonUtil
							.json2Bean(
									jsonStr,
									new TypeToken<ResultObject<List<Map<String, Object>>>>() {
									});
					map = resultObj.getData();
					if (!map.isEmpty()) {
						MineRemarkAdapter adapter = new MineRemarkAdapter(
								MineRemarkListActivity.this, map);
						lv_remark.setAdapter(adapter);
					}

				}
				// Runs even when the reply is null or empty, so the dialog always closes once the
				// request returns; an empty list leaves the list view without a new adapter.
				closeProgressDialog();
				break;
			case 2:
				MsGoodsInfo ms_bean;
				Bundle data2 = msg.getData();
				String jsonStr2 = data2.getString("key_get_by_goods_id");
				if (jsonStr2 != null && !jsonStr2.equals("")) {
					ResultObject<MsGoodsInfo> resultObj = JsonUtil.json2Bean(
							jsonStr2, new TypeToken<ResultObject<MsGoodsInfo>>() {
							});
					// A reply with no data ends the case without opening a screen or telling the
					// user.
					if (resultObj == null || resultObj.getData() == null) {
						break;
					}
					ms_bean = resultObj.getData();
					Log.i("applog", "接收到Bean对象" + ms_bean.getGoodsName());
					Intent intent = new Intent(MineRemarkListActivity.this,
							DeliciousDetailsActivity.class);
					Bundle bundle3 = new Bundle();
					bundle3.putSerializable("info", ms_bean);
					intent.putExtras(bundle3);
					startActivity(intent);
				}
				break;
			}
		};

	};

	/**
	 * 根据商品id请求商品信息
	 * 
	 * @param goods_id
	 */
	private void getDataGetGoodsById(String goods_id) {
		// Runs on the worker thread started by onItemClick. It posts goodsId to
		// "msAppIndex/getGoodsById" and returns the reply as message 2 under
		// "key_get_by_goods_id".
		String baseUrl = CommonUtil.getValueFromProperties(this,
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/getGoodsById";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("goodsId", goods_id);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("applog", "通过GoodId获取商品" + jsonStr);
		android.os.Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_get_by_goods_id", jsonStr);
		msg.what = 2;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * 显示等待进度框
	 */
	private void showProgressDialog() {
		Log.i("appolg", "走progress");
		if (proDialog == null) {
			proDialog = new ProgressDialog(this);
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setMessage("数据加载中，请稍候....");
			// The dialog is shown only on the call that creates it; later calls find it non-null
			// and do not show it again, which fits here because the list is loaded once per
			// activity.
			if (!proDialog.isShowing()) {
				proDialog.show();
			}
		}

	}

	/**
	 * 关闭等待框
	 */
	private void closeProgressDialog() {
		Log.i("appolg", "关闭progress");
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//如果该界面销毁，将对应的图片释放
		ImageLoader.shutdown();
	}
}
