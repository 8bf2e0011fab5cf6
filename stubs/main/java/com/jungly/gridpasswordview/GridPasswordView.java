package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the GridPasswordView library (com.jungly, not served by Maven Central): a six-box
 * password field. Child 0 is the EditText that takes the typing; six boxes over it show a dot per
 * character.
 */
public class GridPasswordView extends FrameLayout {
	private static final int LENGTH = 6;
	private final EditText input;
	private final TextView[] boxes = new TextView[LENGTH];
	private OnPasswordChangedListener listener;

	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}

	public GridPasswordView(Context context) {
		this(context, null);
	}

	/**
	 * The attributes go only to FrameLayout. The library's gpv attributes (password length,
	 * colours, password type) are not read here, so this field always has six numeric boxes with
	 * fixed colours.
	 */
	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		input = new EditText(context);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		input.setTextColor(Color.TRANSPARENT);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < LENGTH; i++) {
			TextView box = new TextView(context);
			GradientDrawable border = new GradientDrawable();
			border.setColor(Color.WHITE);
			border.setStroke(2, Color.GRAY);
			box.setBackground(border);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(Color.BLACK);
			box.setTextSize(20);
			boxes[i] = box;
			row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		input.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String psw = s.toString();
				for (int i = 0; i < LENGTH; i++)
					boxes[i].setText(i < psw.length() ? "●" : "");
				if (listener != null) {
					listener.onChanged(psw);
					if (psw.length() == LENGTH)
						listener.onMaxLength(psw);
				}
			}
		});
	}

	public String getPassWord() {
		return input.getText().toString();
	}

	public void clearPassword() {
		input.setText("");
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}
}
