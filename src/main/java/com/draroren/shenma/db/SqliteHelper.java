/*
 * Defines the info and award tables and the queries over them, using a database handle passed in
 * by the caller. onCreate builds both tables, and onUpgrade drops and rebuilds them, so all stored
 * rows are lost when the version rises. Inserts first count rows with the same dataid and skip
 * duplicates. The list readers count matching rows before reading, so an empty result gives an
 * empty list.
 */
package com.draroren.shenma.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draroren.shenma.activity.HistoryInfo;
import com.draroren.shenma.activity.LotteryHistoryInfo;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper
{

	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String createInfoTable = "CREATE TABLE IF NOT EXISTS info(id INTEGER PRIMARY KEY,dataid INTEGER,typeid INTEGER,addtime TEXT,title TEXT,pic TEXT, url TEXT)";
		// convert is set to 0 on insert and to 1 by updateAwardConvert.
		String createAwardTable = "CREATE TABLE IF NOT EXISTS award (id INTEGER PRIMARY KEY,isaward INTEGER,convert INTEGER,dataid INTEGER,lotteryid INTEGER,title TEXT,content TEXT, address TEXT,awardtime TEXT,infoid INTEGER,wintime TEXT)";
		db.execSQL(createInfoTable);
		db.execSQL(createAwardTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		String delInfoTable = "DROP TABLE IF EXISTS info";
		String delAwardTable = "DROP TABLE IF EXISTS award";
		db.execSQL(delInfoTable);
		db.execSQL(delAwardTable);
		// Recreating after the drops leaves empty tables in the current schema.
		this.onCreate(db);
	}

	/**
	 * Clears only info; award rows are kept.
	 */
	public void deleteALL(SQLiteDatabase db)
	{
		String delInfoSQL = "delete from info";
		db.execSQL(delInfoSQL);
	}

	/**
	 * Marks every award row with this dataid as converted; an unknown dataid changes nothing.
	 */
	public void updateAwardConvert(SQLiteDatabase db, String dataid)
	{
		String update_award_convert = "update award set convert = 1 where dataid = ?";
		db.execSQL(update_award_convert, new String[]{dataid});
	}

	/**
	 * True when a row was inserted, false when one with this dataid already exists.
	 */
	public boolean insertLottery(SQLiteDatabase db, LotteryHistoryInfo awardInfo)
	{
		boolean ret = true;
		String countSQL = "select count(*) from award where dataid = ?";
		Cursor countCursor = db.rawQuery(countSQL, new String[]{awardInfo.dataid});
		countCursor.moveToNext();
		if (countCursor.getInt(0) == 0)
		{
			// The nine placeholders take isaward, dataid, lotteryid, title, content, address,
			// awardtime, wintime, infoid in that order, with convert fixed at 0, so the array must
			// follow this column list.
			String insertSQL = "insert into award (isaward,convert,dataid,lotteryid,title,content,address,awardtime,wintime,infoid) values (?,0,?,?,?,?,?,?,?,?)";
			db.execSQL(insertSQL, new Object[]{awardInfo.isaward, awardInfo.dataid, awardInfo.lotteryid, awardInfo.title, awardInfo.content, awardInfo.address,
					awardInfo.awardtime, awardInfo.wintime, awardInfo.infoid});
			countCursor.close();
		}
		else
		{
			ret = false;
			countCursor.close();
		}
		return ret;
	}

	/**
	 * Unlike insertLottery this reports nothing; a duplicate dataid is skipped silently.
	 */
	public void insertInfo(SQLiteDatabase db, HistoryInfo info)
	{
		String countSQL = "select count(*) from info where dataid = ?";
		Cursor countcursor = db.rawQuery(countSQL, new String[]{info.id});
		countcursor.moveToNext();
		if (countcursor.getInt(0) == 0)
		{
			String insertSQL = "insert into info (dataid,typeid,addtime,title,pic,url) values (?,?,?,?,?,?)";
			db.execSQL(insertSQL, new Object[]{info.id, info.typeid, info.addtime, info.title, info.pic, info.url});
		}
		countcursor.close();
	}

	public ArrayList<LotteryHistoryInfo> getAllLottery(SQLiteDatabase db)
	{
		ArrayList<LotteryHistoryInfo> ret = new ArrayList<LotteryHistoryInfo>();
		// Only winning rows, those with isaward = 1, are listed.
		String countSQL = "select count(*) from award where isaward = 1";
		Cursor countCursor = db.rawQuery(countSQL, null);
		countCursor.moveToNext();
		if (countCursor.getInt(0) > 0)
		{
			countCursor.close();
			String getAwardSQL = "select * from award where isaward = 1";
			Cursor cursor = db.rawQuery(getAwardSQL, null);
			cursor.moveToNext();
			// The loop stops once the cursor sits on the last row, and the block after it reads
			// that row; with three rows the loop adds rows 1 and 2 and the tail adds row 3. The
			// count check guarantees at least one row.
			while (!cursor.isLast())
			{
				LotteryHistoryInfo item = new LotteryHistoryInfo();
				// Indexes follow the award create order: 1 isaward, 2 convert, 3 dataid, 4
				// lotteryid, 5 title, 6 content, 7 address, 8 awardtime, 9 infoid, 10 wintime.
				item.isaward = cursor.getString(1);
				item.convert = cursor.getString(2);
				item.dataid = cursor.getString(3);
				item.lotteryid = cursor.getString(4);
				item.title = cursor.getString(5);
				item.content = cursor.getString(6);
				item.address = cursor.getString(7);
				item.awardtime = cursor.getString(8);
				item.infoid = cursor.getString(9);
				item.wintime = cursor.getString(10);
				ret.add(item);
				cursor.moveToNext();
			}

			LotteryHistoryInfo item = new LotteryHistoryInfo();
			item.isaward = cursor.getString(1);
			item.convert = cursor.getString(2);
			item.dataid = cursor.getString(3);
			item.lotteryid = cursor.getString(4);
			item.title = cursor.getString(5);
			item.content = cursor.getString(6);
			item.address = cursor.getString(7);
			item.awardtime = cursor.getString(8);
			item.infoid = cursor.getString(9);
			item.wintime = cursor.getString(10);
			ret.add(item);
			cursor.close();
		}
		else
		{
			countCursor.close();
		}
		return ret;
	}

	/**
	 * True when any award row has this dataid, whatever its isaward value.
	 */
	public boolean CheckIsAward(SQLiteDatabase db, String dataid)
	{
		boolean ret = false;
		String countSQL = "select count(*) from award where dataid = ?";
		Cursor countCursor = db.rawQuery(countSQL, new String[]{dataid});
		countCursor.moveToNext();
		if (countCursor.getInt(0) > 0)
		{
			ret = true;
			countCursor.close();
		}
		else
		{
			countCursor.close();
		}
		return ret;
	}

	public ArrayList<HistoryInfo> getInfoAll(SQLiteDatabase db)
	{
		ArrayList<HistoryInfo> ret = new ArrayList<HistoryInfo>();
		String countSQL = "select count(*) from info";
		Cursor countCursor = db.rawQuery(countSQL, null);
		countCursor.moveToNext();
		if (countCursor.getInt(0) > 0)
		{
			countCursor.close();
			String getInfoSQL = "select * from info";
			Cursor cursor = db.rawQuery(getInfoSQL, null);
			cursor.moveToNext();
			// Same last-row pattern as getAllLottery: the loop covers all rows but the last, and
			// the block below adds it.
			while (!cursor.isLast())
			{
				HistoryInfo item = new HistoryInfo();
				// info columns are 1 dataid, 2 typeid, 3 addtime, 4 title, 5 pic, 6 url; dataid
				// goes back into id, mirroring insertInfo.
				item.id = cursor.getString(1);
				item.pic = cursor.getString(5);
				item.addtime = cursor.getString(3);
				item.typeid = cursor.getString(2);
				item.title = cursor.getString(4);
				item.url = cursor.getString(6);
				ret.add(item);
				cursor.moveToNext();
			}
			HistoryInfo item = new HistoryInfo();
			item.id = cursor.getString(1);
			item.pic = cursor.getString(5);
			item.addtime = cursor.getString(3);
			item.typeid = cursor.getString(2);
			item.title = cursor.getString(4);
			item.url = cursor.getString(6);
			ret.add(item);
			cursor.close();
		}
		else
		{
			countCursor.close();
		}
		return ret;
	}

}
