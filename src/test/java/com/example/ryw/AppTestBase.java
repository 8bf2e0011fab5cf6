/*
 * Base for the app's Robolectric tests, with static helpers that drive screens and read their
 * results. type, grid and click fill fields and press buttons. waitFor runs the main looper until
 * HTTP replies have been handled. next, rows and error read what a screen did. login and
 * loginOnMineTab fill Constant.userInfoList, which the helpers treat as the sign of a logged-in
 * session.
 */
package com.example.ryw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.backend.Backend;
import com.example.ryw.biz.LoginWithOutVerifyCode;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.HttpUtils;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the backend replacement before the app's classes read AppConfig, and gives every test
 * fresh server data, a logged-out app and a local time of noon.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "abc123";

	static {
		Backend.start();
	}

	private TimeZone zone;

	@Before
	public void freshState() {
		// The invest and withdraw screens refuse 00:00-01:59: run every test where it is noon.
		zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
		Backend.reset();
		// Clears static login and account state so no test starts logged in from an earlier one.
		Constant.userInfoList.clear();
		Constant.userBank.clear();
		Constant.mmedateEntity.clear();
		Constant.JSESSIONID = null;
		Constant.isTrue = false;
		// One request at a time: the client gives all its requests one HTTP context, from which
		// HttpClient 4.5 reads the connection back, so a request beside another can meet the
		// other's connection already released.
		HttpUtils.getClient().setThreadPool(Executors.newSingleThreadExecutor());
	}

	@After
	public void restoreZone() {
		// Puts back the zone saved in freshState, so later classes see the JVM default.
		TimeZone.setDefault(zone);
	}

	/**
	 * Lets the test's requests end, so that none of them runs beside the next test's, and takes its
	 * windows down, so that what the app's timers and threads still post after the test touches no
	 * live screen.
	 */
	@After
	public void closeWindows() throws InterruptedException {
		ExecutorService requests = HttpUtils.getClient().getThreadPool();
		// shutdown lets queued requests finish but takes no new ones; failing after 10 s points to
		// a request that hung.
		requests.shutdown();
		assertTrue("requests still running", requests.awaitTermination(10, TimeUnit.SECONDS));
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl windows = Shadow.extract(wm);
		// The list is copied first because removing a view changes the shadow's live list.
		for (View view : new ArrayList<View>(windows.getViews())) {
			wm.removeViewImmediate(view);
		}
	}

	/** Runs the main looper until the condition holds, as HTTP replies arrive on it. */
	public static void waitFor(BooleanSupplier condition) {
		// 500 rounds with a 20 ms sleep give about 10 s. The looper idles before each check, so
		// replies posted during the last sleep are handled.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps polling.
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in 10 s");
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types the text, then a dash after it as on a phone keypad; returns what the field then shows. */
	public static String dashAfter(Activity a, int id, String text) {
		EditText field = (EditText) a.findViewById(id);
		field.setText(text);
		// append adds a single character after the existing text, so any watcher on the field sees
		// that one insertion.
		field.append("-");
		return field.getText().toString();
	}

	/** Types into a GridPasswordView (its typing field is child 0). */
	public static void grid(Activity a, int id, String text) {
		((EditText) ((ViewGroup) a.findViewById(id)).getChildAt(0)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Runs posted work so the click's effects show before returning; HTTP replies still need
		// waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void toast(String expected) {
		// Waits rather than checking once, because a toast may come from a reply still in flight.
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void pass(int seconds) {
		// Advances the main looper's clock, firing delayed messages due in that span without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> c) {
		return start(c, new Intent(app(), c));
	}

	public static String error(Activity a, int id) {
		CharSequence e = ((TextView) a.findViewById(id)).getError();
		// Returns null when no error is set, so a test can assert there is none.
		return e == null ? null : e.toString();
	}

	/** The next screen the activity started, checked against the expected class. */
	public static Intent next(Activity a, Class<?> expected) {
		// Taking the intent removes it from the shadow's queue. When nothing was started, next is
		// null and the call fails with a NullPointerException.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Loads the next page through the list's footer, then waits for the rows and the footer to go. */
	public static void loadMore(ListView list, int rows) {
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Two simulated seconds let any delayed post from the screen fire before waiting on the
		// row count.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor(() -> rows(list) == rows);
		// GONE footer content is how XListView shows load-more switched off.
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	/** Rows of an XListView's own adapter, without its header and footer. */
	public static int rows(ListView list) {
		// The cast holds for XListView because it always adds a header and a footer; a null
		// adapter counts as 0 rows.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Logs in with the password on the main screen's Mine tab. */
	public static void loginOnMineTab(Activity main, String phone, String password) {
		click(main, R.id.btn_main_fragment_me);
		// The login view appears only after the tab's fragment switch, so it is waited for.
		waitFor(() -> main.findViewById(R.id.login_lv) != null);
		type(main, R.id.login_edt_phone, phone);
		type(main, R.id.login_edt_code, password);
		click(main, R.id.login_btn);
		waitFor(() -> !Constant.userInfoList.isEmpty());
	}

	/** Logs in through the app's own password login, as the Mine tab does. */
	public static void login(String phone, String password) {
		// The token is the MD5 of the password's MD5 hex followed by SECURITY_TOKEN, in lower-case
		// hex.
		String token = StringToMD5.stringToMD5(StringToMD5.stringToMD5(password) + StringToMD5.SECURITY_TOKEN);
		new LoginWithOutVerifyCode(new ToastManager(app()),
				new android.os.Handler(Looper.getMainLooper()), phone, token).loginWithOutVerifyCode();
		waitFor(() -> !Constant.userInfoList.isEmpty());
	}
}
