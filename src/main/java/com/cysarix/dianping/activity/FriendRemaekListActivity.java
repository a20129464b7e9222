/*
 * Pages through friends' remarks on one goods item, identified by the "goodsid" intent extra. The
 * user id comes from the "UserInfo" preferences, defaulting to "0". Each fetch runs on a new
 * thread, posts userId, goodsId, the current page and flag "1", then hands the JSON to handler
 * under "key_remark_friend". On the main thread, handler ends paging on an empty result, builds
 * the adapter for page 1, or appends later pages. The page field links the two sides: the
 * load-more click raises it, and the handler reads it to choose between create and append.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysarix.dianping.adapter.FriendRemarklistAdapter;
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

public class FriendRemaekListActivity extends Activity implements View.OnClickListener {
    private FriendRemarklistAdapter adapter;
    private Button bt_add_more;
    private ListView lv_friendList;
    private ImageView iv_back;
    private TextView not_more_remark;

    /**
     * The page number to request next and the one the handler assumes it is receiving; it only
     * ever goes up.
     */
    private int page = 1;
    private String goodsid;
    private SharedPreferences spf;
    String userId;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String jsonStr = msg.getData().getString("key_remark_friend");
            // The what value set by the sender is ignored; only this bundle key matters, and an
            // empty response changes nothing.
            if (jsonStr != null && !jsonStr.equals("")) {
                ResultObject<List<Map<String, Object>>> resultObj = JsonUtil.json2Bean(jsonStr,
                        new TypeToken<ResultObject<List<Map<String, Object>>>>() { });
                List<Map<String, Object>> beans = resultObj.getData();
                // An empty page hides the load-more button and shows the end notice. If page 1
                // itself is empty, the list never gets an adapter.
                if (beans.isEmpty()) {
                    bt_add_more.setVisibility(View.GONE);
                    not_more_remark.setVisibility(View.VISIBLE);
                } else if (page == 1) {
                    adapter = new FriendRemarklistAdapter(FriendRemaekListActivity.this, beans);
                    lv_friendList.setAdapter(adapter);
                } else {
                    Log.i("devlog", "page====" + page);
                    // The adapter receives both the rows and the page number they belong to.
                    adapter.addItmes(beans, page);
                    adapter.notifyDataSetChanged();
                }

            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_remark_main);
        initView();
        goodsid = getIntent().getStringExtra("goodsid");
        spf = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // With no stored id, the string "0" is sent to the server as the userId.
        userId = spf.getString("id", "0");

        new Thread(new Runnable() {
            @Override
            public void run() {
                getDataRemarkFriend(userId);
            }
        }).start();

    }

    private void initView() {
        bt_add_more = (Button) findViewById(R.id.bt_bottom_add_more);
        lv_friendList = (ListView) findViewById(R.id.lv_friend_remark);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        not_more_remark = (TextView) findViewById(R.id.tv_not_more_friend_remark);
        iv_back.setOnClickListener(this);
        bt_add_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.bt_bottom_add_more:
            // Incremented on the main thread before the worker starts, so getDataRemarkFriend
            // reads the new value: the first tap requests page 2, the next page 3.
            page += 1;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDataRemarkFriend(userId);
                }
            }).start();
            break;
        }
    }

    /**
     * Runs on a worker thread and blocks on the POST. It reads the goodsid and page fields at call
     * time, and its only path back to the UI is the handler message.
     */
    private void getDataRemarkFriend(String userId) {
        String baseUrl = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");
        String url = baseUrl + "msAppIndex/getGoodsRemarkOfFriendsByGoodsId";
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        NameValuePair param = new BasicNameValuePair("userId", userId);
        NameValuePair param1 = new BasicNameValuePair("goodsId", goodsid);
        NameValuePair param2 = new BasicNameValuePair("page", "" + page);

        // Sent as the constant "1" on every request.
        NameValuePair param3 = new BasicNameValuePair("flag", "1");

        paramList.add(param);
        paramList.add(param1);
        paramList.add(param2);
        paramList.add(param3);

        String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
        Log.i("devlog", "json.....getDataRemark___friend" + jsonStr);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("key_remark_friend", jsonStr);
        msg.what = 2;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.shutdown();
    }

}
