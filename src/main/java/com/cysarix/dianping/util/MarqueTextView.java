/*
 * A single-line text that scrolls as a marquee without end and without focus, because it always
 * reports itself focused.
 */
package com.cysarix.dianping.util;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 不需要获得焦点就滚动的跑马灯
 */
public class MarqueTextView extends TextView {

	public MarqueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TruncateAt.MARQUEE);
		// -1 means repeat forever.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
