/*
 * Wraps one decoded barcode so the scanning activity can read its text and type, and can check
 * whether the text is a plain http link or a link to the content service. For a content-service
 * link, isXinwenhua fetches the item list through WebServiceUtil and reads only its first entry.
 * Articles and videos are saved to the local history table, lotteries are not, and a matching
 * detail, video or lottery screen is started. Each started screen finishes the scanning activity.
 * The helper made in the constructor is reused, and each history insert opens and closes its own
 * writable database.
 */
package com.draroren.shenma.func;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.draroren.shenma.activity.DetailInfoActivity;
import com.draroren.shenma.activity.HistoryInfo;
import com.draroren.shenma.activity.PlayVideoActivity;
import com.draroren.shenma.activity.ShowLotteryActivity;
import com.draroren.shenma.db.SqliteHelper;
import com.draroren.shenma.util.net.WebServiceUtil;
import com.draroren.shenma.util.net.WebViewInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ResultHandler {
	private final ParsedResult result;
	private final Activity activity;
	private SqliteHelper mySqliteHelper;
	/**
	 * Assigned only inside isXinwenhua, right before an insert, and closed straight after, so it
	 * holds no open connection between calls.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Package-private, so code outside this package gets instances through ResultHandlerFactory.
	 * The helper is built on the application context rather than the activity itself.
	 */
	ResultHandler(Activity activity, ParsedResult result) {
		this.result = result;
		this.activity = activity;
		
		// 连接到shenma.db数据库
  		mySqliteHelper = new SqliteHelper(activity.getApplicationContext(), "shenma.db", null,1);
	}

	/**
	 * Display contents
	 * @return CharSequence 显示二维码的文本内容
	 */
	public CharSequence getDisplayContents() {
		// Drops carriage returns only, so "a\r\nb" becomes "a\nb" and line breaks survive as bare
		// newlines.
		return result.getDisplayResult().replace("\r", "");
	}
	
	/**
	 * Whether or not the result is beginning with "http://"
	 * @param url
	 * @return boolean
	 */
	public boolean isUrl(String url) {
		return url.startsWith("http://");
	}
	
	/**
	 * Whether or not the result is beginning with the content service URI
	 * , if yes, parse it
	 * @param url
	 * @return boolean
	 */
	public boolean isXinwenhua(String url) {
		// Prefix match, so any query string after the endpoint path, such as "?id=5", still counts
		// as a service link and is sent whole to the server.
		boolean isXwh = url.startsWith("http://www.qrservice.example/app/qrcode/json/info.php");
		
		if (isXwh) {
			// getWebViewInfo gives null on a network or parse failure and otherwise a list with at
			// least one entry, so get(0) below always has an element.
			ArrayList<WebViewInfo> content = WebServiceUtil.getWebViewInfo(url);

			// An expired or unreadable code shows a toast and closes the scanner, yet the method
			// still returns true.
			if (content == null) {
				Toast.makeText(activity, "扫码错误，条码已到期！", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// 文章
				if (content.get(0).getTypeid() == 1) {
					/* 获取系统当前时间 */
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
					// Stored as display text, e.g. "2024年01月05日 14:03:09", not as a sortable
					// number.
					String addtime = formatter.format(System.currentTimeMillis());
					
					/*
					 * 数据库operation:insert article infomation
					 */
					db = mySqliteHelper.getWritableDatabase();
					// typeid is saved as the string "1" here, not the int from the server, and id
					// is converted with toString.
					HistoryInfo hInfo = new HistoryInfo();
					hInfo.id = content.get(0).getId().toString();
					hInfo.pic = content.get(0).getPic();
					hInfo.title = content.get(0).getTitle();
					hInfo.url = content.get(0).getUrl();
					hInfo.typeid = "1";
					hInfo.addtime = addtime;
					mySqliteHelper.insertInfo(db, hInfo);
					db.close();

					Intent i = new Intent();
					i.putExtra("webviewUrl", content.get(0).getUrl());
					i.setClass(activity, DetailInfoActivity.class);
// 	获取扫码得到文章的URL, 并在webview中展示
					activity.startActivity(i);
					// Finishing after startActivity removes the scanner, so Back from the detail
					// screen skips it.
					activity.finish();
				} 
				// 视频
				else if (content.get(0).getTypeid() == 2) {
					/* 获取系统当前时间 */
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
					String addtime = formatter.format(System.currentTimeMillis());
					
					/*
					 * 数据库operation:insert video infomation
					 */
					db = mySqliteHelper.getWritableDatabase();
					HistoryInfo hInfo = new HistoryInfo();
					hInfo.id = content.get(0).getId().toString();
					hInfo.pic = content.get(0).getPic();
					hInfo.title = content.get(0).getTitle();
					hInfo.url = content.get(0).getUrl();
					hInfo.typeid = "2";
					hInfo.addtime = addtime;
					mySqliteHelper.insertInfo(db, hInfo);
					db.close();

					// Same as the article branch except for the "videoUrl" extra and the video
					// screen.
					Intent i = new Intent();
					i.putExtra("videoUrl", content.get(0).getUrl());
					i.setClass(activity, PlayVideoActivity.class);
					activity.startActivity(i);
					activity.finish();
				} 
				 else {
				// 彩票
				if (content.get(0).getTypeid() == 3) {
					Intent i = new Intent();
					i.putExtra("lotteryId", content.get(0).getId().toString());
					i.putExtra("lotteryUrl", content.get(0).getUrl());
					i.setClass(activity, ShowLotteryActivity.class);
					activity.startActivity(i);
					
					activity.finish();
				}
			}
			}
			// True means only that the prefix matched, whatever happened with the fetch or the
			// navigation.
			return true;
		}
		
		return false;
	}
	
	public ParsedResult getResult() {
		return result;
	}
	
	public final ParsedResultType getType() {
		return result.getType();
	}
	
}
