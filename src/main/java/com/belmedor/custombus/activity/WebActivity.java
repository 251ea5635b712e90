/*
 * Shows one web page whose url and title arrive as intent extras, as UserActivity sends them.
 */
package com.belmedor.custombus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belmedor.custombus.R;
import com.belmedor.custombus.base.BaseActivity;

/**
 * Description:网页显示
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back;
	private TextView tv_title;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView);
		btn_back.setOnClickListener(this);
		tv_title.setText(getIntent().getStringExtra("title"));
		// JavaScript is turned on so script-driven pages render.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
		// them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
