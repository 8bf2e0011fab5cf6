/*
 * Draws two axes inset by 24 dp and a centred placeholder text; it has no data setter, so what it
 * draws depends only on its size.
 */
package com.example.ryw.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 收益对比柱状图。页面没有交给它任何数据，所以只画出坐标轴和“暂无数据”
 */
public class BarChart01View extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChart01View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float margin = 24 * density;
		float left = margin, top = margin;
		// With a 24 dp margin on every side, a view narrower or shorter than 48 dp has no room
		// left and draws nothing.
		float right = getWidth() - margin, bottom = getHeight() - margin;
		if (right <= left || bottom <= top) {
			return;
		}
		// 坐标轴
		paint.setColor(0xFF666666);
		paint.setStrokeWidth(2 * density);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		// 空状态
		paint.setStrokeWidth(0);
		paint.setTextSize(14 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		// The text baseline, not the middle of the glyphs, sits at the centre point, so the text
		// appears slightly above centre.
		canvas.drawText("暂无数据", (left + right) / 2, (top + bottom) / 2, paint);
	}
}
