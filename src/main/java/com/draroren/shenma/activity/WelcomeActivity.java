/*
 * Shows a splash screen with the app's version name, then after about three seconds closes itself
 * and opens MainActivity from a background thread.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.draroren.shenma.R;

public class WelcomeActivity extends Activity {
	
	private TextView TV_version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);
		
		TV_version = (TextView)findViewById(R.id.welcome_versionInfo);

		PackageManager myPM = getPackageManager();
		try {
			String str = "Version:"+myPM.getPackageInfo(this.getPackageName(), 0).versionName;
			TV_version.setText(str);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Thread thread = new Thread() {
			
			@Override
			public void run() {
				// 设置欢迎界面的总停留时间为3秒
				int i = 3000;
				try {
					// Three one-second sleeps; the finally block below still moves on to
					// MainActivity if the sleep is interrupted.
					while (i > 0) {
						Thread.sleep(1000);
						i -= 1000;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finally{
					// Finishing here keeps the splash out of the back stack, so leaving
					// MainActivity does not return to it.
					finish();

					Intent intent = new Intent(
							WelcomeActivity.this,
							MainActivity.class);
					WelcomeActivity.this.startActivity(intent);
				}

			}

		};
		thread.start();
	}

	// 在欢迎界面不允许用户有任何操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, including back, so the splash cannot be left early.
		return true;
	}

}
