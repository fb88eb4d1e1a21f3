/*
 * Tests SqliteHelper's viewed-item and lottery tables, and DBmanager's insert, on shenma.db
 * version 1. The database is opened before each test and closed after. Items keep the first row
 * per id. Lottery queries list only wins in insertion order, with their claim flag.
 */
package com.draroren.shenma.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.activity.HistoryInfo;
import com.draroren.shenma.activity.LotteryHistoryInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SqliteHelperTest extends HostSetup {

	private SqliteHelper helper;
	private SQLiteDatabase db;

	@Before
	public void openDatabase() {
		// A bare Activity only supplies the Context the helper needs.
		helper = new SqliteHelper(Robolectric.buildActivity(Activity.class).get(), "shenma.db", null, 1);
		db = helper.getWritableDatabase();
	}

	@After
	public void closeDatabase() {
		db.close();
	}

	private static HistoryInfo item(String id, String title) {
		HistoryInfo info = new HistoryInfo();
		info.id = id;
		info.typeid = "1";
		info.title = title;
		return info;
	}

	/**
	 * Derived fields use one-digit ids: dataid "3" gives lotteryid "53", title "奖3" and wintime
	 * "2026-12-03".
	 */
	private static LotteryHistoryInfo lottery(String dataid, String isaward) {
		LotteryHistoryInfo info = new LotteryHistoryInfo();
		info.dataid = dataid;
		info.isaward = isaward;
		info.lotteryid = "5" + dataid;
		info.title = "奖" + dataid;
		info.infoid = "3";
		info.wintime = "2026-12-0" + dataid;
		return info;
	}

	@Test
	public void viewedItemIsStoredOncePerDataid() {
		helper.insertInfo(db, item("1", "第一次"));
		// A repeated id is ignored rather than replacing the row, so "第一次" survives.
		helper.insertInfo(db, item("1", "第二次"));
		helper.insertInfo(db, item("2", "另一条"));
		ArrayList<HistoryInfo> all = helper.getInfoAll(db);
		assertEquals(2, all.size());
		assertEquals("第一次", all.get(0).title);
		assertEquals("1", all.get(0).typeid);

		// DBmanager opens its own connection to the same file. Its insertInfo gives true for a new
		// id and false for a repeat. The count of 3 read through helper proves both write one
		// table.
		DBmanager manager = new DBmanager(Robolectric.buildActivity(Activity.class).get());
		manager.createDB();
		assertTrue(manager.insertInfo(item("3", "第一次")));
		assertFalse(manager.insertInfo(item("3", "第二次")));
		assertEquals(3, helper.getInfoAll(db).size());
	}

	@Test
	public void lotteryQueriesListOnlyWinsAndMarkTheClaim() {
		assertTrue(helper.insertLottery(db, lottery("1", "1")));
		// A repeated dataid gives false and leaves the first row with isaward "1" in place.
		assertFalse(helper.insertLottery(db, lottery("1", "0")));
		helper.insertLottery(db, lottery("2", "0"));
		helper.insertLottery(db, lottery("3", "1"));
		assertTrue(helper.CheckIsAward(db, "2"));
		assertFalse(helper.CheckIsAward(db, "4"));

		helper.updateAwardConvert(db, "3");
		// Only isaward "1" rows come back: dataid 1 then 3. Dataid 2, a loss, is left out.
		ArrayList<LotteryHistoryInfo> won = helper.getAllLottery(db);
		assertEquals(2, won.size());
		// Convert starts at "0"; updateAwardConvert("3") set "1" only on dataid 3.
		assertEquals("0", won.get(0).convert);
		assertEquals("51", won.get(0).lotteryid);
		assertEquals("3", won.get(1).dataid);
		assertEquals("1", won.get(1).convert);
		assertEquals("3", won.get(1).infoid);
		assertEquals("2026-12-03", won.get(1).wintime);

		helper.deleteALL(db);
		// deleteALL leaves both wins listed, so it does not clear the lottery table.
		assertEquals(2, helper.getAllLottery(db).size());
	}
}
