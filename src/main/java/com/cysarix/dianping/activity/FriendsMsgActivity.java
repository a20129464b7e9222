/*
 * Shows one received message from the "mailContents" extra and lets the user reply to its sender,
 * given by "sendId". Tapping the reply text opens a popup with a text box. OK requires non-empty
 * text and a stored user id other than "0", then getData_sendMsg posts the reply on a worker
 * thread. The JSON comes back to myHandler with what 2, and the server's errorMsg field is shown
 * as a toast.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.RequestDataHandler;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

public class FriendsMsgActivity extends Activity implements OnClickListener {
    private ImageView iv_back;
    private TextView friend_contents;
    private String mailContents;
    private String sendId;
    private TextView huifu;
    private PopupWindow popupwindow_sendMsgToFriend;
    private ImageView sendMsgCancel;
    private ImageView sendMsgOk;
    private SharedPreferences spf;
    private String userId;
    
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle = msg.getData();
            String jsonStr_2 = "";
            String toolTips_2 = "";
            ResultObject<String> resultObj_2 = null;
            // Only what 2 is handled; any other message just passes to the superclass.
            switch (msg.what) {
            case 2:
                jsonStr_2 = bundle.getString("key_send_msg_to_friend");
                resultObj_2 = JsonUtil.json2Bean(jsonStr_2, new TypeToken<ResultObject<String>>() {
                });
                // The toast shows whatever errorMsg the server returned, so the same field reports
                // both success and failure text.
                toolTips_2 = resultObj_2.getErrorMsg();
                Toast.makeText(FriendsMsgActivity.this, toolTips_2, Toast.LENGTH_SHORT).show();
                break;
            }
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.friends_msg_main);
        initView();
        Intent intent = getIntent();
        sendId = intent.getStringExtra("sendId");
        mailContents = intent.getStringExtra("mailContents");
        friend_contents.setText(mailContents);
        spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // "0" stands for no logged-in user; the OK handler checks for it before sending.
        userId = spf.getString("id", "0");
    }

    private void initView() {
        huifu = (TextView) findViewById(R.id.huifu);
        huifu.setOnClickListener(this);
        friend_contents = (TextView) findViewById(R.id.friend_contents);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.huifu:
            showPop();
            break;
        }
    }

    private void showPop() {
        // Inflated with no parent; the popup supplies the window, so widgets inside are found
        // through View1 rather than the activity.
        final View View1 = getLayoutInflater().inflate(R.layout.circle_send_msg_to_friend_popup,
                null, false);
        popupwindow_sendMsgToFriend = new PopupWindow(View1, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupwindow_sendMsgToFriend.setOutsideTouchable(false);
        // The popup has to be focusable so its EditText can take keyboard input.
        popupwindow_sendMsgToFriend.setFocusable(true);
        popupwindow_sendMsgToFriend.setAnimationStyle(R.style.AnimationUp_Down);
        // Placed by screen gravity at the top right, offset 50 by 120 pixels.
        popupwindow_sendMsgToFriend.showAtLocation(View1, Gravity.TOP | Gravity.RIGHT, 50, 120);
        sendMsgCancel = (ImageView) View1.findViewById(R.id.ID_circle_send_msg_to_friend_popup_cancel);
        sendMsgOk = (ImageView) View1.findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok);
        sendMsgOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The text is read when OK is pressed, not when the popup opens.
                EditText friendNo = (EditText) View1.findViewById(R.id.ID_circle_send_msg_to_friend_et);
                String msg = friendNo.getText().toString();
                // Empty text leaves the popup open with a prompt; any non-empty text closes it,
                // whether or not a request is sent.
                if (msg != null && !msg.equals("")) {
                    // Compares against the activity's stored id, which is the same value passed on
                    // to getData_sendMsg.
                    if (!FriendsMsgActivity.this.userId.equals("0")) {
                        getData_sendMsg(userId, sendId, msg);
                    } else {
                        Toast.makeText(FriendsMsgActivity.this, "请输先登录!", Toast.LENGTH_SHORT).show();
                    }
                    popupwindow_sendMsgToFriend.dismiss();
                } else {
                    Toast.makeText(FriendsMsgActivity.this, "请输入消息内容!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        sendMsgCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupwindow_sendMsgToFriend.dismiss();
            }
        });
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them.
     */
    private void getData_sendMsg(final String userId, final String friendId, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String baseUrl = CommonUtil.getValueFromProperties(FriendsMsgActivity.this,
                        "SERVER_BASE_URL");
                // Here msg is still the captured reply text. The Message declared on the next line
                // shadows it from then on.
                String jsonStr = RequestDataHandler.requestSendMsgToFriend(baseUrl, userId,
                        friendId, msg);
                Message msg = FriendsMsgActivity.this.myHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("key_send_msg_to_friend", jsonStr);
                msg.setData(bundle);
                // Must be 2, or myHandler drops the response without a toast.
                msg.what = 2;
                FriendsMsgActivity.this.myHandler.sendMessage(msg);
            }
        }).start();
    }
}
