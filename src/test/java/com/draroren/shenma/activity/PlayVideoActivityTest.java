/*
 * Robolectric tests of PlayVideoActivity, which receives a video address in the "videoUrl" extra.
 * On success, a progress dialog comes first, then the saved file must match the local copy byte
 * for byte, and confirming the play question must point the VideoView at that file. Without the
 * download folder, the activity must toast a failure and never ask to play.
 */
package com.draroren.shenma.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.VideoView;

import com.draroren.shenma.HostSetup;
import com.draroren.shenma.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PlayVideoActivityTest extends HostSetup {

	/**
	 * Gives null while no alert dialog has been shown, so the await conditions and the
	 * assertNotEquals below can call it before any dialog exists. String.valueOf turns the
	 * CharSequence message into a String that equals() can match against a literal.
	 */
	private static String latestMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void downloadsTheVideoToTheCardAndPlaysItOnYes() throws Exception {
		// Setting up MainActivity first creates the jcode/detail folder on external storage;
		// without it the download fails, as the second test shows.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent intent = new Intent().putExtra("videoUrl", "http://www.qrservice.example/files/video1.mp4");
		PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		await(() -> "视频已下载完成，是否播放？".equals(latestMessage()));
		// Index 0 is the first dialog shown, so the progress dialog must appear before the play
		// question.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);

		// The file name comes from the URL, so video1.mp4 is saved as 1.mp4.
		File video = new File(Environment.getExternalStorageDirectory(), "jcode/detail/1.mp4");
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/video1.mp4")), Files.readAllBytes(video.toPath()));
		// The positive button answers yes; idling the main looper runs any work the click posted
		// before the VideoView is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.videoview)).getVideoURIString());
	}

	@Test
	public void aFailedDownloadSaysSoAndOffersNoPlay() throws Exception {
		// no jcode/detail folder yet: MainActivity has not made it
		Intent intent = new Intent().putExtra("videoUrl", "http://www.qrservice.example/files/video1.mp4");
		// MainActivity is not built here, so the download has no folder to write into.
		Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		await(() -> "视频下载失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("视频下载失败！", ShadowToast.getTextOfLatestToast());
		// This also passes when no alert dialog was shown at all, since latestMessage then gives
		// null.
		assertNotEquals("视频已下载完成，是否播放？", latestMessage());
	}
}
