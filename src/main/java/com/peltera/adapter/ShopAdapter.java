/*
 * Fills a list of shops, binding each item's name and description to two TextViews and loading its
 * image from a fixed upload base URL. The constructor builds one set of loading options shared by
 * every row. getView reuses rows through a ViewHolder kept in the view's tag, then starts
 * Universal Image Loader with a listener. That listener shows the row's progress bar during
 * loading, hides it when loading ends, pops a Toast naming the failure type, and fades the image
 * in on success.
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
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.peltera.item.ItemShop;
import com.peltera.peltera.R;

import java.util.List;

public class ShopAdapter extends ArrayAdapter<ItemShop> {

	private Activity activity;
	private List<ItemShop> itemsAllShops;
	private ItemShop objAllBean;
	/**
	 * Layout resource id inflated for each new row when no recycled view is available.
	 */
	private int row;

	/**
	 * Built in the constructor. An empty URI or a failure shows R.drawable.logo, and the view is
	 * reset before each load so a recycled row drops its old picture. Images are cached on disc,
	 * scaled exactly, decoded as RGB_565 (2 bytes per pixel), rotated per EXIF and faded in over
	 * 300 ms.
	 */
	DisplayImageOptions options; // DisplayImageOptions is used to setup image

									// loader

	public ShopAdapter(Activity act, int row, List<ItemShop> arrayList) {

		super(act, row, arrayList);
		this.activity = act;
		this.row = row;
		this.itemsAllShops = arrayList; 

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

		// With no recycled view, the layout is inflated and a new holder is set as its tag. A
		// recycled view brings back the holder created for it earlier.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(row, null);
			currentHolder = new ViewHolder();
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (ViewHolder) convertView.getTag();
		}

		// A null list or a position at or past the size returns the view unbound. With 5 shops,
		// position 5 gives 6 > 5, so stale text and image stay on a recycled row.
		if (itemsAllShops == null || (position + 1) > itemsAllShops.size()) {
			return convertView;
		}
		// Overwrites the shared field with this position's shop for the binding below.
		objAllBean = itemsAllShops.get(position);

		// Text views are looked up and set on every call, so a recycled row always shows the
		// current shop's name and description.
		currentHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_sab_lsv_name);
		currentHolder.txt_name.setText(objAllBean.getShopName().toString());

		currentHolder.txt_desc = (TextView) convertView.findViewById(R.id.txt_sab_lsv_name2);
		currentHolder.txt_desc.setText(objAllBean.getShopDesc().toString());

		currentHolder.img_shop = (ImageView) convertView.findViewById(R.id.img_shop);
		currentHolder.spinner = (ProgressBar) convertView.findViewById(R.id.progressBar1);

		// The image name is appended directly: "s.png" gives ".../upload/s.png".
		String THUMBNAIL_URL = "http://images.example/register/panel/upload/" + objAllBean.getShopImage().toString();

		// The listener captures this call's holder, so its callbacks drive the spinner of the row
		// being bound here.
		ImageLoader.getInstance().displayImage(THUMBNAIL_URL,currentHolder.img_shop,options,new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,View view) {
								currentHolder.spinner.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
								String message = null;
								// Each known failure type maps to a short message. The image view
								// itself shows the logo from the options.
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
								// Shown as a short Toast on the adapter's activity, so every
								// failing row produces its own popup.
								Toast.makeText(activity, message,Toast.LENGTH_SHORT).show();
								currentHolder.spinner.setVisibility(View.GONE);
							}
							@Override
							public void onLoadingComplete(String imageUri,View view, Bitmap loadedImage) {
								// A 500 ms accelerating alpha fade from 0 to 1 is attached after
								// the 300 ms fade from the options.
								currentHolder.spinner.setVisibility(View.GONE);
								Animation anim = new AlphaAnimation(0.0f, 1.0f);
								anim.setInterpolator(new AccelerateInterpolator());
								anim.setDuration(500);
								currentHolder.img_shop.setAnimation(anim);
							}

						});

		return convertView;
	}

	/**
	 * Widgets for one row, stored as its view's tag.
	 */
	public class ViewHolder {

		public TextView txt_name, txt_desc;
		public ImageView img_shop;
		public ProgressBar spinner;

	}

}
