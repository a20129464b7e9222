/*
 * Shows the logged-in user's system messages as a list and opens one message's detail screen on
 * tap. onCreate reads the user id from the "UserInfo" preferences and, unless it is "0", starts a
 * worker thread that runs getDataUserName. That method posts a request for page 1 of the message
 * list and hands the raw JSON to handler. handler runs on the main thread, parses the JSON and
 * installs the adapter. A tap passes the chosen MsSysMsg to MineSystemMessageTwo.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysarix.dianping.adapter.MineSystemMessageAdapter;
import com.cysarix.dianping.beans.MsSysMsg;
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

/**
 * 系统消息
 * 模块名称:系统消息
 * @描述:系统消息
 */
public class MineSystemMessage  extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener{
	
	private ListView lv;//ListView
	
	private ImageView iv_back;//返回键
	
	MineSystemMessageAdapter adapter;
	
	private ProgressDialog proDialog;
	
	private String id;
	
	
	private SharedPreferences spf;
	
	/**
	 * Replaced by each parsed response; the adapter is built over this same list.
	 */
	List<MsSysMsg> beans; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_system_message_main);
		
		lv = (ListView)findViewById(R.id.lv_system_message);
		lv.setOnItemClickListener(this);
		
		iv_back = (ImageView)findViewById(R.id.iv_back_system_message);
		iv_back.setOnClickListener(this);
		
		spf = getSharedPreferences("UserInfo",MODE_PRIVATE);
		id = spf.getString("id", "0");
		Log.i("xiaoqiang", "系统消息UserID"+id);
 		// "0" is the default when no id is stored, so no request is made and the list stays
 		// without an adapter.
 		if(!id.equals("0")){//获取系统消息数据
 			new Thread(new Runnable() {
				
				@Override
				public void run() {
					getDataUserName(id);
				}
			}).start();
			
		}
	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//进入MineSystemMessageTwo
		Intent intent = new Intent(this,MineSystemMessageTwo.class);
		// Rows exist only after handler has installed an adapter, so adapter is set whenever a row
		// can be tapped.
		MsSysMsg item = (MsSysMsg) adapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("s", item);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	
	/**
	 * Only iv_back registers this listener, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
	
	
	
	//handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// The Handler is created in a field initializer on the main thread, so this runs on the
		// main thread and may touch views.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The key must match the one getDataUserName puts into the bundle.
			String jsonStr = msg.getData().getString("key_feedback_msg");
			
			if(jsonStr!=null&&!jsonStr.equals("")){
				//将json封装到javaBean中
				ResultObject<List<MsSysMsg> >resultObj = JsonUtil.json2Bean(jsonStr, new TypeToken<ResultObject<List<MsSysMsg>>>(){});
				if(resultObj!=null){
					beans = resultObj.getData();
					// An empty list installs no adapter, so the ListView keeps whatever it showed
					// before.
					if(!beans.isEmpty()){//List非空
						adapter = new MineSystemMessageAdapter(MineSystemMessage.this, beans);
						lv.setAdapter(adapter);
					}
				}
			}
		}
	};
	
	
	/**
	 * Runs on the worker thread and blocks on the network call, then passes the result back
	 * through handler.
	 */
	private void getDataUserName(String id){
		String BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");
		String url = BASE_URL+"msAppIndex/getSystemMsgList";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// Only the first page is ever requested.
		BasicNameValuePair param = new BasicNameValuePair("page", "1");
		BasicNameValuePair param1 = new BasicNameValuePair("userId", id);
		paramList.add(param);
		paramList.add(param1);
		
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "json系统消息"+jsonStr);
		
		//发送消息handler
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_feedback_msg", jsonStr);
		msg.what=0;
		msg.setData(bundle);
		// A null response is still sent; handleMessage ignores null or empty strings.
		handler.sendMessage(msg);
	}
	
	
	/**
	 * 关闭imageloader
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared image loader's threads when this screen goes away.
		ImageLoader.shutdown();//关闭线程
	}
}
