/*
 * Shows the given changelog in a dialog with the CustomDialog style and closes it when the confirm
 * button is tapped. The text is applied in onCreate, which Dialog runs on first show, so the
 * changelog must come through the constructor because the class has no setter.
 */
package com.example.ryw.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ryw.R;

/**
 * 版本更新提示框：显示新版本的更新说明
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

	private String changelog;

	public UpdateVersionDialog(Context context, String changelog) {
		super(context, R.style.CustomDialog);
		this.changelog = changelog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.versionupdate_dialog);
		((TextView) findViewById(R.id.content)).setText(changelog);
		findViewById(R.id.pop_confireBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
