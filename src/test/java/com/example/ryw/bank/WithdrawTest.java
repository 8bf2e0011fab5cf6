/*
 * Robolectric tests for the withdrawal path, where WithdrawActivity loads the user's cards and
 * limits, fills cascading region spinners, validates the amount and starts SetNoPayPwdActivitiy,
 * which takes the pay password and then starts WithdrawSuccessActivity. Every test first logs in
 * through the shared base class, and the asserted values come from the backend's seeded data: a
 * card ending 3445, a 50000 daily cap and three withdrawals a day. Robolectric does not chain
 * activities on its own, so each step reads the Intent the previous screen recorded and starts the
 * next screen from it.
 */
package com.example.ryw.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.entity.BankEntity;
import com.example.ryw.entity.MylistItem;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.SetNoPayPwdActivitiy;
import com.example.ryw.view.WithdrawActivity;
import com.example.ryw.view.WithdrawDetailActivity;
import com.example.ryw.view.WithdrawSuccessActivity;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTestBase {

	/**
	 * Waits until the daily-limit hint is non-empty, which shows the card reply has been applied.
	 * Reading the balance or card name before that would see empty fields.
	 */
	static WithdrawActivity openWithdraw() {
		WithdrawActivity a = start(WithdrawActivity.class);
		waitFor(() -> text(a, R.id.hintNumberTxt).length() > 0);
		return a;
	}

	/**
	 * Joins the names of every MylistItem in the spinner's adapter, separated by single spaces and
	 * trimmed, so a whole region level can be compared in one assertion. The cast fails if the
	 * adapter holds any other item type.
	 */
	static String names(Spinner s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			sb.append(((MylistItem) s.getAdapter().getItem(i)).getName()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * setSelection only posts the selection callback, so the main looper is idled for 100 ms to
	 * let the cascading listener refill the dependent spinners before the next assertion.
	 */
	static void select(Spinner s, int position) {
		s.setSelection(position);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	@Test
	public void withdrawsToTheCardWithThePayPassword() {
		login(PHONE, PASSWORD);
		WithdrawActivity a = openWithdraw();
		assertEquals("工商银行 (尾号3445)", text(a, R.id.bankcandNameTxt));
		assertEquals("每日提现上限为50000元,还可以提现3次", text(a, R.id.hintNumberTxt));
		// The balance is captured now so the end of the test can check that it fell by exactly the
		// 100 withdrawn.
		double before = Double.parseDouble(text(a, R.id.remainMoneyTxt));

		Spinner province = (Spinner) a.findViewById(R.id.province);
		Spinner city = (Spinner) a.findViewById(R.id.city);
		Spinner area = (Spinner) a.findViewById(R.id.area);
		assertEquals("北京市 广东省 浙江省", names(province));
		// Index 1 is the second province. Choosing it must refill the city spinner and also refill
		// the area spinner with the first city's districts.
		select(province, 1);
		assertEquals("广州市 深圳市", names(city));
		assertEquals("荔湾区 越秀区 海珠区 天河区", names(area));
		select(city, 1);
		assertEquals("罗湖区 福田区 南山区", names(area));
		// Index 2 of the three districts is the one the confirmation intent must carry as "area".
		select(area, 2);

		type(a, R.id.withdrawMoneyEdit, "100");
		a.findViewById(R.id.withdraw_btn).performClick();
		// getNextStartedActivity consumes the recorded intent, so it is kept in confirm and reused
		// later to read its "time" extra.
		Intent confirm = shadowOf(a).getNextStartedActivity();
		assertEquals(SetNoPayPwdActivitiy.class.getName(), confirm.getComponent().getClassName());
		assertEquals("广东省", confirm.getStringExtra("province"));
		assertEquals("深圳市", confirm.getStringExtra("city"));
		assertEquals("南山区", confirm.getStringExtra("area"));
		SetNoPayPwdActivitiy p = start(SetNoPayPwdActivitiy.class, confirm);
		assertEquals("您本次提现为: 100元", text(p, R.id.userMoneryTxt));
		grid(p, R.id.edit_pwd, "123456");
		// The password grid submits on its own after the sixth digit. A started activity shows the
		// server reply has arrived, and by then the progress dialog must already be closed.
		waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		WithdrawSuccessActivity s = start(WithdrawSuccessActivity.class, shadowOf(p).getNextStartedActivity());
		assertEquals("100元", text(s, R.id.withdrawMonneyTxt));
		assertEquals("尾号：3445", text(s, R.id.withdrawCardTxt));
		// The success screen must show the time handed over from the withdraw screen, not a time
		// taken later.
		assertEquals(confirm.getStringExtra("time"), text(s, R.id.withdrawSucessTimeTxt));
		assertTrue(s.getIntent().getStringExtra("url").startsWith("http"));

		// A fresh screen reloads from the backend. The balance must drop by 100 and the remaining
		// count must go from 3 to 2.
		WithdrawActivity again = openWithdraw();
		assertEquals(before - 100, Double.parseDouble(text(again, R.id.remainMoneyTxt)), 0.001);
		assertEquals("每日提现上限为50000元,还可以提现2次", text(again, R.id.hintNumberTxt));
	}

	@Test
	public void amountChecksRegionDefaultAndWrongPayPassword() {
		login(PHONE, PASSWORD);
		WithdrawActivity a = openWithdraw();
		// The displayed balance is the upper bound, so the expected "too large" message is built
		// from it.
		String max = text(a, R.id.remainMoneyTxt);
		// Each row pairs an input with the error it must produce: empty, a malformed number, below
		// the minimum of 2, and above the balance. Each click re-validates whatever text was
		// typed.
		String[][] cases = { { "", "金额不能为空" }, { "1.2.3", "金额格式不对" }, { "1", "投资金额必须≥2" },
				{ "99999999", "金额必须≤" + max } };
		for (String[] c : cases) {
			type(a, R.id.withdrawMoneyEdit, c[0]);
			a.findViewById(R.id.withdraw_btn).performClick();
			assertEquals(c[1], error(a, R.id.withdrawMoneyEdit));
		}
		// a card without a stored region takes the region shown in the spinners
		type(a, R.id.withdrawMoneyEdit, "50");
		a.findViewById(R.id.withdraw_btn).performClick();
		Intent confirm = shadowOf(a).getNextStartedActivity();
		// The seeded card has no stored region, so the spinner defaults are sent: the first
		// province, its first city and that city's first district.
		assertEquals("北京市", confirm.getStringExtra("province"));
		assertEquals("北京市", confirm.getStringExtra("city"));
		assertEquals("东城区", confirm.getStringExtra("area"));

		SetNoPayPwdActivitiy p = start(SetNoPayPwdActivitiy.class, confirm);
		grid(p, R.id.edit_pwd, "654321");
		// A wrong pay password finishes the screen with a toast instead of opening the success
		// screen. The unchanged balance then shows that nothing was withdrawn.
		waitFor(p::isFinishing);
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(max, text(openWithdraw(), R.id.remainMoneyTxt));
	}

	@Test
	public void buttonWaitsForTheCardsAndFollowsTheChosenOne() {
		// This second account has no bound card, so a click puts the "cannot withdraw yet" error
		// on the amount field instead of going on.
		login("13900139000", PASSWORD);
		WithdrawActivity none = start(WithdrawActivity.class);
		type(none, R.id.withdrawMoneyEdit, "100");
		none.findViewById(R.id.withdraw_btn).performClick();
		assertEquals("暂时不可提现", error(none, R.id.withdrawMoneyEdit));

		// The user list is cleared so the next login replaces the first account instead of adding
		// to it.
		Constant.userInfoList.clear();
		login(PHONE, PASSWORD);
		WithdrawActivity a = openWithdraw();
		// a second card with no withdrawals left and a low balance
		Constant.userBank.add(new Gson().fromJson("{id:'9',account:'6217000010009999',canCashMoney:'1',province:'null',"
				+ "times:'0',maxCashMoney:'50000',bank:{bankName:'建设银行',image:'/public/image/bank.png'}}", BankEntity.class));
		Button submit = (Button) a.findViewById(R.id.withdraw_btn);
		// The card row opens a chooser for a result. Feeding results back with code 400 and a
		// "position" extra picks the matching entry of Constant.userBank.
		a.findViewById(R.id.bankcardLayout).performClick();
		Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
		// Position 1 is the card added above with times 0. It must disable the button and relabel
		// it, and choosing position 0 must restore it.
		shadowOf(a).receiveResult(choose, 400, new Intent().putExtra("position", 1));
		assertFalse(submit.isClickable());
		assertEquals("暂时不能提现", submit.getText().toString());
		shadowOf(a).receiveResult(choose, 400, new Intent().putExtra("position", 0));
		assertTrue(submit.isClickable());
		assertEquals("申请提现", submit.getText().toString());
	}

	@Test
	public void detailShowsOneWithdrawal() {
		login(PHONE, PASSWORD);
		// The withdrawal id is passed as an int extra. The money text turning non-empty shows the
		// detail reply has been applied.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawDetailActivity.class).putExtra("id", 1);
		WithdrawDetailActivity d = start(WithdrawDetailActivity.class, intent);
		waitFor(() -> text(d, R.id.withdrawDeatailMoneyTxt).length() > 0);
		assertEquals("资金：  500.0元申请成功", text(d, R.id.withdrawDeatailMoneyTxt));
		assertEquals("2024-12-15 14:00:00", text(d, R.id.addTimeTxt));
		assertEquals("2024-12-16 16:00:00", text(d, R.id.endTimeTxt));
	}
}
