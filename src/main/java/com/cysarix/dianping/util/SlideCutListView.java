/*
 * A list in which a mostly horizontal drag slides the touched row sideways. If the drag is
 * released beyond a third of the list width, the row springs back and the listener is asked to
 * remove that position, because the list removes nothing itself. Other gestures keep the normal
 * list behaviour.
 */
package com.cysarix.dianping.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 向左或向右滑动一行超过宽度的三分之一即删除该行；轻点仍是行的点击
 */
public class SlideCutListView extends ListView {

	public enum RemoveDirection {
		RIGHT, LEFT
	}

	public interface RemoveListener {
		void removeItem(RemoveDirection direction, int position);
	}

	private RemoveListener removeListener;
	private int touchSlop;
	private float downX, downY;
	private int slidePosition;
	private View itemView;
	private boolean sliding;

	public SlideCutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			sliding = false;
			slidePosition = pointToPosition((int) downX, (int) downY);
			// Child views are counted from the first visible row, hence the subtraction.
			itemView = slidePosition == INVALID_POSITION ? null
					: getChildAt(slidePosition - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			if (!sliding && itemView != null && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				sliding = true;
				// 交给滑动处理，取消列表的点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// Sent to the ListView so it drops any pending click, long press or scroll of this
				// gesture.
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (sliding) {
				itemView.scrollTo((int) -dx, 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (sliding) {
				sliding = false;
				itemView.scrollTo(0, 0);
				// Integer third: on a 720 px list the limit is 240, so a 300 px drag to the right
				// reports RIGHT.
				if (Math.abs(dx) > getWidth() / 3 && removeListener != null) {
					removeListener.removeItem(dx > 0 ? RemoveDirection.RIGHT
							: RemoveDirection.LEFT, slidePosition);
				}
				// Returning without calling super keeps the slide from counting as a click.
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
