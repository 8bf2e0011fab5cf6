/*
 * Walks the main screen's four tabs without logging in. Each tab button must take the selection
 * from the others, and each tab must show its own content once its asynchronous data arrives. Also
 * checks the double-Back exit across more than one open activity. Several tab buttons carry names
 * of other tabs, so the inline comments give the tab each button really selects.
 */
package com.example.ryw.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.ViewpagerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The main screen's four tabs while logged out, and the double-Back exit. */
public class MainTabsTest extends AppTestBase {

	@Test
	public void tabsShowHomeSecurityDiscoverAndMine() {
		// No login happens here, so every tab is checked in its logged-out state.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View sport = main.findViewById(R.id.btn_main_fragment_sport);
		assertTrue(sport.isSelected());

		// Home: the banner pages (two banners plus the two padding copies) and the latest notice
		ViewPager banner = (ViewPager) main.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content)
				.getView().findViewById(R.id.viewPager111);
		TextView notice = (TextView) main.findViewById(R.id.homepage_tv_message);
		// Both the banner adapter and the latest notice arrive asynchronously; the notice text
		// identifies the backend's newest entry.
		waitFor(() -> banner.getAdapter() != null && "第12期开放投资".equals(notice.getText().toString()));
		assertEquals(4, banner.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.homepageLoginBeforeLayout).getVisibility());
		// Logged out, the home page shows its before-login panel and hides the after-login one.
		assertEquals(View.GONE, main.findViewById(R.id.homepageLoginAfterLayout).getVisibility());

		// Security (its button is named discover) shows its page
		click(main, R.id.btn_main_fragment_discover);
		assertTrue(main.findViewById(R.id.btn_main_fragment_discover).isSelected());
		// Selecting a tab clears the previously selected button, so only one is selected at a
		// time.
		assertFalse(sport.isSelected());

		// Discover (its button is named message) lists the aboutUs posts
		click(main, R.id.btn_main_fragment_message);
		ListView posts = (ListView) main.findViewById(R.id.discover_lsitView);
		// The discover list waits for its three posts from the backend.
		waitFor(() -> posts.getAdapter().getCount() == 3);

		// Mine shows its login panel
		click(main, R.id.btn_main_fragment_me);
		// A logged-out Mine tab shows its login panel instead of account figures.
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_lv).getVisibility());

		// Back to Home while logged out survives the switch
		click(main, R.id.btn_main_fragment_sport);
		assertTrue(sport.isSelected());
		// Returning to Home after the other tabs keeps the logged-out panel, which shows the
		// switch does not need login state.
		assertEquals(View.VISIBLE, main.findViewById(R.id.homepageLoginBeforeLayout).getVisibility());
	}

	@Test
	public void bannerPageOpensItsLink() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banner = (ViewPager) main.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content)
				.getView().findViewById(R.id.viewPager111);
		waitFor(() -> banner.getAdapter() != null);
		// a layout pass adds the pages
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The first banner page opens the web screen on a news post URL.
		banner.getChildAt(0).performClick();
		assertTrue(next(main, ViewpagerActivity.class).getStringExtra("url").contains("/news/postMessage?alias="));
	}

	@Test
	public void backTwiceExitsEveryActivityAndOnceOnlyWarns() {
		// A second activity is open, so the test can check that the exit closes more than
		// MainActivity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		main.onBackPressed();
		assertEquals("双击退出登录", ShadowToast.getTextOfLatestToast());
		// The first Back only warns with a toast and leaves the activity running.
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The second Back finishes every activity built in this test, not just the one that
		// received it.
		assertTrue(login.isFinishing());
	}
}
