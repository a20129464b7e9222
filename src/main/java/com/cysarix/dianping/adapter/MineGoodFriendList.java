/*
 * Lists the user's friends. Next to each friend it shows the matching phone contact name, taken
 * from the device address book, which is read once in the constructor. Tapping a friend's picture
 * opens a dialog with two choices. Sending a message opens a popup, then a worker thread calls the
 * server and posts the reply to myHandler with what=2. Deleting starts a worker-thread POST that
 * reports through what=4, while the row is removed from the list at once. The current user's id
 * comes from SharedPreferences and is shared by both requests.
 */
package com.cysarix.dianping.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.RequestDataHandler;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 好友列表listview的适配器
 */
public class MineGoodFriendList extends BaseAdapter {

	Context mContext;
	LayoutInflater Inflater;
	private List<MsUserInfo> list;
	private SharedPreferences spf;
	private String userId;
	private BitmapUtils utils;
	/**
	 * Reassigned each time sendMsgToFriend runs, so it always refers to the most recently opened
	 * popup.
	 */
	private PopupWindow popupwindow_sendMsgToFriend;
	private TextView sendFriendMsg;
	private ImageView sendMsgCancel;

	private ImageView sendMsgOk;
	/**
	 * Set only by addAddressBook, where it ends up holding the last entry.
	 */
	String item_id = null;
	EditText friendNo;

	public MineGoodFriendList(Context context, List<MsUserInfo> list) {
		this.mContext = context;
		this.list = list;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		spf = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// Falls back to "0" when no id has been stored under "UserInfo".
		userId = spf.getString("id", "0");

		// Field initializers run before this constructor body, so mContactsNumber and
		// mContactsName already exist when they are filled here. They are filled before any
		// getView call.
		getPhoneContacts();// 获取手机通讯录
		utils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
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
	 * Only logs each entry. An empty list leaves item_id unchanged.
	 */
	public void addAddressBook(List<String> addressbook) {

		for (int i = 0; i < addressbook.size(); i++) {
			item_id = addressbook.get(i);
			Log.i("xiaoqiang", "adapterde" + item_id);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = Inflater.inflate(R.layout.friend_list_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.ID_friend_item_image);
			holder.tv = (TextView) convertView
					.findViewById(R.id.ID_friend_item_name);
			holder.tv_tongxun = (TextView) convertView
					.findViewById(R.id.tongxunlu);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		utils.display(holder.img, list.get(position).getHeadImage());

		String friendNumber = list.get(position).getUserAccountNumber();
		Log.i("xiaoqiang", "mContactsNumbermContactsNumber........................"
				+ "..............." + mContactsNumber);
		// Cleared first because a recycled row may still show the previous friend's contact name.
		holder.tv_tongxun.setText("");
		// Matching uses exact string equality, so "12345" does not match "123-45". If several
		// contacts share a number, the last one wins.
		for (int i = 0; i < mContactsNumber.size(); i++) {
			if (friendNumber.equals(mContactsNumber.get(i))) {
				holder.tv_tongxun.setText("手机通讯录名称："
						+ mContactsName.get(i));
			}
		}
		holder.tv.setText(list.get(position).getFriendsId());
		// The listener captures the position this row was bound with.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("请选择发送消息或者删除好友");

				builder.setPositiveButton("发送消息",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								MsUserInfo user = list.get(position);

								String friendId = user.getId();

								String friendName = user.getFriendsId();
								sendMsgToFriend(friendId, friendName);
							}

						});
				builder.setNegativeButton("删除好友",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								MsUserInfo user = list.get(position);
								String friendid = user.getId();

								// The delete request runs asynchronously. The row is removed
								// locally right away, without waiting for the server reply.
								getData_DeleteFriend(userId, friendid);// 删除好友

								list.remove(position);
								notifyDataSetChanged();
								
								

							}
						});
				builder.create().show();

			}
		});
		return convertView;
	}

	class Holder {
		private ImageView img;
		private TextView tv;
		private TextView tv_tongxun;
	}

	// 下面这块是取存有名字的号码
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	private static final int PHONES_NUMBER_INDEX = 1;

	/**
	 * Parallel with mContactsName: index i in both lists comes from the same cursor row.
	 */
	private ArrayList<String> mContactsNumber = new ArrayList<String>();

	private ArrayList<String> mContactsName = new ArrayList<String>();

	/**
	 * 得到手机通讯录联系人信息
	 **/
	private void getPhoneContacts() {

		// No selection or sort order is given, so every phone row is read. A contact with two
		// numbers yields two entries.
		ContentResolver resolver = mContext.getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);
		// A null cursor leaves both lists empty, and then no friend gets a contact name.
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				// 得到手机号码
				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				// 跳过空号码
				if (!TextUtils.isEmpty(phoneNumber)) {
					// Name and number are added together, which keeps the two lists aligned.
					mContactsName.add(contactName);
					Log.i("xiaoqiang", "mContactsName//////////////"
							+ mContactsName);
					mContactsNumber.add(phoneNumber);
				}

			}

			phoneCursor.close();
		}
	}

	/**
	 * 给好友发送消息的弹出窗
	 * 
	 * @param friendId
	 */
	private void sendMsgToFriend(final String friendId, String friendName) {
		
		final View customView = Inflater.inflate(R.layout.circle_send_msg_to_friend_popup, null);
		popupwindow_sendMsgToFriend = new PopupWindow(customView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup must be focusable so its EditText can take keyboard input.
		popupwindow_sendMsgToFriend.setOutsideTouchable(false);
		popupwindow_sendMsgToFriend.setFocusable(true);
		popupwindow_sendMsgToFriend.setAnimationStyle(R.style.AnimationUp_Down);
		// Placed 50 px from the right and 120 px from the top, using the inflated content view as
		// the anchor.
		popupwindow_sendMsgToFriend.showAtLocation(customView,
				Gravity.RIGHT | Gravity.TOP, 50, 120);

		sendFriendMsg = (TextView) customView
				.findViewById(R.id.ID_circle_send_msg_to_friend);
		sendFriendMsg.setText("给"+friendName+"发送消息");
		sendMsgCancel = (ImageView) customView
				.findViewById(R.id.ID_circle_send_msg_to_friend_popup_cancel);
		sendMsgOk = (ImageView) customView
				.findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok);

		sendMsgOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The text field is read at click time, so whatever the user typed last is sent.
				friendNo = (EditText) customView
						.findViewById(R.id.ID_circle_send_msg_to_friend_et);

				String et_no = friendNo.getText().toString();
				// On empty input a toast is shown and the popup stays open.
				if (et_no != null && !et_no.equals("")) {
					getData_sendMsg(userId, friendId, et_no);// 发送消息
					popupwindow_sendMsgToFriend.dismiss();
				} else {
					Toast.makeText(mContext, "请输入消息内容!", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		sendMsgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow_sendMsgToFriend.dismiss();
			}
		});
	}

	/**
	 * 给好友发送信息的线程
	 * 
	 * @param userId
	 * @param friendId
	 */
	private void getData_sendMsg(final String userId,
			final String friendId, final String sendMsg) {
		// The network call runs off the calling thread. The reply reaches myHandler, which handles
		// it on the thread its looper belongs to.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(mContext,
						"SERVER_BASE_URL");
				// 发送信息接口调用
				String jsonStr = RequestDataHandler.requestSendMsgToFriend(
						baseUrl, userId, friendId, sendMsg);
				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_send_msg_to_friend", jsonStr);
				msg.setData(bundle);
				// what=2 selects the send-message branch in myHandler.
				msg.what = 2;
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 删除好友的线程
	 * 
	 * @param userId
	 * @param friendId
	 */
	private void getData_DeleteFriend(final String userId,
			final String friendId) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				String baseUrl = CommonUtil.getValueFromProperties(mContext,
						"SERVER_BASE_URL");
				// Built from the configured base URL, so SERVER_BASE_URL must end with a path
				// separator.
				String url = baseUrl + "msAppIndex/deleteFriend";
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				NameValuePair nameValuePair1 = new BasicNameValuePair("userId",
						userId);
				NameValuePair nameValuePair2 = new BasicNameValuePair(
						"friendUserId", friendId);
				parameters.add(nameValuePair1);
				parameters.add(nameValuePair2);

				String jsonStr = HttpUtil.getResponseWithPOST(url, parameters);
				Log.i("xiaoqiang", "删除好友" + jsonStr);
				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_circle_delete_friend", jsonStr);
				msg.setData(bundle);
				// what=4 selects the delete branch in myHandler.
				msg.what = 4;
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Both branches only show the server's errorMsg as a toast, whatever the result. Case 2 parses
	 * the reply without checking for null or empty text. Case 4 skips the toast when the reply is
	 * empty.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			// 发送消息
			case 2:
				bundle = msg.getData();
				String jsonStr_2 = bundle
						.getString("key_send_msg_to_friend");
				ResultObject<String> resultObj_2 = JsonUtil
						.json2Bean(
								jsonStr_2,
								new TypeToken<ResultObject<String>>() {
								});
				String toolTips_2 = resultObj_2.getErrorMsg();
				Toast.makeText(mContext, toolTips_2, Toast.LENGTH_SHORT)
						.show();
				break;

		

			// 删除好友
			case 4:
				String jsonStr4 = msg.getData().getString(
						"key_circle_delete_friend");
				if (jsonStr4 != null && !jsonStr4.equals("")) {
					// The reply is parsed as a list of goods, but only its error message is used.
					ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil
							.json2Bean(
									jsonStr4,
									new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
									});
					String errormsg = resultObj.getErrorMsg();
					Toast.makeText(mContext, errormsg,
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
