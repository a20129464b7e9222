/*
 * Shows one food item fetched by id. onCreate binds the image and six text views. A worker thread
 * then POSTs the intent's "id" extra as goodsId to the getGoodsById endpoint under the configured
 * base URL. The raw reply goes through handler to the main thread, where it is parsed into a
 * MsGoodsInfo and copied into the views. The views stay at their layout defaults until a usable
 * reply arrives.
 */
package com.cysarix.dianping.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * 世界地图上一种特色美食的介绍：图片、中英文名称、产地和成分
 */
public class WorldFoodInfoActivity extends Activity implements View.OnClickListener {
	private ImageView img_world;
	private TextView tv_name, tv_name_eng, tv_place, tv_place_eng, tv_chengfen,
			tv_chengfen_eng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.world_food_info_main);
		findViewById(R.id.world_back).setOnClickListener(this);
		img_world = (ImageView) findViewById(R.id.img_world);
		tv_name = (TextView) findViewById(R.id.world_food_name);
		tv_name_eng = (TextView) findViewById(R.id.world_food_name_eng);
		tv_place = (TextView) findViewById(R.id.world_food_place);
		tv_place_eng = (TextView) findViewById(R.id.world_food_place_eng);
		tv_chengfen = (TextView) findViewById(R.id.world_food_chengfen);
		tv_chengfen_eng = (TextView) findViewById(R.id.world_food_chengfen_eng);
		// Read once on the main thread and kept final so the worker thread can capture it.
		final String id = getIntent().getStringExtra("id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String baseUrl = CommonUtil.getValueFromProperties(WorldFoodInfoActivity.this,
						"SERVER_BASE_URL");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("goodsId", id));
				// The path is appended with no separator added, so the base URL must end with "/".
				// For example, a base of B/ gives B/msAppIndex/getGoodsById.
				String jsonStr = HttpUtil.getResponseWithPOST(baseUrl + "msAppIndex/getGoodsById", params);
				Message msg = handler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("key_word_food", jsonStr);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String jsonStr = msg.getData().getString("key_word_food");
			if (jsonStr != null && !jsonStr.equals("")) {
				ResultObject<MsGoodsInfo> resultObj = JsonUtil.json2Bean(jsonStr,
						new TypeToken<ResultObject<MsGoodsInfo>>() {
						});
				// Both the wrapper and its data must be non-null; otherwise the views keep their
				// layout defaults.
				if (resultObj != null && resultObj.getData() != null) {
					MsGoodsInfo food = resultObj.getData();
					new ImageLoader(WorldFoodInfoActivity.this).Toroundjiao(
							food.getGoodsMainPicture(), img_world, false, 8);
					tv_name.setText(food.getGoodsName());
					tv_name_eng.setText(food.getGoodsNameEnglish());
					// Only the Chinese place and ingredient lines get a label prefix; the English
					// lines show the raw values.
					tv_place.setText("产地：" + food.getProduceAddress());
					tv_place_eng.setText(food.getProduceAddressEnglish());
					tv_chengfen.setText("成分：" + food.getGoodsElement());
					tv_chengfen_eng.setText(food.getGoodsElementEnglish());
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		finish();
	}
}
