/*
 * Drives the login flows through real activities and checks what they leave in the static Constant
 * session fields and in SharedPreferences. Each test types into fields by id, clicks, then uses
 * waitFor for results that arrive after the click returns. Constant.userInfoList and
 * Constant.JSESSIONID are static, and an empty user list is how the tests read "logged out". A
 * test that imitates a later launch must therefore clear both first.
 */
package com.example.ryw.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.AppTestBase;
import com.example.ryw.backend.Backend;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

	@Test
	public void passwordLoginOnMineTabShowsFiguresAndLastsToNextLaunch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.btn_main_fragment_me);
		waitFor(() -> main.findViewById(R.id.login_lv) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_lv).getVisibility());
		// The expected 138-0 for input 1380 means the phone field inserts a dash after the third
		// digit as the user types.
		assertEquals("138-0", dashAfter(main, R.id.login_edt_phone, "1380"));
		type(main, R.id.login_edt_phone, PHONE);
		type(main, R.id.login_edt_code, PASSWORD);
		click(main, R.id.login_btn);
		waitFor(() -> !Constant.userInfoList.isEmpty());
		pass(1);
		// The Mine tab shows the logged-in phone with only its first three and last four digits
		// visible.
		assertEquals("138****8000", text(main, R.id.accountNameTxt));
		// The expected figure is built from the stored user record, so the check follows whatever
		// rate the login returned rather than a fixed number.
		assertEquals(Constant.userInfoList.get(0).getRate() + "%", text(main, R.id.constantReturnTxt));
		assertEquals(View.GONE, main.findViewById(R.id.login_lv).getVisibility());
		// The flag lives in the isLogin preferences file, which outlives the activity, so it is
		// what a later launch can read.
		SharedPreferences saved = main.getSharedPreferences("isLogin", 0);
		assertTrue(saved.getBoolean("login", false));

		// The next launch logs in again from what was saved.
		Constant.userInfoList.clear();
		// Both static holders are cleared so the list can only fill again through
		// WelcomeActivity's own login from the saved data.
		Constant.JSESSIONID = null;
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> !Constant.userInfoList.isEmpty());
		assertEquals(PHONE, Constant.userInfoList.get(0).getPhone());
	}

	@Test
	public void mineTabLoginIsSavedWhenTheScreenClosesAtOnce() {
		// The controller is kept so the lifecycle can be driven to destroy right after the login.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		loginOnMineTab(main, PHONE, PASSWORD);
		// Tearing the screen down at once checks that the saved flag does not depend on
		// MainActivity staying alive.
		c.pause().stop().destroy();
		pass(1);
		assertTrue(main.getSharedPreferences("isLogin", 0).getBoolean("login", false));
	}

	@Test
	public void loginScreenChecksPhoneShowsServerMessageThenCloses() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(a, R.id.login_btn);
		// An empty phone and then a ten-digit phone are both reported as errors on the phone
		// EditText, with the empty check first.
		assertEquals("号码不能为空", error(a, R.id.login_edt_phone));
		type(a, R.id.login_edt_phone, "1380013800");
		click(a, R.id.login_btn);
		assertEquals("号码必需为11位", error(a, R.id.login_edt_phone));

		type(a, R.id.login_edt_phone, PHONE);
		type(a, R.id.login_edt_code, "abc999");
		click(a, R.id.login_btn);
		// A wrong password comes back from Backend as a toast, and no user record is stored.
		toast("密码错误");
		assertTrue(Constant.userInfoList.isEmpty());

		type(a, R.id.login_edt_code, PASSWORD);
		click(a, R.id.login_btn);
		// A plain LoginActivity closes itself on success.
		waitFor(a::isFinishing);
		assertEquals(PHONE, Constant.userInfoList.get(0).getPhone());
	}

	@Test
	public void loginAskedForByTheGestureLockOpensMainAndClosesItsDialog() {
		// With a "type" extra present, a successful login is expected to start MainActivity rather
		// than only finish.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", "type");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
		type(a, R.id.login_edt_phone, PHONE);
		type(a, R.id.login_edt_code, PASSWORD);
		click(a, R.id.login_btn);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		next(a, MainActivity.class);
		// The last dialog shown must be closed by the time MainActivity is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void smsCodeLoginCountsDownAndChecksTheCode() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// In this mode the forget-password link acts as the send-code button.
		click(a, R.id.login_radioBtn_1);
		type(a, R.id.login_edt_phone, PHONE);
		TextView link = a.findViewById(R.id.login_tv_forgetPwd);
		link.performClick();
		// The pattern accepts 50 to 59 seconds left, so the check holds during the first ticks of
		// the countdown without pinning one exact second.
		waitFor(() -> link.getText().toString().matches("5\\ds后重新获取验证码"));
		assertFalse(link.isEnabled());
		assertNotNull(Backend.lastSms(PHONE));

		type(a, R.id.login_edt_code, "x1");
		click(a, R.id.login_btn);
		toast("验证码错误");
		assertFalse(a.isFinishing());

		// The correct code is the last one Backend recorded for PHONE.
		type(a, R.id.login_edt_code, Backend.lastSms(PHONE));
		click(a, R.id.login_btn);
		waitFor(a::isFinishing);
		assertEquals(PHONE, Constant.userInfoList.get(0).getPhone());
	}
}
