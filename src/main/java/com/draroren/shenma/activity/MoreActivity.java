/*
 * Shows a two-item settings list: tapping the first item asks for confirmation and then empties
 * the history table in shenma.db and deletes the files in the jcode/detail and jcode/thumbnail
 * folders on external storage, while the second opens AboutActivity. The list and its click
 * listener are rebuilt in onResume through reFreshList, so the layout set in onCreate must already
 * contain list_more. The db and helper fields are only filled when a clear is confirmed, and are
 * closed right after use.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MoreActivity extends Activity {

	private ListView moreListView;
	private SharedPreferences sp;
	private SQLiteDatabase db;
	private SqliteHelper mySqliteHelper;
	
	/**
	 * Deletes only the entries directly inside the two folders, and only when both folders exist;
	 * if either is missing nothing is removed. A subfolder inside them stays, because File.delete
	 * does not remove a directory that still holds files.
	 */
	private void delAllHistoryFile(){
		String SDpath = Environment.getExternalStorageDirectory().getPath();
		
		File detailDir = new File(SDpath+"/jcode/detail/");
		File thumbnailDir = new File(SDpath+"/jcode/thumbnail/");
		
		boolean detailBool = detailDir.exists();
		boolean thumbnailBool = thumbnailDir.exists();
		if(detailBool && thumbnailBool){
			File[] detailfiles = detailDir.listFiles();
			File[] thumbnailfiles = thumbnailDir.listFiles();
			int detailNum = detailfiles.length;
			int thumbnailNum = thumbnailfiles.length;
			System.out.println("detail目录下文件数："+detailNum);
			System.out.println("thumbnail目录下文件数："+thumbnailNum);
			if(detailNum!=0 || thumbnailNum!=0){
				for(int i=0;i<detailNum;i++){
					detailfiles[i].delete();
				}
				for(int j=0;j<thumbnailNum;j++){
					thumbnailfiles[j].delete();
				}
				
			}
		}
	}
	
	/**
	 * Nothing is erased until the user presses the positive button; the negative button just
	 * closes the dialog.
	 */
	private void deleteAlertDialog(){
		// 新建对话框，用于清空整张表中所有记录和清空文件夹中文件；
		AlertDialog.Builder clearHistoryBuilder = new AlertDialog.Builder(MoreActivity.this);
		clearHistoryBuilder.setTitle("清空记录");
		clearHistoryBuilder.setMessage("确定要清空所有历史记录吗？");
		clearHistoryBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 调用删除方法，清空表中所有记录
				mySqliteHelper = new SqliteHelper(MoreActivity.this, "shenma.db", null, 1);
				// A fresh helper is opened on each confirmation, so the database is only held open
				// for the length of the delete and released by the close below.
				db = mySqliteHelper.getWritableDatabase();
				
				mySqliteHelper.deleteALL(db);
				db.close();
				
				// 清空文件夹中的所有文件：缩略图和详细图
				delAllHistoryFile();
				
				// 使用toast显示删除成功
				Toast.makeText(getApplicationContext(), "已清空所有历史记录！", Toast.LENGTH_SHORT).show();
				
				dialog.dismiss();
			}
		});
		clearHistoryBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		clearHistoryBuilder.show();
	}
	
	private void releaseBanding(){
		// 如果已经绑定了新浪微博，那么就显示解除绑定点击窗口
		AlertDialog.Builder releaseBuilder = new AlertDialog.Builder(MoreActivity.this);
		releaseBuilder.setTitle("绑定提示");
		releaseBuilder.setMessage("解除对新浪微博的绑定？");
		releaseBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		releaseBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		releaseBuilder.show();
		
	}
	
	/**
	 * Called from onResume, so every return to this screen builds a new adapter and listener; the
	 * click position maps straight to the order items are added to myArrayList, so reordering the
	 * maps also means changing the switch cases.
	 */
	private void reFreshList(){
		sp = getSharedPreferences("jcodeSinaAccessToken", MODE_PRIVATE);
		
		// 取得listView控件
		moreListView = (ListView) findViewById(R.id.list_more);
		
		// 准备数据源
		ArrayList<HashMap<String, String>> myArrayList = new ArrayList<HashMap<String, String>>();
		// 只显示两个列表项：清空历史记录和关于
		HashMap<String, String> map2 = new HashMap<String, String>();
		HashMap<String, String> map3 = new HashMap<String, String>();
		
		map2.put("item_name", "清空历史记录");
		map3.put("item_name", "关于");
		
		myArrayList.add(map2);
		myArrayList.add(map3);
		
		// Each map's item_name value is bound to the more_item_name view of one more_list_items
		// row.
		SimpleAdapter listAdapter = new SimpleAdapter(MoreActivity.this, myArrayList, R.layout.more_list_items, new String[]{"item_name"}, new int[]{R.id.more_item_name});
		
		moreListView.setAdapter(listAdapter);
		moreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				switch (position) {
				case 0:
					deleteAlertDialog();
					break;
				case 1:
					Intent aboutIntent = new Intent();
					aboutIntent.setClass(MoreActivity.this, AboutActivity.class);
					MoreActivity.this.startActivity(aboutIntent);
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.more);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		reFreshList();		
	}
	
}
