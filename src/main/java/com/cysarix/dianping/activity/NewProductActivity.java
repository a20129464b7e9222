/*
 * Shows a paged list of new goods fetched from the server, filling four featured tiles and a grid
 * from page one and appending later pages to the grid. Each request runs on a background thread in
 * getDataNewProduct, which hands the raw JSON reply to handler. handler parses it on the main
 * thread and updates the views. groupId is shared state: onClick raises it before asking for the
 * next page, and handler lowers it again when the reply is null or empty. The more button is
 * unclickable while a request is in flight, and every tile or grid item opens
 * DeliciousDetailsActivity with request code 1.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysarix.dianping.adapter.NewProductAdapter;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.MyGridView;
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
 * 真品新品
 * 
 * @class NewProductActivity
 */
public class NewProductActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 返回键 */
	private ImageView iv_back_new;
	/** 新品的网格视图 */
	private MyGridView gv;
	/** 加载进度对话框 */
	private ProgressDialog proDialog;
	/** 底部更多按钮 */
	private Button bt_add_more;
	/** 新品列表适配器adapter */
	private NewProductAdapter adapter;
	/** groupId 分页组价Id */
	private int groupId = 1;
	/** json解析后结果集 */
	private List<MsGoodsInfo> beans;
	/** 底部没有更多 */
	private TextView tv_not_more;
	/** 滚动视图 */
	private ScrollView scroll;
	/** 第一个视图控件部分 */
	private ImageView iv_new_01;
	/**
	 * Name and count labels for tile one; handler fills them from the first item of page one, with
	 * the count taken from getNum.
	 */
	private TextView tv_new_01;
	private TextView tv_new_count_01;
	/** 第二个视图控件部分 */
	private ImageView iv_new_02;
	private TextView tv_new_02;
	private TextView tv_new_count_02;
	/** 第三个视图控件部分 */
	private ImageView iv_new_03;
	private TextView tv_new_03;
	private TextView tv_new_count_03;
	/** 第四个视图控件部分 */
	private ImageView iv_new_04;
	private TextView tv_new_04;
	private TextView tv_new_count_04;
	/** 第一个视图 */
	private FrameLayout fram_new_01;
	/** 第二个视图 */
	private FrameLayout fram_new_02;
	/** 第三个视图 */
	private FrameLayout fram_new_03;
	/** 第四个视图 */
	private FrameLayout fram_new_04;
	/** 图片加载的bitmap */
	private BitmapUtils utils;
	/** 四个新品的对象 */
	MsGoodsInfo inf_01;
	/**
	 * inf_02 to inf_04 are set only when page one holds at least that many items, and the matching
	 * tile click sends them as the info extra.
	 */
	MsGoodsInfo inf_02;
	MsGoodsInfo inf_03;
	MsGoodsInfo inf_04;

	/**
	 * 新品界面信息的handler对象
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread. A null or empty reply only frees the more button to ask for that
		// page again, and the grid's item click listener is not attached.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// This key must match the one getDataNewProduct puts into the bundle; a mismatch reads
			// null and takes the failed-request branch.
			String json = bundle.getString("key_new_product");
			if (json != null && !json.equals("")) {
				// The anonymous TypeToken subclass keeps the full generic type, so the data field
				// is parsed as a list of MsGoodsInfo and not left as raw maps.
				ResultObject<List<MsGoodsInfo>> resultObj = JsonUtil.json2Bean(json,
						new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
						});
				// When parsing gives nothing, all four tiles and the more button are hidden,
				// groupId is left as it is, and the button stays unclickable.
				if (resultObj == null) {
					fram_new_01.setVisibility(View.GONE);
					fram_new_02.setVisibility(View.GONE);
					fram_new_03.setVisibility(View.GONE);
					fram_new_04.setVisibility(View.GONE);
					bt_add_more.setVisibility(View.GONE);
				} else {
					// beans holds only the page just received, not the running total; the adapter
					// keeps the accumulated items.
					beans = resultObj.getData();
					if (beans != null && !beans.isEmpty()) {
						// Only page one feeds the featured tiles. The same list also goes to the
						// grid adapter, so these first items appear in both places.
						if (groupId == 1) {
							if (beans.size() == 1) {
								inf_01 = beans.get(0);
								fram_new_01.setVisibility(View.VISIBLE);
								// INVISIBLE still takes up the tile's space in the layout, while
								// GONE removes the third and fourth tiles entirely.
								fram_new_02.setVisibility(View.INVISIBLE);
								fram_new_03.setVisibility(View.GONE);
								fram_new_04.setVisibility(View.GONE);
								utils.display(iv_new_01, beans.get(0).getGoodsMainPicture());
								iv_new_01.setScaleType(ScaleType.FIT_XY);
								tv_new_01.setText(beans.get(0).getGoodsName());
								tv_new_count_01.setText(beans.get(0).getNum());
							} else if (beans.size() == 2) {
								inf_01 = beans.get(0);
								inf_02 = beans.get(1);
								fram_new_01.setVisibility(View.VISIBLE);
								fram_new_02.setVisibility(View.VISIBLE);
								fram_new_03.setVisibility(View.GONE);
								fram_new_04.setVisibility(View.GONE);
								utils.display(iv_new_01, beans.get(0).getGoodsMainPicture());
								iv_new_01.setScaleType(ScaleType.FIT_XY);
								tv_new_01.setText(beans.get(0).getGoodsName());
								tv_new_count_01.setText(beans.get(0).getNum());
								utils.display(iv_new_02, beans.get(1).getGoodsMainPicture());
								iv_new_02.setScaleType(ScaleType.FIT_XY);
								tv_new_02.setText(beans.get(1).getGoodsName());
								tv_new_count_02.setText(beans.get(1).getNum());
							} else if (beans.size() == 3) {
								inf_01 = beans.get(0);
								inf_02 = beans.get(1);
								inf_03 = beans.get(2);
								fram_new_01.setVisibility(View.VISIBLE);
								fram_new_02.setVisibility(View.VISIBLE);
								fram_new_03.setVisibility(View.VISIBLE);
								// As with one item, the empty fourth tile is INVISIBLE so it keeps
								// its space next to the third.
								fram_new_04.setVisibility(View.INVISIBLE);
								utils.display(iv_new_01, beans.get(0).getGoodsMainPicture());
								iv_new_01.setScaleType(ScaleType.FIT_XY);
								tv_new_01.setText(beans.get(0).getGoodsName());
								tv_new_count_01.setText(beans.get(0).getNum());
								utils.display(iv_new_02, beans.get(1).getGoodsMainPicture());
								iv_new_02.setScaleType(ScaleType.FIT_XY);
								tv_new_02.setText(beans.get(1).getGoodsName());
								tv_new_count_02.setText(beans.get(1).getNum());
								utils.display(iv_new_03, beans.get(2).getGoodsMainPicture());
								iv_new_03.setScaleType(ScaleType.FIT_XY);
								tv_new_03.setText(beans.get(2).getGoodsName());
								tv_new_count_03.setText(beans.get(2).getNum());
							} else if (beans.size() == 4) {
								inf_01 = beans.get(0);
								inf_02 = beans.get(1);
								inf_03 = beans.get(2);
								inf_04 = beans.get(3);
								fram_new_01.setVisibility(View.VISIBLE);
								fram_new_02.setVisibility(View.VISIBLE);
								fram_new_03.setVisibility(View.VISIBLE);
								fram_new_04.setVisibility(View.VISIBLE);
								utils.display(iv_new_01, beans.get(0).getGoodsMainPicture());
								iv_new_01.setScaleType(ScaleType.FIT_XY);
								tv_new_01.setText(beans.get(0).getGoodsName());
								tv_new_count_01.setText(beans.get(0).getNum());
								utils.display(iv_new_02, beans.get(1).getGoodsMainPicture());
								iv_new_02.setScaleType(ScaleType.FIT_XY);
								tv_new_02.setText(beans.get(1).getGoodsName());
								tv_new_count_02.setText(beans.get(1).getNum());
								utils.display(iv_new_03, beans.get(2).getGoodsMainPicture());
								iv_new_03.setScaleType(ScaleType.FIT_XY);
								tv_new_03.setText(beans.get(2).getGoodsName());
								tv_new_count_03.setText(beans.get(2).getNum());
								utils.display(iv_new_04, beans.get(3).getGoodsMainPicture());
								iv_new_04.setScaleType(ScaleType.FIT_XY);
								tv_new_04.setText(beans.get(3).getGoodsName());
								tv_new_count_04.setText(beans.get(3).getNum());
							} else {
								// More than four items: only the first four go to the tiles. For
								// example, ten items show indices 0 to 3 as tiles, and the grid
								// below gets all ten.
								Log.i("devuser", "xinpin si");
								inf_01 = beans.get(0);
								inf_02 = beans.get(1);
								inf_03 = beans.get(2);
								inf_04 = beans.get(3);
								fram_new_01.setVisibility(View.VISIBLE);
								fram_new_02.setVisibility(View.VISIBLE);
								fram_new_03.setVisibility(View.VISIBLE);
								fram_new_04.setVisibility(View.VISIBLE);
								utils.display(iv_new_01, beans.get(0).getGoodsMainPicture());
								iv_new_01.setScaleType(ScaleType.FIT_XY);
								tv_new_01.setText(beans.get(0).getGoodsName());
								tv_new_count_01.setText(beans.get(0).getNum());
								utils.display(iv_new_02, beans.get(1).getGoodsMainPicture());
								iv_new_02.setScaleType(ScaleType.FIT_XY);
								tv_new_02.setText(beans.get(1).getGoodsName());
								tv_new_count_02.setText(beans.get(1).getNum());
								utils.display(iv_new_03, beans.get(2).getGoodsMainPicture());
								iv_new_03.setScaleType(ScaleType.FIT_XY);
								tv_new_03.setText(beans.get(2).getGoodsName());
								tv_new_count_03.setText(beans.get(2).getNum());
								utils.display(iv_new_04, beans.get(3).getGoodsMainPicture());
								iv_new_04.setScaleType(ScaleType.FIT_XY);
								tv_new_04.setText(beans.get(3).getGoodsName());
								tv_new_count_04.setText(beans.get(3).getNum());
							}
							// Each page-one reply builds a new adapter, replacing any earlier one
							// along with the items it had appended.
							adapter = new NewProductAdapter(NewProductActivity.this, beans);
							gv.setAdapter(adapter);
							bt_add_more.setClickable(true);
						} else {
							// Later pages are appended with addItmes. If page one never produced
							// an adapter, the page is dropped and the more button stays
							// unclickable.
							if (adapter != null) {
								adapter.addItmes(beans, groupId);
								adapter.notifyDataSetChanged();
								bt_add_more.setClickable(true);
							}
						}
					} else {
						// An empty or missing data list is taken as the end of the pages. The more
						// button is hidden for good and groupId is not lowered.
						tv_not_more.setVisibility(View.VISIBLE);
						bt_add_more.setVisibility(View.GONE);
					}
				}
				// The item listener is attached after any non-empty reply, including one that
				// failed to parse, so onItemClick can run while adapter is still null.
				gv.setOnItemClickListener(NewProductActivity.this);
			} else {
				// A failed request gives the page back, so the more button asks for it again.
				groupId--;
				bt_add_more.setClickable(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, and throws
		// otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newproduct_main);
		utils = new BitmapUtils(getApplicationContext());
		initView();
		// Kept unclickable until handler has dealt with the first page, so a press cannot ask for
		// page two first.
		bt_add_more.setClickable(false);
		new Thread(new Runnable() {
			public void run() {
				// groupId is read when the thread runs, so the request uses whatever value the
				// field holds at that moment.
				getDataNewProduct("" + groupId);
			}
		}).start();
		// Asks the scroll view to bring the first tile into view, so the screen opens at the top
		// and not scrolled to the grid.
		scroll.requestChildFocus(iv_new_01, null);
	}

	/** 初始化控件 */
	private void initView() {
		iv_back_new = (ImageView) findViewById(R.id.new_back);
		gv = (MyGridView) findViewById(R.id.new_gv);
		scroll = (ScrollView) findViewById(R.id.scroll);
		bt_add_more = (Button) findViewById(R.id.bt_comment);
		tv_not_more = (TextView) findViewById(R.id.text_zanwu_new);
		// 中间四个新品视图部分
		iv_new_01 = (ImageView) findViewById(R.id.iv_new_01);
		tv_new_01 = (TextView) findViewById(R.id.tv_new_01);
		iv_new_02 = (ImageView) findViewById(R.id.iv_new_02);
		tv_new_02 = (TextView) findViewById(R.id.tv_new_02);
		iv_new_03 = (ImageView) findViewById(R.id.iv_new_03);
		tv_new_03 = (TextView) findViewById(R.id.tv_new_03);
		iv_new_04 = (ImageView) findViewById(R.id.iv_new_04);
		tv_new_04 = (TextView) findViewById(R.id.tv_new_04);

		fram_new_01 = (FrameLayout) findViewById(R.id.fram_01);
		fram_new_02 = (FrameLayout) findViewById(R.id.fram_02);
		fram_new_03 = (FrameLayout) findViewById(R.id.fram_03);
		fram_new_04 = (FrameLayout) findViewById(R.id.fram_04);
		// 产品个数
		tv_new_count_01 = (TextView) findViewById(R.id.tv_new_count_01);
		tv_new_count_02 = (TextView) findViewById(R.id.tv_new_count_02);
		tv_new_count_03 = (TextView) findViewById(R.id.tv_new_count_03);
		tv_new_count_04 = (TextView) findViewById(R.id.tv_new_count_04);
		// All five views share onClick, which tells them apart by view id.
		iv_back_new.setOnClickListener(this);
		fram_new_01.setOnClickListener(this);
		fram_new_02.setOnClickListener(this);
		fram_new_03.setOnClickListener(this);
		fram_new_04.setOnClickListener(this);
		bt_add_more.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_comment:
			// Moves to the next page before requesting it. The button stays disabled until the
			// handler sees a non-empty page or a failed request.
			groupId++;
			new Thread(new Runnable() {
				public void run() {
					// The button is made unclickable in the same main-thread call, so no second
					// press can change groupId before this thread reads it.
					getDataNewProduct("" + groupId);
				}
			}).start();
			bt_add_more.setClickable(false);
			break;
		case R.id.new_back:
			NewProductActivity.this.finish();
			break;
		// Each tile sends its stored item as the serialized info extra, together with a string
		// resultCode of 1, and expects a result under request code 1.
		case R.id.fram_01:
			Intent intent1 = new Intent(NewProductActivity.this, DeliciousDetailsActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("info", inf_01);
			intent1.putExtras(bundle1);
			intent1.putExtra("resultCode", "1");
			startActivityForResult(intent1, 1);
			break;
		case R.id.fram_02:
			Intent intent2 = new Intent(NewProductActivity.this, DeliciousDetailsActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("info", inf_02);
			intent2.putExtras(bundle2);
			intent2.putExtra("resultCode", "1");
			startActivityForResult(intent2, 1);
			break;
		case R.id.fram_03:
			Intent intent3 = new Intent(NewProductActivity.this, DeliciousDetailsActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("info", inf_03);
			intent3.putExtras(bundle3);
			intent3.putExtra("resultCode", "1");
			startActivityForResult(intent3, 1);
			break;
		case R.id.fram_04:
			Intent intent4 = new Intent(NewProductActivity.this, DeliciousDetailsActivity.class);
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("info", inf_04);
			intent4.putExtras(bundle4);
			intent4.putExtra("resultCode", "1");
			startActivityForResult(intent4, 1);
			break;
		}
	}

	/**
	 * 获取新品界面信息
	 * 
	 * @param groupId
	 *            组Id
	 */
	private void getDataNewProduct(String groupId) {
		// The server base URL is read from the app's properties under SERVER_BASE_URL, and the
		// endpoint path is appended to it.
		String imageUrl = CommonUtil.getValueFromProperties(this, "SERVER_BASE_URL");
		String url = imageUrl + "msAppIndex/getGoodsByCreateTime";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The page number is sent as the page form field of the POST body.
		NameValuePair pair = new BasicNameValuePair("page", groupId);
		params.add(pair);
		// A blocking network call; Android rejects network work on the main thread, so this method
		// must only be called from a worker thread.
		String json = HttpUtil.getResponseWithPOST(url, params);
		Log.i("devuser", "json.....getNewProduct.." + json);
		// obtainMessage takes a pooled message bound to handler, which delivers it on the main
		// thread where handler was created.
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_new_product", json);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/** 显示加载进度对话框 */
	@SuppressWarnings("unused")
	private void showProgressDialog() {
		// The dialog is created and shown only when none exists yet; after that, later calls do
		// nothing, even if it has been dismissed.
		if (proDialog == null) {
			proDialog = new ProgressDialog(this);
			proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			proDialog.setMessage("数据加载中，请稍候....");
			if (!proDialog.isShowing()) {
				proDialog.show();
			}
		}
	}

	/** 关闭加载进度对话框 */
	private void closeProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(NewProductActivity.this, DeliciousDetailsActivity.class);
		// position indexes the adapter's whole list, which covers page one plus every appended
		// page.
		MsGoodsInfo spinfo = (MsGoodsInfo) adapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", spinfo);
		Log.i("devuser", "duixiang" + bundle.toString());
		intent.putExtras(bundle);
		intent.putExtra("resultCode", "1");
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.shutdown();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 3 from the details screen closes this screen as well.
		if (resultCode == 3) {
			NewProductActivity.this.finish();
		}
	}

}
