/*
 * Binds a list of remark maps to rows showing avatar, nickname, remark text, praise and disdain
 * counts, plus an administrator reply that only the remark's own author sees. Tapping praise or
 * disdain posts the remarkId from a new thread, shows the count plus one at once and disables both
 * buttons on that row. Tapping add-friend either prompts for login or opens a dialog whose reason
 * is posted from another thread. Every network result is sent to handler, which runs on the thread
 * that built the adapter and toasts only the add-friend reply. The login id is read once, in the
 * constructor, and "0" means not logged in.
 */
package com.cysarix.dianping.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping_app.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleRemarkAdapter extends BaseAdapter {
	Context mContext;
	private List<Map<String, Object>> list;
	LayoutInflater Inflater;
	private BitmapUtils utils;// 图片异步加载工具
	/**
	 * Overwritten on every getView call, so these only ever hold the counts of the row bound last.
	 */
	private int fineCount;
	private int badCount;
	private SharedPreferences spf;
	/**
	 * Taken from the "UserInfo" preferences at construction and never reread, so a login finished
	 * later is not seen by this adapter instance.
	 */
	String Id;
	/**
	 * These dialog views are replaced each time showDialog runs, so they always point at the
	 * newest dialog.
	 */
	private EditText ed_reason;
	private ImageView addFriendOk;
	private ImageView addFriendCancel;
	private View textEntryView;
	private ImageLoader imageLoader;

	public PeopleRemarkAdapter(Context context, List<Map<String, Object>> lists) {
		mContext = context;
		utils = new BitmapUtils(context);
		list = lists;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
		spf = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		Id = spf.getString("id", "0");

		// lists must be non-null here, because size() is called on it.
		Log.i("devtagsssssss", "size" + lists.size());
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * p == 1 swaps in result as the whole list, as for a first page; any other p appends, which
	 * needs the current list to be non-null and modifiable. For example, p=1 with 10 rows gives
	 * 10, then p=2 with 10 more gives 20. No notifyDataSetChanged call is made here, so callers
	 * must make it.
	 */
	public void addItmes(List<Map<String, Object>> result, int p) {
		if (p == 1) {
			list = result;
		} else {
			list.addAll(result);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.remark_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.use_img);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.use_name);
			holder.img_zan = (ImageView) convertView.findViewById(R.id.img_zan);
			holder.img_low = (ImageView) convertView.findViewById(R.id.img_low);
			holder.tv_remark_administrator_content = (TextView) convertView
					.findViewById(R.id.tv_remark_administrator_content);
			holder.tv_add_friend = (TextView) convertView
					.findViewById(R.id.tv_add_friend_item);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan_count);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.use_content);
			holder.tv_low = (TextView) convertView
					.findViewById(R.id.tv_low_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Built before the check, so a null replyContent would give the text "null", but in that
		// case the string is never used.
		String guanli = "管理员回复说：" + "\n" + list.get(position).get("replyContent");
		if (list.get(position).get("replyContent") != null
				&& !list.get(position).get("replyContent").equals("")) {
			// The reply shows only when userId equals the logged-in id as a String. A row by
			// another user, or one whose userId is not a String, gets empty text, which also
			// clears any text left by a recycled row.
			if (Id.equals(list.get(position).get("userId"))) {
				holder.tv_remark_administrator_content.setText(guanli);
			} else {
				holder.tv_remark_administrator_content.setText("");
			}
		} else {
			holder.tv_remark_administrator_content.setText("");
		}

		// When logged in this listener does nothing, so the avatar only acts as a login prompt.
		holder.img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Id == "0" || Id.equals("0")) {
					ShowLogDialog();
				}

			}
		});
		
		if(list.get(position).get("headImage")!=null){
			utils.display(holder.img, list.get(position).get("headImage").toString());
		}else{
			// The placeholder background is set and the image cleared so that a recycled row does
			// not keep the previous user's avatar.
			holder.img.setBackgroundResource(R.drawable.huisetouxiang);
			holder.img.setImageDrawable(null);
		}
		// isFine must be present and hold a number in text form. A value such as 3.0 parses to 3.0
		// and is truncated to 3. A null entry throws NullPointerException.
		String isFine = list.get(position).get("isFine").toString();
		double fine = Double.parseDouble(isFine);
		fineCount = (int) fine;
		holder.tv_zan.setText(fineCount + "");

		String isBad = list.get(position).get("isBad").toString();
		double bad = Double.parseDouble(isBad);
		badCount = (int) bad;
		holder.tv_low.setText(badCount + "");

		// A null remarkContent throws here, so every row map needs this key.
		String remarkContent = list.get(position).get("remarkContent")
				.toString();
		holder.tv_content.setText(remarkContent);

		// With no userNickName the name view is left untouched, so it may still show the nickname
		// of the row this view last held.
		if (list.get(position).get("userNickName") != null) {
			Log.i("devtag",
					list.get(position).get("userNickName")
							+ "，，，，，，，userNickName");
			holder.tv_name.setText(list.get(position).get("userNickName")
					.toString());
		}

		final Holder finalHolder = holder;
		// Praise click: the request runs on a new thread so the network call stays off the UI
		// thread.
		holder.img_zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点赞
				new Thread(new Runnable() {
					@Override
					public void run() {
						String baseUrl = CommonUtil.getValueFromProperties(mContext,
								"SERVER_BASE_URL");
						String url = baseUrl + "msAppIndex/handlePraise";
						List<NameValuePair> paramList = new ArrayList<NameValuePair>();
						BasicNameValuePair shanghuId = new BasicNameValuePair(
								"remarkId", list.get(position).get("remarkId")
										.toString());
						paramList.add(shanghuId);
						String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
						Log.i("devtag",
								"商品点赞Remarkid"
										+ list.get(position).get("remarkId").toString()
										+ "---------" + jsonStr);
						// This message has no what and uses the key "key_good_praise", which
						// handler never reads, so no reply is shown to the user.
						Message msg = handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("key_good_praise", jsonStr);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}).start();
				// Only the view gets the stored count plus one. The map is unchanged, so a later
				// rebind of this position shows the old count again. For example, stored 4.0 shows
				// 5 now and 4 after scrolling.
				int b = (int) Double
						.parseDouble(list.get(position).get("isFine")
								.toString()) + 1;
				finalHolder.tv_zan.setText(b + "");
				Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
				// Both buttons are disabled to stop a second vote. The setOnClickListener calls in
				// the next getView make them clickable again.
				finalHolder.img_zan.setClickable(false);
				finalHolder.img_low.setClickable(false);
			}
		});

		// Disdain click mirrors praise: it uses the handleDisdain endpoint, the isBad count and
		// the key "key_good_low", which handler also ignores.
		holder.img_low.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 鄙视
				new Thread(new Runnable() {
					@Override
					public void run() {
						String baseUrl = CommonUtil.getValueFromProperties(mContext,
								"SERVER_BASE_URL");
						String url = baseUrl + "msAppIndex/handleDisdain";
						List<NameValuePair> paramList = new ArrayList<NameValuePair>();
						BasicNameValuePair shanghuId = new BasicNameValuePair(
								"remarkId", list.get(position).get("remarkId")
										.toString());
						paramList.add(shanghuId);
						String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
						Log.i("devtag",
								"商品点鄙视Remarkid"
										+ list.get(position).get("remarkId").toString()
										+ "---------" + jsonStr);
						Message msg = handler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("key_good_low", jsonStr);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}).start();
				int b = (int) Double.parseDouble(list.get(position)
						.get("isBad").toString()) + 1;
				finalHolder.tv_low.setText(b + "");
				Toast.makeText(mContext, "点鄙视成功", Toast.LENGTH_SHORT).show();
				finalHolder.img_zan.setClickable(false);
				finalHolder.img_low.setClickable(false);
			}
		});

		holder.tv_add_friend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 添加好友
				if (Id == "0" || Id.equals("0")) {
					ShowLogDialog();
				} else {
					// userId must be non-null here, or toString throws.
					String friendUserId = list.get(position).get("userId")
							.toString();
					showDialog(friendUserId);
				}

			}
		});
		return convertView;
	}

	private void ShowLogDialog() {
		// Shown when Id is "0". The positive button opens MineLoginActivity, and the negative
		// button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("您尚未登录");
		builder.setPositiveButton("去登陆",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext,
								MineLoginActivity.class);
						mContext.startActivity(intent);
					}
				});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	private void showDialog(final String friendUserId) {
		final Dialog dlg = new Dialog(mContext);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is shown first and its content is set afterwards. The findViewById lookups
		// must come after setContentView, or they return null.
		dlg.show();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textEntryView = inflater.inflate(R.layout.my_dialog_add_friend, null);
		textEntryView.setFocusable(true);

		Window window = dlg.getWindow();
		window.setContentView(textEntryView);

		addFriendOk = (ImageView) window
				.findViewById(R.id.ID_circle_add_friend_popup_ok);
		addFriendCancel = (ImageView) window
				.findViewById(R.id.ID_circle_add_friend_popup_cancel);
		ed_reason = (EditText) window
				.findViewById(R.id.ID_circle_add_friend_reason);

		addFriendOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String friendReason = ed_reason.getText().toString();
				// getText().toString() does not return null, so this is in effect an empty check.
				// An empty reason keeps the dialog open and shows a toast.
				if (friendReason == null || friendReason.equals("")) {
					Toast.makeText(mContext, "申请理由不能为空！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The post runs on a new thread and the dialog closes at once, without waiting
					// for the server's reply.
					new Thread(new Runnable() {
						@Override
						public void run() {
							getData_addFriend(Id, friendUserId, friendReason);
						}
					}).start();
					dlg.dismiss();
				}

			}
		});
		addFriendCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();

			}
		});

	}

	// 联网请求添加好友
	private void getData_addFriend(final String userId,
			final String friendUserId, final String friendReason) {
		// Runs on a worker thread started by showDialog. The userId, friendUserId and reason are
		// posted as form fields to the addFriend endpoint.
		String baseUrl = CommonUtil.getValueFromProperties(mContext,
				"SERVER_BASE_URL");
		String url = baseUrl + "msAppIndex/addFriend";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		BasicNameValuePair userIdValue = new BasicNameValuePair("userId",
				userId);
		BasicNameValuePair friendUserIdValue = new BasicNameValuePair(
				"friendUserId", friendUserId);
		BasicNameValuePair reasonValue = new BasicNameValuePair("reason",
				friendReason);
		// 需要像服务器发送的参数区域
		paramList.add(userIdValue);
		paramList.add(friendUserIdValue);
		paramList.add(reasonValue);

		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("devtag", "json.....新增好友" + jsonStr);

		// 获取主线程的Handler
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_shop_keeper", jsonStr);
		// handler does not check what; it picks this reply out by the "key_shop_keeper" key.
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that built the adapter. That
	 * lets the worker threads show toasts through it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			String jsonStr = bundle.getString("key_shop_keeper");
			// Praise and disdain messages lack this key, so they fall through here with nothing
			// shown. A reply without errorMsg throws JSONException, which is caught and only
			// printed.
			if (jsonStr != null && !jsonStr.equals("")) {
				try {
					JSONObject result = new JSONObject(jsonStr);
					String errormsg = result.getString("errorMsg");
					Toast.makeText(mContext, errormsg, Toast.LENGTH_LONG)
							.show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Caches the row's child views in the convertView tag so recycled rows skip repeated
	 * findViewById calls.
	 */
	class Holder {
		private ImageView img;
		private TextView tv_name;
		private ImageView img_zan;
		private ImageView img_low;
		private TextView tv_zan;
		private TextView tv_content;
		private TextView tv_low;
		private TextView tv_remark_administrator_content;
		private TextView tv_add_friend;
	}

}
