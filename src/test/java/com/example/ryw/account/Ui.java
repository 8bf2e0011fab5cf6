package com.example.ryw.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.ryw.AppTestBase;

import java.time.Duration;

import org.robolectric.shadows.ShadowToast;

/** Small steps the account tests share: typing, reading, toasts, started screens. */
final class Ui {
	/** Types into a GridPasswordView (its typing field is child 0). */
	static void grid(Activity a, int id, String text) {
		((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void toast(String expected) {
		AppTestBase.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void pass(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
