/*
 * Exercises features that need a logged-in user: rescuing a cold goods, drawing prizes on the
 * shake screen, and the liked-goods screen, plus the guest path on the shake screen.
 * Account.newUser() sets up the user before any screen is built, and goods are opened by id
 * through DetailsTest. Online results arrive after each tap, so each step waits for its toast,
 * counter or list rather than asserting at once.
 */
package com.cysarix.dianping.home;

import static com.cysarix.dianping.Ui.assertOpensDetailsOf;
import static com.cysarix.dianping.Ui.press;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.swipe;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.ColdDetailsActivity;
import com.cysarix.dianping.activity.IlikeActivity;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.activity.SharkItOffActivity;
import com.cysarix.dianping.beans.MsGoodsInfo;
import com.cysarix.dianping.goods.DetailsTest;
import com.cysarix.dianping_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class HomeUserTest {

	@Test
	public void aUserRescuesAColdGoodsWithReasonsOnceAndTheCountRises() throws Exception {
		Account.newUser();
		MsGoodsInfo goods = DetailsTest.goods("g25");
		ColdDetailsActivity details = Robolectric.buildActivity(ColdDetailsActivity.class, new Intent().putExtra("info", goods)).setup().get();
		// The counter reads "n/50", and its first part is kept so the rise can be checked. For
		// example, "3/50" gives 3, and after the rescue the test expects "4/50".
		waitFor(() -> text(details, R.id.cold_num).endsWith("/50"));
		int before = Integer.parseInt(text(details, R.id.cold_num).split("/")[0]);
		// The rescue button opens the reasons panel. Confirming with no box checked is refused
		// with a toast, while checking cb_03 lets the rescue go through.
		details.findViewById(R.id.jiejiu).performClick();
		assertTrue(details.findViewById(R.id.rl_reason_top_main).isShown());
		details.findViewById(R.id.iv_cold_ensure).performClick();
		assertEquals("请选择至少一个理由", ShadowToast.getTextOfLatestToast());
		((CheckBox) details.findViewById(R.id.cb_03)).setChecked(true);
		details.findViewById(R.id.iv_cold_ensure).performClick();
		waitFor(() -> "解救成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> ((before + 1) + "/50").equals(text(details, R.id.cold_num)));
		// A second rescue of the same goods by the same user must be refused, even with a reason
		// checked.
		details.findViewById(R.id.jiejiu).performClick();
		((CheckBox) details.findViewById(R.id.cb_03)).setChecked(true);
		details.findViewById(R.id.iv_cold_ensure).performClick();
		waitFor(() -> "您已经解救过该商品".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aGuestOnTheShakeScreenIsSentToLogIn() {
		// Built with no user set up, the shake screen shows a login dialog right away. Its
		// negative button starts the login screen and finishes this one.
		SharkItOffActivity shake = Robolectric.buildActivity(SharkItOffActivity.class).setup().get();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("登陆后可摇奖", shadowOf(ask).getTitle());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(MineLoginActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shake.isFinishing());
	}

	@Test
	public void tappingTheShakePicturesDrawsUntilAPrizeAndAStrongShakeVibrates() throws Exception {
		Account.newUser();
		SharkItOffActivity shake = Robolectric.buildActivity(SharkItOffActivity.class).setup().get();
		// Offline, a tap on the first picture must fail without leaving it unclickable. Going back
		// online lets the draw loop start.
		DeviceApplication.setOffline(true);
		shake.findViewById(R.id.iv_01).performClick();
		settle();
		assertTrue(shake.findViewById(R.id.iv_01).isClickable());
		DeviceApplication.setOffline(false);
		// Each round taps the three pictures in order, waiting on the private stage and round
		// fields between taps. A round without a prize ends in the no-prize dialog, which is
		// dismissed before the next round. At most 40 rounds run; if none wins, the prize name
		// stays empty and the toast check below fails.
		for (int round = 0; round < 40 && text(shake, R.id.price_name).isEmpty(); round++) {
			shake.findViewById(R.id.iv_01).performClick();
			waitFor(() -> ((Integer) org.robolectric.util.ReflectionHelpers.getField(shake, "stage")) > 1
					|| ((Integer) org.robolectric.util.ReflectionHelpers.getField(shake, "round")) > 1);
			shake.findViewById(R.id.iv_02).performClick();
			waitFor(() -> (Integer) org.robolectric.util.ReflectionHelpers.getField(shake, "stage") != 2);
			shake.findViewById(R.id.iv_03).performClick();
			waitFor(() -> !text(shake, R.id.price_name).isEmpty() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			if (text(shake, R.id.price_name).isEmpty()) {
				assertEquals("抱歉您没摇中奖品", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
				press(DialogInterface.BUTTON_POSITIVE);
			}
		}
		assertEquals("恭喜中奖", ShadowToast.getTextOfLatestToast());
		// The prize button shows a congratulation dialog, and its positive button finishes the
		// screen.
		shake.findViewById(R.id.price_bt).performClick();
		AlertDialog prize = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("恭喜中奖", shadowOf(prize).getTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shake.isFinishing());

		// An accelerometer is added to the shadow sensor manager before a fresh screen is built,
		// so that screen can register itself as a listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
		SharkItOffActivity again = Robolectric.buildActivity(SharkItOffActivity.class).setup().get();
		ShadowSensorManager shadow = shadowOf((SensorManager) again.getSystemService(SensorManager.class));
		assertTrue(shadow.hasListener(again));
		// Thread.sleep advances real wall-clock time, unlike the paused looper. The shake event
		// therefore arrives more than a second after the screen started.
		Thread.sleep(1100);
		// An x reading of 25 with gravity on z counts as a strong shake, and the screen must
		// respond by vibrating for 1000 ms.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 25f, 0f, 9.8f }).setTimestamp(1).build());
		ShadowVibrator vibrator = shadowOf((Vibrator) again.getSystemService(Vibrator.class));
		assertTrue(vibrator.isVibrating());
		assertEquals(1000, vibrator.getMilliseconds());
	}

	@Test
	public void iLikeShowsFourGuessesAndMyCollectionsWhichOpenOrSwipeAway() throws Exception {
		Account.newUser();
		for (String id : new String[] { "g14", "g15" }) {
			// Two goods are collected through their details screens. ShadowToast.reset after each
			// success makes the next wait see a new toast rather than the previous one.
			DetailsTest.open(id).findViewById(R.id.iv_collect).performClick();
			waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
		IlikeActivity like = Robolectric.buildActivity(IlikeActivity.class).setup().get();
		ListView list = (ListView) like.findViewById(R.id.lv_like_main);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// A guess picture starts details for a result, carrying a goods object with a name in its
		// "info" extra.
		like.findViewById(R.id.like_img_04).performClick();
		Intent guess = shadowOf(like).getNextStartedActivityForResult().intent;
		assertNotNull(((MsGoodsInfo) guess.getSerializableExtra("info")).getGoodsName());

		list.performItemClick(null, 1, 1);
		settle();
		assertOpensDetailsOf(like, "麦卢卡蜂蜜");
		// Swiping row 0 removes it from the adapter at once. A fresh screen built afterwards also
		// shows one item, so the delete is stored and not just hidden.
		swipe(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		settle();
		IlikeActivity later = Robolectric.buildActivity(IlikeActivity.class).setup().get();
		ListView after = (ListView) later.findViewById(R.id.lv_like_main);
		waitFor(() -> after.getAdapter() != null);
		assertEquals(1, after.getAdapter().getCount());

		// with no network the guesses stay empty and a tap on one opens nothing
		DeviceApplication.setOffline(true);
		IlikeActivity lost = Robolectric.buildActivity(IlikeActivity.class).setup().get();
		settle();
		// Drains the queue of activities started during setup, so the assertNull below sees only
		// what the tap would start.
		while (shadowOf(lost).getNextStartedActivity() != null) {
		}
		lost.findViewById(R.id.like_img_01).performClick();
		assertNull(shadowOf(lost).getNextStartedActivity());
	}
}
