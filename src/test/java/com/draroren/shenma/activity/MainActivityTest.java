/*
 * Checks the main screen: five tabs with fixed tags switched by radio buttons, each tab's intent
 * building its screen class, the cache folders created on the SD card at start, and a back press
 * that asks before quitting.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends HostSetup {

	@Test
	public void fiveTabsSwitchedByRadioButtonsAndBackAsksBeforeQuitting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = main.getTabHost();
		String[] tags = {"tab_homepage", "tab_capture", "tab_lottery", "tab_history", "tab_more"};
		Class<?>[] screens = {HomePageActivity.class, StartCaptureActivity.class, LotteryListActivity.class,
				HistoryActivity.class, MoreActivity.class};
		int[] radios = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4};
		assertEquals("tab_homepage", tabHost.getCurrentTabTag());
		// Going from the last tab to the first makes every click a real change, since the first
		// tab is already current.
		for (int i = 4; i >= 0; i--) {
			main.findViewById(radios[i]).performClick();
			assertEquals(tags[i], tabHost.getCurrentTabTag());
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getContentAsIntent();
			// Building each tab's intent proves that it names the expected screen class.
			assertEquals(screens[i], Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get().getClass());
		}

		File card = Environment.getExternalStorageDirectory();
		// The four cache folders exist under jcode on the shadow external storage after setup
		// alone.
		for (String dir : new String[] {"mediacache", "detail", "thumbnail", "lotterycache"}) {
			assertTrue(new File(card, "jcode/" + dir).isDirectory());
		}

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出\"神码\"吗？", shadowOf(dialog).getMessage().toString());
		// The negative button dismisses the dialog and leaves the main screen running; idling the
		// main looper lets the dismissal take effect.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}
}
