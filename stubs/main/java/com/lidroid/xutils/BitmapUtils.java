package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for xUtils' BitmapUtils (not served by Maven Central): hands the loading on to
 * Universal Image Loader and shows the image in the view (ImageView source, else background).
 */
public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void display(final View view, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			// Falls back on Universal Image Loader's default configuration the first time. xUtils'
			// BitmapUtils instead loads through its own memory and disk cache and its own display
			// settings.
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		// Keyed by the target view, so that loads of the same address into other views all go on.
		ImageAware target = new NonViewAware(url, new ImageSize(screen.widthPixels, screen.heightPixels), ViewScaleType.CROP) {
			@Override
			public int getId() {
				return System.identityHashCode(view);
			}
		};
		loader.displayImage(url, target, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bitmap);
				} else if (view != null) {
					view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
				}
			}
		});
	}
}
