/*
 * Tests the More screen's list: item 0 asks before clearing history, then empties the history
 * table and deletes the cached video and thumbnail files; item 1 opens the about screen with the
 * version text.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MoreActivityTest extends HostSetup {

	@Test
	public void clearHistoryEmptiesItsTableAndFilesAfterConfirm() throws Exception {
		// Building MainActivity first creates the jcode folders that hold the empty files made
		// below.
		Robolectric.buildActivity(MainActivity.class).setup();
		File card = Environment.getExternalStorageDirectory();
		File video = new File(card, "jcode/detail/1.mp4");
		File thumbnail = new File(card, "jcode/thumbnail/1.jpg");
		video.createNewFile();
		thumbnail.createNewFile();
		HistoryActivityTest.record("1", "1", "文章", "http://www.qrservice.example/a.html");

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		((ListView) more.findViewById(R.id.list_more)).performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要清空所有历史记录吗？", shadowOf(dialog).getMessage().toString());
		// Idling the main looper after the positive click lets the clearing finish before the
		// toast, table and files are checked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("已清空所有历史记录！", ShadowToast.getTextOfLatestToast());
		SqliteHelper helper = new SqliteHelper(more, "shenma.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		assertEquals(0, helper.getInfoAll(db).size());
		db.close();
		assertFalse(video.exists());
		assertFalse(thumbnail.exists());
	}

	@Test
	public void aboutShowsTheVersion() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		((ListView) more.findViewById(R.id.list_more)).performItemClick(null, 1, 1);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		// The about screen shows its version in the same view id that the welcome screen uses.
		assertEquals("Version:1.0", ((TextView) about.findViewById(R.id.welcome_versionInfo)).getText().toString());
	}
}
