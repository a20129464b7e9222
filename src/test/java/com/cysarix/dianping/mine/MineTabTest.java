/*
 * Covers the Mine tab of the bottom-menu screen: its broadcast receiver's lifetime, the guest
 * prompts, renaming, feedback and logout, the head image from a preset or a cropped photo, system
 * messages, cache clearing, and collections. mineTab() is the shared entry point; it switches to
 * the tab and waits for its views. User tests call Account.newUser() before building the tab.
 * Results are checked both on screen and in the "UserInfo" preferences.
 */
package com.cysarix.dianping.mine;

import static com.cysarix.dianping.Ui.assertOpensDetailsOf;
import static com.cysarix.dianping.Ui.next;
import static com.cysarix.dianping.Ui.popup;
import static com.cysarix.dianping.Ui.press;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.swipe;
import static com.cysarix.dianping.Ui.tap;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.MineCollectActivity;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.activity.MineSystemMessage;
import com.cysarix.dianping.activity.MineSystemMessageTwo;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping.goods.DetailsTest;
import com.cysarix.dianping_app.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	@Test
	public void theTabStopsListeningWhenItsScreenCloses() {
		// A receiver is registered under the activity's base context once the tab is shown and the
		// looper idles. Destroying the activity must remove every receiver with that context.
		ActivityController<BottomMenuActivity> screen = Robolectric.buildActivity(BottomMenuActivity.class).setup();
		screen.get().changTo3();
		shadowOf(Looper.getMainLooper()).idle();
		Context registered = screen.get().getBaseContext();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w -> w.context == registered));
		screen.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(w -> w.context == registered));
	}

	/**
	 * Builds the bottom-menu screen, switches to tab 3, and waits until mine_regist exists, which
	 * shows the tab has been inflated.
	 */
	static BottomMenuActivity mineTab() {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		main.changTo3();
		waitFor(() -> main.findViewById(R.id.mine_regist) != null);
		return main;
	}

	@Test
	public void aGuestMustLogInForNicknameFeedbackAndHeadImage() {
		BottomMenuActivity main = mineTab();
		// For a guest, nickname and head-image taps only toast a login request. Feedback asks in a
		// dialog whose positive button starts login, and the login button starts login directly.
		main.findViewById(R.id.tv_mine_name).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		tap(main.findViewById(R.id.rl_mine_lift));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		tap(main.findViewById(R.id.rl_mine_feedback));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("请登录账号在发送系统反馈", shadowOf(ask).getTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MineLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(main.findViewById(R.id.mine_regist));
		assertEquals(MineLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aUserRenamesSendsFeedbackAndLogsOut() throws Exception {
		Account.newUser();
		BottomMenuActivity main = mineTab();
		main.findViewById(R.id.tv_mine_name).performClick();
		// An empty nickname is refused. A typed one appears in the tab after its label prefix.
		popup().getContentView().findViewById(R.id.mine_name_ensure).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) popup().getContentView().findViewById(R.id.nicheng_rename)).setText("吃货小王");
		popup().getContentView().findViewById(R.id.mine_name_ensure).performClick();
		waitFor(() -> text(main, R.id.tv_mine_name).equals("昵称(修改)：吃货小王"));

		tap(main.findViewById(R.id.rl_mine_feedback));
		PopupWindow feedback = popup();
		// Empty feedback is refused. Sent feedback closes the popup before the thanks toast
		// arrives.
		feedback.getContentView().findViewById(R.id.mine_popup_ensure).performClick();
		assertEquals("意见反馈不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.getContentView().findViewById(R.id.mine_feed_back_dit)).setText("希望多一些日本零食");
		feedback.getContentView().findViewById(R.id.mine_popup_ensure).performClick();
		assertFalse(feedback.isShowing());
		waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));

		// Logging out through the dialog's positive button restores the guest labels. The stored
		// "id" must read "0", which also passes when the key is absent, because "0" is the
		// default.
		tap(main.findViewById(R.id.mine_regist));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("登录", text(main, R.id.mine_regist));
		assertEquals("帐号性质：游客帐号", text(main, R.id.zhanghao_xingzhi));
		assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("id", "0"));
	}

	@Test
	public void aClassicAvatarOrACroppedPhotoBecomesTheHeadImage() throws Exception {
		String id = Account.newUser().id;
		BottomMenuActivity main = mineTab();
		tap(main.findViewById(R.id.rl_mine_lift));
		// The neutral button opens the preset avatars, twelve in all. Picking position 4 stores
		// its image url in "headimg", and a newly built tab then loads a drawable from it.
		press(DialogInterface.BUTTON_NEUTRAL);
		GridView avatars = (GridView) popup().getContentView().findViewById(R.id.gv_mine_img);
		assertEquals(12, avatars.getAdapter().getCount());
		avatars.performItemClick(null, 4, 4);
		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("http://www.headimg.example/headImages/12305.png",
				RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("headimg", ""));
		ImageView again = (ImageView) mineTab().findViewById(R.id.img_mine_touxiang);
		waitFor(() -> again.getDrawable() != null);

		tap(main.findViewById(R.id.rl_mine_lift));
		// The negative button starts an ACTION_PICK for a photo. Returning an image uri starts a
		// crop, and returning a 150x150 bitmap from the crop uploads it.
		press(DialogInterface.BUTTON_NEGATIVE);
		Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff3366cc);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		settle();
		String headimg = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("headimg", "");
		// The stored url must start with the upload path followed by the user id and an
		// underscore. The bitmap must also be saved as id.png under FileImage.path.
		assertTrue(headimg, headimg.startsWith("http://127.0.0.1:18088/upload/" + id + "_"));
		assertTrue(new File(com.cysarix.dianping.util.FileImage.path, id + ".png").exists());
		// Offline, the same crop result must leave the stored head image url unchanged.
		DeviceApplication.setOffline(true);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		settle();
		assertEquals(headimg, RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("headimg", ""));
	}

	@Test
	public void systemMessagesOpenAndReadingOneLowersTheUnreadCount() throws Exception {
		Account.newUser();
		BottomMenuActivity main = mineTab();
		// A new user starts with three unread messages. Opening the second one shows its title and
		// lowers the tab's count to 2.
		waitFor(() -> text(main, R.id.tv_xitong_message).equals("3"));
		tap(main.findViewById(R.id.ll_mine_message));
		MineSystemMessage list = next(main, MineSystemMessage.class);
		ListView messages = (ListView) list.findViewById(R.id.lv_system_message);
		waitFor(() -> messages.getAdapter() != null);
		assertEquals(3, messages.getAdapter().getCount());
		messages.performItemClick(null, 1, 1);
		MineSystemMessageTwo one = next(list, MineSystemMessageTwo.class);
		assertEquals("积分说明", text(one, R.id.tv_mine_system_title_02));
		waitFor(() -> text(main, R.id.tv_xitong_message).equals("2"));
	}

	@Test
	public void clearingTheCacheEmptiesFilesAndDatabases() throws Exception {
		BottomMenuActivity main = mineTab();
		// One cache file and one database are created first, so the clear has something to remove.
		File cached = new File(main.getCacheDir(), "cached.png");
		cached.createNewFile();
		main.openOrCreateDatabase("old.db", 0, null).close();
		tap(main.findViewById(R.id.rl_mine_clean));
		popup().getContentView().findViewById(R.id.clean_pop_ensure).performClick();
		// The file and the databases are gone right after the confirm tap, but the done toast
		// appears only after looper time advances, and 2.5 seconds is enough.
		assertFalse(cached.exists());
		assertEquals(0, main.databaseList().length);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("清理缓存完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myCollectionsOpenDetailsAndASwipeDeletesOne() throws Exception {
		Account.newUser();
		for (String goods : new String[] { "g09", "g10" }) {
			DetailsTest.open(goods).findViewById(R.id.iv_collect).performClick();
			waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
		BottomMenuActivity main = mineTab();
		tap(main.findViewById(R.id.rl_mine_collect));
		MineCollectActivity collect = next(main, MineCollectActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.slideCutListView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// The details screen is started after the tap rather than during it, so the test waits for
		// a started activity before checking it.
		waitFor(() -> shadowOf(collect).peekNextStartedActivity() != null);
		assertOpensDetailsOf(collect, "辣白菜");
		swipe(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		// The delete toast text ends with a space, and the assertion depends on it.
		assertEquals("删除成功 ", ShadowToast.getTextOfLatestToast());
		settle();
		// A fresh collection screen shows one item, so the swipe also removed the goods from
		// storage.
		MineCollectActivity later = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
		ListView left = (ListView) later.findViewById(R.id.slideCutListView);
		waitFor(() -> left.getAdapter() != null);
		assertEquals(1, left.getAdapter().getCount());
	}
}
