/*
 * Covers the account flows: registering with the texted code, logging in, the Mine tab's guest and
 * user views, and setting or changing a password. The Account helper drives the registration and
 * login screens; login returns the login activity, whose isFinishing() marks a successful login.
 * User details are read back from the "UserInfo" shared preferences and matched against what the
 * tab shows.
 */
package com.cysarix.dianping.mine;

import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.DeviceApplication;
import com.cysarix.dianping.activity.MineConfirmActivity;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.activity.MineRegistActivity;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void aNewUserRegistersWithTheTextedCodeLogsInAndTheMineTabShowsIt() throws Exception {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		// changTo3 switches to the Mine tab, whose views exist only after that. The test therefore
		// waits for mine_regist before reading the guest labels.
		main.changTo3();
		waitFor(() -> main.findViewById(R.id.mine_regist) != null);
		assertEquals("登录", text(main, R.id.mine_regist));
		assertEquals("帐号性质：游客帐号", text(main, R.id.zhanghao_xingzhi));

		// A phone from newPhone is unregistered until register runs. After login, the tab's button
		// turns to logout and the ID, nickname, account type and points all update.
		String phone = Account.newPhone();
		Account.register(phone);
		MineLoginActivity login = Account.login(phone, Account.PASSWORD);
		assertTrue(login.isFinishing());
		SharedPreferences spf = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		waitFor(() -> text(main, R.id.mine_regist).equals("退出"));
		// The shown ID must equal the "ID" key stored in UserInfo.
		assertEquals("ID：" + spf.getString("ID", ""), text(main, R.id.ID_user_id));
		// The default nickname ends with phone.substring(7), which is the last four digits of an
		// eleven-digit number.
		assertEquals("昵称(修改)：美食家" + phone.substring(7), text(main, R.id.tv_mine_name));
		assertEquals("帐号性质：用户帐号", text(main, R.id.zhanghao_xingzhi));
		waitFor(() -> text(main, R.id.tv_personal_intergal).equals("10"));
	}

	@Test
	public void loginRefusesAWrongPhoneAShortPasswordAndTheServersNo() {
		// The checks run in this order: phone format first, then a password shorter than six
		// characters, then the server's answer for an unknown phone. A refused login leaves the
		// screen open.
		MineLoginActivity login = Account.login("12345678901", Account.PASSWORD);
		assertEquals("您输入的手机号码有误,请重新输入", ShadowToast.getTextOfLatestToast());
		login = Account.login("13912345678", "123");
		assertEquals("请输入正确6-12位密码", ShadowToast.getTextOfLatestToast());
		login = Account.login(Account.newPhone(), Account.PASSWORD);
		assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// Offline, a login attempt must still close its loading dialog.
		DeviceApplication.setOffline(true);
		Account.login(Account.newPhone(), Account.PASSWORD);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRegisteredPhoneAWrongCodeAndMismatchedOrShortPasswordsAreRefused() throws Exception {
		String phone = Account.newPhone();
		Account.register(phone);
		// In register mode, asking for a code for an already registered phone is refused with a
		// toast.
		MineConfirmActivity again = Robolectric.buildActivity(MineConfirmActivity.class, new Intent().putExtra("phonetitle", "注册")).setup().get();
		((EditText) again.findViewById(R.id.insert_phone_num)).setText(phone);
		again.findViewById(R.id.get_confirm_code).performClick();
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		// In password-change mode the same phone is accepted, and the code entry frame fr_02
		// appears.
		MineConfirmActivity forgot = Robolectric.buildActivity(MineConfirmActivity.class, new Intent().putExtra("phonetitle", "修改账户密码")).setup().get();
		((EditText) forgot.findViewById(R.id.insert_phone_num)).setText(phone);
		forgot.findViewById(R.id.get_confirm_code).performClick();
		waitFor(() -> forgot.findViewById(R.id.fr_02).isShown());
		String code = Account.textedCode(phone);
		((EditText) forgot.findViewById(R.id.insert_confirm_code)).setText(code.equals("0000") ? "1111" : "0000");
		forgot.findViewById(R.id.ensure_insert).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(forgot.findViewById(R.id.fr_03).isShown());
		((EditText) forgot.findViewById(R.id.insert_confirm_code)).setText(code);
		forgot.findViewById(R.id.ensure_insert).performClick();
		waitFor(() -> forgot.findViewById(R.id.fr_03).isShown());
		((EditText) forgot.findViewById(R.id.register_password)).setText("newpass1");
		((EditText) forgot.findViewById(R.id.register_password2)).setText("newpass2");
		// Mismatched passwords get the same refusal toast as a bad format. Matching ones finish
		// the screen, and afterwards the old password fails while the new one logs in.
		forgot.findViewById(R.id.finish_register).performClick();
		assertEquals("修改密码失败，请输入6-12位正确格式密码", ShadowToast.getTextOfLatestToast());
		((EditText) forgot.findViewById(R.id.register_password)).setText("newpass1");
		((EditText) forgot.findViewById(R.id.register_password2)).setText("newpass1");
		forgot.findViewById(R.id.finish_register).performClick();
		assertTrue(forgot.isFinishing());
		Account.login(phone, Account.PASSWORD);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(Account.login(phone, "newpass1").isFinishing());
	}

	@Test
	public void theSetPasswordScreenRegistersOrChangesThePasswordOfTheGivenPhone() {
		String phone = Account.newPhone();
		MineRegistActivity set = Robolectric.buildActivity(MineRegistActivity.class,
				new Intent().putExtra("phonenum", phone).putExtra("phonetitle", "注册")).setup().get();
		// The phone from the "phonenum" extra is shown. A five-character password is refused, and
		// seven characters are accepted.
		assertEquals(phone, text(set, R.id.tv_phone));
		((EditText) set.findViewById(R.id.register_password)).setText("12345");
		((EditText) set.findViewById(R.id.register_password2)).setText("12345");
		set.findViewById(R.id.register).performClick();
		assertEquals("设置密码失败，请输入6-12位正确格式密码", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.register_password)).setText("abcdef1");
		((EditText) set.findViewById(R.id.register_password2)).setText("abcdef1");
		set.findViewById(R.id.register).performClick();
		assertTrue(set.isFinishing());
		assertTrue(Account.login(phone, "abcdef1").isFinishing());

		MineRegistActivity change = Robolectric.buildActivity(MineRegistActivity.class,
				new Intent().putExtra("phonenum", phone).putExtra("phonetitle", "修改账户密码")).setup().get();
		// In change mode the button label differs, and the new password replaces the one just set.
		assertEquals("完成修改", text(change, R.id.register));
		((EditText) change.findViewById(R.id.register_password)).setText("ghijkl2");
		((EditText) change.findViewById(R.id.register_password2)).setText("ghijkl2");
		change.findViewById(R.id.register).performClick();
		assertTrue(Account.login(phone, "ghijkl2").isFinishing());
	}
}
