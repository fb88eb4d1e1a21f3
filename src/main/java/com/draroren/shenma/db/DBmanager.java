/*
 * Opens the app's private shenma.db and inserts history records into its info table, skipping any
 * already stored. createDB must run before insertInfo because it is what assigns db. insertInfo
 * counts rows with the same dataid and inserts only when there are none, returning false for a
 * duplicate.
 */
package com.draroren.shenma.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.draroren.shenma.activity.HistoryInfo;

public class DBmanager
{
	SQLiteDatabase db;
	Activity activity;

	public DBmanager(Activity activity)
	{
		this.activity = activity;
	}

	public void createDB()
	{
		// 创建或打开名字为shenma.db的数据库
		db = activity.openOrCreateDatabase("shenma.db", Context.MODE_PRIVATE, null);
		// Same info schema as SqliteHelper.onCreate; IF NOT EXISTS lets repeated calls keep
		// existing data.
		String createInfoTable = "CREATE TABLE IF NOT EXISTS info(id INTEGER PRIMARY KEY,dataid INTEGER,typeid INTEGER,addtime TEXT,title TEXT,pic TEXT, url TEXT)";
		db.execSQL(createInfoTable);
	}

	public boolean insertInfo(HistoryInfo info)
	{
		boolean ret = true;
		String countSQL = "select count(*) from info where dataid = ?";
		Cursor countcursor = db.rawQuery(countSQL, new String[]{info.id});
		countcursor.moveToNext();
		if (countcursor.getInt(0) > 0)
		{
			ret = false;
		}
		else
		{
			String insertSQL = "insert into info (dataid,typeid,addtime,title,pic,url) values (?,?,?,?,?,?)";
			Log.i("SQLInsert",insertSQL);
			// The record's id is stored as dataid, while the id column is assigned by SQLite as
			// the primary key.
			db.execSQL(insertSQL, new Object[]{info.id, info.typeid, info.addtime, info.title, info.pic, info.url});
		}
		countcursor.close();
		return ret;
	}
}
