/*
 * Draws a progress ring: a base circle in roundColor, an arc from twelve o'clock sized by progress
 * over max, and in stroke style the percentage in the middle. Colours, widths, max, text
 * visibility and style come from RoundProgressBar attributes, with fallbacks when they are absent.
 */
package com.example.ryw.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.ryw.R;

/**
 * 圆环进度条：底色圆环上画出进度弧，中间显示百分比
 */
public class RoundProgress extends View {

	/**
	 * Style value for an outlined arc; any other style value draws a filled pie and hides the
	 * text.
	 */
	private static final int STROKE = 0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private boolean textIsDisplayable;
	private int style;
	/**
	 * volatile because setProgress may run off the UI thread while onDraw reads the value on it.
	 */
	private volatile int progress;

	public RoundProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFFF6600);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor1, 0xFFFF6600);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize1, 15 * density);
		max = a.getInt(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Half the ring width is subtracted so the stroke stays inside the view: 100 pixels wide
		// with a 10-pixel ring gives radius 45, and the stroke spans 40 to 50 pixels from the
		// centre.
		float radius = Math.min(centerX, centerY) - roundWidth / 2;
		// Progress above max draws a full ring and 100%.
		int current = Math.min(progress, max);

		// 底色圆环
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centerX, centerY, radius, paint);

		// 进度
		paint.setColor(roundProgressColor);
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		// Example: progress 30 with max 120 sweeps 90 degrees clockwise from -90, and the text
		// reads 25%; a max of 0 or less draws no arc and shows 0%.
		float sweep = max > 0 ? 360f * current / max : 0;
		if (style == STROKE) {
			canvas.drawArc(oval, -90, sweep, false, paint);
		} else {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(oval, -90, sweep, true, paint);
		}

		// 百分比
		int percent = max > 0 ? current * 100 / max : 0;
		if (textIsDisplayable && style == STROKE) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			// Adding half the text size to the baseline roughly centres the digits vertically.
			canvas.drawText(text, centerX - textWidth / 2, centerY + textSize / 2, paint);
		}
	}

	/**
	 * 设置进度；可在非UI线程调用，通过 postInvalidate 刷新
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}
}
