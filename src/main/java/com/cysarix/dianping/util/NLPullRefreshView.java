/*
 * A vertical layout that places a refresh header above its content and hides it with a negative
 * top margin equal to its own height. Touches go to the content until a downward drag starts while
 * the content cannot scroll up. The layout then takes the gesture and lowers the header by half
 * the finger's travel. If the drag is released past the full header height, the header stays shown
 * and the listener is called; finishRefresh must then be called to hide the header and stamp the
 * time.
 */
package com.cysarix.dianping.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarix.dianping_app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新：内容在顶部时向下拉，拉出整个头部后松开即刷新
 */
public class NLPullRefreshView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(NLPullRefreshView view);
	}

	private RefreshListener refreshListener;
	private View header;
	private TextView hint, time;
	private int headerHeight;
	private int touchSlop;
	private float downY;

	public NLPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 120 at density 2.0.
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, this, false);
		hint = (TextView) header.findViewById(R.id.refresh_hint);
		time = (TextView) header.findViewById(R.id.refresh_time);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void finishRefresh() {
		setHeaderMargin(-headerHeight);
		time.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
	}

	private boolean contentAtTop() {
		// Child 0 is the header, so child 1 is the content.
		return getChildCount() < 2 || !getChildAt(1).canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Down is only recorded, not taken, so plain taps and scrolls still reach the content.
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return ev.getRawY() - downY > touchSlop && contentAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With a 120 px header, a 300 px drag gives 150, a margin of 30 and the release hint; a
		// 200 px drag gives 100, a margin of -20 and the pull hint.
		int pulled = (int) (ev.getRawY() - downY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			setHeaderMargin(Math.max(-headerHeight, pulled - headerHeight));
			hint.setText(pulled >= headerHeight ? R.string.release_to_refresh
					: R.string.pull_to_refresh);
			return true;
		case MotionEvent.ACTION_UP:
			if (pulled >= headerHeight && refreshListener != null) {
				// Margin 0 leaves the header in view until finishRefresh.
				setHeaderMargin(0);
				hint.setText(R.string.refreshing);
				refreshListener.onRefresh(this);
			} else {
				setHeaderMargin(-headerHeight);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderMargin(int margin) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = margin;
		header.setLayoutParams(lp);
	}
}
