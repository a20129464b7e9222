/*
 * Pins down what the helpers return on failure. A POST to an unreachable address gives null, and a
 * GET gives the text "failed!". JsonUtil.json2Bean gives null for a body that is not JSON.
 */
package com.cysarix.dianping.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.util.http.HttpUtil;
import com.cysarix.dianping.util.json.JsonUtil;
import com.cysarix.dianping.util.json.ResultObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;

public class HttpAndJsonTest {

	@Test
	public void aRequestThatFailsAnswersWhatItsCallersCheckFor() {
		// nothing listens on port 1
		assertNull(HttpUtil.getResponseWithPOST("http://127.0.0.1:1/msAppIndex/isNew", new ArrayList<NameValuePair>()));
		// GET signals failure with fixed text rather than null, so its callers need a different
		// check than POST callers.
		assertEquals("failed!", HttpUtil.getResponseWithGET("http://127.0.0.1:1/msAppIndex/getRandGoods"));
	}

	@Test
	public void aBodyThatDoesNotParseGivesNull() {
		assertNull(JsonUtil.json2Bean("<html>502</html>", new TypeToken<ResultObject<List<MsGoodsInfo>>>() {
		}));
	}
}
