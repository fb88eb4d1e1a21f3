/*
 * Hosts five tabs, each running its own activity, and switches between them through a RadioGroup
 * instead of the tab indicators. onCreate raises the VM's minimum heap, stores the screen size and
 * device id in public static fields, creates cache folders on external storage when it is usable,
 * then builds the tabs. Checking the first radio button fires onCheckedChanged, which selects the
 * home tab. A Back press opens an exit dialog; confirming it deletes the media cache files and
 * ends the process.
 */
package com.draroren.shenma.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.draroren.shenma.R;

import dalvik.system.VMRuntime;

import java.io.File;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener{

	private static final String TAB_HOME = "tab_homepage";
	private static final String TAB_CAPTURE = "tab_capture";
	private static final String TAB_LOTTERY = "tab_lottery";
	private static final String TAB_HISTORY = "tab_history";
	private static final String TAB_MORE = "tab_more";

	private TabHost myTabHost;
	private RadioGroup radiogroup;
	private Intent mHomeIntent;
	private Intent mCaptureIntent;
	private Intent mLotteryIntent;
	private Intent mHistoryIntent;
	private Intent mMoreIntent;

	/**
	 * Set once in onCreate and public, so other classes can read the screen size.
	 */
	public static int screen_height;
	public static int screen_width;
	
	/**
	 * 8 × 1024 × 1024 = 8,388,608 bytes.
	 */
	private static final int CWJ_HEAP_SIZE= 8* 1024 * 1024;   //设置最小heap内存为8MB

	public static String userName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabmain);
		
		radiogroup = (RadioGroup) findViewById(R.id.main_radio);
		// The listener is registered before setupIntent checks radio_button0, so that call reaches
		// onCheckedChanged.
		radiogroup.setOnCheckedChangeListener(this);
		
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);  
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;


		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// userName holds the device id from TelephonyManager, not a name the user typed.
		userName = tm.getDeviceId();
		
		CreateDir();

		prepareIntent();

		setupIntent();

	}

	/**
	 * Returns true only when storage is mounted and free space is nonzero after scaling. Scaling
	 * divides by 1024 only when the value is at least 1024, so the result is never below 1 unless
	 * 0 bytes are free; for example, 3,145,728 bytes become 3072 KB and then 3 MB.
	 */
	public static boolean checkSDCardAvail()
	{
		long AvailSize;
		boolean Flag=false;

		final long Carry=1024;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist)
		{
			String SDpath = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs=new StatFs(SDpath);
			long BlockSize = statFs.getBlockSize();
			long AvailableBlocks =statFs.getAvailableBlocks();
			AvailSize=BlockSize * AvailableBlocks;
			String Unit="B";
			if(AvailSize>=Carry)
			{
				AvailSize=AvailSize/Carry;
				Unit="KB";
				if(AvailSize>=Carry)
				{
					AvailSize=AvailSize/Carry;
					Unit="MB";
				}
			}
			System.out.println("可用空间：" + AvailSize + Unit);
			if(AvailSize==0)
			{
				System.out.println("SD卡空间不足");
			}
			else
			{
				Flag=true;
			}
		}
		else
		{
			System.out.println("无法找到SD卡");
		}

		return Flag;
	}

	/**
	 * Creates four folders under /jcode on external storage; mkdirs also creates /jcode if it is
	 * missing. Nothing is created when checkSDCardAvail returns false.
	 */
	public void CreateDir(){
		boolean Flag=checkSDCardAvail();
		if(Flag){
			String SDpath = Environment.getExternalStorageDirectory().getPath();
			File MediaCacheDir = new File(SDpath+"/jcode/mediacache");
			if (!MediaCacheDir.exists()) {
				MediaCacheDir.mkdirs();
			}

			File DetailDir=new File(SDpath+"/jcode/detail");
			if(!DetailDir.exists()){
				DetailDir.mkdirs();
			}

			File ThumbnailDir=new File(SDpath+"/jcode/thumbnail");
			if(!ThumbnailDir.exists()){
				ThumbnailDir.mkdirs();
			}
			
			File LotteryCacheDir = new File(SDpath+"/jcode/lotterycache");
			if (!LotteryCacheDir.exists()) {
				LotteryCacheDir.mkdirs();
			}
		}
	}

	/**
	 * Deletes the entries directly inside mediacache and keeps the folder itself; File.delete does
	 * not remove a subdirectory that still has contents.
	 */
	private void delCacheByDirs() {
		
		String SDpath = Environment.getExternalStorageDirectory().getPath();

		File CacheDir = new File(SDpath+"/jcode/mediacache/");
		boolean exists=CacheDir.exists();
		if(exists){
			// 删除缓存目录下面所有 文件
			File[] files = CacheDir.listFiles();
			int fileNum=files.length;
			System.out.println("缓存目录下文件数："+fileNum);
			if(fileNum!=0){
				for (int deleteEveryFile = 0; deleteEveryFile < fileNum; deleteEveryFile++) {
					files[deleteEveryFile].delete();// 删除单个文件
				}
			}
		}
		// 只删除缓存目录下的文件，保留缓存目录本身
	}
	
	protected void exitAlertDialog() {
		AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
		
		exitBuilder.setTitle("退出程序");
		exitBuilder.setMessage("确定要退出\"神码\"吗？");
		exitBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cache is cleared before System.exit, because nothing runs after the
						// process ends.
						delCacheByDirs();
						
						dialog.dismiss();
						System.exit(0);
					}
				});

		exitBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		exitBuilder.show();
	}

	// 准备各个Tab对应的Intent
	private void prepareIntent() {

		mHomeIntent = new Intent(this, HomePageActivity.class);
		mCaptureIntent = new Intent(this, StartCaptureActivity.class);
		mLotteryIntent = new Intent(this, LotteryListActivity.class);
		mHistoryIntent = new Intent(this, HistoryActivity.class);
		mMoreIntent = new Intent(this, MoreActivity.class);

	}

	// 构建Tab页，设置标签和内容Intent
	private TabHost.TabSpec buildTabSpec(String tag, String Label, Intent content) {

		// Each tab uses its tag as its label, and its content is the prepared Intent.
		return myTabHost.newTabSpec(tag).setIndicator(Label)
				.setContent(content);

	}

	// 为每个tab导入自己的独特信息
	private void setupIntent() {

		this.myTabHost = getTabHost();

		myTabHost
				.addTab(buildTabSpec(TAB_HOME, TAB_HOME, mHomeIntent));
		myTabHost.addTab(buildTabSpec(TAB_CAPTURE, TAB_CAPTURE,
				mCaptureIntent));
		
		myTabHost.addTab(buildTabSpec(TAB_LOTTERY, TAB_LOTTERY,
				mLotteryIntent));
		
		myTabHost.addTab(buildTabSpec(TAB_HISTORY, TAB_HISTORY,
				mHistoryIntent));
		
		myTabHost.addTab(buildTabSpec(TAB_MORE, TAB_MORE, mMoreIntent));
		((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio button id maps to one tab tag; any other id leaves the current tab as it is.
		switch (checkedId) {
		case R.id.radio_button0:
			myTabHost.setCurrentTabByTag(TAB_HOME);
			break;
		case R.id.radio_button1:
			myTabHost.setCurrentTabByTag(TAB_CAPTURE);
			break;
		case R.id.radio_button2:
			myTabHost.setCurrentTabByTag(TAB_LOTTERY);
			break;
		case R.id.radio_button3:
			myTabHost.setCurrentTabByTag(TAB_HISTORY);
			break;
		case R.id.radio_button4:
			myTabHost.setCurrentTabByTag(TAB_MORE);
			break;
		}


	}

	/**
	 * Only the key-down of Back is consumed, to show the exit dialog; every other key event goes
	 * to the default handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				exitAlertDialog();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
