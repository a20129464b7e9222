package com.cysarix.dianping.mine;

import static com.cysarix.dianping.Ui.text;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysarix.dianping.Account;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping.fragment.BottomMenuActivity;
import com.cysarix.dianping_app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void aNewUserRegistersWithTheTextedCodeLogsInAndTheMineTabShowsIt() throws Exception {
		BottomMenuActivity main = Robolectric.buildActivity(BottomMenuActivity.class).setup().get();
		main.changTo3();
		waitFor(() -> main.findViewById(R.id.mine_regist) != null);
		assertEquals("登录", text(main, R.id.mine_regist));
		assertEquals("帐号性质：游客帐号", text(main, R.id.zhanghao_xingzhi));

		String phone = Account.newPhone();
		Account.register(phone);
		MineLoginActivity login = Account.login(phone, Account.PASSWORD);
		assertTrue(login.isFinishing());
		SharedPreferences spf = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		waitFor(() -> text(main, R.id.mine_regist).equals("退出"));
		assertEquals("ID：" + spf.getString("ID", ""), text(main, R.id.ID_user_id));
		assertEquals("昵称(修改)：美食家" + phone.substring(7), text(main, R.id.tv_mine_name));
		assertEquals("帐号性质：用户帐号", text(main, R.id.zhanghao_xingzhi));
		waitFor(() -> text(main, R.id.tv_personal_intergal).equals("10"));
	}

	@Test
	public void loginRefusesAWrongPhoneAShortPasswordAndTheServersNo() {
		MineLoginActivity login = Account.login("12345678901", Account.PASSWORD);
		assertEquals("您输入的手机号码有误,请重新输入", ShadowToast.getTextOfLatestToast());
		login = Account.login("13912345678", "123");
		assertEquals("请输入正确6-12位密码", ShadowToast.getTextOfLatestToast());
		login = Account.login(Account.newPhone(), Account.PASSWORD);
		assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}
}
