/*
 * Follows card binding step by step: real-name certification, choosing the opening bank from the
 * catalogue, the agreement, and the SMS code. It ends with the card list reloading once a result
 * is handed back. Robolectric does not deliver activity results on its own, so the test starts
 * each screen from the Intent that was sent and passes results back with receiveResult. Field
 * formatting and the checks made before any request are covered separately.
 */
package com.example.ryw.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.backend.Backend;
import com.example.ryw.biz.RealNameActiveBiz;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.view.BandingAgreementActivity;
import com.example.ryw.view.BankMessageActivity;
import com.example.ryw.view.ChooseBankActivity;
import com.example.ryw.view.FristBindCradActivity;
import com.example.ryw.view.SecondBindCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BindCardTest extends AppTestBase {

	@Test
	public void realNameCertifiesTheUserAndOpensCardBinding() {
		login("13900139000", PASSWORD);
		FristBindCradActivity a = start(FristBindCradActivity.class);
		type(a, R.id.binding_name, "李四");
		type(a, R.id.binding_identity_card, "11010119900307123X");
		// The ID field groups in fours with dashes, so the 18 characters become 4-4-4-4-2 and end
		// in "-3X".
		assertEquals("1101-0119-9003-0712-3X", ((EditText) a.findViewById(R.id.binding_identity_card)).getText().toString());
		a.findViewById(R.id.binding_firest_btn).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(SecondBindCardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Success also updates the cached user record, and the certificate number is stored
		// without dashes.
		assertTrue(Constant.userInfoList.get(0).isRealNameCertified());
		assertEquals("11010119900307123X", Constant.userInfoList.get(0).getCertNo());
	}

	@Test
	public void realNameChecksItsFieldsAndLocksACertifiedUser() {
		login("13900139000", PASSWORD);
		FristBindCradActivity a = start(FristBindCradActivity.class);
		a.findViewById(R.id.binding_firest_btn).performClick();
		// An empty name is checked before the ID field.
		assertEquals("姓名不能为空", error(a, R.id.binding_name));
		type(a, R.id.binding_name, "李四");
		a.findViewById(R.id.binding_firest_btn).performClick();
		assertEquals("身份证不能为空", error(a, R.id.binding_identity_card));
		// A dash appears after the fourth character, so 12345 shows as 1234-5.
		assertEquals("1234-5", dashAfter(a, R.id.binding_identity_card, "12345"));
		a.findViewById(R.id.binding_firest_btn).performClick();
		// A five-character ID is refused with a toast, and no next screen is started.
		waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());

		// Both static session fields are cleared before logging in as the other account.
		Constant.userInfoList.clear();
		Constant.JSESSIONID = null;
		login(PHONE, PASSWORD);
		FristBindCradActivity b = start(FristBindCradActivity.class);
		EditText name = (EditText) b.findViewById(R.id.binding_name);
		// For an account that is already certified, the name is filled in and both fields are
		// locked.
		assertEquals("张三", name.getText().toString());
		assertFalse(name.isEnabled());
		assertFalse(b.findViewById(R.id.binding_identity_card).isEnabled());
		b.findViewById(R.id.binding_firest_btn).performClick();
		// For that account the button opens the next screen at once, without waiting.
		assertEquals(SecondBindCardActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindsACardWithTheSmsCode() {
		login("13900139000", PASSWORD);
		boolean[] certified = new boolean[1];
		// Certifies the account by calling the biz class directly, treating message code 15 as
		// success.
		new RealNameActiveBiz("李四", "11010119900307123X", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				certified[0] = msg.what == 15;
			}
		}, new ToastManager(RuntimeEnvironment.getApplication())).realName();
		waitFor(() -> certified[0]);
		// adding a card from the withdraw screen's card list (type 2)
		ChooseBankActivity cards = start(ChooseBankActivity.class, new Intent(app(), ChooseBankActivity.class).putExtra("type", 2));
		cards.findViewById(R.id.addBankcandTxt).performClick();
		Intent add = shadowOf(cards).getNextStartedActivity();
		SecondBindCardActivity a = start(SecondBindCardActivity.class, add);

		// the opening bank comes from the catalogue
		a.findViewById(R.id.bindBankcardNameTxt).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(BankMessageActivity.class.getName(), pick.getComponent().getClassName());
		BankMessageActivity banks = start(BankMessageActivity.class, pick);
		ListView list = (ListView) banks.findViewById(R.id.bankMessageListView);
		// The catalogue holds four banks once it has loaded; populateItems then creates the row
		// views so getChildAt can read them.
		waitFor(() -> list.getAdapter().getCount() == 4);
		shadowOf(list).populateItems();
		assertEquals("建设银行", ((TextView) list.getChildAt(1).findViewById(R.id.banknameMessageTxt)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(banks.isFinishing());
		// The picker's result is passed back by hand so SecondBindCardActivity can show the chosen
		// bank.
		shadowOf(a).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
		assertEquals("建设银行", ((TextView) a.findViewById(R.id.bindBankcardNameTxt)).getText().toString());

		// the agreement
		a.findViewById(R.id.banding_agreementTxt).performClick();
		Intent terms = shadowOf(a).getNextStartedActivity();
		assertEquals(BandingAgreementActivity.class.getName(), terms.getComponent().getClassName());
		TextView text = (TextView) start(BandingAgreementActivity.class, terms).findViewById(R.id.banding_agreementTxt);
		waitFor(() -> text.getText().toString().contains("绑卡服务协议"));

		Button submit = (Button) a.findViewById(R.id.banding_btn);
		// Submit stays disabled until the agreement box is ticked.
		assertFalse(submit.isEnabled());
		((CheckBox) a.findViewById(R.id.banding_checkBox)).setChecked(true);
		assertTrue(submit.isEnabled());

		type(a, R.id.banding_edt_name_card, "6217000010002000300");
		type(a, R.id.banding_edt_phone, "13900139000");
		// The phone field groups digits as 3-4-4.
		assertEquals("139-0013-9000", ((EditText) a.findViewById(R.id.banding_edt_phone)).getText().toString());
		TextView code = (TextView) a.findViewById(R.id.banding_tv_code);
		code.performClick();
		// Requesting a code starts a countdown and disables the link while it runs.
		waitFor(() -> code.getText().toString().endsWith("s后重新获取验证码"));
		assertFalse(code.isEnabled());
		type(a, R.id.banding_edt_code, Backend.lastSms("13900139000"));
		submit.performClick();
		waitFor(a::isFinishing);
		assertTrue(Constant.userInfoList.get(0).isBindBank());
		// Binding finishes with result code 400, the same code the card list is given below.
		assertEquals(400, shadowOf(a).getResultCode());
		ListView bound = (ListView) cards.findViewById(R.id.choolse_listView);
		// The list does not reload until the result arrives, then it shows the new card.
		assertEquals(0, bound.getAdapter().getCount());
		shadowOf(cards).receiveResult(add, 400, null);
		waitFor(() -> bound.getAdapter().getCount() == 1);
	}

	@Test
	public void bindingChecksCardPhoneAndCode() {
		login(PHONE, PASSWORD);
		SecondBindCardActivity a = start(SecondBindCardActivity.class);
		View code = a.findViewById(R.id.banding_tv_code);
		code.performClick();
		// The card number is checked before the phone when a code is requested.
		assertEquals("银行卡号不能为空", error(a, R.id.banding_edt_name_card));
		// a dash typed where no separator goes is dropped
		assertEquals("6217-0", dashAfter(a, R.id.banding_edt_name_card, "62170"));
		assertEquals("139-0", dashAfter(a, R.id.banding_edt_phone, "1390"));
		// Clears the phone left over from the dash check so that the empty-phone error comes next.
		type(a, R.id.banding_edt_phone, "");
		type(a, R.id.banding_edt_name_card, "6217000010002000300");
		code.performClick();
		assertEquals("号码不能为空", error(a, R.id.banding_edt_phone));
		type(a, R.id.banding_edt_phone, "1380013800");
		code.performClick();
		// The expected text is this screen's own wording, which differs in one character from the
		// login screen's.
		assertEquals("号码必须为11位", error(a, R.id.banding_edt_phone));
		((CheckBox) a.findViewById(R.id.banding_checkBox)).setChecked(true);
		a.findViewById(R.id.banding_btn).performClick();
		assertEquals("验证码不能为空", error(a, R.id.banding_edt_code));
		type(a, R.id.banding_edt_code, "000000");
		a.findViewById(R.id.banding_btn).performClick();
		// A code typed without one having been requested is refused with a toast, and the screen
		// stays open.
		waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}
}
