/*
 * Works as UtilsClick does but with a one-second window, which each call, even a rejected one,
 * restarts.
 */
package com.cysarix.dianping.util;

/**
 * 防止摇一摇的图片被连续点击
 */
public class UtilsShark {
	private static long lastClickTime;

	/**
	 * 距上次点击不到1秒时返回true
	 */
	public synchronized static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 1000;
		lastClickTime = time;
		return fast;
	}
}
