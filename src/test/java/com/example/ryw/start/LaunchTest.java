/*
 * Checks where the splash screen routes on launch, and the onboarding guide. Routing depends on
 * flags in SharedPreferences that persist for the whole test, so a second launch in the same test
 * sees what the first one wrote. Each launch builds a fresh WelcomeActivity and runs the main
 * looper past its delay before reading the started intent.
 */
package com.example.ryw.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import android.support.v4.view.ViewPager;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.view.GesturesActivity;
import com.example.ryw.view.GuideActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Launch (splash routes) and the onboarding guide. */
public class LaunchTest extends AppTestBase {

	/**
	 * Idling 2000 ms of looper time runs the splash's delayed start. The intent read afterwards is
	 * the route taken.
	 */
	private static Intent launchAndWait() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void firstLaunchOpensGuideThenLaterLaunchesOpenMain() {
		assertEquals(GuideActivity.class.getName(), launchAndWait().getComponent().getClassName());
		// The first launch clears isFirst, so the next launch in the same test goes to
		// MainActivity.
		assertFalse(app().getSharedPreferences("GUIDE", 0).getBoolean("isFirst", true));
		assertEquals(MainActivity.class.getName(), launchAndWait().getComponent().getClassName());
	}

	@Test
	public void savedGestureOpensGestureLockFromLaunch() {
		// commit writes synchronously, so both flags are in place before the splash reads them.
		app().getSharedPreferences("GUIDE", 0).edit().putBoolean("isFirst", false).commit();
		app().getSharedPreferences("setGuesture", 0).edit().putBoolean("isSet", true).commit();
		Intent next = launchAndWait();
		assertEquals(GesturesActivity.class.getName(), next.getComponent().getClassName());
		// The "we" type marks the gesture screen as opened from launch.
		assertEquals("we", next.getStringExtra("type"));
	}

	@Test
	public void guideShowsFourPagesAndItsButtonOpensMainOnce() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.dotViewLayout);
		Button button = (Button) guide.findViewById(R.id.guide_btn);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		// The button stays hidden until the last of the four pages is shown.
		assertEquals(View.GONE, button.getVisibility());

		pager.setCurrentItem(3);
		// Idling runs any work the page change posted before the button and dots are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		// The dots follow the current page: only the dot for index 3 is enabled.
		assertTrue(dots.getChildAt(3).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());

		button.performClick();
		next(guide, MainActivity.class);
		// Waiting 3500 ms and then finding no further start shows the guide opens MainActivity
		// only once, with no later start still pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
