/*
 * Checks the settings screen: each entry opens its own screen, and the support button builds a
 * call Intent. Logout clears every stored trace of the session, and the share button passes its
 * share data to the share template. The logout test keeps MainActivity paused behind SetActivity
 * and then resumes it, as when a user comes back to it.
 */
package com.example.ryw.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.bidaround.youtui_template.YtTemplate;
import cn.bidaround.ytcore.data.ShareData;

import com.example.ryw.R;
import com.example.ryw.AppTestBase;
import com.example.ryw.utils.AppConfig;
import com.example.ryw.utils.Constant;
import com.example.ryw.view.AmendPayPwdActivity;
import com.example.ryw.view.BankManagerActivity;
import com.example.ryw.view.FAQActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.ModificationActivity;
import com.example.ryw.view.SetActivity;
import com.example.ryw.view.SetGuesturesActivity;
import com.example.ryw.view.YiJianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsTest extends AppTestBase {

	@Test
	public void eachEntryOpensItsScreenAndSupportBuildsTheCall() {
		// logged out, the screen still shows the gesture switch
		ImageView off = (ImageView) start(SetActivity.class).findViewById(R.id.set_gesturespwdimage);
		// The switch icon is checked by the resource id its drawable was created from.
		assertEquals(R.drawable.close, shadowOf(off.getDrawable()).getCreatedFromResId());
		login(PHONE, PASSWORD);
		SetActivity s = Robolectric.buildActivity(SetActivity.class).setup().get();
		// The two arrays are read in step, so the i-th entry must open the i-th screen class and
		// their orders must match.
		int[] entries = {R.id.set_bankmanage, R.id.set_loginpwd, R.id.set_paypwd, R.id.set_yijian, R.id.set_faq,
				R.id.set_gesturespwd};
		Class<?>[] screens = {BankManagerActivity.class, ModificationActivity.class, AmendPayPwdActivity.class,
				YiJianActivity.class, FAQActivity.class, SetGuesturesActivity.class};
		for (int i = 0; i < entries.length; i++) {
			click(s, entries[i]);
			next(s, screens[i]);
		}

		click(s, R.id.setImageBtn);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only confirming the dialog starts the call.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		pass(0);
		Intent call = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void logoutClearsSessionAndMineTabShowsLoginPanelAgain() {
		ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainCtl.get();
		loginOnMineTab(main, PHONE, PASSWORD);
		pass(1);
		assertEquals(View.GONE, main.findViewById(R.id.login_lv).getVisibility());
		// The gesture flag is set by hand so that the logout can be seen to clear it.
		main.getSharedPreferences("setGuesture", 0).edit().putBoolean("isSet", true).commit();
		// MainActivity stays paused while SetActivity is in front, then resumes once the logout is
		// done.
		mainCtl.pause();

		SetActivity s = Robolectric.buildActivity(SetActivity.class).setup().get();
		click(s, R.id.set_exitlogin);
		assertTrue(s.isFinishing());
		assertTrue(Constant.userInfoList.isEmpty());
		assertNull(Constant.JSESSIONID);
		// The default given is true, so the check passes only if the key is present and false, not
		// merely missing.
		assertFalse(s.getSharedPreferences("isLogin", 0).getBoolean("login", true));
		assertFalse(s.getSharedPreferences("setGuesture", 0).getBoolean("isSet", true));
		assertNull(s.getSharedPreferences("JSESSIONID", 0).getString("JSESSIONID", null));

		mainCtl.resume();
		// On resume the Mine tab shows the login panel again and an empty account name.
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_lv).getVisibility());
		assertEquals("", text(main, R.id.accountNameTxt));
	}

	@Test
	public void shareButtonHandsTheShareDataToYouTui() {
		login(PHONE, PASSWORD);
		// Reset first so the value read below can only come from this click.
		YtTemplate.lastShown = null;
		SetActivity s = Robolectric.buildActivity(SetActivity.class).setup().get();
		click(s, R.id.shareBtn);
		ShareData data = YtTemplate.lastShown.shareData;
		assertEquals("外快分享", data.getTitle());
		assertTrue(data.getText().startsWith("外快神器，1元起投"));
		// The share link is the configured AppConfig.url_share.
		assertEquals(AppConfig.url_share, data.getTargetUrl());
	}
}
