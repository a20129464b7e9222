/*
 * Starts the launcher activity and follows up to three activities it starts in turn, printing the
 * visible texts of each. Between steps it moves the looper clock past the splash delay and sleeps
 * in real time so app threads can answer. A guide screen is printed, paged to index 3 and its
 * start button pressed; any other screen gets two more seconds before printing.
 */
package com.cysarix.dianping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarix.dianping.main.WelcomeIndexActivity;
import com.cysarix.dianping_app.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Command (c) of the README: starts the launcher activity as a user would and prints the texts
 * each screen shows. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreens {

	@Test
	public void show() throws Exception {
		Activity screen = Robolectric.buildActivity(WelcomeIndexActivity.class).setup().get();
		print(screen);
		for (int i = 0; i < 3 && screen != null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Thread.sleep(1000);
			shadowOf(Looper.getMainLooper()).idle();
			// Null when the screen started nothing, which ends the walk.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				break;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			screen = Robolectric.buildActivity(c, next).setup().get();
			ViewPager guide = (ViewPager) screen.findViewById(R.id.guidePagers);
			if (guide != null) {
				print(screen);
				guide.setCurrentItem(3);
				screen.findViewById(R.id.start_btn).performClick();
			} else {
				Thread.sleep(2000);
				shadowOf(Looper.getMainLooper()).idle();
				print(screen);
			}
		}
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		StringBuilder sb = new StringBuilder();
		texts(a.getWindow().getDecorView(), sb);
		System.out.println(sb);
	}

	private static void texts(View v, StringBuilder sb) {
		// Skips a hidden view together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// Non-empty texts are joined with " | " in depth-first order.
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
