/*
 * Drives the app's start: the splash screen, the guide shown on first run, tab switching on the
 * main screen, and leaving by pressing back twice.
 */
package com.cysarix.dianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping.main.WelcomeIndexActivity;
import com.cysarix.dianping.main.WelcomePageActivity;
import com.cysarix.dianping_app.R;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Builds the splash and checks that it starts nothing until two seconds of looper time pass,
	 * then returns the intent it started.
	 */
	private Intent splash() {
		WelcomeIndexActivity splash = Robolectric.buildActivity(WelcomeIndexActivity.class).setup().get();
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideThenMainScreenLaterRunsGoStraightToMain() {
		Intent guide = splash();
		assertEquals(WelcomePageActivity.class.getName(), guide.getComponent().getClassName());
		WelcomePageActivity page = Robolectric.buildActivity(WelcomePageActivity.class, guide).setup().get();
		((ViewPager) page.findViewById(R.id.guidePagers)).setCurrentItem(3);
		page.findViewById(R.id.start_btn).performClick();
		assertEquals(BottomMenuActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());

		// A second splash in the same test sees what the guide run left and goes straight to the
		// main screen.
		assertEquals(BottomMenuActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void changTo3ShowsTheThirdTab() {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.bottomRg);
		assertEquals(R.id.ID_bottom_menu_home, tabs.getCheckedRadioButtonId());
		// Switches tabs through the static reference instead of a tap.
		BottomMenuActivity.bottomMenuActivity.changTo3();
		assertEquals(R.id.ID_bottom_menu_mine, tabs.getCheckedRadioButtonId());
		// The tab's content is swapped through the main looper, so the looper runs before
		// visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.ID_user_id).isShown());
		assertFalse(main.findViewById(R.id.sc_main).isShown());
	}

	@Test
	public void backPressedTwiceWithinTwoSecondsOnHomeLeaves() {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		SecurityManager before = System.getSecurityManager();
		// Turns System.exit into a SecurityException the test can catch; the empty checkPermission
		// keeps everything else allowed, including restoring the old manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// One full press, down and up, only shows the hint toast.
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			// The second press within the two-second window exits on key down alone.
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// An AssertionError is not a SecurityException, so reaching this line fails the test.
			fail("the second press should leave");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
			assertTrue(main.isFinishing());
		} finally {
			// Restores whichever manager was installed before, so its network rules remain for
			// later code.
			System.setSecurityManager(before);
		}
	}
}
