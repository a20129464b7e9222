/*
 * Adds up time spent on each screen in a private preferences file, keyed by the context's class
 * name. onResume stores the start time under that name plus ".start", and onPause adds the elapsed
 * milliseconds to the total and drops the start.
 */
package com.cysarix.dianping.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面停留时长统计：onResume记下开始时间，onPause把这次停留的时长累加到该页面名下
 */
public class StatisticManager {
	private static final String PREFS = "statistic";

	public static void onResume(Context context) {
		prefs(context).edit()
				.putLong(context.getClass().getName() + ".start", System.currentTimeMillis())
				.commit();
	}

	public static void onPause(Context context) {
		SharedPreferences spf = prefs(context);
		String page = context.getClass().getName();
		long start = spf.getLong(page + ".start", 0);
		// With no stored start nothing is added; e.g. a start of 10000, a pause at 13500 and a
		// total of 2000 leave 5500.
		if (start > 0) {
			spf.edit()
					.putLong(page, spf.getLong(page, 0) + System.currentTimeMillis() - start)
					.remove(page + ".start").commit();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
