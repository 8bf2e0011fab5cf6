/*
 * Checks the Mine tab figures and the statement screens behind them for two backend users: the
 * seed user with data, and 13900139000 with no rows. NATIVE graphics mode makes drawing produce
 * real pixels, so the progress ring can be checked by reading a pixel from a bitmap. Several
 * screens and one biz class page through static pageNum counters, which are reset before each
 * test. Lists load asynchronously, so checks wait on row counts or filled text. The click tests
 * read the intent that next returns for the expected screen and, where needed, build that screen
 * from it.
 */
package com.example.ryw.statements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.adapter.TotalAdapter;
import com.example.ryw.adapter.TotalIncomeAdapter;
import com.example.ryw.biz.TotalIncomeDetailBiz;
import com.example.ryw.biz.ProcessTotalIncome;
import com.example.ryw.entity.TotalIncome;
import com.example.ryw.fragment.InvestmentFragment;
import com.example.ryw.fragment.WithdrawFragment;
import com.example.ryw.utils.TimeUtil;
import com.example.ryw.view.AccumulatedEarningssActivity;
import com.example.ryw.view.CreditorActivity;
import com.example.ryw.view.EveryDayIncomeActivity;
import com.example.ryw.view.FristBindCradActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.PrincipalActivity;
import com.example.ryw.view.PropertyActivity;
import com.example.ryw.view.SetActivity;
import com.example.ryw.view.TotalIncomeActivity;
import com.example.ryw.view.TradingrecordActivity;
import com.example.ryw.view.WithdrawActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The Mine tab figures and the statement screens behind it, against the backend's seed user. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatementsTest extends AppTestBase {

	/**
	 * These statics are shared by the screens and by TotalIncomeDetailBiz and keep their values
	 * across tests, so each test resets them to start from page one.
	 */
	@Before
	public void firstPages() {
		PrincipalActivity.pageNum = 1;
		TotalIncomeActivity.pageNum = 1;
		WithdrawFragment.pageNum = 1;
		InvestmentFragment.pageNum = 1;
	}

	/**
	 * The list footer is hidden once there is nothing more to load. The empty-user test relies on
	 * this.
	 */
	static View footer(ListView list) {
		return list.findViewById(R.id.xlistview_footer_content);
	}

	/**
	 * The Mine tab fills its figures asynchronously after the tab click. Waiting for non-empty
	 * total assets makes the returned activity ready to assert on.
	 */
	static MainActivity mineTab(String phone) {
		login(phone, PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_main_fragment_me).performClick();
		waitFor(() -> main.findViewById(R.id.totalAssetsTxt) != null && text(main, R.id.totalAssetsTxt).length() > 0);
		return main;
	}

	@Test
	public void mineTabShowsFiguresAndOpensItsRows() {
		MainActivity main = mineTab(PHONE);
		assertEquals("43202.66", text(main, R.id.totalAssetsTxt));
		assertEquals("8.62", text(main, R.id.yesterdayIncomeTxt));
		assertEquals("6.5%", text(main, R.id.constantReturnTxt));
		assertEquals("102.66元", text(main, R.id.totalRevenueTxt));
		assertEquals("138****8000", text(main, R.id.accountNameTxt));
		// The description is compared with TimeUtil.getTime() called at assertion time, so the
		// expected value follows the clock rather than a fixed string.
		assertEquals(TimeUtil.getTime(), text(main, R.id.accountDescribeTxt));
		assertEquals(View.GONE, main.findViewById(R.id.login_lv).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.bindBankcardLayout).getVisibility());
		// ids and opens are paired by index, so both arrays must keep the same length and order.
		// Both the total assets layout and its text open PropertyActivity.
		int[] ids = { R.id.totalAssetsLayout, R.id.totalAssetsTxt, R.id.totalRevenueLayout, R.id.transactionRecordLayout,
				R.id.setTxt, R.id.topupTxt };
		Class<?>[] opens = { PropertyActivity.class, PropertyActivity.class, TotalIncomeActivity.class,
				TradingrecordActivity.class, SetActivity.class, WithdrawActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			next(main, opens[i]);
		}
	}

	@Test
	public void totalAssetsShowFiguresFillRingAndOpenPrincipalAndClaims() throws Exception {
		login(PHONE, PASSWORD);
		PropertyActivity p = Robolectric.buildActivity(PropertyActivity.class).setup().get();
		waitFor(() -> text(p, R.id.totalPropertyTxt).length() > 0);
		// The total is the current and privilege assets together: 43202.66 + 6000.00 = 49202.66.
		assertEquals("49202.66", text(p, R.id.totalPropertyTxt));
		assertEquals("43202.66", text(p, R.id.propertyCurrent_assetsTxt));
		assertEquals("6000.00", text(p, R.id.propertyprivilegeTxt));
		assertEquals("6.5%", text(p, R.id.propertyCurrent_earningsTxt));
		assertEquals("2%", text(p, R.id.propertyeprivilege_earningsTxt));
		// The ring fills from the top clockwise to 95 %: its bottom is in the progress colour.
		Thread.sleep(1500);
		View ring = p.findViewById(R.id.propertyRoundProgress);
		Bitmap bmp = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
		ring.draw(new Canvas(bmp));
		// The sample point sits halfway into an 8 dp band at the bottom of the ring. At density 1
		// on a 200×200 view, inset is 4 and the pixel read is (100, 196).
		float inset = 8 * ring.getResources().getDisplayMetrics().density / 2;
		assertEquals(ring.getResources().getColor(R.color.color_orange),
				bmp.getPixel(ring.getWidth() / 2, Math.round(ring.getHeight() / 2f + Math.min(ring.getWidth(), ring.getHeight()) / 2f - inset)));
		p.findViewById(R.id.propertyPrivilege).performClick();
		next(p, PrincipalActivity.class);
		p.findViewById(R.id.propertyCurrent).performClick();
		// The current-assets row passes the shown current figure on to the claims screen as a
		// string extra.
		assertEquals("43202.66", next(p, CreditorActivity.class).getStringExtra("activeAccount"));
	}

	@Test
	public void principalPagesByLoadMoreAndOpensEarnings() {
		login(PHONE, PASSWORD);
		PrincipalActivity p = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		ListView list = (ListView) p.findViewById(R.id.accumulatEarningListView);
		waitFor(() -> rows(list) == 10);
		assertEquals("6000.00", text(p, R.id.tqPrincipalTxt));
		assertEquals("3.24", text(p, R.id.accumulatEarningTxt));
		// Position 1 is the first record, because position 0 is the list's header.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("200.0", text(row, R.id.principalMoneyTxt));
		assertEquals("2024-12-05", text(row, R.id.startTimeTxt));
		assertEquals("有效期至:2025-12-05", text(row, R.id.endTimeTxt));
		assertEquals("活动奖励", text(row, R.id.priMsgTxt));
		loadMore(list, 12);
		p.findViewById(R.id.accumulatEarningTxt).performClick();
		AccumulatedEarningssActivity a = Robolectric.buildActivity(AccumulatedEarningssActivity.class,
				next(p, AccumulatedEarningssActivity.class)).setup().get();
		ListView earnings = (ListView) a.findViewById(R.id.accumulated_earningss);
		waitFor(() -> earnings.getAdapter().getCount() == 12);
		// Unlike the XListView rows above, this adapter's position 0 is already the first record,
		// the latest day.
		View first = earnings.getAdapter().getView(0, null, earnings);
		assertEquals("0.27", text(first, R.id.incomeTxt));
		assertEquals("2025-01-12", text(first, R.id.incomeTimeTxt));
		// With rows present, the empty-state text stays hidden.
		assertEquals(View.GONE, a.findViewById(R.id.accumulatedTxt).getVisibility());
	}

	@Test
	public void incomePagesAndOpensTheDay() {
		login(PHONE, PASSWORD);
		TotalIncomeActivity t = Robolectric.buildActivity(TotalIncomeActivity.class).setup().get();
		assertEquals("102.66", text(t, R.id.totalIncomeTxt));
		ListView list = (ListView) t.findViewById(R.id.totalIncomeView);
		// Ten rows is the first page; loadMore below checks the next page.
		waitFor(() -> rows(list) == 10);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2025-01-12", text(row, R.id.timeTxt));
		// The day's sum is its three parts: 8.06 + 0.29 + 0.27 = 8.62.
		assertEquals("8.62", text(row, R.id.daySumTxt));
		assertEquals("8.06", text(row, R.id.lpIncomTxt));
		assertEquals("0.29", text(row, R.id.pIncomTxt));
		assertEquals("0.27", text(row, R.id.iIncomTxt));
		loadMore(list, 12);
		// Position 2 is the second record, the day before the latest, so the extra carries
		// 2025-01-11.
		list.performItemClick(null, 2, 2);
		Intent in = next(t, EveryDayIncomeActivity.class);
		assertEquals("2025-01-11", in.getStringExtra("time"));
		EveryDayIncomeActivity d = Robolectric.buildActivity(EveryDayIncomeActivity.class, in).setup().get();
		// The day's total is shown as soon as the screen is built, before any wait, and matches
		// the sum of the incomes below: 8.05 + 0.28 + 0.27 = 8.60.
		assertEquals("8.60", text(d, R.id.everydayIncomeTxt));
		assertEquals("2025-01-11收益(元)", text(d, R.id.everydayIncomeTimeTxt));
		// The breakdown arrives asynchronously, so the test waits for the first field before
		// checking all eight.
		waitFor(() -> text(d, R.id.currentPrincipalTxt).length() > 0);
		int[] ids = { R.id.currentPrincipalTxt, R.id.currentRateTxt, R.id.currentIncomeTxt, R.id.eventRewardTxt,
				R.id.eventIncomeTxt, R.id.privilegePrincipalTxt, R.id.privilegePrincipalRateTxt, R.id.privilegePrincipalIncomeTxt };
		String[] shown = { "46500.0", "6.5%", "8.05", "100.0", "0.28", "5000.0", "2.0%", "0.27" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], text(d, ids[i]));
		}
	}

	@Test
	public void incomeBizEndsOnAPageShorterThanItsOwnSize() {
		login(PHONE, PASSWORD);
		boolean[] end = new boolean[1];
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			// Only a message with what 17 marks the end. Any other message resets the flag, so a
			// later non-end message would clear it.
			end[0] = msg.what == 17;
			return true;
		});
		List<TotalIncome> list = new ArrayList<TotalIncome>();
		// A page size of "12" makes the first page fill all twelve rows.
		TotalIncomeDetailBiz biz = new TotalIncomeDetailBiz(handler, new TotalAdapter(app(), new DecimalFormat("#0.00")), "12");
		biz.totalIncomeDetail(list);
		waitFor(() -> list.size() == 12);
		assertFalse(end[0]);
		// The biz advances the static counter on TotalIncomeActivity itself, which is why
		// firstPages resets it.
		assertEquals(2, TotalIncomeActivity.pageNum);
		biz.totalIncomeDetail(list);
		// The second page comes back shorter than twelve rows, and that is what must bring the
		// what-17 message.
		waitFor(() -> end[0]);
	}

	@Test
	public void recordsTabsFollowPagerAndWithdrawalsPage() {
		login(PHONE, PASSWORD);
		TradingrecordActivity t = Robolectric.buildActivity(TradingrecordActivity.class).setup().get();
		ViewPager pager = (ViewPager) t.findViewById(R.id.transactionViewPager);
		// Clicking the second radio button moves the pager. The next lines check the reverse
		// direction: moving the pager checks the matching button.
		t.findViewById(R.id.transactionRadoiBtn1).performClick();
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) t.findViewById(R.id.transactionRadoiBtn0)).isChecked());
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) t.findViewById(R.id.transactionRadoiBtn1)).isChecked());
		// The withdrawal list belongs to the second page and exists only once that page's view is
		// created, hence the null check.
		waitFor(() -> t.findViewById(R.id.withdrawRecordView) != null && rows((ListView) t.findViewById(R.id.withdrawRecordView)) == 10);
		ListView list = (ListView) t.findViewById(R.id.withdrawRecordView);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("提现金额: ", text(row, R.id.moneyTxt));
		assertEquals("1000元", text(row, R.id.investMoneyTxt));
		assertEquals("2024-12-26", text(row, R.id.investTimeTxt));
		assertEquals("处理中", text(row, R.id.investStatusTxt));
		loadMore(list, 12);
	}

	@Test
	public void latestIncomeFillsTextAndRowUnderFieldNames() {
		login(PHONE, PASSWORD);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView total = new TextView(host);
		TotalIncomeAdapter adapter = new TotalIncomeAdapter(host);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// One call fills the total TextView and adds the latest income record as a map to the list
		// that the adapter shows.
		new ProcessTotalIncome(total, adapter).ProcessTotalIncome(list);
		waitFor(() -> list.size() == 1);
		assertEquals("102.66", total.getText().toString());
		// A FrameLayout parent lets the row inflate with layout parameters. Row 0 is the single
		// record added.
		View row = adapter.getView(0, null, new FrameLayout(host));
		assertEquals("8.62", text(row, R.id.daySumTxt));
		assertEquals("2025-01-12", text(row, R.id.timeTxt));
		assertEquals("8.06", text(row, R.id.lpIncomTxt));
	}

	@Test
	public void userWithoutRowsSeesEmptyStatementsAndBindsCardFromTopUp() {
		MainActivity main = mineTab("13900139000");
		// With no assets, the bind-card panel is shown and the top-up row leads to binding a card
		// instead of withdrawing.
		assertEquals("0.00", text(main, R.id.totalAssetsTxt));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bindBankcardLayout).getVisibility());
		main.findViewById(R.id.topupTxt).performClick();
		next(main, FristBindCradActivity.class);

		AccumulatedEarningssActivity a = Robolectric.buildActivity(AccumulatedEarningssActivity.class).setup().get();
		// With no earnings, the empty-state text replaces the list.
		waitFor(() -> a.findViewById(R.id.accumulatedTxt).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.accumulated_earningss).getVisibility());

		PrincipalActivity p = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		waitFor(() -> text(p, R.id.tqPrincipalTxt).length() > 0);
		assertEquals("0.00", text(p, R.id.accumulatEarningTxt));
		// A hidden footer means no further page is offered for an empty principal list.
		assertEquals(View.GONE, footer((ListView) p.findViewById(R.id.accumulatEarningListView)).getVisibility());

		TotalIncomeActivity t = Robolectric.buildActivity(TotalIncomeActivity.class).setup().get();
		ListView incomes = (ListView) t.findViewById(R.id.totalIncomeView);
		// Waiting for the footer to hide marks the end of the empty load, after which the list
		// must have no rows.
		waitFor(() -> footer(incomes).getVisibility() == View.GONE);
		assertEquals(0, rows(incomes));
	}
}
