/*
 * Fetches bitmaps from URLs on a background thread and hands them back through a callback.
 * loadDrawable first checks a URL-keyed map of soft references and returns a live bitmap at once.
 * On a miss it returns null and starts a thread that calls loadImageByUrl. That thread stores any
 * decoded bitmap in the map and posts it to a Handler created on the calling thread, which invokes
 * ImageCallback.imageLoaded. Static helpers decode from a URL or a file path, and writePic2Sdcard
 * saves a bitmap as a JPEG under external storage.
 */
package com.draroren.shenma.client.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.draroren.shenma.util.net.PatchInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HomeAsyncImageLoader
{
	private static final int TIME_DELAY_DISPLAY = 400;

	private String SDpath = Environment.getExternalStorageDirectory().getPath(); // 获取外部存储器的路径
	/**
	 * Read in loadDrawable and written by each download thread, hence the synchronized wrapper;
	 * once the runtime clears a soft reference, get() returns null and the image is downloaded
	 * again.
	 */
	private Map<String, SoftReference<Bitmap>> netCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private HashMap<String, SoftReference<Bitmap>> localCache = new HashMap<String, SoftReference<Bitmap>>();

	private String url_to_load;

	public static Bitmap loadImageByUrl(String imageUrl)
	{
		Bitmap bitmap = null;
		try
		{
			URL url = new URL(imageUrl);
			InputStream myInputStream = (InputStream) url.getContent();
			if (myInputStream != null)
			{
				// The raw stream is wrapped in PatchInputStream before decoding; decodeStream
				// returns null when the bytes cannot be decoded.
				PatchInputStream pis = new PatchInputStream(myInputStream);
				bitmap = BitmapFactory.decodeStream(pis);
				if (bitmap == null)
				{
					Log.e("info", "fail to get Image");
				}
				myInputStream.close();
			}

		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Null on a malformed URL, an I/O error, a null stream or undecodable data.
		return bitmap;
	}

	public static Bitmap loadImgByFilePath(String filePath)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false; // 解码整张图片，不只获取图片的大小
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving memory at the cost of
		// the alpha channel.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(filePath, opts);
	}

	private String writePic2Sdcard(Bitmap bitmap)
	{
		String filePath = null;
		File file = new File(SDpath + "/jcode/mediacache");
		if (!file.exists())
		{
			file.mkdirs();
		}
		String path = file.getAbsolutePath();
		// The millisecond timestamp gives each call its own name of the form cache_<millis>.jpg.
		filePath = path + "/cache_" + System.currentTimeMillis() + ".jpg";
		try
		{
			FileOutputStream fos = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			filePath = null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			filePath = null;
		}
		// The absolute path of the written JPEG (quality 100), or null if the file could not be
		// opened or written.
		return filePath;
	}

	/**
	 * 异步加载网络图片
	 * 
	 * @param imageUrl
	 * @param imageCallback
	 * @return
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback)
	{
		Bitmap bitmap = null;
		if (imageCallback == null)
		{
			System.out.println("icb");
		}
		url_to_load = imageUrl;
		// A hit whose soft reference was already cleared falls through to a fresh download.
		if (netCache.containsKey(imageUrl))
		{
			bitmap = netCache.get(imageUrl).get();
			if (bitmap != null)
			{
				return bitmap;
			}
		}

		// The no-argument Handler binds to the Looper of the thread calling loadDrawable, so this
		// must be called on a thread with a Looper, normally the UI thread, where imageLoaded then
		// runs.
		final Handler handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// Only code 0 is handled, and it is sent by the thread below.
				switch (msg.what)
				{
					case 0:
						if (imageCallback != null)
						{
							System.out.println("hander");
							imageCallback.imageLoaded((Bitmap) msg.obj, imageUrl);
						}
						break;
				}
			}
		};

		new Thread()
		{

			@Override
			public void run()
			{
				super.run();
				try
				{
					Bitmap bitmap = loadImageByUrl(imageUrl);
					// A failed download sends no message, so this path never calls the callback
					// with null.
					if (bitmap != null)
					{
						SoftReference<Bitmap> soft = new SoftReference<Bitmap>(bitmap);
						netCache.put(imageUrl, soft);
						Message message = handler.obtainMessage(0, bitmap);
						handler.sendMessage(message);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Log.e("info", "localCachePath was not initial!!");
				}

			}

		}.start();
		// Still null after a cache miss; the caller shows a placeholder and waits for the
		// callback.
		return bitmap;
	}

	/**
	 * Called on the Handler's thread with the bitmap and its URL, so the caller can match it to
	 * the view tagged with that URL.
	 */
	public interface ImageCallback
	{
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

}
