/*
 * Robolectric tests of ShowLotteryActivity, opened through draw with a stored-record id and a
 * separate check id. A win must fill the prize fields in linearlayout1 and add one row to
 * LotteryListActivity. A loss must show the thank-you text, hide the prize layout and still be
 * recorded in shenma.db. A second open of an id already recorded must answer from that record
 * without querying the check URL, which the differing check id makes visible.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShowLotteryActivityTest extends HostSetup {

	/** Opens the draw of lotteryId as a scanned lottery code does, checking it at the service's lottery check of checkId. */
	private static ShowLotteryActivity draw(String lotteryId, String checkId) {
		// Only checkId reaches the URL, so the record looked up locally and the answer fetched can
		// be chosen apart.
		Intent intent = new Intent().putExtra("lotteryId", lotteryId)
				.putExtra("lotteryUrl", "http://www.qrservice.example/app/qrcode/json/lottery.php?id=" + checkId);
		return Robolectric.buildActivity(ShowLotteryActivity.class, intent).setup().get();
	}

	private static String text(ShowLotteryActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void winIsShownStoredAndListedAndNotDrawnTwice() {
		ShowLotteryActivity win = draw("3", "3");
		assertEquals(View.VISIBLE, win.findViewById(R.id.linearlayout1).getVisibility());
		assertEquals("一等奖", text(win, R.id.lotterytitle));
		assertEquals("神码纪念T恤一件", text(win, R.id.lotterycontent));
		assertEquals("兑奖时间：2026年12月31日前", text(win, R.id.lotterytime));
		assertEquals("兑奖地点：北京市海淀区神码大厦", text(win, R.id.lotteryaddress));
		LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
		// Exactly one row: this test has recorded only the one win.
		assertEquals(1, ((ListView) list.findViewById(R.id.lottery_listview)).getAdapter().getCount());

		// a second look does not ask the service: its (expired) check would toast
		ShowLotteryActivity again = draw("3", "6");
		assertEquals("您已经抽过此奖！", text(again, R.id.lotterythankyou));
		// No toast at all shows the expired check of id 6 was never made.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lossShowsThankYouAndIsStoredAndExpiredDrawToasts() {
		ShowLotteryActivity loss = draw("4", "4");
		assertEquals(View.VISIBLE, loss.findViewById(R.id.lotterythankyou).getVisibility());
		assertEquals("谢谢参与，您没有中奖！", text(loss, R.id.lotterythankyou));
		assertEquals(View.GONE, loss.findViewById(R.id.linearlayout1).getVisibility());
		// Opens the app's own database by name and version to inspect what the activity stored.
		SqliteHelper helper = new SqliteHelper(loss, "shenma.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		// True for a loss too: CheckIsAward reports that a draw is recorded, not that it was won,
		// as the SqliteHelper test also shows with a stored "0".
		assertTrue(helper.CheckIsAward(db, "4"));
		db.close();

		// Id 6 is a fresh lotteryId, so the check runs and its expired answer gives the toast.
		draw("6", "6");
		assertEquals("二维码已失效！", ShadowToast.getTextOfLatestToast());
	}
}
