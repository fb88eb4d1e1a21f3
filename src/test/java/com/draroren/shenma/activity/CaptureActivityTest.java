/*
 * Drives the scanner end to end: CaptureActivity is opened through the capture tab's button, its
 * surface callbacks are fired by hand, and the shadow camera is fed synthetic NV21 frames, one
 * blank and one holding a QR code. The tests then read the result panel, press its buttons, and
 * check the started intents, toasts and history rows for a web address, plain text and the content
 * service's codes.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;
import com.draroren.shenma.db.SqliteHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CaptureActivityTest extends HostSetup {

	/** An NV21 preview frame of the camera's 640x480 whose Y plane holds a QR code of text, or nothing. */
	static byte[] frame(String text) throws Exception {
		// 640 * 480 * 3 / 2 = 460800 bytes: a 307200-byte Y plane followed by the chroma data, all
		// set to 0xff so that the picture is white.
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, (byte) 0xff);
		if (text != null) {
			// The 300x300 matrix is placed at column 170, row 90, which centres it: (640 - 300) /
			// 2 = 170 and (480 - 300) / 2 = 90.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					if (code.get(x, y)) {
						// The index is row * 640 + column, so the module at (0, 0) lands at 90 *
						// 640 + 170 = 57770 and is drawn black.
						nv21[(y + 90) * 640 + x + 170] = 0;
					}
				}
			}
		}
		return nv21;
	}

	/** Starts the scanner from the capture tab's button and feeds it one frame holding text. */
	static CaptureActivity scan(String text) throws Exception {
		// Going through StartCaptureActivity checks that its button starts the capture screen, and
		// the intent it starts is the one that builds CaptureActivity.
		StartCaptureActivity start = Robolectric.buildActivity(StartCaptureActivity.class).setup().get();
		start.findViewById(R.id.startcapture).performClick();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		// The camera is read from the private field because the activity opens it itself in
		// onResume.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		// the preview waits for the surface
		assertFalse(shadowOf(camera).isPreviewing());
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// No real surface is created, so each registered callback is told of creation by hand;
		// that attaches the preview display and starts the scan.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		assertSame(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
		// The blank frame takes the no-code path first, which sets the callback again before the
		// frame holding the code arrives.
		shadowOf(camera).invokePreviewCallback(frame(null));
		shadowOf(camera).invokePreviewCallback(frame(text));
		return capture;
	}

	static String text(CaptureActivity capture, int id) {
		return ((TextView) capture.findViewById(id)).getText().toString();
	}

	@Test
	public void withoutCameraToastsAndOpensNothing() {
		// Turning the camera feature off after the shared setup makes the start button toast
		// instead of starting the scanner.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		StartCaptureActivity start = Robolectric.buildActivity(StartCaptureActivity.class).setup().get();
		start.findViewById(R.id.startcapture).performClick();
		assertEquals("设备无摄像头或摄像头不可用，无法启动该功能！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void webAddressShowsResultAndOpensInBrowser() throws Exception {
		CaptureActivity capture = scan("http://www.example.com/a");
		assertEquals(View.VISIBLE, capture.findViewById(R.id.result_view).getVisibility());
		assertEquals(View.GONE, capture.findViewById(R.id.status_view).getVisibility());
		assertEquals("http://www.example.com/a", text(capture, R.id.contents_text_view));
		// A web address is typed URI, and the format is the name of ZXing's BarcodeFormat.
		assertEquals("URI", text(capture, R.id.type_text_view));
		assertEquals("QR_CODE", text(capture, R.id.format_text_view));

		// The open-in-web button is visible for URI content and passes the decoded text unchanged
		// as "bcInfo".
		capture.findViewById(R.id.capture_scan_by_web).performClick();
		Intent web = shadowOf(capture).getNextStartedActivity();
		assertEquals(BarcodeInfoWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.example.com/a", web.getStringExtra("bcInfo"));
	}

	@Test
	public void plainTextIsCopiedSearchedAndScannedAgain() throws Exception {
		CaptureActivity capture = scan("shenma 2026");
		assertEquals("TEXT", text(capture, R.id.type_text_view));
		// Plain text is typed TEXT and hides the open-in-web button.
		assertEquals(View.GONE, capture.findViewById(R.id.capture_scan_by_web).getVisibility());

		capture.findViewById(R.id.capture_copytoboard).performClick();
		ClipboardManager clipboard = capture.getSystemService(ClipboardManager.class);
		// The copy is read back as the primary clip of the clipboard service.
		assertEquals("shenma 2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

		capture.findViewById(R.id.capture_search_by_baidu).performClick();
		// URLEncoder turns the space into '+', so the search address ends with the query encoded
		// that way.
		assertEquals("http://www.baidu.com/s?wd=shenma+2026", shadowOf(capture).getNextStartedActivity().getStringExtra("bcInfo"));

		// Return hides the result panel and shows the status view again, as startScan does.
		capture.findViewById(R.id.capture_return).performClick();
		assertEquals(View.GONE, capture.findViewById(R.id.result_view).getVisibility());
		assertEquals(View.VISIBLE, capture.findViewById(R.id.status_view).getVisibility());
	}

	@Test
	public void serviceCodesOpenTheirItemAndExpiredOnesToast() throws Exception {
		// Codes starting with this info address are taken over by the handler, which opens a
		// screen for the item instead of showing the result panel.
		String info = "http://www.qrservice.example/app/qrcode/json/info.php?id=";
		CaptureActivity capture = scan(info + "1");
		Intent article = shadowOf(capture).getNextStartedActivity();
		assertEquals(DetailInfoActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://www.qrservice.example/files/article1.html", article.getStringExtra("webviewUrl"));
		// After opening the item the capture screen finishes itself.
		assertTrue(capture.isFinishing());
		// Id 2 passes a video address in "videoUrl"; id 3 opens the lottery screen with the id and
		// a lottery lookup address.
		assertEquals("http://www.qrservice.example/files/video1.mp4", shadowOf(scan(info + "2")).getNextStartedActivity().getStringExtra("videoUrl"));
		Intent lottery = shadowOf(scan(info + "3")).getNextStartedActivity();
		assertEquals(ShowLotteryActivity.class.getName(), lottery.getComponent().getClassName());
		assertEquals("3", lottery.getStringExtra("lotteryId"));
		assertEquals("http://www.qrservice.example/app/qrcode/json/lottery.php?id=3", lottery.getStringExtra("lotteryUrl"));

		// Id 5 yields the expired-code toast.
		scan(info + "5");
		assertEquals("扫码错误，条码已到期！", ShadowToast.getTextOfLatestToast());
		SqliteHelper helper = new SqliteHelper(capture, "shenma.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The four service scans leave only two history rows.
		assertEquals(2, helper.getInfoAll(db).size());
		db.close();
	}
}
