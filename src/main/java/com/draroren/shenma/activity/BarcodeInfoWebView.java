/*
 * Opens the URL passed in the "bcInfo" extra in an embedded WebView, with back and forward buttons
 * that step through its history. Page load progress drives the window's progress bar and the page
 * title becomes the window title. A load error shows the failing URL in a toast.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.draroren.shenma.R;

public class BarcodeInfoWebView extends Activity implements View.OnClickListener{
	private ImageButton goBack;
	private ImageButton goForward;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView, because window features cannot be requested once
		// content is set.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);//开启窗口顶部的“进度条”
		final String url=this.getIntent().getStringExtra("bcInfo");
		
		
		setContentView(R.layout.barcodewebview);
		webview = (WebView)findViewById(R.id.barcode_webview);
		
		goBack = (ImageButton)findViewById(R.id.barcode_webview_goback);
		goForward = (ImageButton)findViewById(R.id.barcode_webview_goforward);
		
		goBack.setOnClickListener(this);
		goForward.setOnClickListener(this);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条为不占空间，悬浮于网页之上
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				setProgress(newProgress * 100);//newProgress是0到100之间的数值，而进度条的范围是0到10000
				super.onProgressChanged(view, newProgress);
			}
			@Override
			public void onReceivedTitle(WebView view, String title){
				setTitle(title);//将页面的标题，设置成浏览器窗口的标题
				super.onReceivedTitle(view, title);
			}
		});//setWebChromeClient	
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				// The toast shows only failingUrl; errorCode and description are passed on
				// unchanged to the default handler.
				Toast.makeText(getApplicationContext(), failingUrl, Toast.LENGTH_LONG).show();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webview.loadUrl(url);
		// Shown once per creation, whether or not the load later succeeds.
		Toast.makeText(getApplicationContext(), "正在加载...",	Toast.LENGTH_SHORT).show();
	}//onCreate
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.barcode_webview_goback:
			// Each button navigates only when history exists in that direction, so a tap at either
			// end does nothing.
			if(webview.canGoBack())
				webview.goBack();
			break;
		case R.id.barcode_webview_goforward:
			if(webview.canGoForward())
				webview.goForward();
			break;
		default:
	
			break;
		}	
	}//onClick	
}//class
