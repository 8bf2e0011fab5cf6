/*
 * Shows a web page in a WebView, taking the title and url from the starting intent's extras.
 */
package com.example.ryw.view;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ryw.R;

/**
 * 网页页面：标题和地址由启动的页面传入
 *
 */
public class ViewpagerActivity extends BaseActivity {

	@Override
	protected int setContentViewId() {
		return R.layout.activity_viewpager;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.viewpager_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
