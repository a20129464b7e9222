/*
 * Shows one system message and reports it to the server as read. onCreate takes the MsSysMsg from
 * the "s" extra and fills the title, time and contents views. It then starts a worker thread that
 * posts the message id and user id to addReadRecord. Any non-empty reply reaches handler on the
 * main thread, which broadcasts ConstantValue.ACTION8 so the "mine" page can refresh its unread
 * count.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysarix.dianping.beans.MsSysMsg;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ConstantValue;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping_app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 系统消息
 * 模块名称:系统消息
 * @描述:系统消息
 */
public class MineSystemMessageTwo  extends Activity implements View.OnClickListener{
	
	private TextView tv_title, tv_time, tv_contents;//标题,时间,内容
	
	private ImageView iv_back;//返回键
	
	private MsSysMsg msg;//消息类
	
	private String id;
	
	private SharedPreferences spf;
	
	/**
	 * Built on the main thread in a field initializer, so the broadcast below is sent from the
	 * main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				String jsonStr = msg.getData().getString("key_change_read_state");
				// The reply is not parsed; any non-empty string counts as success.
				if(jsonStr!=null&&!jsonStr.equals("")){
					// 已读记录保存后再通知“我的”页面刷新未读数
					Intent intent2  = new Intent();
					intent2.setAction(ConstantValue.ACTION8);
					intent2.putExtra("userInfo5", "change");
					sendBroadcast(intent2);
				}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_system_two);
		spf = getSharedPreferences("UserInfo",MODE_PRIVATE);
		id = spf.getString("id", "0");
		
		Intent intent  = getIntent();
		msg = new MsSysMsg();
		// The cast yields null if the extra is absent, in which case the three text views keep
		// their layout text.
		msg = (MsSysMsg)intent.getSerializableExtra("s");
		
		initView();
		
		if(msg!=null){
			tv_title.setText(msg.getTitle());
			//设置时间
			String date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(msg.getMsgTime()*1L));
			tv_time.setText(date);
			tv_contents.setText(msg.getContents());
		}
		

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//MsgId
				getDataChangeReadState();
			}
		}).start();
	}
	
	private void initView(){
		tv_title = (TextView)findViewById(R.id.tv_mine_system_title_02);
		tv_time = (TextView)findViewById(R.id.tv_mine_system_time_02);
		tv_contents = (TextView)findViewById(R.id.tv_mine_system_contents_02);
		
		iv_back = (ImageView)findViewById(R.id.ID_coldlist_back);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ID_coldlist_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	//修改阅读状态
	private void getDataChangeReadState(){
		//接口地址
		String BASE_URL = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");
		String url  = BASE_URL+"msAppIndex/addReadRecord";
		//参数
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		// This refers to the field msg; the local Message declared further down does not exist
		// yet.
		BasicNameValuePair param = new BasicNameValuePair("msgId", msg.getId());
		BasicNameValuePair param1 = new BasicNameValuePair("userId", id);
		
		paramList.add(param);
		paramList.add(param1);
		
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "jsonStr.................."+jsonStr);
		
		//发送消息给handler
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_change_read_state", jsonStr);
		msg.what = 0; 
		msg.setData(bundle);
		handler.sendMessage(msg);	
	}
	
	/**
	 * 关闭imageloader
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.shutdown();//关闭线程
	}
}
