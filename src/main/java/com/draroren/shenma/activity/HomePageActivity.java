/*
 * Loads a list of recommended items on a worker thread and reports the result to a Handler on the
 * UI thread, with 0 for success and 1 for failure. On success the items' picture URLs fill a
 * Gallery through PushmsgAsyncAdapter. A tap on the selected item fetches its detail on another
 * thread, saves a history row in SQLite, then opens a detail or video screen according to the
 * item's typeid. recommendInfoBack and picUrlGrp hold the items in the same order, so one gallery
 * position indexes both; the refresh button clears them and repeats the load.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.draroren.shenma.R;
import com.draroren.shenma.client.homepage.PushmsgAsyncAdapter;
import com.draroren.shenma.db.SqliteHelper;
import com.draroren.shenma.util.net.ImageAndUrl;
import com.draroren.shenma.util.net.WebServiceUtil;
import com.draroren.shenma.util.net.WebViewInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HomePageActivity extends Activity {

	//推荐信息存储在ArrayList中
	private ArrayList<ImageAndUrl> recommendInfoBack;

	private Gallery coverflow = null;
	private PushmsgAsyncAdapter mAdapter = null;

	/**
	 * Filled by loadPaths in the same order as recommendInfoBack and handed to the adapter, so
	 * clearing it also empties what the adapter was given.
	 */
	private ArrayList<String> picUrlGrp = new ArrayList<String>();

	private ProgressBar waitingBar;
	private Handler refreashHandler;
	private ProgressDialog handlingDialog;// 处理Dialog
	private ImageButton refreshButton;// 刷新按钮

	/**
	 * Only the first element is used for the history row and the launched screen.
	 */
	private ArrayList<WebViewInfo> webViewInfo;
	// //////////////////数据库组件
	private SqliteHelper mySqliteHelper;
	private SQLiteDatabase db;
	/**
	 * A single instance that is reused; its fields are overwritten on every tap while the activity
	 * lock is held.
	 */
	private HistoryInfo historyInfo = new HistoryInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		mySqliteHelper = new SqliteHelper(this, "shenma.db", null, 1);

		refreshButton = (ImageButton) findViewById(R.id.homepage_refresh);
		refreshButton.setVisibility(View.VISIBLE);

		coverflow = (Gallery) findViewById(R.id.coverflow);
		if (coverflow == null) {
			System.out.println("11coverflow");
		}

		waitingBar = (ProgressBar) findViewById(R.id.homepage_progressbar);

		// Created in onCreate, so messages sent from the worker thread are handled on the UI
		// thread, where the dialog, views and gallery may be touched.
		refreashHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 获取信息成功
					handlingDialog.dismiss();
					waitingBar.setVisibility(View.GONE);
					refreshButton.setVisibility(View.VISIBLE);
					beginShow();

					break;
				case 1:// 获取信息失败
					handlingDialog.dismiss();
					waitingBar.setVisibility(View.GONE);
					refreshButton.setVisibility(View.VISIBLE);
					errorAlertDialog("信息获取失败。。");
					break;
				}

				super.handleMessage(msg);
			}
		};

		getRecommendInfo();

		handlingDialog = new ProgressDialog(HomePageActivity.this);
		handlingDialog.setMessage("正在获取信息，请稍候...");

		handlingDialog.show();

		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until new data arrives, because recommendInfoBack is set to
				// null.
				picUrlGrp.clear();

				handlingDialog.show();
				waitingBar.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				recommendInfoBack = null;

				getRecommendInfo();
			}
		});

	}

	@Override
	protected void onPause() {
		// The adapter exists only after the first successful load, so the pause flag is set only
		// when it is non-null; onResume clears it.
		if (mAdapter != null) {
			mAdapter.isOnPause = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mAdapter != null) {
			mAdapter.isOnPause = false;
		}
		super.onResume();
	}

	protected void errorAlertDialog(String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);

		builder.setTitle(title);

		builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// "Exit" ends the whole process, while the negative button only closes the dialog.
				System.exit(0);
			}
		});
		builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	protected void beginShow() {

		// A new adapter is built on each successful load, after loadPaths has already filled
		// picUrlGrp.
		mAdapter = new PushmsgAsyncAdapter(HomePageActivity.this, picUrlGrp,
				coverflow);

		coverflow.setAdapter(mAdapter);
		coverflow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日 HH:mm:ss");
				// The timestamp is taken on the UI thread at tap time and captured by the worker
				// thread below.
				String addtime = formatter.format(System.currentTimeMillis());

				// Only a tap on the currently selected gallery item with a non-null URL goes on;
				// other taps do nothing here.
				if (recommendInfoBack != null && view.isSelected()
						&& recommendInfoBack.get(position).getUrl() != null) {
					final ImageAndUrl info = recommendInfoBack.get(position);

					// 在后台线程获取详情，以免阻塞界面；多次点击依次处理
					new Thread() {
						public void run() {
							// Locking on the activity makes repeated taps run one after another,
							// so the shared db, webViewInfo and historyInfo fields are not used by
							// two threads at once.
							synchronized (HomePageActivity.this) {
								// 打开数据库以记录浏览历史
								db = mySqliteHelper.getWritableDatabase();
								historyInfo.addtime = addtime;

								// typeid=1 打开详情页，typeid=2 打开视频播放页
								if (info.getTypeid() == 1 || info.getTypeid() == 2) {

									webViewInfo = WebServiceUtil
											.getWebViewInfo(info.getUrl());

									if (webViewInfo == null) {
										// Toasts are shown through runOnUiThread because this code
										// runs on the worker thread.
										runOnUiThread(new Runnable() {
											public void run() {
												Toast.makeText(getApplicationContext(),
														"解析不正确或二维码失效！", Toast.LENGTH_SHORT).show();
											}
										});
										return;
									}
										
									 historyInfo.id =
									 webViewInfo.get(0).getId().toString();
									 historyInfo.pic =
									 webViewInfo.get(0).getPic();
									 historyInfo.title =
									 webViewInfo.get(0).getTitle();
									 historyInfo.typeid =
									 webViewInfo.get(0).getTypeid() .toString();
									 historyInfo.url =
									 webViewInfo.get(0).getUrl();
									 
									 // The history row is inserted before the next screen is
									 // launched.
									 mySqliteHelper.insertInfo(db, historyInfo);

									final Intent intent = new Intent();
									// Typeid 1 sends the URL as "webviewUrl" to
									// DetailInfoActivity; typeid 2 sends it as "videoUrl" to
									// PlayVideoActivity.
									if (info.getTypeid() == 1) {
										intent.putExtra("webviewUrl", webViewInfo.get(0)
												.getUrl());
										intent.setClass(getApplicationContext(),
												DetailInfoActivity.class);
									} else {
										intent.putExtra("videoUrl", webViewInfo.get(0)
												.getUrl());
										intent.setClass(getApplicationContext(),
												PlayVideoActivity.class);
									}
									runOnUiThread(new Runnable() {
										public void run() {
											startActivity(intent);
										}
									});

								}
								
								db.close();
							}
						}
					}.start();

				}

			}
		});
	}

	// 获取首页推荐信息

	private void getRecommendInfo() {
		// Network work runs off the UI thread; the outcome is reported only through
		// refreashHandler message 0 or 1.
		new Thread() {
			public void run() {
				super.run();

				recommendInfoBack = WebServiceUtil.getRecommendUrl();
				if (recommendInfoBack == null) {
					refreashHandler.sendEmptyMessage(1);
				} else {
					Log.v("TTTTTTTTTTTTTTTT", "" + recommendInfoBack.size());
					loadPaths(recommendInfoBack);
					refreashHandler.sendEmptyMessage(0);
				}

			}

		}.start();

	}

	/**
	 * Copies each item's picture URL in order; for example, three items give URLs at positions 0
	 * to 2, and an empty list leaves the gallery empty.
	 */
	private void loadPaths(ArrayList<ImageAndUrl> infos) {
		picUrlGrp.clear();
		for (int i = 0; i < infos.size(); i++) {
			picUrlGrp.add(infos.get(i).getPic());
		}

	}

}
