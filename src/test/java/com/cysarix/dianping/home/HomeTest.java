package com.cysarix.dianping.home;

import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.ViewFlipper;

import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void homeShowsPicturesMarqueeQualityGoodsAndTheViewCountList() {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		ListView bottom = (ListView) main.findViewById(R.id.list_bottom);
		waitFor(() -> text(main, R.id.yanwu_text_03).length() > 0 && bottom.getAdapter() != null
				&& text(main, R.id.bottom_ad_03).trim().length() > 0 && ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildCount() > 0);
		assertEquals("帕尔马火腿", text(main, R.id.yidali_text));
		assertEquals("马卡龙", text(main, R.id.yidali_text_01));
		int first = ((MsGoodsInfo) bottom.getAdapter().getItem(0)).getViewCount();
		int second = ((MsGoodsInfo) bottom.getAdapter().getItem(1)).getViewCount();
		assertTrue(first >= second);
	}
}
