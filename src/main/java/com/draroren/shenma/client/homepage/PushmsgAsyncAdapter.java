/*
 * Turns a list of image URLs into ImageViews for a Gallery, loading each image through
 * HomeAsyncImageLoader. getView builds a view tagged with its URL and shows either the cached
 * bitmap or a default image at once. Later the loader's callback finds the view by that tag in the
 * gallery and swaps in the downloaded bitmap. Bitmaps are shown at half their pixel size, the
 * placeholder at half the screen size.
 */
package com.draroren.shenma.client.homepage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.draroren.shenma.R;

import java.util.ArrayList;

public class PushmsgAsyncAdapter extends ArrayAdapter<String>
{

	public boolean isOnPause;
	private HomeAsyncImageLoader asyncImageLoader;
	private Gallery coverflow;
	private int s_width;
	private int s_height;

	public PushmsgAsyncAdapter(Activity activity, ArrayList<String> urls, Gallery gallery)
	{
		// Resource id 0 because getView builds its own views rather than inflating a layout.
		super(activity, 0, urls);
		this.coverflow = gallery;
		DisplayMetrics myDisplayMetrics = new DisplayMetrics();
		// Screen size is read once; for example a 720x1280 screen gives every placeholder 360x640.
		activity.getWindowManager().getDefaultDisplay().getMetrics(myDisplayMetrics);
		s_width = myDisplayMetrics.widthPixels;
		s_height = myDisplayMetrics.heightPixels;
		asyncImageLoader = new HomeAsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Activity activity = (Activity) getContext();
		// convertView is not reused, so each call makes a new view.
		ImageView coverImage = new ImageView(activity);
		// The URL tag is what the callback searches for with findViewWithTag.
		coverImage.setTag(getItem(position));
		Bitmap bitmap = asyncImageLoader.loadDrawable(getItem(position), new HomeAsyncImageLoader.ImageCallback()
		{

			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl)
			{
				// Null when this view is no longer in the gallery, in which case nothing is
				// updated.
				ImageView imageView = (ImageView) coverflow.findViewWithTag(imageUrl);
				if (imageView != null && imageDrawable != null)
				{
					System.out.println("call back!");
					imageView.setImageBitmap(imageDrawable);
					// Half the bitmap size, e.g. a 400x300 bitmap gives a 200x150 view.
					int width = imageDrawable.getWidth() / 2;
					int height = imageDrawable.getHeight() / 2;
					imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
				}

				// A null bitmap falls back to the same default image and size as the placeholder.
				if (imageView != null && imageDrawable == null)
				{
					// 当图片加载失败时,则显示默认的大小
					imageView.setImageResource(R.drawable.default_image);
					imageView.setLayoutParams(new Gallery.LayoutParams(s_width / 2, s_height / 2));
				}
			}
		});
		if (bitmap == null)
		{
			coverImage.setImageResource(R.drawable.default_image);
			coverImage.setLayoutParams(new Gallery.LayoutParams(s_width / 2, s_height / 2));
		}
		else
		{
			coverImage.setImageBitmap(bitmap);
			int width = bitmap.getWidth() / 2;
			int height = bitmap.getHeight() / 2;
			coverImage.setLayoutParams(new Gallery.LayoutParams(width, height));
		}
		coverImage.setBackgroundResource(R.xml.img_bgframe);
		coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		coverImage.setPadding(2, 2, 2, 2);
		return coverImage;
	}
}
