/*
 * Adds nothing to View beyond the two-argument constructor used when a layout inflates it from
 * XML.
 */
package com.example.ryw.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件；目前只作为 OnWheel*Listener 回调的参数类型
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
