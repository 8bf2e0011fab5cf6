package com.example.ryw;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.ryw.backend.Backend;
import com.example.ryw.biz.LoginWithOutVerifyCode;
import com.example.ryw.utils.Constant;
import com.example.ryw.utils.StringToMD5;
import com.example.ryw.utils.ToastManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend replacement before the app's classes read AppConfig, and gives every test
 * fresh server data and a logged-out app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String PHONE = "13800138000";
	public static final String PASSWORD = "abc123";

	static {
		Backend.start();
	}

	@Before
	public void freshState() {
		Backend.reset();
		Constant.userInfoList.clear();
		Constant.userBank.clear();
		Constant.mmedateEntity.clear();
		Constant.JSESSIONID = null;
		Constant.isTrue = false;
	}

	/** Runs the main looper until the condition holds, as HTTP replies arrive on it. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached in 10 s");
	}

	/** Logs in through the app's own password login, as the Mine tab does. */
	public static void login(String phone, String password) {
		String token = StringToMD5.stringToMD5(StringToMD5.stringToMD5(password) + StringToMD5.SECURITY_TOKEN);
		new LoginWithOutVerifyCode(new ToastManager(RuntimeEnvironment.getApplication()),
				new android.os.Handler(Looper.getMainLooper()), phone, token).loginWithOutVerifyCode();
		waitFor(() -> !Constant.userInfoList.isEmpty());
	}
}
