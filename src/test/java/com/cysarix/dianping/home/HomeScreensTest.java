/*
 * Drives four screens reached from the home tab: new products, the world map, the barcode scanner,
 * and the cold list with its details page. Each test first builds a fully loaded home screen with
 * HomeTest.home(), taps an entry, takes the activity that tap started, and then checks what it
 * shows and where its own taps lead. Switching DeviceApplication.setOffline on around a tap checks
 * that a failed request leaves the control usable. The flag is always switched back off before the
 * next online step.
 */
package com.cysarix.dianping.home;

import static com.cysarix.dianping.Ui.next;
import static com.cysarix.dianping.Ui.popup;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.tap;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.ColdDetailsActivity;
import com.cysarix.dianping.activity.ColdListActivity;
import com.cysarix.dianping.activity.MipcaActivityCapture;
import com.cysarix.dianping.activity.NewProductActivity;
import com.cysarix.dianping.activity.TencentMapActivity;
import com.cysarix.dianping.activity.WorldFoodInfoActivity;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Test
	public void newProductsFillTheFourFramesAndTheGridPageByPage() {
		BottomMenuActivity main = HomeTest.home();
		tap(main.findViewById(R.id.iv_new_item));
		NewProductActivity news = next(main, NewProductActivity.class);
		// Content arrives after the screen opens, so the test waits until the last of the four
		// frames has text before it checks any frame or the grid.
		waitFor(() -> text(news, R.id.tv_new_04).length() > 0);
		assertEquals("巴西坚果", text(news, R.id.tv_new_01));
		android.widget.GridView gv = (android.widget.GridView) news.findViewById(R.id.new_gv);
		assertEquals(6, gv.getAdapter().getCount());
		// The frame counter and the grid item counter are separate views: the first frame must
		// read 0 while the first grid item must read 1.
		assertEquals("0", text(news, R.id.tv_new_count_01));
		assertEquals("1", ((TextView) gv.getAdapter().getView(0, null, gv).findViewById(R.id.tv_new_count_item)).getText().toString());
		// With the offline flag on, a tap on the load-more button must fail without leaving the
		// button disabled. The flag is cleared before the next tap so the real page can load.
		DeviceApplication.setOffline(true);
		news.findViewById(R.id.bt_comment).performClick();
		settle();
		assertTrue(news.findViewById(R.id.bt_comment).isClickable());
		DeviceApplication.setOffline(false);
		news.findViewById(R.id.bt_comment).performClick();
		// One online tap grows the grid from 6 to 16, a page of ten. The two taps after it run
		// past the end, which is detected when the empty-state label becomes visible.
		waitFor(() -> gv.getAdapter().getCount() == 16);
		news.findViewById(R.id.bt_comment).performClick();
		news.findViewById(R.id.bt_comment).performClick();
		waitFor(() -> news.findViewById(R.id.text_zanwu_new).getVisibility() == View.VISIBLE);
		// Frame taps and grid taps are both expected to open a details screen. The grid case reads
		// the expected name from adapter item 0 rather than hard-coding it.
		news.findViewById(R.id.fram_02).performClick();
		com.cysarix.dianping.Ui.assertOpensDetailsOf(news, "玉米片");
		gv.performItemClick(null, 0, 0);
		com.cysarix.dianping.Ui.assertOpensDetailsOf(news, ((MsGoodsInfo) gv.getAdapter().getItem(0)).getGoodsName());
	}

	@Test
	public void aCountryOnTheMapListsItsFoodsAndAFoodOpensItsPage() {
		BottomMenuActivity main = HomeTest.home();
		tap(main.findViewById(R.id.iv_world_item));
		TencentMapActivity map = next(main, TencentMapActivity.class);
		// Country labels are looked up only among the direct children of abs, by exact text with
		// the bullet included. If a label is not found, its variable stays null and the click
		// below throws.
		ViewGroup abs = (ViewGroup) map.findViewById(R.id.abs);
		View japan = null, cuba = null;
		for (int i = 0; i < abs.getChildCount(); i++) {
			View v = abs.getChildAt(i);
			if (v instanceof TextView && ((TextView) v).getText().toString().equals("●日本")) {
				japan = v;
			}
			if (v instanceof TextView && ((TextView) v).getText().toString().equals("●古巴")) {
				cuba = v;
			}
		}
		// One country has no foods and must only toast. The other must open a popup whose list
		// holds exactly two foods, and tapping position 1 opens that food's info page.
		cuba.performClick();
		waitFor(() -> "暂无更多".equals(ShadowToast.getTextOfLatestToast()));
		japan.performClick();
		waitFor(() -> popup() != null);
		PopupWindow popup = popup();
		ListView foods = (ListView) popup.getContentView().findViewById(R.id.lv_world_right);
		assertEquals(2, foods.getAdapter().getCount());
		foods.performItemClick(null, 1, 1);
		WorldFoodInfoActivity food = next(map, WorldFoodInfoActivity.class);
		waitFor(() -> text(food, R.id.world_food_name).length() > 0);
		assertEquals("海苔", text(food, R.id.world_food_name));
		assertEquals("Seaweed Snack", text(food, R.id.world_food_name_eng));
		assertEquals("产地：日本", text(food, R.id.world_food_place));
		// The back button finishes the info page.
		food.findViewById(R.id.world_back).performClick();
		assertTrue(food.isFinishing());
	}

	@Test
	public void theScannerDecodesABarcodeInTheCameraPreviewAndBeeps() throws Exception {
		BottomMenuActivity main = HomeTest.home();
		tap(main.findViewById(R.id.button_qrcode));
		MipcaActivityCapture scan = next(main, MipcaActivityCapture.class);
		// The camera comes from the activity's private "camera" field so the synthetic frame can
		// match its real preview size.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The EAN-13 matrix is as wide as the preview and half as tall, so it can be placed in the
		// middle band of rows.
		BitMatrix code = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, size.width, size.height / 2);
		// An NV21 preview frame holds width*height luma bytes followed by half as many chroma
		// bytes. Filling everything with 128 leaves the chroma neutral, and only the luma plane is
		// drawn below.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Rows from height/4 up to height/4 plus the code height carry the bars; all other
				// rows stay white. For a 640x480 preview that is rows 120 to 359, and each pixel
				// is read from code.get(x, y - 120).
				boolean black = y >= size.height / 4 && y < size.height / 4 + code.getHeight() && code.get(x, y - size.height / 4);
				frame[y * size.width + x] = (byte) (black ? 0 : 255);
			}
		}
		// Handing the frame to the shadow camera's preview callback is what runs the decoder. The
		// result view appears only afterwards, so the test waits for barcode_text to exist before
		// reading it.
		shadowOf(camera).invokePreviewCallback(frame);
		waitFor(() -> scan.findViewById(R.id.barcode_text) != null);
		assertEquals("6901234567892", text(scan, R.id.barcode_text));
		// The beep is checked through the private soundPool field against the raw beep resource.
		assertTrue(shadowOf((android.media.SoundPool) ReflectionHelpers.getField(scan, "soundPool")).wasResourcePlayed(R.raw.beep));
		scan.findViewById(R.id.result_iv_back).performClick();
		assertTrue(scan.isFinishing());
	}

	@Test
	public void theColdPalaceListsItsGoodsAndAGuestIsAskedToLogInToRescue() {
		BottomMenuActivity main = HomeTest.home();
		tap(main.findViewById(R.id.iv_cold_item));
		ColdListActivity cold = next(main, ColdListActivity.class);
		ListView list = (ListView) cold.findViewById(R.id.ID_cold_list);
		// The list adapter is set only once the data arrives. Three goods are expected, and
		// tapping the first opens its details screen.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		ColdDetailsActivity details = next(cold, ColdDetailsActivity.class);
		assertEquals("名称：咖啡", text(details, R.id.tv_cold_name));
		assertEquals("0%", text(details, R.id.cold_reason1));
		waitFor(() -> "0/50".equals(text(details, R.id.cold_num)));
		// The rules button must show a dialog titled as expected. For a guest, the rescue button
		// shows the login-required dialog instead of the reasons panel.
		details.findViewById(R.id.guize).performClick();
		assertEquals("游戏规则", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		details.findViewById(R.id.jiejiu).performClick();
		assertEquals("您尚未登录", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		// The resale tap waits until the private beans field is set, because the shop popup it
		// opens must list exactly one entry.
		waitFor(() -> ReflectionHelpers.getField(details, "beans") != null);
		details.findViewById(R.id.resale_click).performClick();
		PopupWindow shops = popup();
		ListView address = (ListView) shops.getContentView().findViewById(R.id.lv_address);
		assertEquals(1, address.getAdapter().getCount());
		assertTrue(((TextView) address.getAdapter().getView(0, null, address)).getText().toString().equals("大洋洲精品店：杭州市西湖区文三路50号"));
	}
}
