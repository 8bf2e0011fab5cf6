/*
 * Exercises the investment records list and its detail screen, the claims list reached from total
 * assets, and the web page screen, against the backend. The data is per user, so most tests log in
 * first. Lists and figures arrive asynchronously, so each check waits on a row count or on filled
 * text before asserting. A click is followed by taking the intent that next returns for the
 * expected screen; that screen is then built from the same intent, so extras pass from one screen
 * to the next as in the app.
 */
package com.example.ryw.invest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.adapter.SlideViewPagerAdapter;
import com.example.ryw.fragment.InvestmentFragment;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.view.CreditorActivity;
import com.example.ryw.view.InvestDetailActivity;
import com.example.ryw.view.PropertyActivity;
import com.example.ryw.view.TradingrecordActivity;
import com.example.ryw.view.ViewpagerActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Investment records and detail, claims, and the web page screen. */
public class RecordsTest extends AppTestBase {

	/**
	 * The page counters are static, so they keep their value between tests in the same JVM.
	 * Resetting them here makes every test start paging from page one rather than where an earlier
	 * test stopped.
	 */
	@Before
	public void firstPages() {
		InvestmentFragment.pageNum = 1;
		CreditorActivity.pageNum = 1;
	}

	@Test
	public void investRecordsPageAndOpenDetail() {
		login(PHONE, PASSWORD);
		TradingrecordActivity t = Robolectric.buildActivity(TradingrecordActivity.class).setup().get();
		// The list may not exist until the asynchronous first load settles, hence the null check
		// before counting. Ten rows is the first page.
		waitFor(() -> t.findViewById(R.id.investRecordView) != null && rows((ListView) t.findViewById(R.id.investRecordView)) == 10);
		ListView list = (ListView) t.findViewById(R.id.investRecordView);
		// A second page must load before the click, so the test covers paging and not only the
		// first page.
		loadMore(list, 13);
		// Position 0 is taken by the list's header, so position 1 is the first record, here the
		// one with id 25.
		list.performItemClick(null, 1, 1);
		Intent in = next(t, InvestDetailActivity.class);
		assertEquals(25, in.getIntExtra("id", 0));
		InvestDetailActivity d = Robolectric.buildActivity(InvestDetailActivity.class, in).setup().get();
		// The detail figures come from a separate fetch, so the test waits until the processing
		// line has text before comparing the four fields.
		waitFor(() -> text(d, R.id.beingProcessedTxt).length() > 0);
		assertEquals("处理中  2000元", text(d, R.id.beingProcessedTxt));
		assertEquals("2024-12-13 09:30:00", text(d, R.id.firstStepTimeTxt));
		assertEquals("2024-12-14", text(d, R.id.earningsTimeTxt));
		assertEquals("2024-12-13 09:30:08", text(d, R.id.thirdStepTimeTxt));
	}

	@Test
	public void claimsFromTotalAssetsPageAndOpenProtocol() {
		login(PHONE, PASSWORD);
		PropertyActivity p = Robolectric.buildActivity(PropertyActivity.class).setup().get();
		// The current-assets figure has to be loaded before the click, because the click passes
		// that figure on as the activeAccount extra.
		waitFor(() -> text(p, R.id.propertyCurrent_assetsTxt).length() > 0);
		p.findViewById(R.id.propertyCurrent).performClick();
		Intent in = next(p, CreditorActivity.class);
		CreditorActivity c = Robolectric.buildActivity(CreditorActivity.class, in).setup().get();
		// The expected text is built from the extra itself, so the test holds whatever the
		// backend's figure is: "43202.6" would have to show as "43202.60".
		assertEquals(String.format("%.2f", Double.parseDouble(in.getStringExtra("activeAccount"))), text(c, R.id.currentAssetTxt));
		ListView list = (ListView) c.findViewById(R.id.currentAssetListView);
		waitFor(() -> rows(list) == 10);
		loadMore(list, 12);
		list.performItemClick(null, 1, 1);
		Intent web = next(c, ViewpagerActivity.class);
		// The first claim row opens the transfer protocol page for its tender (1012, type 2) under
		// AppConfig.HOST.
		assertEquals(AppConfig.HOST + "/admin/borrow/protocol?borrowTenderId=1012&type=2", web.getStringExtra("url"));
		assertEquals("债权转让协议", web.getStringExtra("title"));
	}

	@Test
	public void emptyRecordsAndClaimsShowTheirPanels() {
		// This second user has no investments and no claims.
		login("13900139000", PASSWORD);
		TradingrecordActivity t = Robolectric.buildActivity(TradingrecordActivity.class).setup().get();
		waitFor(() -> t.findViewById(R.id.transactionPageLayout) != null
				&& t.findViewById(R.id.transactionPageLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, t.findViewById(R.id.investRecordView).getVisibility());
		// The claims screen reads its balance from the activeAccount extra, so it can be built
		// directly with "0.00" instead of being reached through the total assets screen.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CreditorActivity.class).putExtra("activeAccount", "0.00");
		CreditorActivity c = Robolectric.buildActivity(CreditorActivity.class, in).setup().get();
		// With no rows, the empty-state panel is shown and the list is hidden.
		waitFor(() -> c.findViewById(R.id.transactionPageLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, c.findViewById(R.id.currentAssetListView).getVisibility());
	}

	@Test
	public void webPageShowsTitleAndLoadsUrl() {
		String url = AppConfig.HOST + "/news/postMessage?alias=returnSee";
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ViewpagerActivity.class).putExtra("title", "收益比比看").putExtra("url", url);
		ViewpagerActivity v = Robolectric.buildActivity(ViewpagerActivity.class, in).setup().get();
		assertEquals("收益比比看", text(v, R.id.textViewTitle));
		assertEquals(url, shadowOf((WebView) v.findViewById(R.id.viewpager_web)).getLastLoadedUrl());

		// A plain Activity is used as the host so that next can catch whatever the adapter's page
		// starts.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView page = new TextView(host);
		// Instantiating position 0 binds the click on the first page view to the first URL.
		new SlideViewPagerAdapter(host, Collections.singletonList(page), Collections.singletonList(url))
				.instantiateItem(new FrameLayout(host), 0);
		page.performClick();
		Intent web = next(host, ViewpagerActivity.class);
		assertEquals(url, web.getStringExtra("url"));
		// The adapter always opens its pages under this fixed title, whatever the URL.
		assertEquals("外快", web.getStringExtra("title"));
	}
}
