/*
 * Walks the category tab of the main screen into a sub-category's goods list, and from there to a
 * goods details screen. It checks that a category opens and closes its sub-category grid, that
 * paging can be retried after an offline failure, and how the list handles the result codes that
 * come back from details. It expects backend data holding the category names, sub-category id and
 * goods asserted here.
 */
package com.cysarix.dianping.goods;

import static com.cysarix.dianping.Ui.next;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.DeliciousDetailsActivity;
import com.cysarix.dianping.activity.GoodsListActivity;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Test
	public void aCategoryOpensItsSubCategoriesWhoseGoodsListOpensDetails() {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		main.findViewById(R.id.ID_bottom_menu_category).performClick();
		// Categories load asynchronously, so the test waits until the seventeenth label exists and
		// has text before checking the first and last ones.
		waitFor(() -> main.findViewById(R.id.ID_cat_name_17) != null && text(main, R.id.ID_cat_name_17).length() > 0);
		assertEquals("火腿肉类", text(main, R.id.ID_cat_name_01));
		assertEquals("坚果", text(main, R.id.ID_cat_name_17));

		// Clicking a category opens gv_cat_02 and shows jiao_05; clicking the same category again
		// hides the grid.
		main.findViewById(R.id.ll_cat_05).performClick();
		GridView subs = (GridView) main.findViewById(R.id.gv_cat_02);
		assertEquals(View.VISIBLE, subs.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.jiao_05).getVisibility());
		assertEquals(2, subs.getAdapter().getCount());
		main.findViewById(R.id.ll_cat_05).performClick();
		assertEquals(View.GONE, subs.getVisibility());

		main.findViewById(R.id.ll_cat_01).performClick();
		GridView first = (GridView) main.findViewById(R.id.gv_cat_01);
		// The first sub-item of category 01 starts the goods list with its sub-category id as the
		// "categorySubId" extra.
		first.performItemClick(null, 0, 0);
		GoodsListActivity list = next(main, GoodsListActivity.class);
		assertEquals("s0101", list.getIntent().getStringExtra("categorySubId"));
		ListView goods = (ListView) list.findViewById(R.id.ID_goods_list);
		waitFor(() -> goods.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		// An offline load fails, and the button must be clickable again afterwards, or the online
		// retry below could not start.
		DeviceApplication.setOffline(true);
		list.findViewById(R.id.ID_goods_list_loading_more).performClick();
		settle();
		assertTrue(list.findViewById(R.id.ID_goods_list_loading_more).isClickable());
		DeviceApplication.setOffline(false);
		list.findViewById(R.id.ID_goods_list_loading_more).performClick();
		// The second page is empty, so the button's text switches to the no-more message.
		waitFor(() -> "暂无更多内容".equals(text(list, R.id.ID_goods_list_loading_more)));

		goods.performItemClick(null, 1, 1);
		// Details is started for a result and gets the clicked MsGoodsInfo as the "info" extra.
		Intent details = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(DeliciousDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("西班牙火腿", ((MsGoodsInfo) details.getSerializableExtra("info")).getGoodsName());
		// RESULT_OK leaves the list open; result code 3 finishes it.
		shadowOf(list).receiveResult(details, Activity.RESULT_OK, null);
		assertTrue(!list.isFinishing());
		shadowOf(list).receiveResult(details, 3, null);
		assertTrue(list.isFinishing());
	}
}
