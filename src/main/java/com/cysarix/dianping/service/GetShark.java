/*
 * Posts shake requests to a server and turns the JSON replies into Shake objects. The two string
 * methods send form-encoded UTF-8 POST bodies, the second adding an awardId field, and return the
 * body text on HTTP 200 or the literal "error" otherwise. The two parse methods expect that body,
 * read FLAG and AWARDID from its data object, and map data.GOODS onto MsGoodsInfo with Gson. Each
 * request creates its own DefaultHttpClient and shuts its connection manager down after reading.
 */
package com.cysarix.dianping.service;

import android.util.Log;

import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.beans.Shake;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GetShark {

	public static String getShakeString(String url, String flag, String goodsId,
			String userId) throws Exception {
		HttpPost httpRequest = new HttpPost(url);

		// Post参数用NameValuePair列表储存
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("flag", flag));
		params.add(new BasicNameValuePair("goodsId", goodsId));
		params.add(new BasicNameValuePair("userId", userId));

		HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");
		httpRequest.setEntity(httpentity);

		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpRequest);

		String strResult = "";

		// Any status other than 200 yields "error" instead of an exception, so callers must check
		// for that string before passing it to getShake, whose JSONObject constructor throws on
		// it.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			strResult = EntityUtils.toString(httpResponse.getEntity());
			Log.i("httpResponse", strResult);
		} else {
			strResult = "error";
		}
		// The body is read into a string before shutdown, because shutting the connection manager
		// closes the connection the entity streams from.
		httpClient.getConnectionManager().shutdown();

		return strResult;
	}

	public static String getShakeString_02(String url, String flag,
			String goodsId, String userId, String awardid) throws Exception {
		HttpPost httpRequest = new HttpPost(url);

		// Post参数用NameValuePair列表储存
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("flag", flag));
		params.add(new BasicNameValuePair("goodsId", goodsId));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("awardId", awardid));

		HttpEntity httpentity = new UrlEncodedFormEntity(params, "UTF-8");
		httpRequest.setEntity(httpentity);

		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpRequest);

		String strResult = "";

		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			strResult = EntityUtils.toString(httpResponse.getEntity());
			Log.i("httpResponse", strResult);
		} else {
			strResult = "error";
		}
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}

	public static Shake getShake(String str) throws Exception {
		Shake shake = new Shake();
		Gson gson = new Gson();
		MsGoodsInfo msgoodsinfo_1 = new MsGoodsInfo();
		// Gson解析对象
		JsonParser parser = new JsonParser();

		JSONObject jb_1 = new JSONObject(str);

		// optJSONObject returns null when data is missing or not an object, and the next line then
		// throws NullPointerException; the same holds for GOODS at jb_3.toString(). optString
		// returns an empty string for absent keys.
		JSONObject jb_2 = jb_1.optJSONObject("data");

		String FLAG = jb_2.optString("FLAG");
		String AWARDID = jb_2.optString("AWARDID");
		shake.setAWARDID(AWARDID);
		shake.setFLAG(FLAG);
		JSONObject jb_3 = jb_2.optJSONObject("GOODS");

		// The org.json GOODS object is turned back into text so Gson's JsonParser can map it by
		// field name onto MsGoodsInfo.
		JsonElement element_1 = parser.parse(jb_3.toString());
		msgoodsinfo_1 = gson.fromJson(element_1, MsGoodsInfo.class);
		shake.setMsGoodsInfo(msgoodsinfo_1);
		return shake;
	}

	/**
	 * Parses the same layout as getShake, setting FLAG before AWARDID; the resulting Shake is the
	 * same.
	 */
	public static Shake getShake_02(String str) throws Exception {
		Shake shake = new Shake();
		Gson gson = new Gson();
		MsGoodsInfo msgoodsinfo_1 = new MsGoodsInfo();
		// Gson解析对象
		JsonParser parser = new JsonParser();

		JSONObject jb_1 = new JSONObject(str);

		JSONObject jb_2 = jb_1.optJSONObject("data");

		String FLAG = jb_2.optString("FLAG");
		shake.setFLAG(FLAG);
		String AWARDID = jb_2.optString("AWARDID");
		shake.setAWARDID(AWARDID);
		JSONObject jb_3 = jb_2.optJSONObject("GOODS");

		JsonElement element_1 = parser.parse(jb_3.toString());
		msgoodsinfo_1 = gson.fromJson(element_1, MsGoodsInfo.class);
		shake.setMsGoodsInfo(msgoodsinfo_1);
		return shake;
	}
}
