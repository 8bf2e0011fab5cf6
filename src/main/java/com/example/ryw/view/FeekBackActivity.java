/*
 * Feedback form with one text field and a button whose click checks only that the trimmed input is
 * not empty.
 */
package com.example.ryw.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.ryw.R;

/**
 * 意见反馈页面
 *
 */
public class FeekBackActivity extends BaseActivity implements View.OnClickListener {
	private Button mBtn;
	private EditText mEdt;
    private String str;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initView() {
		setTitle("意见反馈");
		mBtn=(Button) findViewById(R.id.modification_btn);
		mEdt=(EditText) findViewById(R.id.modification_edt);
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
         // Trimming makes input of only spaces count as empty, so such input also gets the error
         // shown on the field.
         str=mEdt.getText().toString().trim();
		if(TextUtils.isEmpty(str)){
			mEdt.setError("反馈意见不能为空");
		}

	}

}
