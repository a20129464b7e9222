/*
 * Parses JSON into the generic type that a TypeToken subclass carries, e.g. new
 * TypeToken<ResultObject<String>>(){}; a parse error gives null.
 */
package com.cysarix.dianping.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * json与对象的转换
 */
public class JsonUtil {

	/**
	 * json字符串转换为对象，无法解析时返回null
	 */
	public static <T> T json2Bean(String json, TypeToken<T> type) {
		try {
			return new Gson().fromJson(json, type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
