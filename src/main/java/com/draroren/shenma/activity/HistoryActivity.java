/*
 * Lists saved history entries from the local shenma.db and opens a tapped entry according to its
 * type. Records come from SqliteHelper.getInfoAll into historyInfos. That list backs both the rows
 * built by getData and the click handler, so a row position indexes straight into it. Type "1"
 * opens DetailInfoActivity with the entry URL as a web page, and type "2" opens PlayVideoActivity
 * with it as a video.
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
import android.widget.Toast;

import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends Activity{
    private SqliteHelper mySqliteHelper;
    private SQLiteDatabase db;
    /**
     * Reloaded in onCreate and onResume. The click listener reads it by position, so it must stay
     * in the same order as the adapter data.
     */
    ArrayList<HistoryInfo>  historyInfos;
    private ListView historyListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		mySqliteHelper = new SqliteHelper(this, "shenma.db", null, 1);
        db = mySqliteHelper.getWritableDatabase();
        historyInfos = mySqliteHelper.getInfoAll(db);
        db.close();
        if(historyInfos.size()==0)
        {
            Toast.makeText(getApplicationContext(),"没有历史记录",Toast.LENGTH_SHORT).show();
        }
        else{
    	creatListView();}
	}
	@Override
	protected void onResume(){
		super.onResume();
        // Reloads each time the screen returns so that entries added elsewhere appear; Android
        // also calls onResume after onCreate, so this covers the first display too.
        db = mySqliteHelper.getWritableDatabase();
        historyInfos = mySqliteHelper.getInfoAll(db);
        db.close();
        if(historyInfos.size()==0)
        {
            // The list is rebuilt even when empty, so rows from an earlier load are replaced by an
            // empty adapter.
            creatListView();
        	Toast.makeText(getApplicationContext(),"没有历史记录",Toast.LENGTH_SHORT).show();
        }
        else
        {
        	creatListView();
           
        }
	}
	public void creatListView()
	{
        historyListView = (ListView)findViewById(R.id.history_listview);
        SimpleAdapter adapter = new SimpleAdapter(HistoryActivity.this, getData(), R.layout.history_item, new String[] {"img","title","time"}, new int[] {R.id.historyImage, R.id.historyTitle,R.id.historyTime});
        historyListView.setAdapter(adapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) { 
            	// Entries with any other typeid do nothing when tapped.
            	if(historyInfos.get(position).typeid.equals("1")){
                    Intent intent=new Intent();
                    intent.putExtra("webviewUrl", historyInfos.get(position).url);
                    intent.setClass(getApplicationContext(), DetailInfoActivity.class);
                    startActivity(intent);
            	}
            	else if(historyInfos.get(position).typeid.equals("2")){
            		Intent intent=new Intent();
                    intent.putExtra("videoUrl", historyInfos.get(position).url);
                    intent.setClass(getApplicationContext(), PlayVideoActivity.class);
                    startActivity(intent);
            	}
            }
        });	
	}

	private List<Map<String, Object>> getData() {  
		  
	    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	    for(int i=0;i<historyInfos.size();i++){
	    Map<String, Object> map = new HashMap<String, Object>();
	    // Every row shows the launcher icon; only title and addtime come from the record.
	    map.put("img", R.drawable.ic_launcher);  
	    map.put("title", historyInfos.get(i).title);  
	    map.put("time", historyInfos.get(i).addtime);     
	    list.add(map);  
	    }
	    return list;  
	}
}
