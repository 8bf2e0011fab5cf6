/*
 * Shows the card pack screen inside the ThreeBaseActivity frame, reusing that frame's shareBtn as
 * a plain text button.
 */
package com.example.ryw.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.example.ryw.R;

/**
 * 卡包
 *
 */
@SuppressLint("ResourceAsColor")
public class CardPackActivity extends ThreeBaseActivity implements View.OnClickListener {
	private Button topBtn , threeBtn;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_cardpack;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		setTitle("卡包");
		topBtn = (Button) findViewById(R.id.shareBtn);
		// setBackground requires API 16, which is why NewApi is suppressed. Passing null removes
		// the button's drawable, so only the text remains.
		topBtn.setBackground(null);
		topBtn.setText("历史");
	}
	
	@Override
	public void onClick(View v) {
	}

}
