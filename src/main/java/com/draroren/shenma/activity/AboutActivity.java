/*
 * Shows the welcome layout and sets its version label to "Version:" plus the installed package's
 * versionName, read from the PackageManager when the screen is created.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.draroren.shenma.R;

public class AboutActivity extends Activity {
	private TextView TV_version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);//显示加载布局
		//添加版本
		TV_version = (TextView)findViewById(R.id.welcome_versionInfo);
		PackageManager myPM = getPackageManager();
		try{
			String version="Version:"+ myPM.getPackageInfo(getPackageName(), 0).versionName;
			TV_version.setText(version);		
		} catch (PackageManager.NameNotFoundException e){
			// If the package lookup fails, the stack trace is printed and the label keeps its
			// layout text.
			e.printStackTrace();
		}
	}
}
