/*
 * Tests the product screens. MainActivity's home tab shows the period and investor count and
 * routes the invest button by whether the user has a card. WhichperiodActivity shows figures and a
 * news ticker, switches tabs between layouts and a WebView, pages its investor list and links to
 * ViewpagerActivity. ProcessUserInvest and BorrowIndexBiz are also called directly with handlers
 * to check paging and the figures they pass on.
 */
package com.example.ryw.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.adapter.UserInvestAdapter;
import com.example.ryw.backend.Replies;
import com.example.ryw.biz.BorrowIndexBiz;
import com.example.ryw.biz.ProcessUserInvest;
import com.example.ryw.entity.UserInvest;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.FristBindCradActivity;
import com.example.ryw.view.ImmediateInverstmentActivity;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.ViewpagerActivity;
import com.example.ryw.view.WhichperiodActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home tab logged in, the current product screen, and BorrowIndexBiz (seed: period 12, 12 investors). */
public class ProductTest extends AppTestBase {

	@Test
	public void homeTabShowsPeriodAndRoutesInvest() {
		login(PHONE, PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> text(main, R.id.qshuTxt).length() > 0);
		assertEquals("外快活期第 12期", text(main, R.id.qshuTxt));
		assertEquals("12人", text(main, R.id.renShuTxt));
		// The home tab's frame animation must be running once the screen is set up.
		assertTrue(((AnimationDrawable) ((ImageView) main.findViewById(R.id.animationIV)).getDrawable()).isRunning());

		main.findViewById(R.id.immediateInvestmentBtn).performClick();
		assertEquals("12", next(main, ImmediateInverstmentActivity.class).getStringExtra("title"));
		// The second account has no card, so the same button must open card binding instead.
		Constant.userInfoList.clear();
		login("13900139000", PASSWORD);
		main.findViewById(R.id.immediateInvestmentBtn).performClick();
		next(main, FristBindCradActivity.class);
	}

	@Test
	public void productShowsFiguresTickerTabsInvestorsAndLinks() {
		ActivityController<WhichperiodActivity> c = Robolectric.buildActivity(WhichperiodActivity.class).setup();
		WhichperiodActivity a = c.get();
		waitFor(() -> text(a, R.id.buyNumbersTxt).length() > 0);
		assertEquals("外快活期  第12期", text(a, R.id.textViewTitle));
		assertEquals("12人", text(a, R.id.buyNumbersTxt));
		assertEquals("6.5%", text(a, R.id.yearRateTxt));
		// The total is shown in units of ten thousand with one decimal, matching the "10.9" that
		// BorrowIndexBiz hands over.
		assertEquals("10.9万", text(a, R.id.totalMonneyTxt));
		ListView ticker = (ListView) a.findViewById(R.id.rateTvNewsTxt);
		waitFor(() -> ticker.getAdapter() != null);
		assertEquals("马超投资了7000.00元", ticker.getAdapter().getItem(0));

		// Each radio button shows its own layout and hides the others. The security tab also loads
		// its alias page into the WebView.
		a.findViewById(R.id.securityWayRadioButton).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.securityWayLayout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.moneyGoLayout).getVisibility());
		assertEquals(AppConfig.HOST + "/news/postMessage?alias=securityMode",
				shadowOf((WebView) a.findViewById(R.id.show)).getLastLoadedUrl());

		a.findViewById(R.id.investUserRadioButton).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.userInvestedLayout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.securityWayLayout).getVisibility());
		ListView investors = (ListView) a.findViewById(R.id.userInvestedList);
		// The first page holds 10 rows, and the first row is expected to have zero height.
		// loadMore then pages the list up to all 12 investors.
		waitFor(() -> rows(investors) == 10);
		assertEquals(0, investors.getChildAt(0).getHeight());
		loadMore(investors, 12);

		int[] links = { R.id.incomeCompareTxt, R.id.aboutThirdPartyTxt, R.id.debentureExampleTxt, R.id.borrowAgreementTxt };
		// Row i gives the expected title and URL alias for links[i].
		String[][] pages = { { "收益比比看", "returnSee" }, { "关于快钱支付", "abountQuik" }, { "债权示例", "claimsExample" },
				{ "借款协议", "protocolExample" } };
		for (int i = 0; i < links.length; i++) {
			a.findViewById(links[i]).performClick();
			Intent web = next(a, ViewpagerActivity.class);
			assertEquals(pages[i][0], web.getStringExtra("title"));
			assertEquals(AppConfig.HOST + "/news/postMessage?alias=" + pages[i][1], web.getStringExtra("url"));
		}
		// No one is logged in during this test, so investing opens the login screen.
		a.findViewById(R.id.invest_btn).performClick();
		next(a, LoginActivity.class);

		// another product screen opened while this one lives starts at page 1
		WhichperiodActivity b = start(WhichperiodActivity.class);
		ListView bTicker = (ListView) b.findViewById(R.id.rateTvNewsTxt);
		waitFor(() -> bTicker.getAdapter() != null);
		assertEquals("马超投资了7000.00元", bTicker.getAdapter().getItem(0));
		// The first screen is destroyed only after the second one has loaded.
		c.destroy();
	}

	@Test
	public void investorsReplyWithoutAListLeavesThePageToTheNextLoad() {
		// pageNum is static and shared by every product screen, so it is reset first. The first
		// reply lacks content and must leave the page and list unchanged. The second fills 10 rows
		// and advances pageNum to 2.
		WhichperiodActivity.pageNum = 1;
		List<UserInvest> lists = new ArrayList<UserInvest>();
		UserInvestAdapter adapter = new UserInvestAdapter(app());
		Handler handler = new Handler(Looper.getMainLooper());
		Replies.okWithoutContentOnce(AppConfig.url_user_invest);
		new ProcessUserInvest("all", adapter, handler, "10", lists).processUserInvest();
		new ProcessUserInvest("all", adapter, handler, "10", lists).processUserInvest();
		waitFor(() -> lists.size() == 10);
		assertEquals(2, WhichperiodActivity.pageNum);
	}

	@Test
	public void borrowIndexHandsTotalAndRate() {
		Bundle[] got = new Bundle[1];
		new BorrowIndexBiz(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only message 22 carries the bundle, with "total" as a string and "rate" as a
				// double.
				if (msg.what == 22) {
					got[0] = msg.getData();
				}
			}
		}).borrow();
		waitFor(() -> got[0] != null);
		assertEquals("10.9", got[0].getString("total"));
		assertEquals(6.5, got[0].getDouble("rate"), 0);
	}
}
