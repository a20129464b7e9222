/*
 * Shows a list of MsUserInfo friends, each row with a head image and the value of getFriendsId as
 * the name. Tapping the image opens a popup for sending a message to that friend. Sending and
 * deleting each run a network request on a new thread. That thread posts the JSON reply to
 * myHandler with what 1 for delete or 2 for send, and the handler parses it and toasts its
 * error-message field. addItmes appends rows and merges per-key message lists into
 * friendMsgList_f. deleteItem and remove drop a row locally and request the deletion without
 * waiting for the reply.
 */
package com.cysarix.dianping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.main.UserApplication;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.RequestDataHandler;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendListAdapter extends BaseAdapter {
    String item_id = null;
    private List<MsUserInfo> list = new ArrayList<MsUserInfo>();
    private PopupWindow popupwindow_sendMsgToFriend;
    private TextView sendFriendMsg;
    private ImageView sendMsgCancel;
    private ImageView sendMsgOk;
    private View view;
    private float downX;
    private float upX;
    /**
     * Screen size given to the constructor; the send popup's width and position are fractions of
     * these values.
     */
    private int width;
    private int height;
    private Animation animation;
    private ImageLoader imageLoader;
    
    /**
     * Maps a key to a list of message maps; setData merges new entries in, and a repeated key
     * replaces the earlier list.
     */
    private Map<String,List<Map<String,Object>>> friendMsgList_f = 
    		new HashMap<String, List<Map<String,Object>>>();

    Context mContext;
    private MsUserInfo user;
    private SharedPreferences spf;
    LayoutInflater Inflater;
    
    public FriendListAdapter(Context mContext,int width,int height) {
        this.mContext = mContext;
        this.width = width;
        this.height = height;
        Inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       
        animation = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_left_out);
        imageLoader=new ImageLoader(mContext);
    }
   
   
    /**
     * Returns the live map, not a copy, so a caller's changes are seen by this adapter.
     */
    public Map<String, List<Map<String, Object>>> getFriendMsgList_f() {
		return friendMsgList_f;
	}
	/**
	 * Replaces the whole map; later addItmes calls merge into the new one.
	 */
	public void setFriendMsgList_f(
			Map<String, List<Map<String, Object>>> friendMsgList_f) {
		this.friendMsgList_f = friendMsgList_f;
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
     * Either argument may be null and is then skipped. notifyDataSetChanged is not called here, so
     * the caller must call it before new rows appear.
     */
    public void addItmes(List<MsUserInfo> result,Map<String,List<Map<String,Object>>> friendMsgList_f) {
        if (result != null)
            list.addAll(result);
        if (friendMsgList_f != null)
            setData(friendMsgList_f);
    }

    
    /**
     * Copies each entry into friendMsgList_f; a null or empty map changes nothing, and lists under
     * equal keys are replaced rather than joined.
     */
    private void setData(Map<String,List<Map<String,Object>>> friendMsgList_f_new) {
    	if(friendMsgList_f_new != null && friendMsgList_f_new.size() > 0) {
    		Set<String> keys = friendMsgList_f_new.keySet();
    		for (String key : keys) {
    			List<Map<String,Object>> temp = friendMsgList_f_new.get(key);
    			friendMsgList_f.put(key, temp);
    		}
    	}
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = Inflater.inflate(
                    R.layout.friend_list_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.ID_friend_item_image);
            holder.tv = (TextView) convertView.findViewById(R.id.ID_friend_item_name);
            holder.tv_tongxun = (TextView) convertView.findViewById(R.id.tongxunlu);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The listener is set on every bind, not only on inflation, so a recycled row's click uses
        // the position it now shows.
        holder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The friend is looked up when the click happens; getId is the request target
					// and getFriendsId is the name shown in the popup.
					MsUserInfo friend = list.get(position);
		            String friendId = friend.getId();
		            String friendName = friend.getFriendsId();
		            sendMsgToFriend(friendId,friendName);
				}
			});
        // toString is called on getHeadImage, so each friend must have a non-null head image
        // value.
        imageLoader.Toroundjiao(list.get(position).getHeadImage().toString(), holder.img, false,8);
        MsUserInfo friend = list.get(position);
        holder.tv.setText(friend.getFriendsId());
        return convertView;
    }

    // 发送信息给每个好友
    private void sendMsgToFriend(final String friendId,String friendName) {
        // Each call inflates a new popup and overwrites the popup field, so the button handlers
        // below dismiss the most recently opened popup.
        final View customView = Inflater.inflate(
                R.layout.circle_send_msg_to_friend_popup, null, false);
        // The width is five sixths of the screen width; for example, width 1080 gives 900 px, and
        // the popup is shown 108 px from the right edge and height/6 from the top.
        popupwindow_sendMsgToFriend = new PopupWindow(customView, width * 5 / 6,
                LayoutParams.WRAP_CONTENT);
        popupwindow_sendMsgToFriend.setOutsideTouchable(false);
        // Focusable so the EditText can take keyboard input; outside touches do not dismiss it.
        popupwindow_sendMsgToFriend.setFocusable(true);
        popupwindow_sendMsgToFriend.setAnimationStyle(R.style.AnimationUp_Down);
        popupwindow_sendMsgToFriend.showAtLocation(customView,
                Gravity.RIGHT | Gravity.TOP, width * 1 / 10, height * 1 / 6);
        
        sendFriendMsg = (TextView)customView.findViewById(R.id.ID_circle_send_msg_to_friend);
        sendFriendMsg.setText("给"+friendName+"发送消息");
        sendMsgCancel = (ImageView) customView.findViewById(R.id.ID_circle_send_msg_to_friend_popup_cancel);
        sendMsgOk = (ImageView) customView.findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok);
        
        sendMsgOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		
				EditText friendNo = (EditText) customView.findViewById(R.id.ID_circle_send_msg_to_friend_et);
				String msg = friendNo.getText().toString();
				// getText().toString() does not return null, so in practice only empty input is
				// rejected; the popup stays open and a toast asks for text.
				if(msg!=null && !msg.equals("")){
					// The sender id comes from the application object's user; getUser_2 must
					// return a non-null user.
					UserApplication uapp = (UserApplication) mContext.getApplicationContext();
					MsUserInfo user = uapp.getUser_2();
					String userId = user.getId();
					getData_sendMsg(userId,friendId,msg);
					// The popup closes at once; the server's answer appears later as a toast from
					// myHandler.
					popupwindow_sendMsgToFriend.dismiss();
				}else{
					Toast.makeText(mContext, "请输入消息内容!", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        sendMsgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupwindow_sendMsgToFriend.dismiss();
				
			}
		});
    }

    /**
     * The friend id is read before the row is removed. The row is removed at once, whatever the
     * server later replies.
     */
    public void deleteItem(View view, final int position) {
        UserApplication uapp = (UserApplication) mContext.getApplicationContext();
        user = uapp.getUser_2();
        MsUserInfo bean = list.get(position);
        String friendId = bean.getId();   
        getData_delFriend(user.getId(),friendId);
        list.remove(position);
        this.notifyDataSetChanged();
    }


   
	class Holder {
        private ImageView img;
        private TextView tv;
        private TextView tv_tongxun;
        private Button button;
    }
	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that constructs the
	 * adapter, normally the UI thread, where the toasts must be shown.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = null;
			String jsonStr = null;
			ResultObject<String> resultObj = null;
			String toolTips = null;
			switch(msg.what) {
				case 1:   // del friends
					bundle = msg.getData();
					jsonStr = bundle.getString("key_del_friend");
					
					// Both cases parse the reply into ResultObject<String> and toast getErrorMsg,
					// whether the request succeeded or failed.
					resultObj = JsonUtil.json2Bean(jsonStr, new TypeToken<ResultObject<String>>(){});
					toolTips = resultObj.getErrorMsg();
					Toast.makeText(mContext, toolTips, Toast.LENGTH_SHORT).show();
					break;
				case 2:   // 发送信息给好友
					bundle = msg.getData();
					jsonStr = bundle.getString("key_send_msg_to_friend");
					
					resultObj = JsonUtil.json2Bean(jsonStr, new TypeToken<ResultObject<String>>(){});
					toolTips = resultObj.getErrorMsg();
					Toast.makeText(mContext, toolTips, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * The base URL is read from the properties key SERVER_BASE_URL on the worker thread, and the
	 * reply is posted under "key_del_friend" with what 1.
	 */
	private void getData_delFriend(final String userId,final String friendId) {
		new Thread(new Runnable() {

			@Override
			public void run() {				
				String baseUrl = CommonUtil.getValueFromProperties(mContext,
						"SERVER_BASE_URL");
				String jsonStr = RequestDataHandler.requestDelFriend(baseUrl,userId,friendId);
				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_del_friend", jsonStr);
				msg.setData(bundle);
				msg.what = 1;
				myHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Same pattern as the delete request, using key "key_send_msg_to_friend" and what 2.
	 */
	private void getData_sendMsg(final String userId, final String friendId,final String msg) {
		new Thread(new Runnable() {
			@Override
			public void run() {				
				String baseUrl = CommonUtil.getValueFromProperties(mContext,
						"SERVER_BASE_URL");
				String jsonStr = RequestDataHandler.requestSendMsgToFriend(baseUrl,userId,friendId,msg);
				Message handlerMsg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_send_msg_to_friend", jsonStr);
				handlerMsg.setData(bundle);
				handlerMsg.what = 2;
				myHandler.sendMessage(handlerMsg);
			}
		}).start();
	}
	
	/**
	 * The item is removed by equality, while the friend id comes from the entry at position. The
	 * user id here is read from SharedPreferences "UserInfo"/"id" (default "0"), not from the
	 * application object that deleteItem uses.
	 */
	public void remove(Object item,int position){
        // the removed friend is looked up before it leaves the list
        MsUserInfo bean = list.get(position);
        list.remove(item);
        
        String userId = "";
		spf = mContext.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		userId = spf.getString("id","0");
        notifyDataSetChanged();
        Log.i("xiaoqiang", userId+".............."+list.size()+".........."+bean);
        String friendId = bean.getId();   
        Log.i("xiaoqiang", userId+".............."+friendId);
        getData_delFriend(userId,friendId);
        notifyDataSetChanged();
    }
}
