/*
 * Shows a ViewPager of fixed guide layouts with a row of indicator dots. onCreate inflates every
 * page and one dot per page up front. The pager adapter reuses those same page views, and
 * onPageSelected repaints the dots. The start button on the last page opens BottomMenuActivity and
 * finishes this screen.
 */
package com.cysarix.dianping.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面，第一次运行时显示，最后一页的按钮进入主界面
 */
public class WelcomePageActivity extends Activity implements
		OnPageChangeListener, OnClickListener {
	private static final int[] PAGES = { R.layout.welcome_page_01,
			R.layout.welcome_page_02, R.layout.welcome_page_03,
			R.layout.welcome_page_04 };
	private List<View> views = new ArrayList<View>();
	/**
	 * Sized from PAGES, so there is exactly one dot per page; dot i belongs to page i.
	 */
	private ImageView[] points = new ImageView[PAGES.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.viewpagers);
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout viewPoints = (LinearLayout) findViewById(R.id.viewPoints);
		for (int i = 0; i < PAGES.length; i++) {
			views.add(inflater.inflate(PAGES[i], null));
			points[i] = new ImageView(this);
			// Padding is given in pixels, not dp.
			points[i].setPadding(8, 0, 8, 0);
			viewPoints.addView(points[i]);
		}
		// 最后一页的开始按钮
		views.get(PAGES.length - 1).findViewById(R.id.start_btn)
				.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.guidePagers);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page view itself is the key object, so isViewFromObject is a plain identity
				// check. destroyItem detaches the view, but views keeps it for reuse.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(this);
		// Called by hand because registering the listener does not report the page already shown;
		// without this call no dot would be highlighted at start.
		onPageSelected(0);
	}

	// 当前页的圆点高亮
	@Override
	public void onPageSelected(int position) {
		// With position 2, dot 2 gets the focused image and dots 0, 1 and 3 the unfocused one.
		for (int i = 0; i < points.length; i++) {
			points[i].setImageResource(i == position ? R.drawable.welcome_indicator_focused
					: R.drawable.welcome_indicator_unfocused);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// 进入主界面
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, BottomMenuActivity.class));
		// Finishing removes the guide, so pressing back on the main screen does not return here.
		finish();
	}
}
