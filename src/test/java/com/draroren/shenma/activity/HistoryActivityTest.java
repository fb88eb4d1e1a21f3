/*
 * Checks the history screen: it toasts when the table is empty, lists rows written straight into
 * the database once it resumes, and opens an article or a video according to each row's typeid.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HistoryActivityTest extends HostSetup {

	/**
	 * Writes one HistoryInfo row straight into the app's database through SqliteHelper, without
	 * any screen, and closes the database again.
	 */
	static void record(String id, String typeid, String title, String url) {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication(), "shenma.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		HistoryInfo info = new HistoryInfo();
		info.id = id;
		info.typeid = typeid;
		info.title = title;
		info.url = url;
		info.addtime = "2026年12月10日 10:00:00";
		helper.insertInfo(db, info);
		db.close();
	}

	@Test
	public void listsViewedItemsAndOpensArticleOrVideo() {
		// The table is still empty at first build, so the screen shows the no-history toast.
		ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
		assertEquals("没有历史记录", ShadowToast.getTextOfLatestToast());

		record("1", "1", "文章", "http://www.qrservice.example/a.html");
		record("2", "2", "视频", "http://www.qrservice.example/v.mp4");
		// Pause and resume make the already built screen read the database again, which now holds
		// the two rows recorded after creation.
		HistoryActivity history = controller.pause().resume().get();
		ListView list = (ListView) history.findViewById(R.id.history_listview);
		assertEquals(2, list.getAdapter().getCount());
		// The adapter's items are maps keyed by column name; position 1 holds the second row
		// recorded.
		assertEquals("视频", ((Map<?, ?>) list.getAdapter().getItem(1)).get("title"));

		// Typeid 1 opens DetailInfoActivity with the row's url as "webviewUrl"; typeid 2 opens
		// PlayVideoActivity with it as "videoUrl".
		list.performItemClick(null, 0, 0);
		Intent article = shadowOf(history).getNextStartedActivity();
		assertEquals(DetailInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://www.qrservice.example/a.html", article.getStringExtra("webviewUrl"));
		list.performItemClick(null, 1, 1);
		Intent video = shadowOf(history).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://www.qrservice.example/v.mp4", video.getStringExtra("videoUrl"));
	}
}
