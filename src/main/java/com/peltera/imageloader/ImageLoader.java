package com.peltera.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's own image loader for single images: it hands each request on to Universal Image
 * Loader, which downloads and decodes off the UI thread and then sets the bitmap on the view.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
		init(context);
	}

	/**
	 * Universal Image Loader is one shared instance: the first call configures it, and later calls
	 * leave it as it is.
	 */
	public static void init(Context context) {
		if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void DisplayImage(String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(url, imageView);
	}
}
