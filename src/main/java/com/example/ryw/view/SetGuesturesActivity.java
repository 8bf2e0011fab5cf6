/*
 * Gesture-password setup: the pattern is drawn twice and saved only when both drawings match. A
 * valid first drawing needs at least four cells; its string form is kept and isFirst turns false.
 * A matching second drawing is saved through LockPatternUtils, sets "isSet" to true in the
 * "setGuesture" preferences read by SetActivity, and shows a confirmation.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.utils.ConfrimDailogUtil;
import com.wgs.gesture.LockPatternUtils;
import com.wgs.gesture.LockPatternView;

import java.util.List;

public class SetGuesturesActivity extends Activity {

	private LockPatternView lockView;
	private LockPatternView lockView1;
	private TextView tv;

	/**
	 * Turns false after a valid first drawing and never back, so after a mismatch each new drawing
	 * is checked against the same first one.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_gestures_password);
		initView();
	}

	private void initView() {
		// Final so the anonymous listener below can use it.
		final LockPatternUtils lockPatternUtils = new LockPatternUtils(this);
		lockView = (LockPatternView) findViewById(R.id.first_gestures_lockView_main);
		lockView1 = (LockPatternView) findViewById(R.id.first_set_gestures_lockView_first);

		tv = (TextView) findViewById(R.id.setGestures_tv);

		lockView.setOnPatternListener(new LockPatternView.OnPatternListener() {

			private String lockString;
			private String result;
			private SharedPreferences preferences;

			@Override
			public void onPatternStart() {

			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {

				// Each detected pattern is mirrored on the second view before validation, so a
				// rejected short one is shown too.
				lockView1.setPattern(LockPatternView.DisplayMode.Correct, pattern);
				if (isFirst) {
					// A three-cell pattern is rejected and a four-cell one accepted.
					if (pattern.size() < 4) {
						tv.setText("至少绘制四个连接点");
						lockView.clearPattern();
					} else {
						lockString = LockPatternUtils.patternToString(pattern);
						lockView.clearPattern();
						isFirst = false;
						tv.setText("请再次绘制密码");
					}
				} else {
					result = LockPatternUtils.patternToString(pattern);
					// Compares string forms of the two drawings.
					if (result.equals(lockString)) {
						lockPatternUtils.saveLockPattern(pattern);
						lockView.clearPattern();
						// 保存手势密码已设置的标记
						preferences = getSharedPreferences("setGuesture",
								Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// Committed synchronously, so SetActivity reads true when it resumes.
						editor.putBoolean("isSet", true);
						editor.commit();

						ConfrimDailogUtil.confrim(SetGuesturesActivity.this,
								"设置手势密码成功");

					} else {
						// lockString is kept, so the next drawing is compared again with the
						// first.
						lockView.clearPattern();
						tv.setText("两次密码不相同");
					}
				}

			}

			@Override
			public void onPatternCleared() {

			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
