package com.draroren.shenma;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part (Robolectric stands in for the device): a device id, a mounted SD card with free space, a camera;
 * and the content service's stub (stubs/ContentService.java), started once for the run and stopped with it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostSetup {

	static {
		// Reuses a stub already listening on port 80. A stub is started only when the connect
		// fails, and only that one is destroyed at exit.
		try {
			new Socket("127.0.0.1", 80).close();
		} catch (IOException notRunning) {
			try {
				Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ContentService.java")
						.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
				Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
				// Polls up to 100 times, 100 ms apart, so about 10 s. If the stub never answers,
				// the loop simply ends without an error.
				for (int i = 0; i < 100; i++) {
					try {
						new Socket("127.0.0.1", 80).close();
						break;
					} catch (IOException starting) {
						Thread.sleep(100);
					}
				}
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the main looper run, while the app's background work goes on, until the condition holds (5 s at most). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Each of the 100 turns sleeps 50 ms and then drains the main looper. On timeout it
		// returns quietly, and the caller's next assertion reports the failure.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	@Before
	public void setUpDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Free and available blocks are both 500 of 1000, so the card reads as half full.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
		// The camera is present by default. A test that needs no camera turns it off itself.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}
}
