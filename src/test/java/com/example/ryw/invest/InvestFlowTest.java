/*
 * Tests investing in the current product. amountScreen logs in and opens
 * ImmediateInverstmentActivity for period 12. payScreen drives SetNoPayPwdActivitiy: it requests
 * an SMS code, enters a given code or the last one the test backend sent to PHONE, types the pay
 * password and waits for the screen to finish. Results are read from toasts and from the next
 * started intent. Two tests also call ImmediateBiz directly to check a reply that lacks its
 * content.
 */
package com.example.ryw.invest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.backend.Backend;
import com.example.ryw.backend.Replies;
import com.example.ryw.biz.ImmediateBiz;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.ChooseBankActivity;
import com.example.ryw.view.ImmediateInverstmentActivity;
import com.example.ryw.view.InvestSuccessActivity;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.SetNoPayPwdActivitiy;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Investing: amount screen, card pick, SMS code and pay password, success screen. */
public class InvestFlowTest extends AppTestBase {
	/**
	 * Waits until the bank number text is filled, which means the card reply has been applied.
	 */
	ImmediateInverstmentActivity amountScreen() {
		login(PHONE, PASSWORD);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ImmediateInverstmentActivity.class).putExtra("title", "12");
		ImmediateInverstmentActivity a = Robolectric.buildActivity(ImmediateInverstmentActivity.class, in).setup().get();
		waitFor(() -> text(a, R.id.bankNoTxt).length() > 0);
		return a;
	}

	SetNoPayPwdActivitiy payScreen(Intent pay, String code, String payPwd) {
		SetNoPayPwdActivitiy p = Robolectric.buildActivity(SetNoPayPwdActivitiy.class, pay).setup().get();
		// The code button is expected to disable itself after a click, so the test waits for that
		// before typing the code.
		p.findViewById(R.id.investSmscodeTxt).performClick();
		waitFor(() -> !p.findViewById(R.id.investSmscodeTxt).isEnabled());
		((EditText) p.findViewById(R.id.investSmscodeEdit)).setText(code == null ? Backend.lastSms(PHONE) : code);
		assertEquals(View.VISIBLE, p.findViewById(R.id.setPayPwdLayout).getVisibility());
		grid(p, R.id.edit_pwd, payPwd);
		// The screen finishes on success and on failure alike, so callers tell the cases apart by
		// the toast and the next intent.
		waitFor(p::isFinishing);
		return p;
	}

	@Test
	public void investWithCardSmsAndPayPassword() {
		ImmediateInverstmentActivity a = amountScreen();
		assertEquals("外快活期第12期", text(a, R.id.textViewTitle));
		assertEquals("6.5%", text(a, R.id.currentAssetText));
		assertEquals("工商银行 (尾号3445)", text(a, R.id.bankNoTxt));
		assertEquals("该卡单笔投资5.0万元，就达到上限.", text(a, R.id.markTxt));
		EditText money = (EditText) a.findViewById(R.id.investMoneyEdit);
		// The hint bounds the amount between 1 and the card's single-investment cap.
		assertEquals("1元≤投资金额≤50000.0元", money.getHint().toString());

		a.findViewById(R.id.bankcardLayout).performClick();
		// The chooser is opened with type 1. Its result, code 400 plus the result intent, has to
		// be handed back by hand through receiveResult.
		ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1, choose.intent.getIntExtra("type", 0));
		ChooseBankActivity c = Robolectric.buildActivity(ChooseBankActivity.class, choose.intent).setup().get();
		ListView cards = (ListView) c.findViewById(R.id.choolse_listView);
		// populateItems creates the row views so getChildAt(0) exists for the click.
		shadowOf(cards).populateItems();
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		assertEquals(400, shadowOf(c).getResultCode());
		shadowOf(a).receiveResult(choose.intent, 400, shadowOf(c).getResultIntent());
		assertEquals("工商银行 (尾号3445)", text(a, R.id.bankNoTxt));

		money.setText("100");
		a.findViewById(R.id.invest_btn).performClick();
		Intent pay = next(a, SetNoPayPwdActivitiy.class);
		assertEquals("immediate", pay.getStringExtra("type"));
		SetNoPayPwdActivitiy p = payScreen(pay, null, "123456");
		assertEquals("投资成功", ShadowToast.getTextOfLatestToast());
		InvestSuccessActivity s = Robolectric.buildActivity(InvestSuccessActivity.class, next(p, InvestSuccessActivity.class)).setup().get();
		assertEquals("100元", text(s, R.id.investMoneyTxt));
		assertEquals("0.02", text(s, R.id.purchaseMoneyTxt));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();
		// The start day must be today and the end day tomorrow, both formatted as yyyy-MM-dd in
		// the default locale and time zone.
		assertEquals(day.format(now.getTime()), text(s, R.id.purchaseSucessDayTxt));
		now.add(Calendar.DATE, 1);
		assertEquals(day.format(now.getTime()), text(s, R.id.purchaseSucessTimeTxt));
		waitFor(() -> ((ImageView) s.findViewById(R.id.successImage)).getDrawable() != null);
	}

	@Test
	public void amountChecksAndMissingPayPassword() {
		ImmediateInverstmentActivity a = amountScreen();
		EditText money = (EditText) a.findViewById(R.id.investMoneyEdit);
		// Each row pairs an input with its error: empty, a malformed number, and below the minimum
		// of 1.
		String[][] cases = { { "", "请输入金额" }, { "1.2.3", "金额格式不对" }, { "0.5", "1元≤投资金额必须≤50000.0元" } };
		for (String[] k : cases) {
			money.setText(k[0]);
			a.findViewById(R.id.invest_btn).performClick();
			assertEquals(k[1], money.getError().toString());
		}
		// Earlier intents are cleared so that next() only sees what follows the logout. With no
		// user, investing routes to login. The second account has no pay password, so it gets the
		// pay screen in "setPayPsw" mode.
		shadowOf(a).clearNextStartedActivities();
		Constant.userInfoList.clear();
		a.findViewById(R.id.invest_btn).performClick();
		next(a, LoginActivity.class);
		login("13900139000", PASSWORD);
		a.findViewById(R.id.invest_btn).performClick();
		assertEquals("setPayPsw", next(a, SetNoPayPwdActivitiy.class).getStringExtra("type"));
	}

	@Test
	public void cardReplyWithoutAListLeavesTheCardsEmptyUntilTheNextLoad() {
		login(PHONE, PASSWORD);
		// loads is a one-element array because the lambda can only capture effectively final
		// variables. The handler counts every message the two loads post.
		int[] loads = new int[1];
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			loads[0]++;
			return true;
		});
		// Only the first request's reply lacks content. After both loads have reported, exactly
		// one card entry must be present, coming from the normal reply.
		Replies.okWithoutContentOnce(AppConfig.url_pay_charge);
		new ImmediateBiz(handler).immediateBiz();
		new ImmediateBiz(handler).immediateBiz();
		waitFor(() -> loads[0] == 2);
		assertEquals(1, Constant.mmedateEntity.size());
	}

	@Test
	public void wrongCodeOrPayPasswordShowsServerMessage() {
		login(PHONE, PASSWORD);
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), SetNoPayPwdActivitiy.class)
				.putExtra("type", "immediate").putExtra("money", "100").putExtra("bankid", "1");
		// A wrong code must show the server's message and start nothing. The second attempt uses
		// the real code with a wrong pay password.
		SetNoPayPwdActivitiy p = payScreen(pay, "abcdef", "123456");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(p).getNextStartedActivity());
		p = payScreen(pay, null, "654321");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(p).getNextStartedActivity());
	}
}
