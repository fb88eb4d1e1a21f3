/*
 * Tests the lottery tab with rows inserted straight into the database: only won rows are listed, a
 * click opens AwardActivity for that row, and a claim changes the award button in a way that is
 * still there when the screen is opened again.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LotteryListActivityTest extends HostSetup {

	/**
	 * Inserts one LotteryHistoryInfo row; content and address are derived from dataid, so row 8
	 * gets the address "地址8".
	 */
	static void draw(String dataid, String isaward, String title, String infoid, String wintime) {
		SqliteHelper helper = new SqliteHelper(RuntimeEnvironment.getApplication(), "shenma.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		LotteryHistoryInfo info = new LotteryHistoryInfo();
		info.dataid = dataid;
		info.isaward = isaward;
		info.title = title;
		info.content = "内容" + dataid;
		info.address = "地址" + dataid;
		info.awardtime = "2026年12月10日 10:00:00";
		info.infoid = infoid;
		info.wintime = wintime;
		helper.insertLottery(db, info);
		db.close();
	}

	/** Opens the won lottery at position from the list, as a click on it does. */
	static AwardActivity open(int position) {
		// A fresh list is built on every call, so a reopened award screen reflects what the
		// database holds now.
		LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
		((ListView) list.findViewById(R.id.lottery_listview)).performItemClick(null, position, position);
		return Robolectric.buildActivity(AwardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void listsWonLotteriesAndShowsOneOnClick() {
		// Only the row with isaward "1" is listed, so the count is 1.
		draw("7", "0", null, null, null);
		draw("8", "1", "一等奖", "3", "2026-12-01");
		LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
		assertEquals(1, ((ListView) list.findViewById(R.id.lottery_listview)).getAdapter().getCount());

		AwardActivity award = open(0);
		assertEquals("一等奖", ((TextView) award.findViewById(R.id.award_lotterytitle)).getText().toString());
		assertEquals("地址8", ((TextView) award.findViewById(R.id.award_lotteryaddress)).getText().toString());
		Button button = (Button) award.findViewById(R.id.award_button);
		// An unclaimed prize offers the claim label.
		assertEquals("点击兑奖", button.getText().toString());
	}

	@Test
	public void claimIsAskedOfWinPhpAndStored() {
		draw("8", "1", "一等奖", "3", "2026-12-01");
		draw("9", "1", "无效奖", "99", "2026-12-01");
		// Position 0 is dataid 8 with infoid 3; position 1 is dataid 9 with infoid 99.
		Button claim = (Button) open(0).findViewById(R.id.award_button);
		claim.performClick();
		assertEquals("已兑奖", claim.getText().toString());
		assertFalse(claim.isEnabled());
		// Reopening through a new list and award screen shows that the claim was stored, not just
		// drawn on the old button.
		Button again = (Button) open(0).findViewById(R.id.award_button);
		assertEquals("已兑奖", again.getText().toString());
		assertFalse(again.isEnabled());

		Button unknown = (Button) open(1).findViewById(R.id.award_button);
		// Infoid 99 gets the no-such-prize label instead of the claimed one.
		unknown.performClick();
		assertEquals("此奖不存在", unknown.getText().toString());
	}
}
