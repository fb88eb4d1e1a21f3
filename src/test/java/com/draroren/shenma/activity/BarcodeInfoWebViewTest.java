/*
 * Checks that BarcodeInfoWebView loads the address from its "bcInfo" extra and that its back and
 * forward buttons move through the WebView history.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BarcodeInfoWebViewTest extends HostSetup {

	@Test
	public void loadsTheCodesAddressAndMovesInItsHistory() {
		Intent intent = new Intent().putExtra("bcInfo", "http://www.example.com/a");
		BarcodeInfoWebView activity = Robolectric.buildActivity(BarcodeInfoWebView.class, intent).setup().get();
		WebView webview = (WebView) activity.findViewById(R.id.barcode_webview);
		assertEquals("http://www.example.com/a", shadowOf(webview).getLastLoadedUrl());

		// the page was shown, then a link on it followed
		shadowOf(webview).pushEntryToHistory("http://www.example.com/a");
		shadowOf(webview).pushEntryToHistory("http://www.example.com/b");
		// With the first and then the second address pushed, back lands on the first and forward
		// returns to the second, as read through getUrl.
		activity.findViewById(R.id.barcode_webview_goback).performClick();
		assertEquals("http://www.example.com/a", webview.getUrl());
		activity.findViewById(R.id.barcode_webview_goforward).performClick();
		assertEquals("http://www.example.com/b", webview.getUrl());
	}
}
