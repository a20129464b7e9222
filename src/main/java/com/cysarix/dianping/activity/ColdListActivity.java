/*
 * Loads one page of goods from the server's getCodePalaceGoods endpoint, lists them, and opens a
 * detail screen for a tapped row. onCreate sets up the views, then starts a thread, which starts a
 * second thread. That second thread posts page 1 and passes the raw JSON string to handler in a
 * Bundle under "key_cold_list". The handler runs on the main thread, parses the beans and builds
 * the adapter. onItemClick later reads rows back from that adapter.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysarix.dianping.adapter.ColdListAdapter;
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

public class ColdListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lv_cold_list;
    private ColdListAdapter adapter;
    private List<MsGoodsInfo> beans;
    private ImageView imageView;
    
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            String jsonStr = msg.getData().getString("key_cold_list");
            // A null or empty response skips parsing, so the list stays without an adapter.
            if (jsonStr != null && !jsonStr.equals("")) {
                ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil.json2Bean(jsonStr,
                        new TypeToken<ResultObject<List<MsGoodsInfo>>>() { });
                beans = resultObj.getData();
                // Each response builds a fresh adapter over the parsed beans rather than appending
                // to an old one.
                adapter = new ColdListAdapter(ColdListActivity.this, beans);
                lv_cold_list.setAdapter(adapter);
            }
            super.handleMessage(msg);
        };
    };

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cold_list_main);
        initView();
        // The network call must stay off the main thread; this thread only launches handlPostCold,
        // which starts another thread of its own.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                handlPostCold();
            }
        });
        thread.start();
    }

    private void initView() {
        lv_cold_list = (ListView) findViewById(R.id.ID_cold_list);
        lv_cold_list.setOnItemClickListener(this);
        imageView = (ImageView) findViewById(R.id.ID_coldlist_back);
        imageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ID_coldlist_back:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(ColdListActivity.this, ColdDetailsActivity.class);
        @SuppressWarnings("unchecked")
        MsGoodsInfo spinfo = (MsGoodsInfo) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", spinfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void handlPostCold() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                String baseUrl = CommonUtil.getValueFromProperties(
                        ColdListActivity.this.getApplicationContext(), "SERVER_BASE_URL");
                // The configured base value is used as a plain prefix, with no separator added
                // before the path.
                String url = baseUrl + "msAppIndex/getCodePalaceGoods";
                List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                // Only page 1 is ever requested; this screen has no paging.
                NameValuePair param = new BasicNameValuePair("page", "1");
                paramList.add(param);
                String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
                Log.i("devlog", "冷宫获取" + jsonStr);
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                // The key must match the one handleMessage reads, or the response is treated as
                // empty.
                bundle.putString("key_cold_list", jsonStr);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        }).start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the ImageLoader used by the adapter's rows when this screen goes away.
        ImageLoader.shutdown();
    }
    
}
