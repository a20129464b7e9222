/*
 * Sends form POSTs and GETs with a new client per call and returns the body as a string only for
 * status 200. Failures come back as null for POST and as "failed!" for GET, so callers must check
 * for the form that matches the method.
 */
package com.cysarix.dianping.util.http;

import com.cysarix.dianping.util.ConstantValue;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 与服务器通信的工具类
 */
public class HttpUtil {

	/**
	 * 以POST方式提交表单（UTF-8编码）
	 * 
	 * @return 服务器返回的内容，请求失败时返回null
	 */
	public static String getResponseWithPOST(String url,
			List<NameValuePair> params) {
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, ConstantValue.UTF_8));
			return execute(post, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 以GET方式请求
	 * 
	 * @return 服务器返回的内容，请求失败时返回"failed!"
	 */
	public static String getResponseWithGET(String url) {
		return execute(new HttpGet(url), "failed!");
	}

	/**
	 * 发出请求，返回状态200时的内容，否则返回failure
	 */
	private static String execute(HttpUriRequest request, String failure) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is read here, before the finally shuts the connection manager down.
				return EntityUtils.toString(response.getEntity(), ConstantValue.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return failure;
	}
}
