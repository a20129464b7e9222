/*
 * Lists contacts suggested as new friends, each row showing a head image, a nickname, a phone
 * contact name and an add button whose state follows getIsFriend. Tapping add on a non-friend row
 * opens a dialog that asks for a reason. Confirming with a non-empty reason starts a background
 * thread that posts userId, the friend's id and the reason to the server's addFriend endpoint. The
 * response string comes back through a Handler as message 1 and its errorMsg field is shown as a
 * toast. userId is read once from the "UserInfo" preferences at construction, defaulting to "0".
 */
package com.cysarix.dianping.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.beans.NewFriend;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping_app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendAdapter extends BaseAdapter {
	private List<NewFriend> data;
	LayoutInflater Inflater;
	private Context mContext;
	private ImageLoader imageLoader;
	/**
	 * Points at the reason field of the most recently opened dialog, since each showDialog call
	 * replaces it.
	 */
	private EditText ed_reason;
	private View textEntryView;
	private SharedPreferences spf;
	private String userId;
	String friendId;

	public NewFriendAdapter(Context context, List<NewFriend> data) {
		this.data = data;
		mContext = context;
		Inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(mContext);
		spf = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// Read only here, so a stored id that changes later is not seen by this adapter.
		userId = spf.getString("id", "0");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.new_friend_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_new_friend_img);
			holder.tv_nick_name = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.tv_phone_name = (TextView) convertView.findViewById(R.id.tv_friend_phone);
			holder.tv_tianjia = (TextView) convertView.findViewById(R.id.tianjia);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		imageLoader.Toroundjiao(data.get(position).getHeadImage(), holder.img,false,1);
		// FIT_XY stretches the image to fill the view whatever its aspect ratio.
		holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.tv_nick_name.setText("昵称："+data.get(position).getNick());
		holder.tv_phone_name.setText("手机通讯录名称："+data.get(position).getName());
		// A value of 1 means already added; the listener is cleared so that a recycled view from a
		// non-friend row cannot start an add here.
		if (data.get(position).getIsFriend()==1) {
			holder.tv_tianjia.setText("已添加");
			holder.tv_tianjia.setBackgroundResource(R.drawable.newfriend_add_two);
			holder.tv_tianjia.setOnClickListener(null);
		}else {
			holder.tv_tianjia.setText("添加");
			// Resource 0 clears a background left by a recycled row that was a friend or had
			// already been tapped.
			holder.tv_tianjia.setBackgroundResource(0);
			 friendId =data.get(position).getId();

			// A final copy of the holder lets the listener reach this row's views.
			final Holder clickHolder = holder ;
			holder.tv_tianjia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is read at click time from this row's position.
					final String friendUserId =data.get(position).getId();
					showDialog(friendUserId);
					// The button is disabled and restyled on tap, before the dialog's outcome;
					// binding a row again calls setOnClickListener, which makes the view clickable
					// again.
					clickHolder.tv_tianjia.setClickable(false);
					clickHolder.tv_tianjia.setBackgroundResource(R.drawable.newfriend_add_two);
				}
			});
		}
		return convertView;
	}

	class Holder {
		private ImageView img;
		private TextView tv_nick_name;
		private TextView tv_phone_name;
		private TextView tv_tianjia;
	}
	
	private void showDialog(final String friendUserId) {

		// The dialog is shown first, and its content view is then installed through its window.
		final Dialog dlg = new Dialog(mContext);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.show();
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textEntryView = layoutInflater.inflate(
				R.layout.my_dialog_add_friend, null);
		textEntryView.setFocusable(true);
		Window window = dlg.getWindow();
		window.setContentView(textEntryView);
		// 对话框
		ImageView ok = (ImageView) window
		        .findViewById(R.id.ID_circle_add_friend_popup_ok);
		ImageView cancel =(ImageView) window
		        .findViewById(R.id.ID_circle_add_friend_popup_cancel);
		// The ok listener below reads this field when it is clicked.
		ed_reason = (EditText) window
				.findViewById(R.id.ID_circle_add_friend_reason);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   final String friendReason=ed_reason.getText().toString();
			   // An empty reason shows a toast, leaves the dialog open and sends nothing.
			   if (friendReason==null||friendReason.equals("")) {
				Toast.makeText(mContext, "申请理由不能为空！", Toast.LENGTH_SHORT).show();
			   }else {
				   // The POST blocks, so it runs on a new thread; the dialog closes at once
				   // without waiting for the reply.
				   new Thread(new Runnable() {
					   @Override
					   public void run() {
						   getData_addFriend(userId,friendUserId,friendReason);
					   }
				   }).start();
				   dlg.dismiss();
			   }
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	private void getData_addFriend(String userId, String friendUserId, String friendReason) {
		String baseUrl = CommonUtil.getValueFromProperties(mContext,"SERVER_BASE_URL");
		// The path is appended directly, so SERVER_BASE_URL must end with its own separator.
		String url = baseUrl+"msAppIndex/addFriend";
		List<NameValuePair> paramList=new ArrayList<NameValuePair>();
		BasicNameValuePair param=new BasicNameValuePair("userId", userId);
		BasicNameValuePair param1=new BasicNameValuePair("friendUserId", friendUserId);
		BasicNameValuePair param2=new BasicNameValuePair("reason", friendReason);
		paramList.add(param);
		paramList.add(param1);
		paramList.add(param2);
		//获取到json数据
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang","json.....新增好友"+jsonStr);
		// The result goes through the handler so that the toast is shown on the handler's thread,
		// not the worker thread.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_circle_add_friend", jsonStr);
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * A Handler built with no Looper binds to the constructing thread's looper, so the adapter
	 * must be built on a thread that has one.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String jsonStr = msg.getData().getString("key_circle_add_friend");
					// A null or empty response shows nothing.
					if (jsonStr!=null&&!jsonStr.equals("")) {
						try {
							JSONObject json = new JSONObject(jsonStr);
							// Whatever errorMsg holds is shown, whether the request worked or
							// failed; if the key or valid JSON is missing, the exception is caught
							// and logged and no toast appears.
							String errorCode =json.getString("errorMsg");
							Toast.makeText(mContext,errorCode, Toast.LENGTH_SHORT).show();
						} catch (JSONException e){
							e.printStackTrace();
						}
					}
					break;
			}
		}

	};
}
