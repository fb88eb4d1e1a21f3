/*
 * Tests the home tab: hot items fill a Gallery once their pictures load in the background, a click
 * looks the item up before opening an article or a video and records it in history, and refresh
 * swaps in a new adapter with the same count. A separate test decodes a picture file directly.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;
import com.draroren.shenma.client.homepage.HomeAsyncImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

public class HomePageActivityTest extends HostSetup {

	/**
	 * A picture counts as loaded when the view tagged with the adapter item shows a
	 * BitmapDrawable; that view may not exist yet, hence the null check.
	 */
	private static boolean pictureLoaded(Gallery gallery, int position) {
		ImageView view = (ImageView) gallery.findViewWithTag(gallery.getAdapter().getItem(position));
		return view != null && view.getDrawable() instanceof BitmapDrawable;
	}

	private static Intent click(HomePageActivity home, Gallery gallery, int position) throws InterruptedException {
		// Selecting the item and laying the gallery out in a 480x800 box gives it a selected view
		// to pass to the click.
		gallery.setSelection(position);
		gallery.layout(0, 0, 480, 800);
		gallery.performItemClick(gallery.getSelectedView(), position, position);
		// the item is looked up in the background: the click opens nothing by itself
		assertNull(shadowOf(home).getNextStartedActivity());
		await(() -> shadowOf(home).peekNextStartedActivity() != null);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void hotItemsFillTheGalleryAndAClickOpensAndRecordsThem() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home screen is built from the intent the main tab host holds for its homepage tab,
		// as the tab itself would start it.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab_homepage")).getContentAsIntent();
		HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, tab).setup().get();
		Gallery gallery = (Gallery) home.findViewById(R.id.coverflow);
		await(() -> gallery.getAdapter() != null && pictureLoaded(gallery, 0) && pictureLoaded(gallery, 1));
		assertEquals(2, gallery.getAdapter().getCount());
		// Each picture view is given a width of 80.
		assertEquals(80, ((ImageView) gallery.findViewWithTag(gallery.getAdapter().getItem(0))).getLayoutParams().width);

		Intent article = click(home, gallery, 0);
		assertEquals("http://www.qrservice.example/files/article1.html", article.getStringExtra("webviewUrl"));
		DetailInfoActivity detail = Robolectric.buildActivity(DetailInfoActivity.class, article).setup().get();
		// Building the detail screen from that intent shows the article address goes straight into
		// its WebView.
		assertEquals(article.getStringExtra("webviewUrl"), shadowOf((WebView) detail.findViewById(R.id.detail_webview)).getLastLoadedUrl());
		Intent video = click(home, gallery, 1);
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://www.qrservice.example/files/video1.mp4", video.getStringExtra("videoUrl"));

		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		// Both clicks were recorded, so a fresh history screen lists two rows.
		assertEquals(2, ((ListView) history.findViewById(R.id.history_listview)).getAdapter().getCount());

		SpinnerAdapter before = gallery.getAdapter();
		home.findViewById(R.id.homepage_refresh).performClick();
		// Refresh is asynchronous, so the test waits until the gallery holds a different adapter,
		// then expects the same two items.
		await(() -> gallery.getAdapter() != before);
		assertNotSame(before, gallery.getAdapter());
		assertEquals(2, gallery.getAdapter().getCount());
	}

	/**
	 * Native graphics mode lets BitmapFactory decode the stub's PNG file for real.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureFileIsDecoded() {
		assertNotNull(HomeAsyncImageLoader.loadImgByFilePath("stubs/files/pic1.png"));
	}
}
