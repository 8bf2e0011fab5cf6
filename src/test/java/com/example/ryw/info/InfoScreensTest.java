/*
 * Tests informational screens: the product introduction loaded from the server and shown as plain
 * text, several pages that only need a title, the lucky-wheel TurntableActivity, and
 * ArrayWheelAdapter. The wheel test reads the private angles of RotateAnimation through reflection
 * and times the prize toast against the animation length. It also finds the Timer thread the
 * screen starts, to prove that destroying the screen stops that thread.
 */
package com.example.ryw.info;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.adapter.ArrayWheelAdapter;
import com.example.ryw.myview.BarChart01View;
import com.example.ryw.myview.CircleView;
import com.example.ryw.view.BorrowAggrementActivity;
import com.example.ryw.view.DebentureExampleActivity;
import com.example.ryw.view.IncomeCompareActivity;
import com.example.ryw.view.InviteFriendActivity;
import com.example.ryw.view.ManageTeamActivity;
import com.example.ryw.view.MoneyGoIncomeCompareActivity;
import com.example.ryw.view.ProductIntroduceActivity;
import com.example.ryw.view.TurntableActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InfoScreensTest extends AppTestBase {

	@Test
	public void productIntroductionShowsCompanyPageAsText() {
		ProductIntroduceActivity p = Robolectric.buildActivity(ProductIntroduceActivity.class).setup().get();
		assertEquals("产品介绍", text(p, R.id.textViewTitle));
		// The text arrives asynchronously, so the test waits for it. The missing "<p>" shows the
		// HTML was converted to text instead of shown raw.
		waitFor(() -> text(p, R.id.productIntroduceTxt).contains("外快活期是一款活期理财产品，随存随取。"));
		assertFalse(text(p, R.id.productIntroduceTxt).contains("<p>"));
	}

	@Test
	public void staticPagesOpenWithTitlesAndIncomeCompareCloses() {
		IncomeCompareActivity c = Robolectric.buildActivity(IncomeCompareActivity.class).setup().get();
		assertTrue(c.findViewById(R.id.income_compare_BarChart) instanceof BarChart01View);
		c.findViewById(R.id.income_compare_iamgeBtn).performClick();
		assertTrue(c.isFinishing());

		MoneyGoIncomeCompareActivity m = start(MoneyGoIncomeCompareActivity.class);
		assertEquals("收益比比看", text(m, R.id.textViewTitle));
		// The rate field is expected to hold the "--" placeholder on this screen.
		assertEquals("--", text(m, R.id.currentRateTxt));
		assertEquals("债权示例", text(Robolectric.buildActivity(DebentureExampleActivity.class).setup().get(), R.id.textViewTitle));
		assertEquals("借款协议", text(Robolectric.buildActivity(BorrowAggrementActivity.class).setup().get(), R.id.textViewTitle));
		assertEquals("邀请好友", text(Robolectric.buildActivity(InviteFriendActivity.class).setup().get(), R.id.textViewTitle));
		Intent team = new Intent(RuntimeEnvironment.getApplication(), ManageTeamActivity.class).putExtra("name", "管理团队");
		assertEquals("管理团队", text(Robolectric.buildActivity(ManageTeamActivity.class, team).setup().get(), R.id.textViewTitle));
	}

	/**
	 * Reads a private float field of RotateAnimation by name, because the class has no public
	 * getter for its angles. An unknown field name throws.
	 */
	private static float degrees(RotateAnimation a, String field) throws Exception {
		Field f = RotateAnimation.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.getFloat(a);
	}

	/** Spins once and checks the turn, its time and the prize under the pointer; returns the end angle. */
	private static float spin(TurntableActivity t, float from) throws Exception {
		CircleView wheel = t.findViewById(R.id.view);
		t.findViewById(R.id.id_start_btn).performClick();
		// The click starts a RotateAnimation on the wheel. The added angle splits into whole laps
		// and a remainder. For example, 1920 added gives lap 5 and angle 120, so the duration must
		// be 2500 ms.
		RotateAnimation turn = (RotateAnimation) wheel.getAnimation();
		assertEquals(from, degrees(turn, "mFromDegrees"), 0);
		int added = (int) (degrees(turn, "mToDegrees") - from);
		int lap = added / 360, angle = added % 360;
		assertTrue(Arrays.asList(5, 7, 10, 15).contains(lap));
		assertEquals(0, angle % 60);
		assertEquals(lap * 500L, turn.getDuration());
		assertTrue(turn.getFillAfter());

		// Toasts are reset so the wait only sees this spin's prize. The elapsed time being at
		// least the duration shows the toast comes after the animation ends.
		ShadowToast.reset();
		long started = SystemClock.uptimeMillis();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(SystemClock.uptimeMillis() - started >= turn.getDuration());
		// The wheel draws prize k k*60 degrees anticlockwise of the pointer, so a clockwise turn
		// ending at d brings prize (d mod 360) / 60 under it.
		int end = (int) (from + added);
		// For example, an end of 1920 gives 1920 % 360 = 120, and 120 / 60 = 2, so lotteryStr[2]
		// must be toasted.
		assertEquals(t.lotteryStr[end % 360 / 60], ShadowToast.getTextOfLatestToast());
		return end;
	}

	@Test
	public void luckyWheelTurnsByLapsAndAngleAndToastsPrizeUnderPointer() throws Exception {
		// Threads are snapshotted before setup. A new thread whose name starts with "Timer" after
		// setup is taken as the ticker's timer.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<TurntableActivity> c = Robolectric.buildActivity(TurntableActivity.class).setup();
		TurntableActivity t = c.get();
		Thread timer = null;
		for (Thread th : Thread.getAllStackTraces().keySet()) {
			timer = !before.contains(th) && th.getName().startsWith("Timer") ? th : timer;
		}
		// The returned end angle is fed back so the second spin's start can be checked against it.
		float end = spin(t, 0);
		// The next turn starts where the last one left the wheel.
		spin(t, end);

		ListView ticker = t.findViewById(R.id.turntable_listView);
		assertEquals("tester_0", ticker.getAdapter().getItem(0));
		// The ticker advances on a real timer thread, so each round sleeps 50 ms of wall time and
		// also advances the looper 50 ms. Up to 60 rounds (about 3 s) are allowed for it to scroll
		// past row 2.
		for (int i = 0; i < 60 && ticker.getFirstVisiblePosition() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(ticker.getFirstVisiblePosition() >= 2);
		// leaving the screen stops its ticker
		c.pause().stop().destroy();
		// After destroy, the timer thread must end within 2 seconds.
		timer.join(2000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void arrayWheelAdapterGivesCountAndItemTextViews() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Checks the item count, item text, reuse of a passed-in view, and that positions outside
		// 0..count-1 give a TextView with empty text instead of failing.
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(ctx, Arrays.asList("北京", "上海"));
		FrameLayout parent = new FrameLayout(ctx);
		assertEquals(2, adapter.getItemsCount());
		View second = adapter.getItem(1, null, parent);
		assertEquals("上海", ((TextView) second).getText().toString());
		View reused = adapter.getItem(0, second, parent);
		assertSame(second, reused);
		assertEquals("北京", ((TextView) reused).getText().toString());
		assertEquals("", ((TextView) adapter.getItem(2, null, parent)).getText().toString());
		assertEquals("", ((TextView) adapter.getItem(-1, null, parent)).getText().toString());
	}
}
