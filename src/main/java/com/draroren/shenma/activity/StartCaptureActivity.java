/*
 * Shows a start button that opens CaptureActivity when Check.checkcamera reported a usable camera,
 * and otherwise only shows a toast.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.draroren.shenma.R;
import com.draroren.shenma.func.Check;

public class StartCaptureActivity extends Activity{
	
	private ImageButton IB_start;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.startcapture);
		
		// 检查设备是否拥有摄像头
		Boolean AvailCamera = Check.checkcamera(StartCaptureActivity.this);
		
		IB_start = (ImageButton)findViewById(R.id.startcapture);
		IB_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果设备没有安装摄像头或者摄像头不可用，则给出提示
				if(AvailCamera)
				{
					Intent intent = new Intent(StartCaptureActivity.this,CaptureActivity.class);
					StartCaptureActivity.this.startActivity(intent);
				}
				else
				{
					Toast.makeText(StartCaptureActivity.this.getApplicationContext(), "设备无摄像头或摄像头不可用，无法启动该功能！", Toast.LENGTH_SHORT).show();
				}					
			}
		});
	}
	
}
