/*
 * Test helpers shared by the scenario tests. There are timing loops that let app threads and the
 * main looper both progress, and input that mimics clicks, touches and swipes. There are also
 * lookups for the screen, popup or dialog an action produced.
 */
package com.cysarix.dianping;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Helpers for driving the app as a user would, with the stand-in backend answering. */
public class Ui {

	/** Runs the main looper, its clock moving on, until the condition holds; the app's workers answer meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		// A real 15-second deadline, because worker threads run on the wall clock, not on the
		// looper's clock.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Moves the looper clock 30 ms to run any delayed posts now due, then sleeps 30 ms of
			// real time below so workers can reply.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting");
	}

	/** Waits until the app's request threads have ended, then hands their replies to the main thread. */
	public static void settle() {
		// Only threads with the default "Thread-N" name are waited for, so pool threads such as
		// ImageLoader's, named "pool-N-thread-M", are not.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Thread-")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the test's own request off the main thread, where a device allows no network. */
	public static <T> T offMainThread(java.util.function.Supplier<T> request) {
		// Runs on the common fork-join pool; join rethrows a failure wrapped in
		// CompletionException.
		return java.util.concurrent.CompletableFuture.supplyAsync(request).join();
	}

	public static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	public static String text(View v) {
		// Throws ClassCastException for a view that is not a TextView.
		return ((TextView) v).getText().toString();
	}

	/** Clicks a view; waits out the app's guard against fast double clicks first. */
	public static void tap(View v) {
		try {
			// 600 ms is past UtilsClick's 500 ms window, so the click is not rejected as a double
			// click.
			Thread.sleep(600);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger's tap, which a view made unclickable ignores; the click runs with the main looper. */
	public static void touch(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// Both events land at (1, 1) inside the view, 50 ms apart, so the view's own touch
		// handling performs the click.
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes a row of a laid-out list sideways, across most of its width. */
	public static void swipe(android.widget.ListView list, int row) {
		shadowOf(Looper.getMainLooper()).idle();
		// row indexes the visible children, not adapter positions.
		View item = list.getChildAt(row);
		float y = item.getTop() + item.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
		// A small move first, then one to ten pixels from the right edge: the total drag of width
		// minus 20, e.g. 700 on a 720-wide list, passes the third SlideCutListView needs, so RIGHT
		// is reported.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 60, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, list.getWidth() - 10, y, 0));
	}

	/** The goods whose details a screen opened last; fails if it opened another screen. */
	public static com.cysarix.dianping.beans.MsGoodsInfo openedGoods(Activity from) {
		// Taking the intent removes it, so a second call sees the next screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(com.cysarix.dianping.activity.DeliciousDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The goods travel as the serializable extra "info".
		return (com.cysarix.dianping.beans.MsGoodsInfo) intent.getSerializableExtra("info");
	}

	/** Checks that a screen opened the goods details for the named goods. */
	public static void assertOpensDetailsOf(Activity from, String goodsName) {
		org.junit.Assert.assertEquals(goodsName, openedGoods(from).getGoodsName());
	}

	/** The popup window shown last. */
	public static android.widget.PopupWindow popup() {
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Presses a button of the dialog showing last; the dialog answers through the main looper. */
	public static void press(int which) {
		((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// which takes a button constant such as AlertDialog.BUTTON_POSITIVE; the dialog's listener
		// runs here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, brought up as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		// setup runs create, start and resume with the intent, as a launch would.
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}
}
