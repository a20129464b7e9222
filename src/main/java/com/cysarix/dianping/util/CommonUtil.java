/*
 * Static helpers for URL-encoding and decoding parameters in UTF-8, reading a named value from the
 * appConfig.properties asset, and appending a message or comment suffix to a nickname.
 */
package com.cysarix.dianping.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Properties;

public class CommonUtil {
	/**
	 * 对url地址传值进行编码
	 * 
	 * @param pstrParam
	 */
	public static String encodeParam(String pstrParam)
			throws UnsupportedEncodingException {
		// Null and empty input are returned unchanged rather than passed to URLEncoder.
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
		// Returns an empty string if the asset cannot be opened or read, but null if the file
		// loads and lacks the key, since getProperty returns null for absent keys.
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
	 * 格式化title名称
	 * 
	 * @param name
	 *            原来的名字
	 * @param flag
	 *            是否时拼接"发来的消息"，true是，false是拼接"的最近评论"
	 * @return
	 */
	public static String getNickName(String name, boolean flag) {
		// Null or empty names come back as given, with no suffix.
		if (name != null && !name.equals("")) {
			if (flag) {
				name += "发来的消息";
			} else {
				name += "的最近评论";
			}

		}
		return name;
	}

}
