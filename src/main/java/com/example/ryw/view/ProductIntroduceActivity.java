/*
 * Shows the product introduction. After setting the title, it hands the text view and the
 * "company" key to ProcessProductIntroduce, the only code here that can fill that view.
 */
package com.example.ryw.view;

import android.widget.TextView;

import com.example.ryw.R;
import com.example.ryw.biz.ProcessProductIntroduce;

/**
 * 产品介绍
 * */
public class ProductIntroduceActivity extends BaseActivity {
	private TextView productIntroduceTxt;
	@Override
	protected int setContentViewId() {
		return R.layout.activity_product_introduce;
	}

	@Override
	protected void initView() {
		setTitle("产品介绍");
		productIntroduceTxt=(TextView) findViewById(R.id.productIntroduceTxt);
		new ProcessProductIntroduce(productIntroduceTxt,"company").processProductIntroduce();
	}

}
