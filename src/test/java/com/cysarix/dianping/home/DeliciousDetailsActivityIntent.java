package com.cysarix.dianping.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cysarix.dianping.activity.DeliciousDetailsActivity;
import com.cysarix.dianping.beans.MsGoodsInfo;

/** Checks that a screen opened the goods details for the named goods. */
class DeliciousDetailsActivityIntent {
	static void assertOpened(Activity from, String goodsName) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(DeliciousDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(goodsName, ((MsGoodsInfo) intent.getSerializableExtra("info")).getGoodsName());
	}
}
