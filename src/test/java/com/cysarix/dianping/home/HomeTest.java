/*
 * Covers the home tab of the bottom-menu screen: its goods sections, the view-count list and its
 * paging, the slide pictures, the marquee panels and pull-to-refresh, the update prompt, the
 * offline case, search, and the popularity popup. home() is the shared entry point, also used by
 * HomeScreensTest, and it returns only once every home section has content. Tests can therefore
 * read any section without racing the loading. Tests that go offline set the flag before building
 * the screen, so the first requests already fail.
 */
package com.cysarix.dianping.home;

import static com.cysarix.dianping.Ui.next;
import static com.cysarix.dianping.Ui.openedGoods;
import static com.cysarix.dianping.Ui.popup;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.tap;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.touch;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.SraechResultActivity;
import com.cysarix.dianping.activity.WebWiewFlipper;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Builds and starts the bottom-menu activity, then waits for four signs of a loaded home: text
	 * in yanwu_text_03, an adapter on the bottom list, non-blank text in bottom_ad_03, and at
	 * least one child in the view flipper. Callers may assume all of these sections are filled.
	 */
	static BottomMenuActivity home() {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		ListView bottom = (ListView) main.findViewById(R.id.list_bottom);
		waitFor(() -> text(main, R.id.yanwu_text_03).length() > 0 && bottom.getAdapter() != null
				&& text(main, R.id.bottom_ad_03).trim().length() > 0 && ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildCount() > 0);
		return main;
	}

	@Test
	public void homeShowsQualityGoodsAndTheViewCountListAndTheirTapsOpenDetails() {
		BottomMenuActivity main = home();
		assertEquals("帕尔马火腿", text(main, R.id.yidali_text));
		assertEquals("马卡龙", text(main, R.id.yidali_text_01));
		ListView bottom = (ListView) main.findViewById(R.id.list_bottom);
		// The bottom list is expected in descending view count, but only its first two items are
		// compared.
		assertTrue(((MsGoodsInfo) bottom.getAdapter().getItem(0)).getViewCount() >= ((MsGoodsInfo) bottom.getAdapter().getItem(1)).getViewCount());

		// Taps on the quality-goods frames open fixed goods ids, here g02 and g06. A list tap
		// opens whatever goods sits at position 0.
		tap(main.findViewById(R.id.three_goods_02));
		assertEquals("g02", openedGoods(main).getGoodsId());
		tap(main.findViewById(R.id.three_goods_03_03));
		assertEquals("g06", openedGoods(main).getGoodsId());
		bottom.performItemClick(null, 0, 0);
		assertEquals(((MsGoodsInfo) bottom.getAdapter().getItem(0)).getGoodsId(), openedGoods(main).getGoodsId());

		// Each tap on the load-more button adds a page: the list holds 20 after the first tap and
		// 26 after the second, which adds only six. The third tap finds nothing more, so the
		// button's own text changes to the end-of-list message.
		tap(main.findViewById(R.id.bt_bottom_add_more));
		waitFor(() -> bottom.getAdapter().getCount() == 20);
		tap(main.findViewById(R.id.bt_bottom_add_more));
		waitFor(() -> bottom.getAdapter().getCount() == 26);
		tap(main.findViewById(R.id.bt_bottom_add_more));
		waitFor(() -> "暂无更多内容".equals(text(main, R.id.bt_bottom_add_more)));
	}

	@Test
	public void aSlidePictureOpensItsPageElseItsImageElseTheDefaultPage() {
		BottomMenuActivity main = home();
		((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildAt(0).performClick();
		// Tapping the first slide must start the web page screen. Its "url" extra points at a
		// slide page, and the WebView loads exactly that url.
		WebWiewFlipper page = next(main, WebWiewFlipper.class);
		String url = page.getIntent().getStringExtra("url");
		assertTrue(url.contains("/pic/slide/page_"));
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.vb_home)).getLastLoadedUrl());

		// This checks the fallback order. An empty url with an image url loads the image, and an
		// intent carrying neither loads a fixed default page.
		Intent imageOnly = new Intent().putExtra("url", "").putExtra("img_url", "http://127.0.0.1:18088/pic/slide/ad_1_2.png");
		page = Robolectric.buildActivity(WebWiewFlipper.class, imageOnly).setup().get();
		assertEquals("http://127.0.0.1:18088/pic/slide/ad_1_2.png", shadowOf((WebView) page.findViewById(R.id.vb_home)).getLastLoadedUrl());
		page = Robolectric.buildActivity(WebWiewFlipper.class, new Intent()).setup().get();
		assertEquals("http://www.shop.example/", shadowOf((WebView) page.findViewById(R.id.vb_home)).getLastLoadedUrl());
		// The back button finishes the page screen.
		page.findViewById(R.id.iv_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aMarqueeLineOpensItsPanelTheShadeClosesItAndPullingDownRefreshes() {
		BottomMenuActivity main = home();
		// The marquee line's trimmed text becomes the title of the panel it opens, and the panel
		// must have content. Tapping the shade view yinying hides the panel again.
		String title = text(main, R.id.bottom_ad_02).trim();
		main.findViewById(R.id.bottom_ad_02).performClick();
		assertTrue(main.findViewById(R.id.ll_ad_02).getVisibility() == View.VISIBLE);
		assertEquals(title, text(main, R.id.ll_ad_title_02));
		assertFalse(text(main, R.id.ll_ad_contents_02).isEmpty());
		main.findViewById(R.id.yinying).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.ll_ad_02).getVisibility());

		// The scroll view is put at the top first, so the downward drag is taken as a pull to
		// refresh rather than as a scroll.
		main.findViewById(R.id.sc_main).scrollTo(0, 0);
		View refresh = main.findViewById(R.id.refresh_root);
		long t = SystemClock.uptimeMillis();
		// One gesture drags down from y 10 to y 500 within 150 ms: a down event, two moves, then
		// an up event at the lowest point.
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500, 0));
		assertEquals("正在刷新...", text(main, R.id.refresh_hint));
		// The refresh hint shows at once, but refreshing completes only after main-looper time
		// passes. Idling three seconds brings the done toast, after which the first marquee line
		// fills again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
		waitFor(() -> text(main, R.id.bottom_ad_01).trim().length() > 0);
	}

	@Test
	public void anOlderVersionIsOfferedTheUpdate() {
		// The package's stored versionName is lowered to 0.9 before home() runs, so the version
		// check sees an older install. The update dialog must then show, and its cancel button
		// must dismiss it.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.versionName = "0.9";
		home();
		settle();
		Dialog update = ShadowDialog.getLatestDialog();
		assertNotNull(update);
		assertTrue(update.isShowing());
		update.findViewById(R.id.cancel).performClick();
		assertFalse(update.isShowing());
	}

	@Test
	public void withNoNetworkHomeSaysSoAndClosesItsSpinner() {
		// Both the app's offline flag and a null active network are set. The screen must toast the
		// network failure and leave no loading dialog showing.
		DeviceApplication.setOffline(true);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(BottomMenuActivity.class).setup();
		settle();
		assertEquals("网络获取失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchListsMatchesPageByPageAndAnEmptyBoxClosesTheBar() {
		BottomMenuActivity main = home();
		// Tapping the title opens the search bar. The right-hand button reads as cancel while the
		// box is empty and closes the bar; once text is typed it reads as confirm.
		main.findViewById(R.id.tv_title).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_title_edit).getVisibility());
		assertEquals("取消", text(main, R.id.tv_cancel_right));
		main.findViewById(R.id.tv_cancel_right).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.rl_title_edit).getVisibility());

		main.findViewById(R.id.tv_title).performClick();
		((TextView) main.findViewById(R.id.ed_title)).setText("巧克力");
		assertEquals("确定", text(main, R.id.tv_cancel_right));
		main.findViewById(R.id.tv_cancel_right).performClick();
		SraechResultActivity result = next(main, SraechResultActivity.class);
		// The typed query reaches the result screen as the "edit" extra. Two goods match, and a
		// load-more tap shows the end-of-list message.
		assertEquals("巧克力", result.getIntent().getStringExtra("edit"));
		ListView list = (ListView) result.findViewById(R.id.ID_goods_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		result.findViewById(R.id.ID_goods_list_loading_more).performClick();
		waitFor(() -> "暂无更多内容".equals(text(result, R.id.ID_goods_list_loading_more)));
		list.performItemClick(null, 1, 1);
		com.cysarix.dianping.Ui.assertOpensDetailsOf(result, "牛奶巧克力");

		// a second tap while the next page loads asks for it only once: "a" matches 17 goods
		SraechResultActivity many = Robolectric.buildActivity(SraechResultActivity.class, new Intent().putExtra("edit", "a")).setup().get();
		ListView all = (ListView) many.findViewById(R.id.ID_goods_list);
		waitFor(() -> all.getAdapter() != null);
		touch(many.findViewById(R.id.ID_goods_list_loading_more));
		touch(many.findViewById(R.id.ID_goods_list_loading_more));
		settle();
		assertEquals(17, all.getAdapter().getCount());
		// Offline, building the results screen must still end with its loading dialog closed.
		DeviceApplication.setOffline(true);
		Robolectric.buildActivity(SraechResultActivity.class, new Intent().putExtra("edit", "a")).setup();
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void popularityPopupSortsByRemarksOrViewsLoadsMorePagesAndOpensDetails() {
		BottomMenuActivity main = home();
		tap(main.findViewById(R.id.iv_hot_item));
		PopupWindow popup = popup();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_hot_right);
		// The popup's list fills after it opens, so the test waits for more than one row before
		// touching the sort control.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		TextView sort = (TextView) popup.getContentView().findViewById(R.id.sp_stytle);
		assertEquals("点评量", sort.getText().toString());
		// The sort label switches from remarks to views. After that, item 0 must have at least the
		// view count of item 9, which also requires the first page to hold at least ten goods.
		sort.performClick();
		settle();
		assertEquals("浏览量", sort.getText().toString());
		assertTrue(((MsGoodsInfo) list.getAdapter().getItem(0)).getViewCount() >= ((MsGoodsInfo) list.getAdapter().getItem(9)).getViewCount());
		// The first page's size is saved before load-more, so growth can be checked without
		// knowing the page size.
		int pageOne = list.getAdapter().getCount();
		popup.getContentView().findViewById(R.id.bt_comment).performClick();
		waitFor(() -> list.getAdapter().getCount() > pageOne);
		// After paging, a tap on row 0 must still open the goods at adapter position 0.
		list.performItemClick(null, 0, 0);
		assertEquals(((MsGoodsInfo) list.getAdapter().getItem(0)).getGoodsId(), openedGoods(main).getGoodsId());
	}
}
