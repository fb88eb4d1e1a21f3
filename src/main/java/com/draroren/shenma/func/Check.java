/*
 * Reports whether the device declares the camera feature, asked through the activity's package
 * manager.
 */
package com.draroren.shenma.func;

import android.app.Activity;
import android.content.pm.PackageManager;

public class Check {
	// 检查设备是否拥有摄像头
	public static Boolean checkcamera(Activity activity) {
		return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
}
