/*
 * Searches goods by the keyword passed in the starting intent and lists the results one page at a
 * time. onCreate builds the handler first and then asks for page one. Each request runs the POST
 * on a worker thread and hands the JSON reply to the handler on the main thread. The handler fills
 * or extends the list, moves the page counter forward and frees the load-more button again. The
 * page counter and adapter are shared by the click handler and the reply handler, and both change
 * them only on the main thread.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysarix.dianping.adapter.GoodsListAdapter;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SraechResultActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView lv_main;
	private ImageView iv_back;
	private TextView title_text;
	private Button bt_bottom;
	private GoodsListAdapter adapter;
	/**
	 * Next page to request. It starts at 1 and goes up only after a reply with at least one item,
	 * so a null or empty reply leaves it unchanged.
	 */
	private int page_bottom=1;
	private ProgressDialog proDialog;
	private Handler myHandler;
	private String keywords;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_list_main);
		initView();
		// 获取到的关键字
		keywords=getIntent().getStringExtra("edit");
		Log.i("xiaoqiang", "keywords"+keywords);
		// The handler must exist before the first request starts, because the worker thread reads
		// myHandler to post its reply.
		handleDataSearchByKeyWords();
		getDataSearchByKeyWords(keywords,page_bottom);
	}
	private void initView(){
		title_text=(TextView) findViewById(R.id.ID_goods_title_name);
		title_text.setText("搜索结果");
		iv_back=(ImageView) findViewById(R.id.ID_goodslist_back);
		iv_back.setOnClickListener(this);
		lv_main=(ListView) findViewById(R.id.ID_goods_list);
		bt_bottom=(Button) findViewById(R.id.ID_goods_list_loading_more);
		bt_bottom.setOnClickListener(this);
		lv_main.setOnItemClickListener(this);
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ID_goodslist_back:
			finish();
			break;
		case R.id.ID_goods_list_loading_more:
			// Freed again by the reply, so one page is asked for once.
			bt_bottom.setClickable(false);
			getDataSearchByKeyWords(keywords,page_bottom);
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// 打开商品详细信息
		
		MsGoodsInfo item = (MsGoodsInfo) adapter.getItem(position);
		// The chosen item goes to the detail screen as a Serializable extra under "info".
		Intent intent = new Intent(this, DeliciousDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", item);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * The parameters shadow the fields, so the page sent is the one current at call time: 1 on the
	 * first call, and 2 after one reply with items. The dialog is shown here on the main thread,
	 * and the handler closes it when the reply arrives.
	 */
	private void getDataSearchByKeyWords(final String keywords,final int page_bottom){
		showProgressDialog();
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String baseUrl = CommonUtil.getValueFromProperties(
						SraechResultActivity.this, "SERVER_BASE_URL");
				// 接口地址
				String url = baseUrl + "msAppIndex/searchByKeyWords";
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair param = new BasicNameValuePair("keyWords",keywords);
				BasicNameValuePair param1 = new BasicNameValuePair("page",page_bottom+"");
				paramList.add(param);
				paramList.add(param1);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("xiaoqiang", "fanhui ++++++" + jsonStr);
				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				// This key must match the one read in handleMessage.
				bundle.putString("key_edit_keywords", jsonStr);
				msg.setData(bundle);
				SraechResultActivity.this.myHandler.sendMessage(msg);

			}
		}).start();
	}
	 @SuppressLint("HandlerLeak")
	private void handleDataSearchByKeyWords(){
		 myHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				String jsonStr = msg.getData().getString("key_edit_keywords");
				// The button is made clickable again before parsing, so a null or empty reply
				// still lets the user retry; an empty list below disables it again.
				bt_bottom.setClickable(true);
				if (jsonStr != null && !jsonStr.equals(""))
				{
					ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil
							.json2Bean(jsonStr,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>()
									{
									});
					List<MsGoodsInfo> beans = resultObj.getData();
					// An empty page marks the end of the results: the button shows a
					// no-more-content label and stays disabled.
					if(beans.isEmpty()){
						bt_bottom.setText("暂无更多内容");
						bt_bottom.setClickable(false);
					}else{
						// Page 1 gets a fresh adapter, and later pages are appended to the
						// existing one with their page number. For example, a page-2 reply with 10
						// items calls addItmes(beans, 2), refreshes the list and raises the
						// counter to 3.
						if(page_bottom==1){
							adapter = new GoodsListAdapter(SraechResultActivity.this,beans);
							Log.i("xiaoqiang", "zou 1");
							lv_main.setAdapter(adapter);
						}else{
							adapter.addItmes(beans, page_bottom);
							adapter.notifyDataSetChanged();
							lv_main.setAdapter(adapter);
							Log.i("xiaoqiang", "zou "+page_bottom);
						}
						page_bottom++;
					}
				}
				// This also runs after a null or empty reply, so the dialog is closed in that case
				// too.
				closeProgressDialog();
				super.handleMessage(msg);
			}
		 };
	}
	/**
	 * 显示圆形进度条
	 */
	private void showProgressDialog()
	{
		// The dialog is created once and then reused. The isShowing check stops a second request
		// from showing it twice.
		if (this.proDialog == null)
		{
			this.proDialog = new ProgressDialog(this);
			this.proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.proDialog.setMessage("数据加载中，请稍候....");
		}
		if (!this.proDialog.isShowing())
		{
			this.proDialog.show();
		}
	}

	/**
	 * 关闭进度条
	 */
	private void closeProgressDialog()
	{
		if (this.proDialog != null && this.proDialog.isShowing())
		{
			this.proDialog.dismiss();
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.shutdown();
	}

	
	
}
