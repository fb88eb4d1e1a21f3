/*
 * Reads every lottery record from the local SQLite database and shows them in a ListView with one
 * row per record. Tapping a row sends that record's fields to AwardActivity. The records are
 * loaded in both onCreate and onResume, so the list is rebuilt when the user returns to this
 * screen. getData builds the rows in the same order as lotteryInfos, so a row's position indexes
 * the record directly.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryListActivity extends Activity {

	private SqliteHelper mySqliteHelper;
	private SQLiteDatabase db;
	private ListView lotteryListView;
	/**
	 * The records currently shown; the click handler reads from it by row position.
	 */
	ArrayList<LotteryHistoryInfo> lotteryInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotteryhistory);

		mySqliteHelper = new SqliteHelper(this, "shenma.db", null, 1);
		// The database is opened, read once and closed at once; the records stay in memory in
		// lotteryInfos.
		db = mySqliteHelper.getWritableDatabase();

		lotteryInfos = mySqliteHelper.getAllLottery(db);

		db.close();

		// With no records, no adapter is set and the list keeps its layout default.
		if (lotteryInfos.size() != 0) {
			creatListView();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate on first start, so the records are loaded twice
		// at launch and a new adapter replaces the old one each time.
		mySqliteHelper = new SqliteHelper(this, "shenma.db", null, 1);
		db = mySqliteHelper.getWritableDatabase();

		lotteryInfos = mySqliteHelper.getAllLottery(db);
		db.close();

		if (lotteryInfos.size() != 0) {
			creatListView();
		}
	}

	public void creatListView() {
		lotteryListView = (ListView) this.findViewById(R.id.lottery_listview);

		// The key array and id array match by position: img goes to lottery_img, title to
		// lottery_title, time to lottery_time and content to lottery_content.
		SimpleAdapter adapter = new SimpleAdapter(
				this, // 上下文
				getData(), // 数据来源
				R.layout.lottery_item, // ListItem的XML实现
				// 动态数组与ImageItem对应的子项
				new String[] { "img", "title", "time", "content" },
				// ImageItem的XML文件里面的一个ImageView,三个TextView ID
				new int[] { R.id.lottery_img, R.id.lottery_title,
						R.id.lottery_time, R.id.lottery_content });

		lotteryListView.setAdapter(adapter);

		lotteryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position maps straight to lotteryInfos because getData keeps its order.
				String dataid = lotteryInfos.get(position).dataid;
				String convert = lotteryInfos.get(position).convert; 
				String title = lotteryInfos.get(position).title;
				String content = lotteryInfos.get(position).content; 
				String address = lotteryInfos.get(position).address; 
				String awardtime = lotteryInfos.get(position).awardtime;
				String wintime = lotteryInfos.get(position).wintime; 
				String infoid = lotteryInfos.get(position).infoid; 

				Intent intent = new Intent();

				// Each field except isaward and lotteryid is passed as a String extra under its
				// own field name.
				intent.putExtra("dataid", dataid);
				intent.putExtra("convert", convert);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("address", address);
				intent.putExtra("awardtime", awardtime);
				intent.putExtra("wintime", wintime);
				intent.putExtra("infoid", infoid);

			
				intent.setClass(getApplicationContext(), AwardActivity.class);
				startActivity(intent);

			}
		});

	}

	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < lotteryInfos.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Every row shows the launcher icon, and the time column shows awardtime, not wintime.
			map.put("img", R.drawable.ic_launcher);
			map.put("title", lotteryInfos.get(i).title);
			map.put("time", lotteryInfos.get(i).awardtime);
			map.put("content", lotteryInfos.get(i).content);

			list.add(map);
		}

		return list;
	}

}
