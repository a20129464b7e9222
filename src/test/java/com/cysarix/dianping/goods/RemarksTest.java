/*
 * Covers remarks as other users see them. This includes praise and low votes on a public remark, a
 * friend request sent from a remark row, and the unread badge on the author's mine tab. It also
 * covers the friends-remark section on details, its full list, and the no-friends link back to the
 * mine tab. remark posts one remark through the details screen as whoever is logged in. The tests
 * reuse DetailsTest.open and FriendsTest.befriend, so the order of logins decides who wrote each
 * remark.
 */
package com.cysarix.dianping.goods;

import static com.cysarix.dianping.Ui.next;
import static com.cysarix.dianping.Ui.settle;
import static com.cysarix.dianping.Ui.tap;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.Account.User;
import com.cysarix.dianping.activity.DeliciousDetailsActivity;
import com.cysarix.dianping.activity.FriendRemaekListActivity;
import com.cysarix.dianping.activity.MineRemarkListActivity;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping.friends.FriendsTest;
import com.cysarix.dianping_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemarksTest {

	/**
	 * Posts content as the current session and waits for the success toast; the screen stays open
	 * and is not returned.
	 */
	static void remark(String goodsId, String content) {
		DeliciousDetailsActivity details = DetailsTest.open(goodsId);
		details.findViewById(R.id.tv_i_remark).performClick();
		Dialog remark = ShadowDialog.getLatestDialog();
		((EditText) remark.findViewById(R.id.detatil_remark_edit)).setText(content);
		remark.findViewById(R.id.details_popup_ensure).performClick();
		waitFor(() -> "点评成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPublicRemarkIsPraisedItsAuthorAskedAsFriendAndSeesTheBadgeInMyRemarks() throws Exception {
		User b = Account.newUser();
		remark("g11", "花生酱很香");
		// A second fresh user takes over, so the praise, vote and request below come from someone
		// other than b.
		Account.newUser();
		DeliciousDetailsActivity details = DetailsTest.open("g11");
		ListView remarks = (ListView) details.findViewById(R.id.lv_remark_bottom);
		waitFor(() -> remarks.getAdapter() != null);
		View row = remarks.getAdapter().getView(0, null, remarks);
		assertEquals("花生酱很香", text(row.findViewById(R.id.use_content)));
		// The praise count in the row updates at once, without waiting for the backend.
		row.findViewById(R.id.img_zan).performClick();
		assertEquals("1", text(row.findViewById(R.id.tv_zan_count)));
		row.findViewById(R.id.tv_add_friend_item).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.ID_circle_add_friend_popup_ok).performClick();
		assertEquals("申请理由不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) ask.findViewById(R.id.ID_circle_add_friend_reason)).setText("同爱花生酱");
		ask.findViewById(R.id.ID_circle_add_friend_popup_ok).performClick();
		waitFor(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
		// A freshly opened screen still shows 1, so the praise reached the backend; the low vote
		// is then persisted and checked the same way.
		View again = ((ListView) DetailsTest.open("g11").findViewById(R.id.lv_remark_bottom)).getAdapter().getView(0, null, remarks);
		assertEquals("1", text(again.findViewById(R.id.tv_zan_count)));
		again.findViewById(R.id.img_low).performClick();
		settle();
		View third = ((ListView) DetailsTest.open("g11").findViewById(R.id.lv_remark_bottom)).getAdapter().getView(0, null, remarks);
		assertEquals("1", text(third.findViewById(R.id.tv_low_count)));

		// b, the author, logs in; changTo3 moves the main screen to the tab that shows img_tubiao
		// once its data loads.
		b.login();
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		main.changTo3();
		waitFor(() -> main.findViewById(R.id.img_tubiao) != null && main.findViewById(R.id.img_tubiao).getVisibility() == View.VISIBLE);
		// Tapping the entry hides the badge and opens b's remark list, whose one item opens
		// details of the peanut butter goods.
		tap(main.findViewById(R.id.rl_mine_recomend));
		assertEquals(View.GONE, main.findViewById(R.id.img_tubiao).getVisibility());
		MineRemarkListActivity mine = next(main, MineRemarkListActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.ID_remark_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
		com.cysarix.dianping.Ui.assertOpensDetailsOf(mine, "花生酱");
		BottomMenuActivity later = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		later.changTo3();
		// A new main screen waits until tv_xitong_message reads "3", so the tab has loaded before
		// it checks that the badge stays hidden.
		waitFor(() -> later.findViewById(R.id.img_tubiao) != null && text(later, R.id.tv_xitong_message).equals("3"));
		assertEquals(View.GONE, later.findViewById(R.id.img_tubiao).getVisibility());
	}

	@Test
	public void aFriendsRemarkShowsOnTopOpensTheFriendsListAndNoneLeadsToTheMineTab() throws Exception {
		User b = Account.newUser();
		User a = Account.newUser();
		// a asks and b agrees, leaving b logged in, so b writes the g12 remark and a then sees it
		// as a friend's.
		FriendsTest.befriend(a, b);
		remark("g12", "牛肉干有嚼劲");
		a.login();
		DeliciousDetailsActivity details = DetailsTest.open("g12");
		assertEquals("好友点评 (1条)", text(details, R.id.friend_remark_time));
		assertEquals("牛肉干有嚼劲", text(details, R.id.tv_remark_friend_content));
		// The praise shows at once; settle lets it reach the backend before the revisit reads it
		// back.
		details.findViewById(R.id.img_zan).performClick();
		assertEquals("1", text(details, R.id.tv_zan_friend));
		settle();
		DeliciousDetailsActivity revisit = DetailsTest.open("g12");
		assertEquals("1", text(revisit, R.id.tv_zan_friend));
		revisit.findViewById(R.id.img_low).performClick();
		settle();
		// Tapping the friend-remark header opens the full friends list, whose row shows the
		// earlier praise and low vote.
		details.findViewById(R.id.friend_remark_time).performClick();
		FriendRemaekListActivity friends = next(details, FriendRemaekListActivity.class);
		ListView list = (ListView) friends.findViewById(R.id.lv_friend_remark);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1", text(row.findViewById(R.id.tv_zan_friend)));
		assertEquals("1", text(row.findViewById(R.id.tv_low_friend)));
		// A second praise and low vote from the same user both count; the reopened list reads 2
		// and 2 from the backend.
		row.findViewById(R.id.img_zan_friend).performClick();
		row.findViewById(R.id.img_low_friend).performClick();
		assertEquals("2", text(row.findViewById(R.id.tv_low_friend)));
		settle();
		FriendRemaekListActivity reopened = Robolectric.buildActivity(FriendRemaekListActivity.class, new Intent().putExtra("goodsid", "g12")).setup().get();
		ListView relist = (ListView) reopened.findViewById(R.id.lv_friend_remark);
		waitFor(() -> relist.getAdapter() != null);
		View counted = relist.getAdapter().getView(0, null, relist);
		assertEquals("2", text(counted.findViewById(R.id.tv_zan_friend)));
		assertEquals("2", text(counted.findViewById(R.id.tv_low_friend)));
		// With one remark there is no further page, so the no-more text appears.
		friends.findViewById(R.id.bt_bottom_add_more).performClick();
		waitFor(() -> friends.findViewById(R.id.tv_not_more_friend_remark).getVisibility() == View.VISIBLE);

		// main is built first so there is a bottom menu for the no-friends link to switch; g13 has
		// no friend remarks.
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		DeliciousDetailsActivity none = Robolectric.buildActivity(DeliciousDetailsActivity.class,
				new Intent().putExtra("info", DetailsTest.goods("g13")).putExtra("resultCode", "1")).setup().get();
		waitFor(() -> "您的好友暂无点评".equals(text(none, R.id.friend_tv_none)));
		// The tap checks the mine button on main, sets result code 3 and finishes the details
		// screen.
		none.findViewById(R.id.friend_tv_none).performClick();
		assertEquals(R.id.ID_bottom_menu_mine, ((android.widget.RadioGroup) main.findViewById(R.id.bottomRg)).getCheckedRadioButtonId());
		assertEquals(3, shadowOf(none).getResultCode());
		assertTrue(none.isFinishing());
	}
}
