/*
 * Shows a list of deal images. Each row of the given layout gets an ImageView filled from a URL
 * built from a fixed upload base, the folder passed to the constructor and the deal's image name.
 * The constructor builds one set of loading options that every row uses. getView reuses rows
 * through a ViewHolder kept in the view's tag and hands each URL to Universal Image Loader. That
 * library's listener shows the row's progress bar while loading, hides it on success or failure,
 * and fades the image in.
 */
package com.peltera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.peltera.item.ItemDeal;
import com.peltera.peltera.R;

import java.util.List;

public class DealAdapter extends ArrayAdapter<ItemDeal> {

	/**
	 * Inserted between the base upload path and the image name with no separator added, so folder
	 * "a/" and image "b.png" give ".../upload/a/b.png".
	 */
	String WhichFolder;
	private Activity activity;
	private List<ItemDeal> itemsAllDeals;
	/**
	 * Reassigned on each getView call to the item at that call's position.
	 */
	private ItemDeal objAllBean;
	/**
	 * Layout resource id inflated for each new row when no recycled view is available.
	 */
	private int row;

	/**
	 * Built in the constructor. An empty URI or a failure shows R.drawable.logo, and the view is
	 * cleared before each load so a recycled row drops its old image. Images are cached on disc,
	 * scaled exactly to the view, decoded as RGB_565 (2 bytes per pixel), rotated per EXIF and
	 * faded in over 300 ms.
	 */
	DisplayImageOptions options; // DisplayImageOptions is used to setup image

									// loader

	public DealAdapter(Activity act, int row, List<ItemDeal> arrayList,
			String WhichFolder) {

		super(act, row, arrayList);
		this.activity = act;
		this.row = row;
		this.itemsAllDeals = arrayList; 
		this.WhichFolder = WhichFolder;

		// Set image loader options
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		com.peltera.imageloader.ImageLoader.init(activity);

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder currentHolder;

		// A null convertView means there is no recycled row, so the layout is inflated and a fresh
		// holder is attached as its tag. Otherwise the holder stored when that view was first
		// inflated is reused.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(row, null);
			currentHolder = new ViewHolder();
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (ViewHolder) convertView.getTag();
		}

		// A null list or a position past the end returns the view unbound. With 3 deals, position
		// 3 gives 4 > 3, and the row keeps whatever it showed before.
		if (itemsAllDeals == null || (position + 1) > itemsAllDeals.size()) {
			return convertView;
		}
		objAllBean = itemsAllDeals.get(position);

		// Views are looked up again on every call, so the holder points at this row's widgets even
		// for a recycled view.
		currentHolder.img_deal = (ImageView) convertView
				.findViewById(R.id.img_deal);
		currentHolder.spinner = (ProgressBar) convertView
				.findViewById(R.id.progressBar1);

		String THUMBNAIL_URL = "http://images.example/register/panel/upload/" + WhichFolder
				+ objAllBean.getDealImage().toString();

		// The anonymous listener captures this call's holder, so its callbacks toggle the progress
		// bar of the row passed in here.
		ImageLoader.getInstance().displayImage(THUMBNAIL_URL,currentHolder.img_deal,options,new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,View view) {
								currentHolder.spinner.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
								String message = null;
								// Turns the library's failure type into a readable message. The
								// image itself falls back to the logo set in the options.
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								}
								// The message is only logged at info level through the analytics
								// Log class, and the spinner is hidden either way.
								Log.i(message);
								currentHolder.spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
								// On success the spinner is hidden and a 500 ms accelerating alpha
								// fade from 0 to 1 is attached to the image, on top of the 300 ms
								// fade from the options.
								currentHolder.spinner.setVisibility(View.GONE);
								Animation anim = new AlphaAnimation(0.0f, 1.0f);
								anim.setInterpolator(new AccelerateInterpolator());
								anim.setDuration(500);
								currentHolder.img_deal.setAnimation(anim);
							}

						});

		return convertView;
	}

	/**
	 * Holds the row's widgets and is stored as the row view's tag in getView.
	 */
	public class ViewHolder {

		public ImageView img_deal;
		public ProgressBar spinner;

	}

}
