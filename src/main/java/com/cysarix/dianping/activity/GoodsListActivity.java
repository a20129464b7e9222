/*
 * Lists the goods of one sub-category, given by the "categorySubId" and "titleName" extras, with a
 * load-more button and a progress dialog. handlPost shows the dialog, posts subId and page on a
 * worker thread, and sends the JSON with what 1 to myHandler. On the main thread, myHandler builds
 * the adapter for page 1 or appends later pages, takes the next page number from the server's
 * reply, and always closes the dialog. A tapped row opens details for a result, and result code 3
 * closes this screen as well.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysarix.dianping.adapter.GoodsListAdapter;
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

public class GoodsListActivity extends Activity implements OnItemClickListener,
        android.view.View.OnClickListener {
    private ListView goodslist_lv;
    private TextView textView;
    private ImageView imageView;
    GoodsListAdapter adapter;
    private Button btn;
    /**
     * The next page to request. After each non-empty reply it is set from the server's reported
     * page rather than counted locally.
     */
    private int page = 1;
    private ProgressDialog proDialog;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            String jsonStr = "";
            List<MsGoodsInfo> beans = null;
            ResultObject<List<MsGoodsInfo>> resultObj = null;
            switch (msg.what) {
            // The only message kind sent here; other what values skip to closing the dialog.
            case 1:
                jsonStr = msg.getData().getString("key_goods_list");
                if (jsonStr != null && !jsonStr.equals("")) {
                    resultObj = JsonUtil.json2Bean(jsonStr,
                            new TypeToken<ResultObject<List<MsGoodsInfo>>>() { });
                    beans = resultObj.getData();
                    // An empty page changes the button text to its end notice and leaves it
                    // unclickable. Since the click already disabled it, it stays off for good.
                    if (beans.isEmpty()) {
                        btn.setText("暂无更多内容");
                        btn.setClickable(false);
                    } else {
                        // Checked before page is updated below, so it is true only for the reply
                        // to the first request.
                        if (page == 1) {
                            adapter = new GoodsListAdapter(GoodsListActivity.this, beans);
                        } else {
                            btn.setClickable(true);
                            adapter.addItmes(beans, page);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on both paths; on later pages it rebinds the same adapter after the
                        // append.
                        goodslist_lv.setAdapter(adapter);
                        // For example, a reply reporting page 2 makes the next request ask for
                        // page 3.
                        page = resultObj.getPage() + 1;
                    }
                } else {
                    // A failed request frees the button to ask for the same page again.
                    btn.setClickable(true);
                }
                break;

            }
            // Runs for every message, including empty or failed replies, so the dialog never stays
            // up after a response.
            closeProgressDialog();
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.goods_list_main);
        textView = (TextView) findViewById(R.id.ID_goods_title_name);
        Intent intent = getIntent();
        String title = intent.getStringExtra("titleName");
        textView.setText(title);
        goodslist_lv = (ListView) findViewById(R.id.ID_goods_list);
        goodslist_lv.setOnItemClickListener(this);
        final String categorySubId = intent.getStringExtra("categorySubId");
        // The first load starts before btn is assigned. The handler can only run after onCreate
        // returns, so btn is set by the time the reply touches it.
        handlPost(categorySubId);
        imageView = (ImageView) findViewById(R.id.ID_goodslist_back);
        imageView.setOnClickListener(this);
        btn = (Button) findViewById(R.id.ID_goods_list_loading_more);
        btn.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(GoodsListActivity.this, DeliciousDetailsActivity.class);
        // Rows are read from whatever adapter the list currently holds, which covers appended
        // pages too.
        MsGoodsInfo spinfo = (MsGoodsInfo) goodslist_lv.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", spinfo);
        intent.putExtras(bundle);
        intent.putExtra("resultCode", "1");
        // Request code 1 is not checked in onActivityResult; only the result code matters there.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.ID_goodslist_back:
            finish();
            break;
        case R.id.ID_goods_list_loading_more:
            // Disabled before the request so repeated taps cannot fire duplicate requests for the
            // same page. The handler re-enables it.
            btn.setClickable(false);
            loadingMoreGoods();
            break;
        }
    }

    private void loadingMoreGoods() {
        Intent intent = getIntent();
        // The sub-category is read again from the launching intent, so every page uses the same id
        // as the first.
        final String categorySubId = intent.getStringExtra("categorySubId");
        handlPost(categorySubId);
    }

    private void handlPost(final String categorySubId) {
        showProgressDialog();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                String baseUrl = CommonUtil.getValueFromProperties(
                        GoodsListActivity.this.getApplicationContext(), "SERVER_BASE_URL");
                String url = baseUrl + "msAppIndex/getGoodsBySubId";
                List<NameValuePair> paramList = new ArrayList<NameValuePair>();

                BasicNameValuePair param1 = new BasicNameValuePair("subId", categorySubId);
                paramList.add(param1);

                // page is read on the worker thread when the request is built, which is the value
                // the last reply set.
                BasicNameValuePair param2 = new BasicNameValuePair("page", page + "");

                paramList.add(param2);
                String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
                Message msg = myHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("key_goods_list", jsonStr);
                msg.what = 1;
                msg.setData(bundle);
                myHandler.sendMessage(msg);
            }

        });
        thread.start();
    }

    private void showProgressDialog() {
        // The dialog is created once and reused by every later load.
        if (proDialog == null) {
            proDialog = new ProgressDialog(this);
            proDialog.setMessage("数据加载中，请稍候....");
        }
        // The guard keeps a second overlapping request from calling show again on a dialog already
        // visible.
        if (!proDialog.isShowing()) {
            proDialog.show();
        }
    }

    private void closeProgressDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.shutdown();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 3 from the detail screen closes this list too, whatever the request
        // code.
        if (3 == resultCode) {
            finish();
        }
    }
}
