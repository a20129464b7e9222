/*
 * Drives the friend features end to end under Robolectric against the app's backend. Users from
 * Account send friend requests from the new-friends screen, and the receivers agree to them or
 * refuse them on the requests screen. The address book then lists the friend, sends a message and
 * deletes the friend. Each stage calls login for the acting user first, so the order of those
 * calls decides whose session the next screen sees. Contacts stands in for the contacts provider
 * so the address book matches one chosen name and number. befriend packages the request-then-agree
 * sequence for other test classes.
 */
package com.cysarix.dianping.friends;

import static com.cysarix.dianping.Ui.popup;
import static com.cysarix.dianping.Ui.press;
import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.Account.User;
import com.cysarix.dianping.activity.AddFriendRequstActivity;
import com.cysarix.dianping.activity.FriendAddressBook;
import com.cysarix.dianping.activity.FriendsMsgActivity;
import com.cysarix.dianping.activity.NewFriendsActivtity;
import com.cysarix.dianping.adapter.FriendListAdapter;
import com.cysarix.dianping.adapter.MineGoodFriendList;
import com.cysarix.dianping.adapter.MineListAdapter;
import com.cysarix.dianping.beans.MsUserInfo;
import com.cysarix.dianping.beans.NewFriend;
import com.cysarix.dianping_app.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/** The phone's address book, as the contacts provider answers it. */
	public static class Contacts extends ContentProvider {
		/**
		 * Set by the test before the provider is registered; every query answers with exactly
		 * these two values, so they must be assigned before the address book reads contacts.
		 */
		static String name, number;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Uri, selection and sort are ignored, and the row fills whatever columns the caller
			// projected in order. MatrixCursor.addRow throws unless the projection names exactly
			// four columns.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { name, number, 0, 1 });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Builds the bean from hand-made JSON, so contactName must hold no quote or backslash. The
	 * nick is "美食家" plus the phone from index 7; for example, "13812345678" gives "美食家5678".
	 * isFriend 0 marks a row that still offers a request.
	 */
	static NewFriend newFriend(User user, String contactName) {
		return new Gson().fromJson("{\"id\":\"" + user.id + "\",\"name\":\"" + contactName + "\",\"nick\":\"美食家" + user.phone.substring(7)
				+ "\",\"isFriend\":0}", NewFriend.class);
	}

	/**
	 * One long scenario whose stages depend on each other: requests from a, b agreeing, c
	 * refusing, then a finding, messaging and deleting b.
	 */
	@Test
	public void requestsAreSentAgreedOrRefusedAndFriendsAreListedMessagedAndDeleted() throws Exception {
		User b = Account.newUser();
		User c = Account.newUser();
		// a is created last; no login call comes before the requests, which go out under a's
		// account, and that is why a later finds b in its address book.
		User a = Account.newUser();

		ArrayList<NewFriend> found = new ArrayList<NewFriend>();
		found.add(newFriend(b, "小b"));
		found.add(newFriend(c, "小c"));
		// a itself, with isFriend 1, is the third row, and it is used below to check that a
		// recycled row asks nothing.
		found.add(new Gson().fromJson("{\"id\":\"" + a.id + "\",\"name\":\"自己\",\"nick\":\"我\",\"isFriend\":1}", NewFriend.class));
		// The screen reads its rows from the "new" extra; setup runs create, start and resume, so
		// the list is filled before findViewById.
		NewFriendsActivtity news = Robolectric.buildActivity(NewFriendsActivtity.class, new Intent().putExtra("new", found)).setup().get();
		ListView list = (ListView) news.findViewById(R.id.new_friend_list);
		// Only rows 0 and 1 (b and c) are asked. Each round first submits an empty reason to see
		// it rejected, then a real one.
		for (int i = 0; i < 2; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.tianjia).performClick();
			Dialog ask = ShadowDialog.getLatestDialog();
			ask.findViewById(R.id.ID_circle_add_friend_popup_ok).performClick();
			assertEquals("申请理由不能为空！", ShadowToast.getTextOfLatestToast());
			((EditText) ask.findViewById(R.id.ID_circle_add_friend_reason)).setText("一起点评美食");
			ask.findViewById(R.id.ID_circle_add_friend_popup_ok).performClick();
			// The send completes asynchronously, so the test polls; the reset stops the next
			// round's wait from matching this round's toast.
			waitFor(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
		// a row reused for a friend already added asks nothing
		int dialogs = ShadowDialog.getShownDialogs().size();
		// Row 0's view is passed as convertView for position 2, so the adapter must rebind the
		// click of a recycled row; an unchanged dialog count shows nothing opened.
		list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list).findViewById(R.id.tianjia).performClick();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// b sees exactly one pending request, a's, with its reason; agreeing removes it from the
		// list at once.
		b.login();
		AddFriendRequstActivity requests = Robolectric.buildActivity(AddFriendRequstActivity.class).setup().get();
		ListView asked = (ListView) requests.findViewById(R.id.lv_friend_request);
		waitFor(() -> asked.getAdapter() != null);
		assertEquals(1, asked.getAdapter().getCount());
		android.view.View row = asked.getAdapter().getView(0, null, asked);
		assertEquals("一起点评美食", text(row.findViewById(R.id.add_friend_reason)));
		row.findViewById(R.id.ask_friend_agree).performClick();
		waitFor(() -> "已添加好友".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, asked.getAdapter().getCount());

		// c's only request is at position 0 and is refused.
		c.login();
		AddFriendRequstActivity refused = Robolectric.buildActivity(AddFriendRequstActivity.class).setup().get();
		ListView askedC = (ListView) refused.findViewById(R.id.lv_friend_request);
		waitFor(() -> askedC.getAdapter() != null);
		askedC.getAdapter().getView(0, null, askedC).findViewById(R.id.ask_friend_jujue).performClick();
		waitFor(() -> "已拒绝好友申请".equals(ShadowToast.getTextOfLatestToast()));

		a.login();
		// Registering under ContactsContract.AUTHORITY routes the app's contacts queries to
		// Contacts, which answers with b's phone, so b is matched as a contact.
		Contacts.name = "老同学";
		Contacts.number = b.phone;
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(Contacts.class).create(info);
		FriendAddressBook book = Robolectric.buildActivity(FriendAddressBook.class).setup().get();
		ListView friends = (ListView) book.findViewById(R.id.friend_address_book);
		waitFor(() -> friends.getAdapter() != null);
		assertEquals(1, friends.getAdapter().getCount());
		android.view.View friend = friends.getAdapter().getView(0, null, friends);
		// The row shows b's nick, built by the same rule as newFriend, and the contact name after
		// a fixed prefix.
		assertEquals("美食家" + b.phone.substring(7), text(friend.findViewById(R.id.ID_friend_item_name)));
		assertEquals("手机通讯录名称：老同学", text(friend.findViewById(R.id.tongxunlu)));
		MsUserInfo stranger = new Gson().fromJson("{\"userAccountNumber\":\"13000000000\",\"friendsId\":\"路人\"}", MsUserInfo.class);
		// A stranger row is bound into a recycled b row; the empty tongxunlu shows the adapter
		// clears text left by the earlier binding.
		android.view.View reused = new MineGoodFriendList(book, java.util.Arrays.asList(stranger)).getView(0, friends.getAdapter().getView(0, null, friends), friends);
		assertEquals("", text(reused.findViewById(R.id.tongxunlu)));

		// The avatar opens a dialog: the positive button leads to the message popup, where an
		// empty message is rejected first.
		friend.findViewById(R.id.ID_friend_item_image).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok).performClick();
		assertEquals("请输入消息内容!", ShadowToast.getTextOfLatestToast());
		((EditText) popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_et)).setText("周末一起去吃火腿吗");
		popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

		// The negative button deletes; the row is gone from the adapter before the backend's toast
		// arrives, and a freshly built screen confirms nothing is left on the backend.
		friend.findViewById(R.id.ID_friend_item_image).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, friends.getAdapter().getCount());
		waitFor(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));
		FriendAddressBook after = Robolectric.buildActivity(FriendAddressBook.class).setup().get();
		ListView none = (ListView) after.findViewById(R.id.friend_address_book);
		waitFor(() -> none.getAdapter() != null);
		assertEquals(0, none.getAdapter().getCount());
	}

	/** from asks to through the new-friends screen; to agrees on the requests screen; to stays logged in. */
	public static void befriend(User from, User to) {
		from.login();
		ArrayList<NewFriend> found = new ArrayList<NewFriend>();
		found.add(newFriend(to, "好友"));
		NewFriendsActivtity news = Robolectric.buildActivity(NewFriendsActivtity.class, new Intent().putExtra("new", found)).setup().get();
		ListView list = (ListView) news.findViewById(R.id.new_friend_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.tianjia).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ID_circle_add_friend_reason)).setText("你好");
		ShadowDialog.getLatestDialog().findViewById(R.id.ID_circle_add_friend_popup_ok).performClick();
		waitFor(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
		to.login();
		AddFriendRequstActivity requests = Robolectric.buildActivity(AddFriendRequstActivity.class).setup().get();
		ListView asked = (ListView) requests.findViewById(R.id.lv_friend_request);
		waitFor(() -> asked.getAdapter() != null);
		asked.getAdapter().getView(0, null, asked).findViewById(R.id.ask_friend_agree).performClick();
		waitFor(() -> "已添加好友".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * b asks a, and a stays logged in. guest is built while a is logged in and still sends after
	 * the login is cleared, so the screen must keep the login it had when created.
	 */
	@Test
	public void aFriendsMessageIsAnsweredButNotEmptyNorByAGuest() throws Exception {
		User b = Account.newUser();
		User a = Account.newUser();
		befriend(b, a);
		Intent fromB = new Intent().putExtra("sendId", b.id).putExtra("mailContents", "明天去吃榴莲干");
		FriendsMsgActivity guest = Robolectric.buildActivity(FriendsMsgActivity.class, fromB).setup().get();
		// commit writes synchronously, so the screen built next sees no login and refuses even a
		// non-empty reply.
		RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).edit().clear().commit();
		FriendsMsgActivity asGuest = Robolectric.buildActivity(FriendsMsgActivity.class, fromB).setup().get();
		asGuest.findViewById(R.id.huifu).performClick();
		((EditText) popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_et)).setText("好的");
		popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok).performClick();
		assertEquals("请输先登录!", ShadowToast.getTextOfLatestToast());

		// The message body comes straight from the "mailContents" extra.
		assertEquals("明天去吃榴莲干", text(guest, R.id.friend_contents));
		guest.findViewById(R.id.huifu).performClick();
		popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok).performClick();
		assertEquals("请输入消息内容!", ShadowToast.getTextOfLatestToast());
		((EditText) popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_et)).setText("好的");
		popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * b befriends a, so a's session performs the message and the delete.
	 */
	@Test
	public void theAdaptersNoScreenUsesBuildTheirRowsAndMessageAndDeleteThroughTheBackend() throws Exception {
		User b = Account.newUser();
		User a = Account.newUser();
		befriend(b, a);
		MsUserInfo friend = new Gson().fromJson("{\"id\":\"" + b.id + "\",\"friendsId\":\"小b\",\"headImage\":\"\"}", MsUserInfo.class);
		// The adapter starts empty and gets its one row through addItmes; getView works here with
		// no parent.
		FriendListAdapter adapter = new FriendListAdapter(RuntimeEnvironment.getApplication(), 320, 470);
		adapter.addItmes(new ArrayList<MsUserInfo>(java.util.Collections.singletonList(friend)), null);
		android.view.View row = adapter.getView(0, null, null);
		row.findViewById(R.id.ID_friend_item_image).performClick();
		((EditText) popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_et)).setText("在吗");
		popup().getContentView().findViewById(R.id.ID_circle_send_msg_to_friend_popup_ok).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// deleteItem drops the row locally at once, before the backend confirms by toast.
		adapter.deleteItem(row, 0);
		assertEquals(0, adapter.getCount());
		waitFor(() -> "删除好友成功".equals(ShadowToast.getTextOfLatestToast()));

		// Every built-in row must carry an image background; with a count of 0 the loop asserts
		// nothing.
		MineListAdapter mine = new MineListAdapter(RuntimeEnvironment.getApplication());
		for (int i = 0; i < mine.getCount(); i++) {
			assertNotNull(mine.getView(i, null, null).findViewById(R.id.ID_goods_item_image).getBackground());
		}
	}
}
