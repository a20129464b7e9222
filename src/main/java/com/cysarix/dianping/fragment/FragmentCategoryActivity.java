/*
 * Shows seventeen top-level categories, each with an image and a name, and lets the user open one
 * category at a time to see its sub-categories in a grid beneath its row. onActivityCreated reads
 * the screen size, binds every view in initView, then starts a background request. The JSON reply
 * is posted to myHandler, which fills the seventeen image, name, id and sub-category slots from
 * list positions 0 to 16. onClick opens or closes the grid for a tapped row using one isFirst flag
 * per row, and itemClickListener opens the goods list for a tapped sub-category. A row only shows
 * real sub-categories after myHandler has stored them.
 */
package com.cysarix.dianping.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysarix.dianping.activity.GoodsListActivity;
import com.cysarix.dianping.adapter.CategorySubAdapter;
import com.cysarix.dianping.beans.MsCategoryDto;
import com.cysarix.dianping.beans.MsSubCategoryDto;
import com.cysarix.dianping.util.CommonUtil;
import com.cysarix.dianping.util.ImageLoader;
import com.cysarix.dianping.util.MyGridView;
import com.cysarix.dianping.util.RequestDataHandler;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.cysarix.dianping_app.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * The lint suppression silences the warning for the non-static anonymous Handler in myHandler,
 * which holds a reference to this fragment. The class implements View.OnClickListener so that this
 * one object serves as the click listener for all seventeen category rows, and onClick tells the
 * rows apart only by view id.
 */
@SuppressLint("HandlerLeak")
public class FragmentCategoryActivity extends Fragment implements
		View.OnClickListener {

	// 定义请求到的数据
	ResultObject<List<MsCategoryDto>> resultObj;
	/**
	 * subCategories1 to subCategories17 hold the sub-category lists of data entries 0 to 16, in
	 * that order. They stay null until myHandler parses a reply. onClick wraps the list of the
	 * tapped row in a new CategorySubAdapter.
	 */
	private List<MsSubCategoryDto> subCategories1;
	private List<MsSubCategoryDto> subCategories2;
	private List<MsSubCategoryDto> subCategories3;
	private List<MsSubCategoryDto> subCategories4;
	private List<MsSubCategoryDto> subCategories5;
	private List<MsSubCategoryDto> subCategories6;
	private List<MsSubCategoryDto> subCategories7;
	private List<MsSubCategoryDto> subCategories8;
	private List<MsSubCategoryDto> subCategories9;
	private List<MsSubCategoryDto> subCategories10;
	private List<MsSubCategoryDto> subCategories11;
	private List<MsSubCategoryDto> subCategories12;
	private List<MsSubCategoryDto> subCategories13;
	private List<MsSubCategoryDto> subCategories14;
	private List<MsSubCategoryDto> subCategories15;
	private List<MsSubCategoryDto> subCategories16;
	private List<MsSubCategoryDto> subCategories17;
	/**
	 * tv_cat_01 to tv_cat_17 show the category names. myHandler writes getCategoryName of entry
	 * N-1 into tv_cat_N, so entry 0 goes to tv_cat_01.
	 */
	private TextView tv_cat_01;
	private TextView tv_cat_02;
	private TextView tv_cat_03;
	private TextView tv_cat_04;
	private TextView tv_cat_05;
	private TextView tv_cat_06;
	private TextView tv_cat_07;
	private TextView tv_cat_08;
	private TextView tv_cat_09;
	private TextView tv_cat_10;
	private TextView tv_cat_11;
	private TextView tv_cat_12;
	private TextView tv_cat_13;
	private TextView tv_cat_14;
	private TextView tv_cat_15;
	private TextView tv_cat_16;
	private TextView tv_cat_17;
	/**
	 * Width of the default display in pixels, read once in onActivityCreated before any view is
	 * bound.
	 */
	private int width;
	/**
	 * Height of the default display in pixels. Rows 13 to 15 scroll the main ScrollView by this
	 * amount when they open, and rows 16 and 17 by height + 50. On a 1080×1920 display that is
	 * 1920 and 1970 pixels.
	 */
	private int height;

	/**
	 * categoryId_01 to categoryId_17 hold getCategoryId of entries 0 to 16, written by myHandler.
	 * In the code shown, only categoryId_01 is read, in the debug log line of the row 1 case,
	 * where it prints null if no reply has been handled yet.
	 */
	private String categoryId_01;

	private String categoryId_02;

	private String categoryId_03;

	private String categoryId_04;

	private String categoryId_05;

	private String categoryId_06;

	private String categoryId_07;

	private String categoryId_08;

	private String categoryId_09;

	private String categoryId_10;

	private String categoryId_11;

	private String categoryId_12;

	private String categoryId_13;

	private String categoryId_14;

	private String categoryId_15;

	private String categoryId_16;

	private String categoryId_17;

	/**
	 * The adapter of the grid that is currently open. Each time a row opens, onClick replaces it
	 * with a new CategorySubAdapter. The previous adapter is already detached, because every case
	 * sets all six grid adapters to null before it tests the flag.
	 */
	private CategorySubAdapter adapter;

	// 用来判断是否没有显示gridView
	private Boolean isFirst_01 = true;
	/**
	 * Together with isFirst_01 just above, there is one flag per row. True means the row's grid is
	 * closed, so the next tap opens it. Opening a row sets its own flag false and the sixteen
	 * others true. A second tap on the same row takes the else branch, hides everything and sets
	 * the flag back to true. So at most one flag is ever false. The flags are only ever assigned
	 * true or false, so unboxing them in the if tests never meets null.
	 */
	private Boolean isFirst_02 = true;
	private Boolean isFirst_03 = true;
	private Boolean isFirst_04 = true;
	private Boolean isFirst_05 = true;
	private Boolean isFirst_06 = true;
	private Boolean isFirst_07 = true;
	private Boolean isFirst_08 = true;
	private Boolean isFirst_09 = true;
	private Boolean isFirst_10 = true;
	private Boolean isFirst_11 = true;
	private Boolean isFirst_12 = true;
	private Boolean isFirst_13 = true;
	private Boolean isFirst_14 = true;
	private Boolean isFirst_15 = true;
	private Boolean isFirst_16 = true;
	private Boolean isFirst_17 = true;

	/**
	 * ll_cat_01 to ll_cat_17 are the tappable category rows. Each one registers this fragment as
	 * its click listener, and its id selects the matching case in onClick. ll_cat_07 to ll_cat_09
	 * also supply getBottom for the small-scroll check in their cases.
	 */
	private LinearLayout ll_cat_01;
	private LinearLayout ll_cat_02;
	private LinearLayout ll_cat_03;
	private LinearLayout ll_cat_04;
	private LinearLayout ll_cat_05;
	private LinearLayout ll_cat_06;
	private LinearLayout ll_cat_07;
	private LinearLayout ll_cat_08;
	private LinearLayout ll_cat_09;
	private LinearLayout ll_cat_10;
	private LinearLayout ll_cat_11;
	private LinearLayout ll_cat_12;
	private LinearLayout ll_cat_13;
	private LinearLayout ll_cat_14;
	private LinearLayout ll_cat_15;
	private LinearLayout ll_cat_16;
	private LinearLayout ll_cat_17;

	/**
	 * Six grids serve all seventeen rows. Rows 1–3 share gv_01, rows 4–6 share gv_02, rows 7–9
	 * share gv_03, rows 10–12 share gv_04, rows 13–15 share gv_05, and rows 16–17 share gv_06.
	 * Only the adapter set on a grid decides which row's items it shows, and onClick keeps at most
	 * one grid visible.
	 */
	private MyGridView gv_01;
	private MyGridView gv_02;
	private MyGridView gv_03;
	private MyGridView gv_04;
	private MyGridView gv_05;
	private MyGridView gv_06;

	/**
	 * xUtils BitmapUtils, created in initView with the activity context. myHandler uses it to load
	 * each category image from its URL into iv_cat_N.
	 */
	private BitmapUtils utils;
	private ImageLoader loader;
	/**
	 * iv_cat_01 to iv_cat_17 receive the category images. Image entry N-1 is displayed in iv_cat_N
	 * once myHandler runs.
	 */
	private ImageView iv_cat_01;
	private ImageView iv_cat_02;
	private ImageView iv_cat_03;
	private ImageView iv_cat_04;
	private ImageView iv_cat_05;
	private ImageView iv_cat_06;
	private ImageView iv_cat_07;
	private ImageView iv_cat_08;
	private ImageView iv_cat_09;
	private ImageView iv_cat_10;
	private ImageView iv_cat_11;
	private ImageView iv_cat_12;
	private ImageView iv_cat_13;
	private ImageView iv_cat_14;
	private ImageView iv_cat_15;
	private ImageView iv_cat_16;
	private ImageView iv_cat_17;
	/**
	 * The outer ScrollView. Cases 7 to 17 in onClick scroll it with scrollBy, which moves relative
	 * to the current position, so a grid that opens in a lower row comes into view.
	 */
	private ScrollView sc_cat_main;
	/**
	 * jiao_01 to jiao_17 are one marker image per row. Opening a row shows only its own marker and
	 * hides the other sixteen. Closing the open row hides all seventeen, so a visible marker
	 * always matches the row whose flag is false.
	 */
	private ImageView jiao_01;
	private ImageView jiao_02;
	private ImageView jiao_03;
	private ImageView jiao_04;
	private ImageView jiao_05;
	private ImageView jiao_06;
	private ImageView jiao_07;
	private ImageView jiao_08;
	private ImageView jiao_09;
	private ImageView jiao_10;
	private ImageView jiao_11;
	private ImageView jiao_12;
	private ImageView jiao_13;
	private ImageView jiao_14;
	private ImageView jiao_15;
	private ImageView jiao_16;
	private ImageView jiao_17;

	/**
	 * Inflates category_main with attachToRoot false, because the fragment framework adds the
	 * returned view to the container itself. No views are looked up here; initView does that later
	 * through the activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.category_main, container,
				false);
		return mainView;
	}

	/**
	 * The order of steps matters. The screen size is read first, then initView binds the views,
	 * then the request starts. myHandler runs on the main thread, and that thread is busy inside
	 * this method. So a reply cannot be applied to the views before initView has finished, even if
	 * the network answers at once.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// 获取屏幕的宽和高
		width = wm.getDefaultDisplay().getWidth();
		// getHeight here is the full display height in pixels, not the height of this fragment.
		// The scroll amounts for rows 13 to 17 therefore depend on the device screen, not on the
		// layout.
		height = wm.getDefaultDisplay().getHeight();
		initView();
		// This thread only calls getData, and getData starts a second worker thread for the
		// request and returns. The outer thread therefore ends almost at once, and the network
		// call still never runs on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData();
			}
		}).start();
	}

	/**
	 * Creates the image helpers and binds every view by id. The lookups go through
	 * getActivity().findViewById, so the fragment's inflated layout must already be part of the
	 * activity's view tree. None of the results is checked for null. If any ll_cat or gv_cat id is
	 * missing, the listener calls at the end of this method throw NullPointerException.
	 */
	private void initView() {
		utils = new BitmapUtils(getActivity());
		loader = new ImageLoader(getActivity());
		sc_cat_main = (ScrollView) getActivity().findViewById(
				R.id.sc_cat_main);
		iv_cat_01 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_01);
		iv_cat_02 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_02);
		iv_cat_03 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_03);
		iv_cat_04 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_04);
		iv_cat_05 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_05);
		iv_cat_06 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_06);
		iv_cat_07 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_07);
		iv_cat_08 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_08);
		iv_cat_09 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_09);
		iv_cat_10 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_10);
		iv_cat_11 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_11);
		iv_cat_12 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_12);
		iv_cat_13 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_13);
		iv_cat_14 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_14);
		iv_cat_15 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_15);
		iv_cat_16 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_16);
		iv_cat_17 = (ImageView) getActivity().findViewById(
				R.id.ID_cat_image_17);
		// The marker images are bound by their own ids, jiao_01 to jiao_17, and onClick toggles
		// them alongside the grids.
		jiao_01 = (ImageView) getActivity().findViewById(R.id.jiao_01);
		jiao_02 = (ImageView) getActivity().findViewById(R.id.jiao_02);
		jiao_03 = (ImageView) getActivity().findViewById(R.id.jiao_03);
		jiao_04 = (ImageView) getActivity().findViewById(R.id.jiao_04);
		jiao_05 = (ImageView) getActivity().findViewById(R.id.jiao_05);
		jiao_06 = (ImageView) getActivity().findViewById(R.id.jiao_06);
		jiao_07 = (ImageView) getActivity().findViewById(R.id.jiao_07);
		jiao_08 = (ImageView) getActivity().findViewById(R.id.jiao_08);
		jiao_09 = (ImageView) getActivity().findViewById(R.id.jiao_09);
		jiao_10 = (ImageView) getActivity().findViewById(R.id.jiao_10);
		jiao_11 = (ImageView) getActivity().findViewById(R.id.jiao_11);
		jiao_12 = (ImageView) getActivity().findViewById(R.id.jiao_12);
		jiao_13 = (ImageView) getActivity().findViewById(R.id.jiao_13);
		jiao_14 = (ImageView) getActivity().findViewById(R.id.jiao_14);
		jiao_15 = (ImageView) getActivity().findViewById(R.id.jiao_15);
		jiao_16 = (ImageView) getActivity().findViewById(R.id.jiao_16);
		jiao_17 = (ImageView) getActivity().findViewById(R.id.jiao_17);
		// The name views are bound here but stay empty until myHandler writes the category names
		// into them.
		tv_cat_01 = (TextView) getActivity().findViewById(R.id.ID_cat_name_01);
		tv_cat_02 = (TextView) getActivity().findViewById(R.id.ID_cat_name_02);
		tv_cat_03 = (TextView) getActivity().findViewById(R.id.ID_cat_name_03);
		tv_cat_04 = (TextView) getActivity().findViewById(R.id.ID_cat_name_04);
		tv_cat_05 = (TextView) getActivity().findViewById(R.id.ID_cat_name_05);
		tv_cat_06 = (TextView) getActivity().findViewById(R.id.ID_cat_name_06);
		tv_cat_07 = (TextView) getActivity().findViewById(R.id.ID_cat_name_07);
		tv_cat_08 = (TextView) getActivity().findViewById(R.id.ID_cat_name_08);
		tv_cat_09 = (TextView) getActivity().findViewById(R.id.ID_cat_name_09);
		tv_cat_10 = (TextView) getActivity().findViewById(R.id.ID_cat_name_10);
		tv_cat_11 = (TextView) getActivity().findViewById(R.id.ID_cat_name_11);
		tv_cat_12 = (TextView) getActivity().findViewById(R.id.ID_cat_name_12);
		tv_cat_13 = (TextView) getActivity().findViewById(R.id.ID_cat_name_13);
		tv_cat_14 = (TextView) getActivity().findViewById(R.id.ID_cat_name_14);
		tv_cat_15 = (TextView) getActivity().findViewById(R.id.ID_cat_name_15);
		tv_cat_16 = (TextView) getActivity().findViewById(R.id.ID_cat_name_16);
		tv_cat_17 = (TextView) getActivity().findViewById(R.id.ID_cat_name_17);

		// Only six grid views are bound, and onClick maps the seventeen rows onto them in groups
		// of three, with the last group holding two.
		gv_01 = (MyGridView) getActivity().findViewById(R.id.gv_cat_01);
		gv_02 = (MyGridView) getActivity().findViewById(R.id.gv_cat_02);
		gv_03 = (MyGridView) getActivity().findViewById(R.id.gv_cat_03);
		gv_04 = (MyGridView) getActivity().findViewById(R.id.gv_cat_04);
		gv_05 = (MyGridView) getActivity().findViewById(R.id.gv_cat_05);
		gv_06 = (MyGridView) getActivity().findViewById(R.id.gv_cat_06);

		ll_cat_01 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_01);
		ll_cat_02 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_02);
		ll_cat_03 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_03);
		ll_cat_04 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_04);
		ll_cat_05 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_05);
		ll_cat_06 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_06);
		ll_cat_07 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_07);
		ll_cat_08 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_08);
		ll_cat_09 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_09);
		ll_cat_10 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_10);
		ll_cat_11 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_11);
		ll_cat_12 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_12);
		ll_cat_13 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_13);
		ll_cat_14 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_14);
		ll_cat_15 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_15);
		ll_cat_16 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_16);
		ll_cat_17 = (LinearLayout) getActivity().findViewById(
				R.id.ll_cat_17);

		// Every row shares this fragment as its listener. onClick switches on getId, so each
		// ll_cat id must match one of its case labels, or the tap falls through to the default
		// case and does nothing.
		ll_cat_01.setOnClickListener(this);
		ll_cat_02.setOnClickListener(this);
		ll_cat_03.setOnClickListener(this);
		ll_cat_04.setOnClickListener(this);
		ll_cat_05.setOnClickListener(this);
		ll_cat_06.setOnClickListener(this);
		ll_cat_07.setOnClickListener(this);
		ll_cat_08.setOnClickListener(this);
		ll_cat_09.setOnClickListener(this);
		ll_cat_10.setOnClickListener(this);
		ll_cat_11.setOnClickListener(this);
		ll_cat_12.setOnClickListener(this);
		ll_cat_13.setOnClickListener(this);
		ll_cat_14.setOnClickListener(this);
		ll_cat_15.setOnClickListener(this);
		ll_cat_16.setOnClickListener(this);
		ll_cat_17.setOnClickListener(this);

		// itemClickListener is a field, initialised when the fragment is constructed, so it
		// already exists when these calls run. All six grids can share it because it reads the
		// tapped item from whatever adapter the clicked grid holds at that moment.
		gv_01.setOnItemClickListener(itemClickListener);
		gv_02.setOnItemClickListener(itemClickListener);
		gv_03.setOnItemClickListener(itemClickListener);
		gv_04.setOnItemClickListener(itemClickListener);
		gv_05.setOnItemClickListener(itemClickListener);
		gv_06.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Opens GoodsListActivity for the tapped sub-category. arg0 is the grid that was tapped and
	 * arg2 is the position in its adapter. The CategorySubAdapter set by onClick has to return an
	 * MsSubCategoryDto from getItem, or the cast throws ClassCastException.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
			// 获取到当前gridView的adapter
			// 获取到当前item对应的子类别id传递到商品列表页面
			MsSubCategoryDto categorySub = (MsSubCategoryDto) arg0.getAdapter()
					.getItem(arg2);
			// Only the sub-category id and a fixed title string travel in the Intent. The
			// receiving activity has to read them under the same keys, categorySubId and
			// titleName, to get them back.
			String categorySubId = categorySub.getSubCategoryId();
			Intent intent = new Intent(getActivity(), GoodsListActivity.class);
			intent.putExtra("titleName", "商品列表");
			intent.putExtra("categorySubId", categorySubId);
			startActivity(intent);
		}
	};

	/**
	 * Toggles the sub-category grid of a tapped row. Each case first clears all six grid adapters
	 * and then tests the row's isFirst flag. When the flag is true, it builds a CategorySubAdapter
	 * over the row's list, shows the row's shared grid and marker, hides the others, and marks
	 * only this row open. When it is false, it hides every grid and marker and marks the row
	 * closed. Example: tap row 4 and gv_02 shows subCategories4; tap row 5 and gv_02 switches to
	 * subCategories5; tap row 5 again and nothing shows.
	 */
	@Override
	public void onClick(View v) {
		// 每次点击之前将adapter设为null以清空带初始值的GV
		switch (v.getId()) {
			// Row 1 opens in gv_01 without scrolling. Before the first reply is handled,
			// subCategories1 is still null when it is passed to the adapter, and categoryId_01 in
			// the log line is null too.
			case R.id.ll_cat_01:
				// All six adapters are cleared before the flag test. A grid therefore never keeps
				// another row's items, including in the else branch, where the grid ends up both
				// empty and gone.
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_01) {
					Log.i("catdebug", "categoryId_01" + categoryId_01);
					adapter = new CategorySubAdapter(getActivity(),
							subCategories1);
					gv_01.setAdapter(adapter);
					gv_01.setVisibility(View.VISIBLE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.VISIBLE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					// Only this row is marked open. Resetting the other sixteen to true makes a
					// later tap on any of them open its grid instead of closing it.
					isFirst_01 = false;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					// This is a second tap on the open row. Every grid and marker is hidden,
					// whichever grid was in use, so the visible state goes back to the way it was
					// before any row was opened.
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					// Only this row's flag needs resetting. The open branch had already left the
					// sixteen other flags true.
					isFirst_01 = true;
				}
				break;

			// Row 2 also uses gv_01, with subCategories2. Tapping row 2 while row 1 is open
			// therefore swaps gv_01's contents in place, and the marker moves from row 1 to row 2.
			case R.id.ll_cat_02:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				// Here the markers are set before the grids, which is the reverse of row 1. The
				// end state is the same, because each call sets a view's visibility outright.
				if (isFirst_02) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories2);
					gv_01.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.VISIBLE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.VISIBLE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_01 = true;
					isFirst_02 = false;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_02 = true;
				}
				break;

			// Row 3 is the last of the three rows served by gv_01. The if branch builds the
			// adapter that is shown, over subCategories3.
			case R.id.ll_cat_03:
				adapter = new CategorySubAdapter(getActivity(), subCategories3);
				gv_01.setAdapter(adapter);
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				// When the flag is true, gv_01 ends up holding the adapter built over
				// subCategories3 and is the only visible grid.
				if (isFirst_03) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories3);
					gv_01.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.VISIBLE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.VISIBLE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = false;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_03 = true;
				}
				break;

			// Rows 4 to 6 share gv_02 and open without scrolling. Opening row 4 while row 1 is
			// open hides gv_01 and shows gv_02, because the open branch sets all six grid
			// visibilities.
			case R.id.ll_cat_04:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_04) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories4);
					// Row 4 fills gv_02, not gv_01, which is what places its sub-categories under
					// the second group of rows.
					gv_02.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.VISIBLE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.VISIBLE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = false;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					// This else branch hides the markers before the grids, which is the reverse
					// order of the other cases. The resulting state is identical.
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_04 = true;
				}
				break;

			// Row 5 fills gv_02 with subCategories5 and, like row 4, doesn't scroll.
			case R.id.ll_cat_05:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_05) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories5);
					gv_02.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.VISIBLE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.VISIBLE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					// The own flag is cleared before the others here, unlike rows 1 to 4. The
					// order doesn't matter, because all seventeen assignments complete before the
					// method returns.
					isFirst_05 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_05 = true;
				}
				break;

			// Row 6 is the last row served by gv_02 and uses subCategories6.
			case R.id.ll_cat_06:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_06) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories6);
					gv_02.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.VISIBLE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.VISIBLE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_06 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_06 = true;
				}
				break;

			// Rows 7 to 9 share gv_03 and may scroll a little when they open.
			case R.id.ll_cat_07:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_07) {
					// getBottom is the row's bottom edge in pixels, measured from its parent's
					// top, and it comes from the last layout pass before this tap. When it is
					// under 300, the ScrollView moves down by 120 pixels. For example, a bottom of
					// 280 scrolls and a bottom of 320 does not.
					if (ll_cat_07.getBottom() < 300) {
						sc_cat_main.scrollBy(0, 120);
					}
					adapter = new CategorySubAdapter(getActivity(),
							subCategories7);
					// Row 7 fills gv_03 with subCategories7. The grid becomes visible only after
					// the scroll above, so the scroll doesn't account for the grid's height.
					gv_03.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.VISIBLE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.VISIBLE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_07 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_07 = true;
				}
				break;

			// Row 8 follows row 7: gv_03 with subCategories8, and the same 300/120 pixel scroll
			// test, here against ll_cat_08.
			case R.id.ll_cat_08:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_08) {
					// The check uses row 8's own bottom edge, so whether it scrolls depends on
					// where this row sits at the moment of the tap.
					if (ll_cat_08.getBottom() < 300) {
						sc_cat_main.scrollBy(0, 120);
					}
					adapter = new CategorySubAdapter(getActivity(),
							subCategories8);
					gv_03.setAdapter(adapter);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.VISIBLE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.VISIBLE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_08 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_08 = true;
				}
				break;

			// Row 9 is the last row served by gv_03 and uses subCategories9.
			case R.id.ll_cat_09:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_09) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories9);
					gv_03.setAdapter(adapter);
					// Here the adapter is set before the scroll test, unlike rows 7 and 8.
					// getBottom still reflects the previous layout pass, so the test gives the
					// same answer either way.
					if (ll_cat_09.getBottom() < 300) {
						sc_cat_main.scrollBy(0, 120);
					}
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.VISIBLE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.VISIBLE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_09 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_09 = true;
				}
				break;

			// Rows 10 to 12 share gv_04 and always scroll by 360 pixels when they open, without
			// checking the row position.
			case R.id.ll_cat_10:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_10) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories10);
					gv_04.setAdapter(adapter);
					// scrollBy is relative, so the view moves 360 pixels from wherever it
					// currently is. ScrollView keeps the result within its content range, so
					// repeated opens can't scroll past the end.
					sc_cat_main.scrollBy(0, 360);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.VISIBLE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.VISIBLE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_10 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_10 = true;
				}
				break;

			// Row 11 fills gv_04 with subCategories11 and scrolls 360 pixels, like row 10.
			case R.id.ll_cat_11:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_11) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories11);
					gv_04.setAdapter(adapter);
					sc_cat_main.scrollBy(0, 360);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.VISIBLE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.VISIBLE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_11 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_11 = true;
				}
				break;

			// Row 12 is the last row served by gv_04 and uses subCategories12.
			case R.id.ll_cat_12:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_12) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories12);
					gv_04.setAdapter(adapter);
					sc_cat_main.scrollBy(0, 360);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.VISIBLE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.VISIBLE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					isFirst_12 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_12 = true;
				}
				break;

			// Rows 13 to 15 share gv_05 and scroll by one full display height when they open.
			case R.id.ll_cat_13:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_13) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories13);
					gv_05.setAdapter(adapter);
					// height is the value read in onActivityCreated. On a 1080×1920 display the
					// view moves 1920 pixels down from its current position, and the ScrollView
					// stops at the end of its content if that is closer.
					sc_cat_main.scrollBy(0, height);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.VISIBLE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.VISIBLE);
					gv_06.setVisibility(View.GONE);
					isFirst_13 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_13 = true;
				}
				break;

			// Row 14 fills gv_05 with subCategories14 and scrolls by height, like row 13.
			case R.id.ll_cat_14:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_14) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories14);
					gv_05.setAdapter(adapter);
					sc_cat_main.scrollBy(0, height);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.VISIBLE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.VISIBLE);
					gv_06.setVisibility(View.GONE);
					isFirst_14 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_15 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_14 = true;
				}
				break;

			// Row 15 is the last row served by gv_05 and uses subCategories15.
			case R.id.ll_cat_15:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_15) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories15);
					gv_05.setAdapter(adapter);
					sc_cat_main.scrollBy(0, height);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.VISIBLE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.VISIBLE);
					gv_06.setVisibility(View.GONE);
					isFirst_15 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_16 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_15 = true;
				}
				break;

			// Rows 16 and 17 share gv_06, the only grid that serves two rows rather than three.
			case R.id.ll_cat_16:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_16) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories16);
					gv_06.setAdapter(adapter);
					// This row scrolls 50 pixels further than rows 13 to 15. With height 1920 that
					// is 1970 pixels, still limited by the ScrollView to the end of its content.
					sc_cat_main.scrollBy(0, height + 50);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.VISIBLE);
					jiao_17.setVisibility(View.GONE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.VISIBLE);
					isFirst_16 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_17 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_16 = true;
				}
				break;

			// Row 17 uses gv_06 with subCategories17. It is filled from data entry 16, the highest
			// index myHandler reads.
			case R.id.ll_cat_17:
				gv_01.setAdapter(null);
				gv_02.setAdapter(null);
				gv_03.setAdapter(null);
				gv_04.setAdapter(null);
				gv_05.setAdapter(null);
				gv_06.setAdapter(null);
				if (isFirst_17) {
					adapter = new CategorySubAdapter(getActivity(),
							subCategories17);
					gv_06.setAdapter(adapter);
					sc_cat_main.scrollBy(0, height + 50);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.VISIBLE);
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.VISIBLE);
					isFirst_17 = false;
					isFirst_01 = true;
					isFirst_02 = true;
					isFirst_03 = true;
					isFirst_04 = true;
					isFirst_05 = true;
					isFirst_06 = true;
					isFirst_07 = true;
					isFirst_08 = true;
					isFirst_09 = true;
					isFirst_10 = true;
					isFirst_11 = true;
					isFirst_12 = true;
					isFirst_13 = true;
					isFirst_14 = true;
					isFirst_15 = true;
					isFirst_16 = true;
				} else {
					gv_01.setVisibility(View.GONE);
					gv_02.setVisibility(View.GONE);
					gv_03.setVisibility(View.GONE);
					gv_04.setVisibility(View.GONE);
					gv_05.setVisibility(View.GONE);
					gv_06.setVisibility(View.GONE);
					jiao_01.setVisibility(View.GONE);
					jiao_02.setVisibility(View.GONE);
					jiao_03.setVisibility(View.GONE);
					jiao_04.setVisibility(View.GONE);
					jiao_05.setVisibility(View.GONE);
					jiao_06.setVisibility(View.GONE);
					jiao_07.setVisibility(View.GONE);
					jiao_08.setVisibility(View.GONE);
					jiao_09.setVisibility(View.GONE);
					jiao_10.setVisibility(View.GONE);
					jiao_11.setVisibility(View.GONE);
					jiao_12.setVisibility(View.GONE);
					jiao_13.setVisibility(View.GONE);
					jiao_14.setVisibility(View.GONE);
					jiao_15.setVisibility(View.GONE);
					jiao_16.setVisibility(View.GONE);
					jiao_17.setVisibility(View.GONE);
					isFirst_17 = true;
				}
				break;

			// Only the seventeen row ids register this listener, so any other id is ignored here
			// and changes no flag or view.
			default:
				break;
		}
	}

	/**
	 * Runs the category request on a new thread and hands the raw reply string to myHandler, as
	 * message 0 with the text under key_goods_category. Nothing is parsed here, so this worker
	 * thread never touches a view.
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
                // The server base URL is read from the SERVER_BASE_URL properties entry, using the
                // activity as the context. getActivity is called on this worker thread and returns
                // null if the fragment has already been detached by then.
                String baseUrl = CommonUtil.getValueFromProperties(getActivity(), "SERVER_BASE_URL");

				// This is a blocking request made with the base URL. Its result goes unchanged
				// into the message, and myHandler skips it if it is null or empty.
				String jsonStr_category = RequestDataHandler
						.requestCategory(baseUrl);
				// Logs the raw reply under the catdebug tag before it is handed over.
				Log.i("catdebug", "分类请求数据" + jsonStr_category);
				// obtainMessage takes a pooled Message whose target is already myHandler.
				// sendMessage may be called from any thread and queues the message on the Looper
				// that myHandler is bound to.
				Message msg = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				// The bundle key must match the one handleMessage reads, or the handler gets null
				// and does nothing.
				bundle.putString("key_goods_category", jsonStr_category);
				// 0 is the only what value handleMessage acts on.
				msg.what = 0;
				msg.setData(bundle);
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Built with the no-argument Handler constructor while the fragment is being constructed, so
	 * it is bound to that thread's Looper, and handleMessage runs there. The view updates below
	 * rely on this, because views may only be changed on the thread that created them.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 carries the category reply. Any other what value falls to the default case
			// and is ignored.
			switch (msg.what) {
				case 0:
					// 获取请求到的json类型数据
					String jsonStr = msg.getData().getString(
							"key_goods_category");
					// Null or empty replies are dropped without touching any view or field, so the
					// rows keep their layout defaults and the sub-category lists stay as they
					// were.
					if(null != jsonStr && !jsonStr.equals("")){
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ResultObject<List<MsCategoryDto>> available at run time for Gson. Any
                        // exception from parsing is caught and ignored, which leaves resultObj
                        // unchanged; it is still null if no earlier reply was parsed.
                        try {
                            resultObj = JsonUtil.json2Bean(jsonStr,
                                    new TypeToken<ResultObject<List<MsCategoryDto>>>() {
                                    });
                        } catch (Exception e) {
                        }

						// Entries are read at fixed indexes 0 to 16, so the data list must hold at
						// least seventeen categories. With fewer, get throws
						// IndexOutOfBoundsException partway through, after the earlier rows have
						// already been filled. A null data list, or a null category name before
						// toString, throws NullPointerException in the same way.
						if(resultObj != null){
							List<MsCategoryDto> data = resultObj.getData();

							// BitmapUtils.display loads the image from the URL into the view in
							// the background. Entry i feeds slot i+1; for example, data.get(6)
							// fills iv_cat_07, tv_cat_07 and categoryId_07.
							utils.display(iv_cat_01, data.get(0).getImageUrl());
							tv_cat_01.setText(data.get(0).getCategoryName().toString());
							categoryId_01 = data.get(0).getCategoryId();
							utils.display(iv_cat_02, data.get(1).getImageUrl());
							tv_cat_02.setText(data.get(1).getCategoryName().toString());
							categoryId_02 = data.get(1).getCategoryId();
							utils.display(iv_cat_03, data.get(2).getImageUrl());
							tv_cat_03.setText(data.get(2).getCategoryName().toString());
							categoryId_03 = data.get(2).getCategoryId();
							utils.display(iv_cat_04, data.get(3).getImageUrl());
							tv_cat_04.setText(data.get(3).getCategoryName().toString());
							categoryId_04 = data.get(3).getCategoryId();
							utils.display(iv_cat_05, data.get(4).getImageUrl());
							tv_cat_05.setText(data.get(4).getCategoryName().toString());
							categoryId_05 = data.get(4).getCategoryId();
							utils.display(iv_cat_06, data.get(5).getImageUrl());
							tv_cat_06.setText(data.get(5).getCategoryName().toString());
							categoryId_06 = data.get(5).getCategoryId();
							utils.display(iv_cat_07, data.get(6).getImageUrl());
							tv_cat_07.setText(data.get(6).getCategoryName().toString());
							categoryId_07 = data.get(6).getCategoryId();
							utils.display(iv_cat_08, data.get(7).getImageUrl());
							tv_cat_08.setText(data.get(7).getCategoryName().toString());
							categoryId_08 = data.get(7).getCategoryId();
							utils.display(iv_cat_09, data.get(8).getImageUrl());
							tv_cat_09.setText(data.get(8).getCategoryName().toString());
							categoryId_09 = data.get(8).getCategoryId();
							utils.display(iv_cat_10, data.get(9).getImageUrl());
							tv_cat_10.setText(data.get(9).getCategoryName().toString());
							categoryId_10 = data.get(9).getCategoryId();
							utils.display(iv_cat_11, data.get(10).getImageUrl());
							tv_cat_11.setText(data.get(10).getCategoryName()
									.toString());
							categoryId_11 = data.get(10).getCategoryId();
							utils.display(iv_cat_12, data.get(11).getImageUrl());
							tv_cat_12.setText(data.get(11).getCategoryName()
									.toString());
							categoryId_12 = data.get(11).getCategoryId();
							utils.display(iv_cat_13, data.get(12).getImageUrl());
							tv_cat_13.setText(data.get(12).getCategoryName()
									.toString());
							categoryId_13 = data.get(12).getCategoryId();
							utils.display(iv_cat_14, data.get(13).getImageUrl());
							tv_cat_14.setText(data.get(13).getCategoryName()
									.toString());
							categoryId_14 = data.get(13).getCategoryId();
							utils.display(iv_cat_15, data.get(14).getImageUrl());
							tv_cat_15.setText(data.get(14).getCategoryName()
									.toString());
							categoryId_15 = data.get(14).getCategoryId();
							utils.display(iv_cat_16, data.get(15).getImageUrl());
							tv_cat_16.setText(data.get(15).getCategoryName()
									.toString());
							categoryId_16 = data.get(15).getCategoryId();
							utils.display(iv_cat_17, data.get(16).getImageUrl());
							tv_cat_17.setText(data.get(16).getCategoryName()
									.toString());
							categoryId_17 = data.get(16).getCategoryId();

							// The sub-category lists are stored last, after all seventeen rows are
							// drawn, so a tap before this point passes null lists to
							// CategorySubAdapter. An adapter that is already open keeps the list
							// it was given until its row is tapped again and a new adapter is
							// built from these fields.
							subCategories1 = resultObj.getData().get(0)
									.getSubCategories();
							subCategories2 = resultObj.getData().get(1)
									.getSubCategories();
							subCategories3 = resultObj.getData().get(2)
									.getSubCategories();
							subCategories4 = resultObj.getData().get(3)
									.getSubCategories();
							subCategories5 = resultObj.getData().get(4)
									.getSubCategories();
							subCategories6 = resultObj.getData().get(5)
									.getSubCategories();
							subCategories7 = resultObj.getData().get(6)
									.getSubCategories();
							subCategories8 = resultObj.getData().get(7)
									.getSubCategories();
							subCategories9 = resultObj.getData().get(8)
									.getSubCategories();
							subCategories10 = resultObj.getData().get(9)
									.getSubCategories();
							subCategories11 = resultObj.getData().get(10)
									.getSubCategories();
							subCategories12 = resultObj.getData().get(11)
									.getSubCategories();
							subCategories13 = resultObj.getData().get(12)
									.getSubCategories();
							subCategories14 = resultObj.getData().get(13)
									.getSubCategories();
							subCategories15 = resultObj.getData().get(14)
									.getSubCategories();
							subCategories16 = resultObj.getData().get(15)
									.getSubCategories();
							subCategories17 = resultObj.getData().get(16)
									.getSubCategories();
						}
					}
					// After one reply is applied, nothing else is done. A later message 0 would
					// redraw the rows and replace the lists with the same index-based mapping.
					break;
				// Unknown message codes are ignored, so nothing changes for them.
				default:
					break;
			}
		}
	};
}
