/*
 * Opens the pay page in a full-screen WebView with JavaScript on; the plain WebViewClient keeps
 * followed links inside this view instead of handing them to a browser.
 */
package com.pellaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the pay page given as the "url" extra. */
public class QytxPymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
