/*
 * Stand-in for SMSSDK, which no registry serves: the app's codes are texted by its backend (the
 * stand-in backend's SMS gateway), so no event handlers are ever registered here.
 */
package cn.smssdk;

public class SMSSDK {
	/**
	 * Empty, unlike SMSSDK, which removes its registered event handlers.
	 */
	public static void unregisterAllEventHandler() {
	}
}
