/*
 * Covers the login-password and pay-password screens end to end. Each test opens a screen, fills
 * text fields or six-digit grids, and checks field errors, toasts, dialogs and the Intent the
 * screen starts next. Where one screen hands off to another, the test builds the next activity
 * from the Intent that was actually sent, so its extras carry over. A login attempt at the end
 * shows that a change took effect: the old password is refused and the new one is accepted.
 */
package com.example.ryw.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.example.ryw.R;
import com.example.ryw.AppTestBase;
import com.example.ryw.backend.Backend;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.AmendPayPwdActivity;
import com.example.ryw.view.FindPwdActivity;
import com.example.ryw.view.ForgetPaypwdActivity;
import com.example.ryw.view.FristFindLoginPwdActivity;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.ModificationActivity;
import com.example.ryw.view.SetNoPayPwdActivitiy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PasswordTest extends AppTestBase {

	/**
	 * Any AlertDialog ends the wait, and the message comparison then decides whether it is the
	 * expected one.
	 */
	private static void waitForDialog(String message) {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
	}

	@Test
	public void findLoginPasswordBySmsThenOnlyTheNewOneLogsIn() {
		FristFindLoginPwdActivity a = Robolectric.buildActivity(FristFindLoginPwdActivity.class).setup().get();
		// The phone field inserts a dash after three digits, as on the login screen.
		assertEquals("138-0", dashAfter(a, R.id.phoneEdt, "1380"));
		type(a, R.id.phoneEdt, PHONE);
		click(a, R.id.getCodeTxt);
		toast("验证码已发送");
		// The code is the last one Backend sent to that phone.
		type(a, R.id.codeEdt, Backend.lastSms(PHONE));
		click(a, R.id.confrimNextBtn);
		waitFor(a::isFinishing);
		// The reset screen is built from the Intent the first screen sent, so it gets whatever the
		// first screen put into it.
		Intent next = next(a, FindPwdActivity.class);

		FindPwdActivity b = Robolectric.buildActivity(FindPwdActivity.class, next).setup().get();
		type(b, R.id.findpwdEdit, "xyz789");
		type(b, R.id.confirmPwdEdit, "xyz788");
		click(b, R.id.findpwd_btn);
		// A mismatched confirmation is reported on the confirm EditText rather than as a toast.
		assertEquals("两次密码不同", error(b, R.id.confirmPwdEdit));
		type(b, R.id.confirmPwdEdit, "xyz789");
		click(b, R.id.findpwd_btn);
		waitFor(b::isFinishing);

		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(l, R.id.login_edt_phone, PHONE);
		type(l, R.id.login_edt_code, PASSWORD);
		click(l, R.id.login_btn);
		// After the reset, PASSWORD is refused and only xyz789 logs in.
		toast("密码错误");
		type(l, R.id.login_edt_code, "xyz789");
		click(l, R.id.login_btn);
		waitFor(l::isFinishing);
	}

	@Test
	public void changeLoginPasswordRefusesWrongOldOneThenRefreshesAndCloses() {
		login(PHONE, PASSWORD);
		ModificationActivity m = Robolectric.buildActivity(ModificationActivity.class).setup().get();
		type(m, R.id.originalPwdEdit, "abc999");
		type(m, R.id.newPwdEdit, "xyz789");
		type(m, R.id.confirmPwdEdit, "xyz789");
		click(m, R.id.modification_btn);
		toast("原密码错误");
		type(m, R.id.originalPwdEdit, PASSWORD);
		click(m, R.id.modification_btn);
		waitFor(m::isFinishing);
		// The success toast is checked after the screen has finished, so it must be the last toast
		// shown.
		toast("修改登录密码成功");
	}

	@Test
	public void setPayPasswordShowsSuccessDialog() {
		login("13900139000", PASSWORD);
		// The "setPayPsw" value selects the set mode, which the prompt text checked below
		// confirms.
		Intent i = new Intent().putExtra("type", "setPayPsw");
		SetNoPayPwdActivitiy s = Robolectric.buildActivity(SetNoPayPwdActivitiy.class, i).setup().get();
		assertEquals("请设置支付密码", text(s, R.id.payPwdTxt));
		// No button is clicked: entering all six digits is what submits.
		grid(s, R.id.edit_pwd, "654321");
		waitForDialog("设置支付密码成功");
		assertTrue(Constant.userInfoList.get(0).isPayPassword());
	}

	@Test
	public void changePayPasswordChecksTheGridsAndTheOldPassword() {
		login(PHONE, PASSWORD);
		AmendPayPwdActivity a = Robolectric.buildActivity(AmendPayPwdActivity.class).setup().get();
		// The checks run in this order: empty old password, old password not six digits, new pair
		// not matching, then the server's check of the old password.
		click(a, R.id.amend_paypwd_btn);
		toast("原始密码不能为空");
		grid(a, R.id.amend_paypwd_gpv, "123");
		click(a, R.id.amend_paypwd_btn);
		toast("原始密码必需为6位");
		grid(a, R.id.amend_paypwd_gpv, "111111");
		grid(a, R.id.amend_new_paypwd_gpv, "222222");
		grid(a, R.id.amend_affirm_new_paypwd_gpv, "333333");
		click(a, R.id.amend_paypwd_btn);
		toast("两次密码不同");
		grid(a, R.id.amend_affirm_new_paypwd_gpv, "222222");
		click(a, R.id.amend_paypwd_btn);
		toast("原支付密码错误");
		grid(a, R.id.amend_paypwd_gpv, "123456");
		click(a, R.id.amend_paypwd_btn);
		waitFor(a::isFinishing);
		toast("修改支付密码成功");
	}

	@Test
	public void forgetPayPasswordChecksIdCardThenSetsANewOne() {
		login(PHONE, PASSWORD);
		ForgetPaypwdActivity f = Robolectric.buildActivity(ForgetPaypwdActivity.class).setup().get();
		assertEquals("138-0", dashAfter(f, R.id.phoneEdit, "1380"));
		type(f, R.id.phoneEdit, PHONE);
		click(f, R.id.getCodeTxt);
		toast("验证码已发送");
		type(f, R.id.phoneCodeEdit, Backend.lastSms(PHONE));
		type(f, R.id.idCardEdit, "110101199003070000");
		click(f, R.id.confirm_btn);
		// The first ID number is refused with a toast and the screen stays open; only the second
		// one lets it finish.
		toast("身份证号不正确");
		type(f, R.id.idCardEdit, "110101199003071234");
		click(f, R.id.confirm_btn);
		waitFor(f::isFinishing);
		Intent next = next(f, SetNoPayPwdActivitiy.class);
		// The forget flow passes "forgetPayPsw" so the next screen runs in reset mode instead of
		// set mode.
		assertEquals("forgetPayPsw", next.getStringExtra("type"));

		SetNoPayPwdActivitiy s = Robolectric.buildActivity(SetNoPayPwdActivitiy.class, next).setup().get();
		grid(s, R.id.edit_pwd, "111111");
		waitForDialog("设置支付密码成功");
	}
}
