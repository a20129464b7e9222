/*
 * Shows a world map image with a clickable, red-dotted label for each country. When a label is
 * tapped, it fetches that country's dishes and lists them in a popup beside the map. onCreate
 * places the labels by absolute coordinates. A tap starts a worker thread that POSTs the country
 * name, and the handler on the main thread parses the JSON reply: an empty list shows a toast, and
 * any other list builds the popup. Tapping a dish in the popup opens its detail screen with the
 * dish id, and the screen size read in onCreate sizes and places that popup.
 */
package com.cysarix.dianping.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarix.dianping.adapter.WordFoodAdapter;
import com.cysarix.dianping.beans.MsWordFood;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 世界美食的主页面，地图相关的view组件设置、地图相关事件
 * 
 */
public class TencentMapActivity extends Activity implements View.OnClickListener {
	private AbsoluteLayout abs;
	private ImageView iv_map;
	/**
	 * Screen size in pixels, read once in onCreate and used to size the popup and place it
	 * horizontally.
	 */
	private int width;
	private int height;
	private PopupWindow popupWindow;
	private RelativeLayout rl_title;
	Dialog dlg;
	private ListView lv_world_right;
	View footView;
	private ImageView iv_back_map;
	LayoutInflater minflater;
	private String posX;
	private String posY;
	// 国家位置坐标：相对于原始距离左上边距
	String[] pos = { "1320:257", "2700:1250", "1390:290", "610:1180",
			"1263:307", "2168:608", "2422:455", "2200:897", "560:433",
			"2126:675", "1246:325", "1330:380", "1200:404", "1412:420",
			"1273:285", "2316:443", "1203:245", "1225:288", "1172:278",
			"2512:1185", "1510:280", "1320:783", "1493:520", "1470:1100",
			"1402:400", "2242:580", "1916:550", "2150:790", "2170:815",
			"1624:576", "1952:754", "2235:600", "2300:574", "1517:414",
			"1350:330", "1425:382", "1341:310", "1411:190", "1322:290",
			"1460:340", "1305:195", "1150:420", "1357:215", "1292:343",
			"610:344", "492:590", "520:637", "328:630", "710:1192", "814:992",
			"1510:463" };

	/**
	 * This array runs in parallel to pos: name[i] is drawn at pos[i]. The loop runs over
	 * name.length, so pos must have at least as many entries, in the same order.
	 */
	String[] name = { "丹麦", "新西兰", "波兰", "智利", "比利时", "越南", "日本", "印度尼西亚",
			"美国", "泰国", "法国", "意大利", "西班牙", "希腊", "荷兰", "韩国", "苏格兰", "英国",
			"爱尔兰", "澳大利亚", "俄罗斯", "喀麦隆", "埃及", "南非共和国", "马其顿", "香港", "印度",
			"马来西亚", "新加坡", "沙特阿拉伯", "斯里兰卡", "澳门", "台湾", "土耳其", "奥地利", "保加利亚",
			"捷克共和国", "芬兰", "德国", "摩尔多瓦", "挪威", "葡萄牙", "瑞典", "瑞士", "加拿大", "古巴",
			"牙买加", "墨西哥", "阿根廷", "巴西", "塞浦路斯" };

	float x;
	float y;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_main);

		// getWidth and getHeight give the default display size in pixels.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// 注意，AbsoluteLayout在API里说已经废弃，不建议使用了
		abs = (AbsoluteLayout) findViewById(R.id.abs);
		rl_title = (RelativeLayout) findViewById(R.id.world_ll_title);

		for (int i = 0; i < name.length; i++) {
			TextView view = new TextView(this);
			view.setTextSize(12);

			// 取分割线的位置
			int indexOf = pos[i].indexOf(":");
			// Each "x:y" entry is split at the colon. For example, "1320:257" gives indexOf 4,
			// posX "1320" and posY "257". An entry without a colon gives indexOf -1, and substring
			// then throws.
			posX = pos[i].substring(0, indexOf);
			posY = pos[i].substring(indexOf + 1, pos[i].length());
			int parseInt = Integer.parseInt(posX);
			int parseInt2 = Integer.parseInt(posY);

			// The parsed pair becomes the label's fixed top-left offset inside the AbsoluteLayout.
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					parseInt, parseInt2);
			view.setLayoutParams(params);
			// 点点的颜色
			String name2 = "●" + name[i];
			SpannableStringBuilder style = new SpannableStringBuilder(name2);
			// Only the span from 0 to 1, the leading dot, is coloured red; the country name keeps
			// the default colour.
			style.setSpan(new ForegroundColorSpan(Color.RED), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(style);
			abs.addView(view);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Drops the leading dot character to get the country name back, so "●丹麦"
					// becomes "丹麦", which is then sent as countryName.
					final String country = view.getText().toString()
							.substring(1, view.getText().length());
					// The HTTP call runs off the main thread, with a new thread for each tap. Its
					// result reaches the views only through handler.
					new Thread(new Runnable() {

						@Override
						public void run() {
							getDatagetCountryFeatures(country);
						}
					}).start();
				}
			});
		}
		iv_back_map = (ImageView) findViewById(R.id.map_back);
		iv_back_map.setOnClickListener(this);
		iv_map = (ImageView) findViewById(R.id.iv);
		setMapBackground();
	}

	private void setMapBackground() {
		try {
			// 读取资源文件
			Bitmap bmpTem = readHighResourceBitMap(this, R.drawable.mapmap);
			// A null bitmap leaves the map without a background.
			if (bmpTem != null) {
				BitmapDrawable bd = new BitmapDrawable(getResources(), bmpTem);
				iv_map.setBackgroundDrawable(bd);
			}
		} catch (OutOfMemoryError e) {
			// On OutOfMemoryError a collection is requested and the map is left without a
			// background, so the screen still opens.
			System.gc();
			System.runFinalization();
		}
	}

	// 用这个方法是为了缓解内存紧张，但也不能完全避免内存不够
	private Bitmap readHighResourceBitMap(Context context, int resId) {
		// Decodes with full 32-bit colour, and the purgeable and input-shareable flags ask the
		// system to let it reclaim the bitmap's pixel memory.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// The stream is closed after decoding. A failure to close is only printed, and the bitmap
		// is still returned.
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 初始化PopupWindow
	public void initmPopupWindowView(List<MsWordFood> data) {
		// Each call builds a new popup for the given dishes and replaces the one held in the field
		// before.
		View customView = getLayoutInflater().inflate(
				R.layout.tencentmap_pop, null, false);
		// The popup is 300 pixels wide and as tall as the screen minus the title bar, so it fills
		// the space below the title.
		popupWindow = new PopupWindow(customView, 300, height
				- rl_title.getHeight());
		lv_world_right = (ListView) customView.findViewById(R.id.lv_world_right);
		final WordFoodAdapter adapter = new WordFoodAdapter(this, data);
		lv_world_right.setAdapter(adapter);

		lv_world_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter, so the id logged and sent is that of the tapped
				// dish.
				Log.i("xiaoqiang", "id......." + adapter.getItem(position).getId());
				Intent intent = new Intent(TencentMapActivity.this,
						WorldFoodInfoActivity.class);
				intent.putExtra("id", adapter.getItem(position).getId());
				startActivity(intent);

			}
		});

		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		// Being focusable and outside-touchable with a background drawable lets a tap outside the
		// popup or the back key dismiss it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 3/5是目前popwindow返回透明区域的尺寸
		int xx = width * 3 / 5 + 20;
		int yy = 0;
		popupWindow.showAsDropDown(rl_title, xx, yy);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 地图上选中某一个国家时 调到popupwindow相关的方法，并请求接口后相关事件
	 */
	private void getDatagetCountryFeatures(final String countryName) {
		Log.i("xiaoqiang", countryName);
		String baseUrl = CommonUtil.getValueFromProperties(
				TencentMapActivity.this, "SERVER_BASE_URL");
		// 接口地址
		String url = baseUrl + "msAppIndex/getCountryFeatures";
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		BasicNameValuePair param = new BasicNameValuePair("countryName",
				countryName);
		paramList.add(param);
		String jsonStr = HttpUtil.getResponseWithPOST(url, paramList);
		Log.i("xiaoqiang", "输入国家名 获取商品" + jsonStr);
		// what 3 is the only case handleMessage acts on, and the reply travels under "key_word".
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("key_word", jsonStr);
		msg.what = 3;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				String jsonStr = msg.getData().getString("key_word");
				// A null or empty reply does nothing: no toast and no popup.
				if (jsonStr != null && !jsonStr.equals("")) {
					ResultObject<List<MsWordFood>> resultObj = JsonUtil
							.json2Bean(jsonStr,
									new TypeToken<ResultObject<List<MsWordFood>>>() {
									});
					List<MsWordFood> data = resultObj.getData();
					// An empty list gives a short toast instead of a popup, and any list with at
					// least one dish opens the popup.
					if (!data.equals("") && data.size() <= 0) {
						Toast.makeText(getApplicationContext(), "暂无更多",
								Toast.LENGTH_SHORT).show();
					} else {
						initmPopupWindowView(data);
					}
				}
				break;

			default:
				break;
			}
		}

	};

}
