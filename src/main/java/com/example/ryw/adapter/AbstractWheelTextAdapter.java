/*
 * Turns indexed text from a subclass into centred TextViews for a wheel widget. getItem and
 * getEmptyItem both go through getTextView, which reuses a recycled TextView or builds a newly
 * styled one. Registered observers are held in a DataSetObservable.
 */
package com.example.ryw.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：每一项是一个显示 getItemText 文字的 TextView
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	private static final int TEXT_COLOR = 0xFF585858;
	private static final int TEXT_SIZE = 18;

	protected Context context;
	private DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 第 index 项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		// Indexes outside 0..getItemsCount()-1 and null texts both show as an empty string, so
		// with a count of 5, index 5 or -1 gives a blank row and getItemText is not called.
		CharSequence text = index >= 0 && index < getItemsCount() ? getItemText(index) : null;
		textView.setText(text == null ? "" : text);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = getTextView(convertView);
		textView.setText("");
		return textView;
	}

	private TextView getTextView(View convertView) {
		// A recycled TextView keeps the style it was built with; any other view type, or null,
		// gets a new TextView.
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(TEXT_COLOR);
		// TextView.setTextSize takes scaled pixels by default, so 18 follows the user's font
		// scale.
		textView.setTextSize(TEXT_SIZE);
		// Vertical padding of 8 dp: at density 2.0 this is 16 pixels above and below the text.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
}
