/*
 * Creates users through the real registration and login screens. It makes a random phone number
 * and walks the three steps of the confirm screen, using the code fetched from the local SMS
 * service. It then logs in and reads the user id the app saved. Each step waits on the app's own
 * worker threads instead of calling the server directly.
 */
package com.cysarix.dianping;

import static com.cysarix.dianping.Ui.tap;
import static com.cysarix.dianping.Ui.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cysarix.dianping.activity.MineConfirmActivity;
import com.cysarix.dianping.activity.MineLoginActivity;
import com.cysarix.dianping_app.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers and logs in through the app's own screens, reading the texted code off the stand-in SMS gateway. */
public class Account {
	/**
	 * Every user made here shares this password, which User.login relies on.
	 */
	public static final String PASSWORD = "secret123";

	public static String newPhone() {
		// "13" plus nine zero-padded digits gives an 11-digit number, e.g. 42 becomes
		// "13000000042"; the randomness makes reusing a registered phone across runs unlikely.
		return "13" + String.format("%09d", new Random().nextInt(1000000000));
	}

	/** The last code the stand-in SMS gateway texted to the phone. */
	public static String textedCode(String phone) {
		// Fetched on a worker because DeviceApplication forbids network access on the main thread.
		return Ui.offMainThread(() -> {
			try (InputStream in = new URL("http://127.0.0.1:18088/sms?telephone=" + phone).openStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public static void register(String phone) throws Exception {
		MineConfirmActivity confirm = Robolectric.buildActivity(MineConfirmActivity.class,
				new Intent().putExtra("phonetitle", "注册")).setup().get();
		((EditText) confirm.findViewById(R.id.insert_phone_num)).setText(phone);
		confirm.findViewById(R.id.get_confirm_code).performClick();
		// The code request runs on an app thread, so the looper is run until the second step
		// appears.
		waitFor(() -> confirm.findViewById(R.id.fr_02).isShown());
		((EditText) confirm.findViewById(R.id.insert_confirm_code)).setText(textedCode(phone));
		confirm.findViewById(R.id.ensure_insert).performClick();
		waitFor(() -> confirm.findViewById(R.id.fr_03).isShown());
		((EditText) confirm.findViewById(R.id.register_password)).setText(PASSWORD);
		((EditText) confirm.findViewById(R.id.register_password2)).setText(PASSWORD);
		confirm.findViewById(R.id.finish_register).performClick();
		// A finishing screen shows the registration went through.
		assertTrue(confirm.isFinishing());
		Ui.settle();
	}

	public static MineLoginActivity login(String phone, String password) {
		MineLoginActivity login = Robolectric.buildActivity(MineLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ID_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.ID_login_password)).setText(password);
		// tap waits out the double-click guard before pressing login.
		tap(login.findViewById(R.id.ID_login_button));
		Ui.settle();
		return login;
	}

	/** A user: the internal id the app stored at login, and the phone it logs in with. */
	public static class User {
		public final String id, phone;

		User(String id, String phone) {
			this.id = id;
			this.phone = phone;
		}

		/** Logs this user in again through the login screen. */
		public void login() {
			assertTrue(Account.login(phone, PASSWORD).isFinishing());
		}
	}

	/** A new user, registered and logged in. */
	public static User newUser() throws Exception {
		String phone = newPhone();
		register(phone);
		assertTrue(login(phone, PASSWORD).isFinishing());
		// Gives "0" when login stored no id.
		return new User(RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("id", "0"), phone);
	}
}
