/*
 * Tests the feedback, notice, FAQ and version-update screens against the Backend data. Each test
 * starts screens with Robolectric, drives them with AppTestBase helpers, and waits on the main
 * looper for HTTP replies before checking text, errors, dialogs or the next intent.
 */
package com.example.ryw.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.AppTestBase;
import com.example.ryw.biz.ProcessVersionUpdate;
import com.example.ryw.myview.UpdateVersionDialog;
import com.example.ryw.view.FAQActivity;
import com.example.ryw.view.FeekBackActivity;
import com.example.ryw.view.LoginActivity;
import com.example.ryw.view.MainActivity;
import com.example.ryw.view.NoticDetailActivity;
import com.example.ryw.view.NoticPageActivity;
import com.example.ryw.view.YiJianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class InfoTest extends AppTestBase {

	@Test
	public void feedbackIsPostedAndEmptyTextRefused() {
		YiJianActivity y = Robolectric.buildActivity(YiJianActivity.class).setup().get();
		// A click with empty text must set the field error shown below and send nothing.
		click(y, R.id.yijing_btn);
		assertEquals("请填写内容", error(y, R.id.yijianEdt));
		type(y, R.id.yijianEdt, "希望增加定期产品");
		click(y, R.id.yijing_btn);
		// The success alert appears only after the backend's reply, hence the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("留言成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		FeekBackActivity f = Robolectric.buildActivity(FeekBackActivity.class).setup().get();
		click(f, R.id.modification_btn);
		assertEquals("反馈意见不能为空", error(f, R.id.modification_edt));
	}

	@Test
	public void noticeListRowsAndDetailsFromListAndHomeLine() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.homepage_iamgeBtn_message);
		Intent list = next(main, NoticPageActivity.class);
		NoticPageActivity n = Robolectric.buildActivity(NoticPageActivity.class, list).setup().get();
		ListView lv = n.findViewById(R.id.noticPageListView);
		// Three rows is the count the backend serves. Row 0 is then inflated directly to read its
		// texts.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("第12期开放投资", ((TextView) row.findViewById(R.id.noticeNameTxt)).getText().toString());
		assertEquals("外快活期第12期现已开放投资。", ((TextView) row.findViewById(R.id.noticeContentTxt)).getText().toString());
		assertEquals("2025-01-01 09:00:00", ((TextView) row.findViewById(R.id.noticeTimeTxt)).getText().toString());

		// Position 1 must open the notice with id 2, chosen by a falg of "id".
		shadowOf(lv).performItemClick(1);
		Intent one = next(n, NoticDetailActivity.class);
		assertEquals("id", one.getStringExtra("falg"));
		assertEquals(2, one.getIntExtra("id", 0));
		NoticDetailActivity d = Robolectric.buildActivity(NoticDetailActivity.class, one).setup().get();
		waitFor(() -> text(d, R.id.noticeDetailNameTxt).equals("元旦假期安排"));
		assertEquals("元旦期间提现顺延至1月2日到账。", text(d, R.id.noticeDetailContentTxt));
		assertEquals("2024-12-28 09:00:00", text(d, R.id.noticeDetailTimeTxt));

		// The home screen's message line opens the latest notice, whose detail must match list row
		// 0.
		click(main, R.id.homepage_tv_message);
		Intent latest = next(main, NoticDetailActivity.class);
		NoticDetailActivity l = Robolectric.buildActivity(NoticDetailActivity.class, latest).setup().get();
		waitFor(() -> text(l, R.id.noticeDetailNameTxt).equals("第12期开放投资"));
	}

	@Test
	public void faqShowsCommonProblemPageWhenLoggedIn() {
		// The FAQ page is checked with a session, so the test logs in first.
		login(PHONE, PASSWORD);
		FAQActivity f = Robolectric.buildActivity(FAQActivity.class).setup().get();
		waitFor(() -> text(f, R.id.show).contains("如何投资？"));
		// No raw <p> in the text means the page's HTML was rendered, not shown as markup.
		assertFalse(text(f, R.id.show).contains("<p>"));
	}

	@Test
	public void versionCheckShowsChangelogOrUpToDate() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With the default installed version name, checking against "1" must show
		// UpdateVersionDialog with the changelog.
		new ProcessVersionUpdate(a).processVersionUpdate("1");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) update.findViewById(R.id.content)).getText().toString().contains("新增手势密码"));

		// Raising the installed version name to 1.1 must turn the same check into the up-to-date
		// alert.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.1";
		new ProcessVersionUpdate(a).processVersionUpdate("1");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("当前是最新版本！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
