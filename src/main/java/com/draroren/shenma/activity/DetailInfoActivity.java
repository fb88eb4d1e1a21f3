/*
 * Loads into a WebView the page whose address the starting intent carries in its "webviewUrl"
 * extra; the history and home screens start it this way.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draroren.shenma.R;

public class DetailInfoActivity extends Activity {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailinfo);
		webview = (WebView) findViewById(R.id.detail_webview);
		// 页面中的链接仍在本WebView中打开
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("webviewUrl"));
	}
}
