/*
 * Binds friend-message maps to rows with avatar and nickname, showing the nickname grey while
 * isRead is 0.0 and black otherwise. Tapping a row's delete view removes that row from the list at
 * once and posts its id to the deleteFriendMsg endpoint from a worker thread. myHandler then
 * receives the reply on the thread that built the adapter and toasts the server's errorMsg.
 */
package com.cysarix.dianping.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.util.CommonUtil;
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

public class SendToFriendMsgAdapter extends BaseAdapter{
	Context mContext;
	private List<Map<String, Object>> list;
	LayoutInflater Inflater;
	private BitmapUtils utils;// 图片异步加载工具
	String id;
	public SendToFriendMsgAdapter(Context context, List<Map<String, Object>> objs) {
		Log.i("devtag", "ssssss");
		mContext = context;
		list = objs;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		utils=new BitmapUtils(mContext);
	}
	
	@Override
	public int getCount() {
		return list==null? 0 :list.size();
	}
	@Override
	public Map<String, Object> getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.goods_ist_item_a, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.ID_goods_item_image);
			holder.tv = (TextView) convertView.findViewById(R.id.ID_goods_item_name);
			holder.tv_functions = (TextView) convertView.findViewById(R.id.tv_functions);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(list.get(position).get("headImage")!=null){
			utils.display(holder.img, list.get(position).get("headImage").toString());
		}else{
			// Clearing the image stops a recycled row from keeping another user's avatar.
			holder.img.setImageDrawable(null);
		}
		// isRead must be a Double or absent, or the cast throws. A null isRead is only unboxed
		// when userNickName is non-null, because && short-circuits.
		Double isRead =(Double)list.get(position).get("isRead");
		if(list.get(position).get("userNickName")!=null&&isRead==0.0){
			holder.tv.setTextColor(0xffc4c4c4);
			holder.tv.setText(list.get(position).get("userNickName").toString());
		}else{
			holder.tv.setTextColor(Color.BLACK);
			// A row without userNickName shows no name.
			Object nickName = list.get(position).get("userNickName");
			holder.tv.setText(nickName == null ? "" : nickName.toString());
		}
		holder.tv_functions.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id field is overwritten by each delete tap. The map's "id" entry must be a
				// String, or this cast throws.
				id = (String) list.get(position).get("id");
				getDataDeleteMsg(id);
				// This removes by index, using the position captured when the row was bound.
				// notifyDataSetChanged then rebinds the rows so later taps use their new
				// positions. The list must therefore allow removal.
				list.remove(position);
				notifyDataSetChanged();
				
			}
		});
		
		return convertView;
	}
	
	private void getDataDeleteMsg(final String id){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(
						mContext, "SERVER_BASE_URL");
				String url = baseUrl	+ "msAppIndex/deleteFriendMsg";
				List<NameValuePair> paramList = new ArrayList<NameValuePair>();
				BasicNameValuePair idd = new BasicNameValuePair(
						"id", id);
				paramList.add(idd);
				String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
				Log.i("devtag", "shanchu!!!!!!!。。。请求" + jsonStr);

				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_send_msg_to_friend", jsonStr);
				msg.setData(bundle);
				// what = 2 is the only case myHandler acts on.
				msg.what = 2;
				myHandler.sendMessage(msg);

			}
		}).start();
	}
	
	
	/**
	 * Has no Looper argument, so messages run on the constructing thread, where showing a Toast is
	 * allowed.
	 */
	private Handler myHandler = new Handler() {
		// 通过复写handlemessage方法，来确定更新UI的操作
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 2:
				String jsonStr = bundle.getString("key_send_msg_to_friend");
				ResultObject<String> resultObj = JsonUtil.json2Bean(jsonStr,
						new TypeToken<ResultObject<String>>() {
						});
				String toolTips = resultObj.getErrorMsg();
				Toast.makeText(mContext, toolTips, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	class Holder {
		private ImageView img;
		private TextView tv;
		private TextView tv_functions;
	}
	Bitmap loadBitmap;
}
