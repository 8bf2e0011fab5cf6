/*
 * Runs a prize wheel. The start button spins the CircleView by a random number of full turns plus
 * a random multiple of 60 degrees. When that animation ends, a toast shows the lotteryStr entry
 * for the sector the total angle lands in. startDegree keeps the accumulated angle, so each spin
 * starts where the last one stopped. A Timer also feeds 100 generated strings to the ListView
 * through TimeTaskScroll, and touches on the ScrollView move an ImageView and then put it back.
 */
package com.example.ryw.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.example.ryw.R;
import com.example.ryw.myview.CircleView;
import com.example.ryw.utils.TimeTaskScroll;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class TurntableActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener {
	private ListView listView;
	private ScrollView scrollView;
	private CircleView view;
	private ImageView pointIv, wheelIv, lightIv;
	private ImageView imageView;
	private Timer timer;
	private boolean lightsOn = true;
	/**
	 * Full turns per spin; the index 0..3 picked in onClick always falls inside these four.
	 */
	private int[] laps = new int[] { 5, 7, 10, 15 };
	private static final long ONE_WHEEL_TIME = 500;// 转一圈需要的时间
	/**
	 * Six end offsets 60 degrees apart, one per entry of lotteryStr.
	 */
	private int[] angles = new int[] { 0, 60, 120, 180, 240, 300 };
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turntable);
		listView = (ListView) this.findViewById(R.id.turntable_listView);
		scrollView = (ScrollView) this.findViewById(R.id.turntable_scrollView);
		this.view = (CircleView) this.findViewById(R.id.view);
		pointIv = (ImageView) this.findViewById(R.id.id_start_btn);
		scrollView.smoothScrollTo(0, 0);
		pointIv.setOnClickListener(this);

		List<String> lists = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			lists.add("tester_" + i);
		}

		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		height = display.getHeight();
		imageView = (ImageView) findViewById(R.id.turntable_imageview);

		timer = new Timer();
		// Runs at once and then every 1000 ms on the Timer's thread until onDestroy cancels it.
		timer.schedule(new TimeTaskScroll(this, listView, lists), 0, 1000);
		scrollView.setOnTouchListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_start_btn:
			int lap = laps[(int) (Math.random() * 4)];// 圈数
			int angle = this.angles[(int) (Math.random() * 6)];// 选择的角度
			// Example: lap 7 and angle 120 give 7 * 360 + 120 = 2640 degrees.
			int increaseDegree = lap * 360 + angle;// 本次增加的旋转角度
			RotateAnimation rotateAnimation = new RotateAnimation(startDegree,
					startDegree + increaseDegree,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// Updated after the animation has taken the old value, so the next spin starts where
			// this one ends and the end listener reads the new total.
			startDegree += increaseDegree;
			// angle / 360 is integer division and every angle is below 360, so lap 7 gives 7 * 500
			// = 3500 ms.
			long duration = (angle / 360 + lap) * ONE_WHEEL_TIME;
			rotateAnimation.setDuration(duration);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setInterpolator(TurntableActivity.this,
					android.R.anim.accelerate_decelerate_interpolator);
			rotateAnimation.setAnimationListener(spinEndListener);
			view.startAnimation(rotateAnimation);
			break;
		}
	}

	/**
	 * 开始的角度
	 */
	private int startDegree = 0;
	/**
	 * 礼品文字
	 */
	public String[] lotteryStr = { "妹子一只", "IPHONE", "恭喜发财", "IPAD", "单反相机", "恭喜发财" };
	private Animation.AnimationListener spinEndListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Example: a total of 2640 degrees gives 2640 % 360 = 120 and 120 / 60 = 2, so the
			// third entry is shown.
			String string = lotteryStr[((int) (startDegree % 360) / 60)];
			Toast.makeText(TurntableActivity.this, string, Toast.LENGTH_LONG)
					.show();
		}
	};
	/**
	 * Stored as -y / 2, so -2 * formY is the y of the last handled touch.
	 */
	float formY = 0;

	private Handler handler = new Handler();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("info_w", "tester_" + height);
		final float y = event.getY();
		// A touch at the same y as the last handled one is skipped; y 300 sets formY to -150,
		// which a later y of 300 matches.
		if (y != -2 * formY) {

			new Thread() {
				public void run() {
					// Read before formY is overwritten below, so the animation starts from the
					// previous offset.
					final float from = formY;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							TranslateAnimation translateAnimation = new TranslateAnimation(
									0, 0, from, -y / 2);
							translateAnimation.setFillAfter(true);
							translateAnimation.setDuration(500);
							imageView.startAnimation(translateAnimation);
						}
					});

					formY = -y / 2;
					// The handler belongs to the UI thread, so after 200 ms a zero-distance
					// animation replaces the offset one and returns the image to its layout
					// position.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							TranslateAnimation tll = new TranslateAnimation(0,
									0, 0, 0);
							tll.setFillAfter(true);
							tll.setDuration(500);
							imageView.startAnimation(tll);
						}

					}, 200);
				}
			}.start();
		}
		// Returning false leaves the event unconsumed, so the ScrollView still scrolls.
		return false;
	}
}
