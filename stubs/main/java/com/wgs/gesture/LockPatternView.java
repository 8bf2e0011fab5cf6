/*
 * Builds a pattern on a 3x3 dot grid. A down press clears any old pattern. Each down or move
 * point, including the move's history points, that falls within an unused dot's radius appends
 * that cell. Lifting after at least one cell reports a copy of the list through OnPatternListener.
 * setPattern only replaces the cells shown, ignoring its display mode. onDraw joins the chosen
 * dots with lines, and while drawing it also draws a line from the last dot to the finger.
 */
package com.wgs.gesture;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the com.wgs.gesture pattern lock view (not served by Maven Central): a 3x3 grid of
 * dots; touching and dragging over them makes a pattern, reported to the OnPatternListener.
 */
public class LockPatternView extends View {

	public static final class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int r = 0; r < 3; r++)
				for (int c = 0; c < 3; c++)
					CELLS[r][c] = new Cell(r, c);
		}
		private final int row, column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	public enum DisplayMode {
		Correct
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private boolean inProgress;
	private float touchX, touchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setPattern(DisplayMode displayMode, List<Cell> cells) {
		pattern.clear();
		pattern.addAll(cells);
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		inProgress = false;
		invalidate();
		if (listener != null)
			listener.onPatternCleared();
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	// The cell whose dot area (a third of the cell around its centre) holds the point, if not yet used
	private Cell hit(float x, float y) {
		int column = (int) Math.floor((x - getPaddingLeft()) / cellWidth());
		int row = (int) Math.floor((y - getPaddingTop()) / cellHeight());
		if (row < 0 || row > 2 || column < 0 || column > 2)
			return null;
		float radius = Math.min(cellWidth(), cellHeight()) / 3;
		if (Math.hypot(x - centerX(column), y - centerY(row)) >= radius)
			return null;
		Cell cell = Cell.of(row, column);
		return pattern.contains(cell) ? null : cell;
	}

	private void addHit(float x, float y) {
		Cell cell = hit(x, y);
		if (cell == null)
			return;
		if (!inProgress) {
			inProgress = true;
			if (listener != null)
				listener.onPatternStart();
		}
		pattern.add(cell);
		if (listener != null)
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!pattern.isEmpty())
				clearPattern();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			addHit(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++)
				addHit(event.getHistoricalX(i), event.getHistoricalY(i));
			addHit(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				if (listener != null)
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress)
				clearPattern();
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = Color.rgb(0, 150, 0);
		float radius = Math.min(cellWidth(), cellHeight()) / 8;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 2);
		paint.setColor(color);
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++) {
				paint.setColor(pattern.contains(Cell.of(r, c)) ? color : Color.GRAY);
				canvas.drawCircle(centerX(c), centerY(r), radius, paint);
			}
	}
}
