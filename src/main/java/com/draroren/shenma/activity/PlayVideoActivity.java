/*
 * Downloads the video whose address arrives in the videoUrl extra to jcode/detail/1.mp4 on
 * external storage and, once the user agrees, plays that local file in a fullscreen landscape
 * VideoView. onCreate sets up the window and calls playVideo, which starts a DownloadFileAsync;
 * that task shows the managed progress dialog before the download, feeds it percentages while
 * copying, and on completion shows either a failure toast or the play-or-leave dialog from
 * showFinishedDialog. Choosing not to play closes the activity.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.draroren.shenma.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PlayVideoActivity extends Activity {
	private ProgressDialog mProgressDialog;
	public MediaController controller;
	private VideoView videoView;
	private String url;
	/**
	 * Read once when the activity object is created; the download task and the play button both
	 * build the same fixed file name from it.
	 */
	String SDpath = Environment.getExternalStorageDirectory().getPath();
	// declare the dialog as a member field of your activity
	private AlertDialog.Builder mAlertDialog;

	public static final int DIALOG_DOWNLOAD_PROGRESS = 1;

	// 用于开启线程异步下载视频
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			try {
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				conexion.connect();

				// May be -1 when the server sends no length, which is why progress is only
				// published for a positive value.
				int lenghtOfFile = conexion.getContentLength();
				String detailPath = SDpath + "/jcode/detail/1.mp4";
				File videoFile = new File(detailPath);
				// Any earlier download is removed first, so each run replaces the single 1.mp4
				// file.
				if (videoFile.exists()) {
					videoFile.delete();
				}

				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(SDpath
						+ "/jcode/detail/1.mp4");

				byte data[] = new byte[1024];

				long total = 0;
				int count;

				while ((count = input.read(data)) != -1) {
					total += count;
					output.write(data, 0, count);
					// 服务器未给出长度时不显示进度
					if (lenghtOfFile > 0) {
						// Percent done as a string, e.g. 512000 of 1024000 bytes gives 51200000 /
						// 1024000 = 50; total is a long so the multiplication by 100 does not
						// overflow int for large files.
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					}
				}

				output.flush();
				output.close();
				input.close();
				return detailPath;
			} catch (Exception e) {
				Log.e("error", e.getMessage().toString());
				System.out.println(e.getMessage().toString());
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
			// Relies on mProgressDialog having been created by onCreateDialog when onPreExecute
			// called showDialog.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
				// 下载失败时result为null
				if (result == null) {
					Toast.makeText(getApplicationContext(), "视频下载失败！", Toast.LENGTH_SHORT).show();
				} else {
					showFinishedDialog();
				}
			} catch (Exception ex) {
			}
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		url = i.getStringExtra("videoUrl");
		System.out.println(url);

		// 全屏显示，隐藏顶部栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		setContentView(R.layout.playvideo);

		controller = new MediaController(this);
		setContentView(R.layout.playvideo);
		videoView = (VideoView) findViewById(R.id.videoview);

		playVideo();
	}

	// 视频下载完成后调用该方法，并将播放权交给用户
	private void showFinishedDialog() {
		mAlertDialog = new AlertDialog.Builder(this);
		mAlertDialog.setMessage("视频已下载完成，是否播放？");
		mAlertDialog.setPositiveButton("是",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						String detailPath = SDpath + "/jcode/detail/1.mp4";
						File videoFile = new File(detailPath);
						if (videoFile.exists()) {
							Uri uri = Uri.parse(detailPath);
							videoView.setMediaController(controller);
							videoView.setVideoURI(uri);
							videoView.start();
						}
					}
				});
		mAlertDialog.setNegativeButton("否",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						PlayVideoActivity.this.finish();
					}
				});
		mAlertDialog.show();
	}

	private void playVideo() {
		startDownload(url);
		Toast.makeText(getApplicationContext(), "正在开始下载视频。。", Toast.LENGTH_SHORT).show();
	}

	private void startDownload(String url) {
		new DownloadFileAsync().execute(url);
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS:
			// Created on the first showDialog call for this id; the dismissDialog in onPostExecute
			// hides it again.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading file..");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				};
			});
			return mProgressDialog;
		default:
			return null;
		}
	}
}
