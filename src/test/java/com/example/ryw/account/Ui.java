package com.example.ryw.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ryw.AppTestBase;

import java.time.Duration;

import org.robolectric.shadows.ShadowToast;

/** Small steps the account tests share: typing, reading, toasts, started screens. */
final class Ui {
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types into a GridPasswordView (its typing field is child 0). */
	static void grid(Activity a, int id, String text) {
		((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String error(Activity a, int id) {
		CharSequence e = ((TextView) a.findViewById(id)).getError();
		return e == null ? null : e.toString();
	}

	static void toast(String expected) {
		AppTestBase.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The next screen the activity started, checked against the expected class. */
	static Intent started(Activity a, Class<?> expected) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}
}
