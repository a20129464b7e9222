/*
 * Stand-in for ShareSDK, which no registry serves: sharing goes to Android's own share chooser
 * (see OnekeyShare), so there is nothing to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty, unlike ShareSDK, which initialises the SDK here.
	 */
	public static void initSDK(Context context) {
	}
}
