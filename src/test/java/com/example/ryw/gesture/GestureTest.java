/*
 * Tests the gesture lock: setting a pattern by drawing it twice, unlocking through
 * GesturesActivity in its "we", "type" and "set" modes, lockout after repeated wrong drawings, the
 * forgotten-gesture route, and re-locking after the home key. The state shared across tests is the
 * "isSet" flag in the "setGuesture" preferences together with the pattern saved by
 * LockPatternUtils. storeGesture writes both directly, so the unlock tests do not have to draw a
 * pattern first. draw simulates finger movement by dispatching touch events at cell centres.
 */
package com.example.ryw.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.CardPackActivity;
import com.example.ryw.view.FindPwdActivity;
import com.example.ryw.view.GesturesActivity;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.SetActivity;
import com.example.ryw.view.SetGuesturesActivity;
import com.wgs.gesture.LockPatternUtils;
import com.wgs.gesture.LockPatternView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class GestureTest extends AppTestBase {

	/** Draws the cells (numbered row * 3 + column) on the view by touch, one MOVE per cell. */
	static void draw(Activity a, int viewId, int... cells) {
		// If the view has not been laid out yet (width 0), the whole decor view is measured and
		// laid out at 480x800. Otherwise every cell size would be zero and all touches would land
		// on the padding origin.
		View root = a.getWindow().getDecorView();
		LockPatternView v = (LockPatternView) a.findViewById(viewId);
		if (v.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		// One cell's width and height are the inner size of the view divided across the three
		// columns and three rows.
		float cw = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f;
		float ch = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
		long t = SystemClock.uptimeMillis();
		// The loop runs cells.length + 1 times, and the index is clamped so the final UP repeats
		// the last cell. For cells 0,1,2,5 the events are DOWN at 0, MOVE at 1, MOVE at 2, MOVE at
		// 5 and UP at 5.
		for (int i = 0; i <= cells.length; i++) {
			int c = cells[Math.min(i, cells.length - 1)];
			// The column is c % 3, the row is c / 3, and 0.5 moves the point to the cell centre.
			// For example, cell 5 is row 1, column 2.
			float x = v.getPaddingLeft() + cw * (c % 3 + 0.5f), y = v.getPaddingTop() + ch * (c / 3 + 0.5f);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share the down time t, and each event is 10 ms after the previous one.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
		}
	}

	/**
	 * Returns false when no gesture has ever been stored.
	 */
	static boolean gestureSet() {
		return app().getSharedPreferences("setGuesture", 0).getBoolean("isSet", false);
	}

	/** A gesture "0125" stored as SetGuesturesActivity leaves it. */
	static void storeGesture() {
		// These cells, taken as (row, column), are the same cells that draw(..., 0, 1, 2, 5)
		// touches.
		new LockPatternUtils(app()).saveLockPattern(Arrays.asList(LockPatternView.Cell.of(0, 0),
				LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2)));
		app().getSharedPreferences("setGuesture", 0).edit().putBoolean("isSet", true).commit();
	}

	/**
	 * The "type" extra selects the unlock mode. setup() runs the activity through create, start
	 * and resume before it is returned.
	 */
	static GesturesActivity unlock(String type) {
		return Robolectric.buildActivity(GesturesActivity.class,
				new Intent(app(), GesturesActivity.class).putExtra("type", type)).setup().get();
	}

	/**
	 * Consumes the next recorded intent and returns its target class name, or null if none was
	 * started.
	 */
	static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void setsAGestureFromSettingsAfterTwoMatchingDrawings() {
		login(PHONE, PASSWORD);
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_gesturespwd).performClick();
		assertEquals(SetGuesturesActivity.class.getName(), next(set));

		SetGuesturesActivity a = Robolectric.buildActivity(SetGuesturesActivity.class).setup().get();
		// Three cells are rejected with the minimum-four message. The first four-cell drawing is
		// kept and a repeat is asked for. A different second drawing fails without saving, but the
		// first drawing stays the reference, so one matching drawing afterwards completes the
		// setup.
		draw(a, R.id.first_gestures_lockView_main, 0, 1, 2);
		assertEquals("至少绘制四个连接点", text(a, R.id.setGestures_tv));
		draw(a, R.id.first_gestures_lockView_main, 0, 1, 2, 5);
		assertEquals("请再次绘制密码", text(a, R.id.setGestures_tv));
		draw(a, R.id.first_gestures_lockView_main, 0, 1, 2, 4);
		assertEquals("两次密码不相同", text(a, R.id.setGestures_tv));
		assertFalse(gestureSet());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		draw(a, R.id.first_gestures_lockView_main, 0, 1, 2, 5);
		assertTrue(gestureSet());
		// In this test, checkPattern returning 1 means the stored pattern matches.
		assertEquals(1, new LockPatternUtils(a).checkPattern(Arrays.asList(LockPatternView.Cell.of(0, 0),
				LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(0, 2), LockPatternView.Cell.of(1, 2))));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置手势密码成功", shadowOf(dialog).getMessage().toString());
		// The dialog's click is delivered through the main looper, so the looper is idled before
		// checking that the screen finishes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void theStoredGestureUnlocksEachWay() {
		login(PHONE, PASSWORD);
		storeGesture();
		// "we" mode shows the masked phone number and opens MainActivity on success. "type" mode
		// only finishes and leaves the gesture set. "set" mode, reached from settings while a
		// gesture is on, clears the gesture but keeps the user logged in.
		GesturesActivity we = unlock("we");
		assertEquals("138****8000", text(we, R.id.gesturesPhoneTxt));
		draw(we, R.id.first_gestures_lockView, 0, 1, 2, 5);
		assertEquals(MainActivity.class.getName(), next(we));
		assertTrue(we.isFinishing());

		GesturesActivity type = unlock("type");
		draw(type, R.id.first_gestures_lockView, 0, 1, 2, 5);
		assertNull(next(type));
		assertTrue(type.isFinishing());
		assertTrue(gestureSet());

		// turning the gesture off in the settings asks for it first
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.set_gesturespwd).performClick();
		Intent off = shadowOf(set).getNextStartedActivity();
		assertEquals("set", off.getStringExtra("type"));
		GesturesActivity a = Robolectric.buildActivity(GesturesActivity.class, off).setup().get();
		draw(a, R.id.first_gestures_lockView, 0, 1, 2, 5);
		assertTrue(a.isFinishing());
		assertFalse(gestureSet());
		assertFalse(Constant.userInfoList.isEmpty());
	}

	@Test
	public void theFourthWrongGestureLogsOut() {
		login(PHONE, PASSWORD);
		storeGesture();
		// The login flag is set to true first so the test can see the lockout clear it.
		app().getSharedPreferences("isLogin", 0).edit().putBoolean("login", true).commit();
		GesturesActivity a = unlock("we");
		// Three-cell drawings are always wrong, and each one counts the remaining chances down 3,
		// 2, 1 without finishing. The fourth wrong drawing, a full-length one that does not match,
		// logs out: it clears the user list, the gesture flag, the stored pattern and the login
		// flag, then opens MainActivity.
		for (int left = 3; left >= 1; left--) {
			draw(a, R.id.first_gestures_lockView, 0, 1, 2);
			assertEquals("密码错误\n还有" + left + "次机会", text(a, R.id.gesturesPhoneTxt));
			assertFalse(a.isFinishing());
		}
		draw(a, R.id.first_gestures_lockView, 8, 7, 6, 3);
		assertEquals(MainActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		assertTrue(Constant.userInfoList.isEmpty());
		assertFalse(gestureSet());
		assertEquals(-1, new LockPatternUtils(a).checkPattern(Arrays.asList(LockPatternView.Cell.of(0, 0))));
		assertFalse(app().getSharedPreferences("isLogin", 0).getBoolean("login", true));
	}

	@Test
	public void forgotGestureAsksThenOpensLogin() {
		login(PHONE, PASSWORD);
		storeGesture();
		GesturesActivity a = unlock("we");
		// The forgotten-gesture link asks for confirmation first. Confirming opens LoginActivity
		// with type "type" and finishes the lock screen.
		a.findViewById(R.id.gestureForgetPwd).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否重新登录", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("type", login.getStringExtra("type"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void homeKeyAsksForTheGestureOnTheNextResume() {
		login(PHONE, PASSWORD);
		// The same re-lock rule is checked on three unrelated screens.
		Class<?>[] screens = { FindPwdActivity.class, CardPackActivity.class, MainActivity.class };
		for (Class<?> c : screens) {
			@SuppressWarnings("unchecked")
			ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) c).setup();
			Activity a = screen.get();
			// Drains any intents the screen started during setup, so the later null checks only
			// see what the home key caused.
			while (shadowOf(a).getNextStartedActivity() != null) {
			}
			// without a gesture, and with the recent-apps key, nothing is asked
			app().getSharedPreferences("setGuesture", 0).edit().putBoolean("isSet", false).commit();
			// Neither a home press without a gesture nor the recent-apps reason with a gesture may
			// start anything.
			home(screen, "homekey");
			storeGesture();
			home(screen, "recentapps");
			assertNull(c.getSimpleName(), shadowOf(a).getNextStartedActivity());

			// With a gesture stored, the home key must open GesturesActivity in "type" mode on the
			// next resume. A further ordinary resume must not ask again, which shows the request
			// fires once.
			home(screen, "homekey");
			Intent lock = shadowOf(a).getNextStartedActivity();
			assertEquals(c.getSimpleName(), GesturesActivity.class.getName(), lock.getComponent().getClassName());
			assertEquals("type", lock.getStringExtra("type"));
			screen.pause().stop().restart().start().resume();
			assertNull(c.getSimpleName(), shadowOf(a).getNextStartedActivity());
			// Each screen is destroyed before the next class in the loop is built.
			screen.pause().stop().destroy();
		}
	}

	/**
	 * Simulates leaving through a system key: pause and stop the screen, send
	 * ACTION_CLOSE_SYSTEM_DIALOGS with the given reason, idle the main looper so the broadcast is
	 * delivered, then bring the screen back, where any lock request appears.
	 */
	static void home(ActivityController<Activity> screen, String reason) {
		screen.pause().stop();
		app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		shadowOf(Looper.getMainLooper()).idle();
		screen.restart().start().resume();
	}
}
