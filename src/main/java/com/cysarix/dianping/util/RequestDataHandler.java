/*
 * Wraps POST requests to the server's msAppIndex endpoints. Each method builds its form fields and
 * returns the raw body from HttpUtil, which is null on failure or on a status other than 200.
 * baseUrl is joined by plain concatenation, so it must end with a separator.
 */
package com.cysarix.dianping.util;

import com.cysarix.dianping.util.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 几个界面共用的请求，返回服务器的json字符串
 */
public class RequestDataHandler {

	/**
	 * 美食分类及其子分类
	 */
	public static String requestCategory(String baseUrl) {
		// Sends an empty form, since the category list takes no fields.
		return HttpUtil.getResponseWithPOST(baseUrl + "msAppIndex/getCategoryList",
				new ArrayList<NameValuePair>());
	}

	/**
	 * 好友列表
	 */
	public static String requestFriendList(String baseUrl, String userId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		return HttpUtil.getResponseWithPOST(baseUrl + "msAppIndex/getFriendList", params);
	}

	/**
	 * 给好友发消息
	 */
	public static String requestSendMsgToFriend(String baseUrl, String userId,
			String friendId, String msg) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		// The friend goes in friendUserId, the same field name that requestDelFriend uses.
		params.add(new BasicNameValuePair("friendUserId", friendId));
		params.add(new BasicNameValuePair("mailContents", msg));
		return HttpUtil.getResponseWithPOST(baseUrl + "msAppIndex/sendMsgToFriend", params);
	}

	/**
	 * 删除好友，与MineGoodFriendList的删除是同一个请求
	 */
	public static String requestDelFriend(String baseUrl, String userId,
			String friendId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("friendUserId", friendId));
		return HttpUtil.getResponseWithPOST(baseUrl + "msAppIndex/deleteFriend", params);
	}
}
