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

	public PushmsgAsyncAdapter(Activity paramActivity, ArrayList<String> paramArrayList, Gallery gallery)
	{
		super(paramActivity, 0, paramArrayList);
		this.coverflow = gallery;
		DisplayMetrics myDisplayMetrics = new DisplayMetrics();
		paramActivity.getWindowManager().getDefaultDisplay().getMetrics(myDisplayMetrics);
		s_width = myDisplayMetrics.widthPixels;
		s_height = myDisplayMetrics.heightPixels;
		asyncImageLoader = new HomeAsyncImageLoader();
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		Activity activity = (Activity) getContext();
		ImageView coverImage = new ImageView(activity);
		coverImage.setTag(getItem(paramInt));
		Bitmap bitmap = asyncImageLoader.loadDrawable(getItem(paramInt), new HomeAsyncImageLoader.ImageCallback()
		{

			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl)
			{
				ImageView localImageView = (ImageView) coverflow.findViewWithTag(imageUrl);
				if (localImageView != null && imageDrawable != null)
				{
					System.out.println("call back!");
					localImageView.setImageBitmap(imageDrawable);
					int width = imageDrawable.getWidth() / 2;
					int height = imageDrawable.getHeight() / 2;
					localImageView.setLayoutParams(new Gallery.LayoutParams(width, height));
				}

				if (localImageView != null && imageDrawable == null)
				{
					// 当图片加载失败时,则显示默认的大小
					localImageView.setImageResource(R.drawable.default_image);
					localImageView.setLayoutParams(new Gallery.LayoutParams(s_width / 2, s_height / 2));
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
