/*
 * Static helpers combining the same UTF-8 URL encoding and properties lookup as CommonUtil with
 * device queries: whether external storage is mounted, a dianping/data directory path on external
 * storage or the data directory, whether any network is connected, a short toast, and the default
 * display's width and height in pixels.
 */
package com.cysarix.dianping.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;

public class CommonUtilImage {

	/**
	 * 对url地址传值进行编码
	 * 
	 * @param pstrParam
	 */
	public static String encodeParam(String pstrParam)
			throws UnsupportedEncodingException {
		if (pstrParam == null || pstrParam.equals("")) {
			return pstrParam;
		}
		return URLEncoder.encode(pstrParam, ConstantValue.UTF_8);
	}

	/**
	 * 对url传值进行解码
	 * 
	 */
	public static String decodeParam(String pstrParam)
			throws UnsupportedEncodingException {
		if (pstrParam == null || pstrParam.equals("")) {
			return pstrParam;
		}
		return URLDecoder.decode(pstrParam, ConstantValue.UTF_8);
	}

	/**
	 * 从assets目录下的指定配置文件中获取指定变量的值
	 * 
	 * @param c
	 *            上下文对象
	 * @param name
	 *            需要获取的值的变量名
	 * @return 变量的值
	 */
	public static String getValueFromProperties(Context c, String name) {
		// Yields an empty string on IOException and null when the key is absent from a loaded
		// file.
		String value = "";
		Properties proper = new Properties();
		try {
			InputStream in = c.getAssets().open(ConstantValue.FILE_NAME);
			proper.load(in);
			in.close();
			value = proper.getProperty(name);

		} catch (IOException e) {
			e.printStackTrace();

		}
		return value;

	}

	/**
	 * 判断是否有SD卡
	 * 
	 * @return
	 */
	public static boolean hasSDCard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	// 获取文件夹绝对路径
	public static String getRootFilePath() {
		// Both branches end in /dianping/data/ with a trailing slash, so callers can append a file
		// name directly; without mounted storage the path falls under
		// Environment.getDataDirectory().
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/dianping/data/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/dianping/data/";
		}
	}

	/**
	 * Builds the same directory string from File.toString(), which returns the File's path as
	 * stored instead of calling getAbsolutePath.
	 */
	public static String getPath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().toString()
					+ "/dianping/data/";
		} else {
			return Environment.getDataDirectory().toString() + "/dianping/data/";
		}
	}

	// 检测网络是否可用
	public static boolean checkNetState(Context context) {
		boolean netstate = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				// Stops at the first network in CONNECTED state; networks that are connecting or
				// disconnected leave the result false, as does a null manager or info array.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						// 判断当前网络是否已经连接
						netstate = true;
						break;
					}
				}
			}
		}
		return netstate;
	}
	public static void showToask(Context context,String str){
		Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
	}
	/**
	 * 获取屏幕分辨率的宽
	 * @return //屏幕宽像素
	 */
	public static int getScreenWidth(Context context){
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		// Display.getWidth reports the default display's current width in pixels, which changes
		// with orientation.
		int width=display.getWidth();
		return width;
	}
	/**
	 * 获取屏幕分辨率的高
	 * @return//屏幕高像素
	 */
	public static int getScreenHeight(Context context){
		WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();
		int height =display.getHeight();
		return height;
	}
}
