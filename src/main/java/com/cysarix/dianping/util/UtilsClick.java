/*
 * Every caller shares one timestamp, and each call, even a rejected one, restarts the 500 ms
 * window.
 */
package com.cysarix.dianping.util;

/**
 * 防止按钮被连续点击
 */
public class UtilsClick {
	private static long lastClickTime;

	/**
	 * 距上次点击不到0.5秒时返回true
	 */
	public synchronized static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}
}
