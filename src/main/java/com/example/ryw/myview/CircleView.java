/*
 * Draws a static six-sector prize wheel in alternating colours, writes each prize name from the
 * hosting TurntableActivity into its sector, and outlines the rim.
 */
package com.example.ryw.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.ryw.view.TurntableActivity;

/**
 * 抽奖转盘：六个扇区，每格写着奖品名称。
 * TurntableActivity 顺时针转动本控件 k*60 度后取 lotteryStr[k]，
 * 所以第 k 格画在正上方（指针处）逆时针 k*60 度的位置，停下时正好转到指针下。
 */
public class CircleView extends View {

	private static final int SECTORS = 6;
	private static final int[] COLORS = { 0xFFFFC94A, 0xFFFF8A3D };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private String[] names;

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 奖品名称取自所在的转盘页面，保证画出的与提示的一致
		if (context instanceof TurntableActivity) {
			names = ((TurntableActivity) context).lotteryStr;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Two pixels are kept free so the 3-pixel outline, which reaches 1.5 pixels past the
		// radius, stays inside the view; a view with no size returns before drawing.
		float radius = Math.min(cx, cy) - 2;
		if (radius <= 0) {
			return;
		}
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		float sweep = 360f / SECTORS;
		// Label size scales with the wheel: a 300-pixel square view gives radius 148 and text
		// about 24.7 pixels high.
		paint.setTextSize(radius / 6);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < SECTORS; i++) {
			// 画布角度 0 度在三点钟方向、顺时针为正；正上方是 -90 度
			float center = -90 - i * sweep;
			paint.setStyle(Paint.Style.FILL);
			// Six is even, so alternating two colours also keeps the last and first sectors
			// different.
			paint.setColor(COLORS[i % 2]);
			canvas.drawArc(oval, center - sweep / 2, sweep, true, paint);
			// names is null when the view is not inside TurntableActivity, and a shorter array
			// leaves the later sectors without text.
			if (names != null && i < names.length) {
				canvas.save();
				// For i = 1 the sector is centred at -150 degrees, so the canvas turns by -60 and
				// a label drawn straight above the centre lands in that sector's middle; save and
				// restore stop each rotation adding to the next.
				canvas.rotate(center + 90, cx, cy);
				paint.setColor(0xFF7A1F00);
				canvas.drawText(names[i], cx, cy - radius * 0.6f, paint);
				canvas.restore();
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xFFD84315);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setStrokeWidth(0);
	}
}
