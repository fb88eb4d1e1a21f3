/*
 * Runs a barcode scanner screen. The camera is opened on each resume and released on each pause,
 * and its preview is attached once the surface exists. Each preview frame that is asked for is
 * decoded with ZXing, and a frame with no code asks for the next one. A decoded result goes to a
 * ResultHandler, which may take it over; otherwise the preview stops and a panel shows the text,
 * type, format and time, with buttons to open, search, copy or scan again.
 */
package com.draroren.shenma.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draroren.shenma.R;
import com.draroren.shenma.func.ResultHandler;
import com.draroren.shenma.func.ResultHandlerFactory;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener {

	private Camera camera;
	private SurfaceView previewView;
	/**
	 * True from surfaceCreated until surfaceDestroyed; it outlives pause and resume, so onResume
	 * can attach the preview at once.
	 */
	private boolean hasSurface;
	private TextView statusView;
	private View resultView;
	private View scanByWeb;
	/**
	 * Text of the last decoded code, set by handleDecode and read by the result buttons in
	 * onClick.
	 */
	private String contents;
	/**
	 * One reader is reused for every frame, and onPreviewFrame resets it after each attempt.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		// Android 3.0以前的设备须用此类型的Surface显示相机预览
		previewView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		statusView = (TextView) findViewById(R.id.status_view);
		resultView = findViewById(R.id.result_view);
		scanByWeb = findViewById(R.id.capture_scan_by_web);

		scanByWeb.setOnClickListener(this);
		findViewById(R.id.capture_search_by_baidu).setOnClickListener(this);
		findViewById(R.id.capture_copytoboard).setOnClickListener(this);
		findViewById(R.id.capture_return).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opened on every resume and released in onPause; it must exist before surfaceCreated
		// runs, whether that is called directly below or comes as a callback.
		camera = Camera.open();
		// Surface创建后才能显示预览
		if (hasSurface) {
			// A surface that survived the pause brings no new creation callback, so the preview is
			// attached by calling surfaceCreated directly.
			surfaceCreated(previewView.getHolder());
		} else {
			previewView.getHolder().addCallback(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		try {
			// The display must be set before startPreview in startScan; on failure the screen
			// toasts and closes without starting the preview.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "设备无摄像头或摄像头不可用，无法启动该功能！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		startScan();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	protected void onPause() {
		// A callback left waiting for a surface is removed, because a later surfaceCreated would
		// call into the camera that is set to null below.
		if (!hasSurface) {
			previewView.getHolder().removeCallback(this);
		}
		// Frame delivery is cleared before the preview stops and the camera is released.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	// 开始预览，并等待下一帧
	private void startScan() {
		resultView.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		// The callback is one-shot and set before the preview starts, so only the next frame
		// reaches onPreviewFrame until it is set again.
		camera.setOneShotPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The data array carries no dimensions, so they come from the camera parameters; with a
		// 640x480 preview the source reads the first 307200 bytes as luminance.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// 只取YUV数据中的亮度(Y)平面进行解码
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		Result rawResult;
		try {
			// A frame with no readable code ends in a ReaderException.
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 本帧中没有条码，继续等待下一帧
			camera.setOneShotPreviewCallback(this);
			return;
		} finally {
			// Runs on both paths, so the reader starts clean for the next frame.
			multiFormatReader.reset();
		}
		// A decoded frame does not set the callback again, so no further frame is decoded until
		// startScan runs.
		handleDecode(rawResult);
	}

	private void handleDecode(Result rawResult) {
		// The isXinwenhua check must come before any change to the screen, because such a code
		// never reaches the result panel.
		ResultHandler handler = ResultHandlerFactory.makeResultHandler(this, rawResult);
		contents = rawResult.getText();
		// 内容服务的二维码已由ResultHandler打开
		if (handler.isXinwenhua(contents)) {
			return;
		}

		// The preview stays stopped while the result panel is shown; the return button restarts it
		// through startScan.
		camera.stopPreview();
		statusView.setVisibility(View.GONE);
		resultView.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.contents_text_view)).setText(handler.getDisplayContents());
		((TextView) findViewById(R.id.type_text_view)).setText(handler.getType().toString());
		((TextView) findViewById(R.id.format_text_view)).setText(rawResult.getBarcodeFormat().toString());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		((TextView) findViewById(R.id.time_text_view)).setText(formatter.format(rawResult.getTimestamp()));
		// The open-in-web button is offered only when the handler sees the text as a URL; plain
		// text hides it.
		scanByWeb.setVisibility(handler.isUrl(contents) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_scan_by_web:
			openBarcodeInfo(contents);
			break;
		case R.id.capture_search_by_baidu:
			try {
				// The text is URL-encoded as UTF-8 before it becomes the search query, so a space
				// becomes '+'; every Java platform must support UTF-8.
				openBarcodeInfo("http://www.baidu.com/s?wd=" + URLEncoder.encode(contents, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.capture_copytoboard:
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(contents);
			Toast.makeText(getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
			break;
		case R.id.capture_return:
			// Hides the result panel and arms a new one-shot scan of the running preview.
			startScan();
			break;
		default:
			break;
		}
	}

	/**
	 * Every destination, the search page included, is shown in BarcodeInfoWebView, which reads the
	 * address from the "bcInfo" extra.
	 */
	private void openBarcodeInfo(String url) {
		Intent intent = new Intent(CaptureActivity.this, BarcodeInfoWebView.class);
		intent.putExtra("bcInfo", url);
		startActivity(intent);
	}
}
