/*
 * Walks registration from the SMS code through the password checks and an invite code to the
 * automatic login and the opening of MainActivity. A second test checks that the server refuses a
 * number that is already registered. Codes and stored invites are read straight from Backend.
 */
package com.example.ryw.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.example.ryw.R;
import com.example.ryw.AppTestBase;
import com.example.ryw.backend.Backend;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
	/**
	 * A number that is still free, unlike PHONE, which the second test shows is already taken.
	 */
	private static final String NEW_PHONE = "13700137000";

	@Test
	public void registerChecksPasswordsThenLogsInAndOpensMain() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("137-0", dashAfter(a, R.id.register_edt_phone, "1370"));
		type(a, R.id.register_edt_phone, NEW_PHONE);
		click(a, R.id.register_tv_obtain_code);
		toast("验证码已发送");
		type(a, R.id.register_edt_code, Backend.lastSms(NEW_PHONE));
		type(a, R.id.register_edt_pwd, "abcdefg");
		click(a, R.id.register_btn);
		// A password made of letters only is refused as a field error.
		assertEquals("密码必须由数字跟字母组成", error(a, R.id.register_edt_pwd));
		type(a, R.id.register_edt_pwd, "abc456");
		type(a, R.id.register_edt_confirmpwd, "abc457");
		click(a, R.id.register_btn);
		// A confirmation that does not match is reported as a toast, not as a field error.
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		type(a, R.id.register_edt_confirmpwd, "abc456");
		click(a, R.id.register_btn_invite_code);
		AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(invite).getView()).setText("13800138000");
		invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(0);
		// Once the dialog is confirmed, the button label shows the entered invite.
		assertEquals("邀请码：13800138000", text(a, R.id.register_btn_invite_code));
		click(a, R.id.register_btn);
		waitFor(() -> !Constant.userInfoList.isEmpty());
		pass(1);
		next(a, MainActivity.class);
		assertEquals(NEW_PHONE, Constant.userInfoList.get(0).getPhone());
		// The invite is stored on the server side against the new number.
		assertEquals("13800138000", Backend.inviteOf(NEW_PHONE));
	}

	@Test
	public void serverRefusesAUsedPhoneNumber() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.register_edt_phone, PHONE);
		// An arbitrary code is enough here; the expected refusal is about the phone.
		type(a, R.id.register_edt_code, "123456");
		type(a, R.id.register_edt_pwd, "abc456");
		type(a, R.id.register_edt_confirmpwd, "abc456");
		click(a, R.id.register_btn);
		toast("该手机号已注册");
		assertTrue(Constant.userInfoList.isEmpty());
	}
}
