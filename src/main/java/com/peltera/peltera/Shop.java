/*
 * Shows one shop's detail screen, using values that another screen stores in Constant's static
 * SHOPVIEW fields before this activity starts. onCreate sets the title, fills the description as
 * plain text, loads the shop image from the server's upload folder, and adds an optional banner
 * ad. A button opens the shop's Instagram profile, first in the Instagram app and then in any
 * other handler of the web address. All those fields are read once in onCreate, so they must be
 * set before this screen is launched.
 */
package com.peltera.peltera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltera.imageloader.ImageLoader;
import com.peltera.util.Constant;

/**
 * ******************************************************
 * SINGLE SHOP DESC AND INSTGRAM PAGE DETILS
 * ******************************************************
 */


public class Shop extends SherlockActivity {
		ImageLoader loader;
		TextView text_desc;
		ImageView img_pic,insta_btn;
		ListView lsv_shops;

		boolean flashInstalled = false;
	   	private boolean IsDisplayAd;
	   	LinearLayout adlayout;
		private AdView adView;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.shopdesc);

			// ACTIONBAR
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The title comes from the static Constant.SHOPVIEW_TITLE, which the launching screen
			// fills in beforehand.
			getSupportActionBar().setTitle(Constant.SHOPVIEW_TITLE);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4a8ffe")));
			
			// IMAGE LOADER
			loader = new ImageLoader(getApplicationContext());

			// TEXT DESC INITIALIZATION
			text_desc = (TextView) findViewById(R.id.txt_desc);
			img_pic=(ImageView) findViewById(R.id.img_shop);
			insta_btn=(ImageView) findViewById(R.id.insta_button);

			
			// REMOVE HTML TAG FROM DESC STRING AND SET THE TEXT TO TEXTBOX
			// Html.fromHtml(...).toString() keeps only the plain text, so markup in the
			// description is not shown as raw tags.
			text_desc.setText(Html.fromHtml(Constant.SHOPVIEW_DESC).toString());
			
			// LOAD SHOP IMAGE INTO THE IMAGEVIEW
			loader.DisplayImage(Constant.SERVER_IMAGE_UPFOLDER
					+ Constant.SHOPVIEW_IMAGE,img_pic);			
			
			lsv_shops = (ListView) findViewById(R.id.lsv_sabcat);


			// AD DISPLAY
			adlayout = (LinearLayout) findViewById(R.id.ad_linear);

			// Boolean.parseBoolean is true only for "true", in any letter case, so any other text
			// in is_display_ad, including an empty string, hides the ad layout.
			IsDisplayAd = Boolean.parseBoolean(getResources().getString(
					R.string.is_display_ad));
			if (IsDisplayAd) {
				adlayout.setVisibility(View.VISIBLE);
				// The banner is built in code and added to adlayout, so the layout only needs to
				// reserve space for it.
				adView = new AdView(getApplicationContext());
				adView.setAdUnitId(getString(R.string.admob_publisher_id));
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.loadAd(new AdRequest.Builder().build());
				adlayout.addView(adView);
			} else {
				adlayout.setVisibility(View.GONE);
			}

			// The "@" is stripped from the handle, so "@myshop" gives instagram.com/_u/myshop, and
			// setPackage limits the first intent to the Instagram app.
			insta_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// ON CLICK OPEN INSTAGRAM BUTTON
					Uri uri = Uri.parse("http://instagram.com/_u/"
							+ Constant.SHOPVIEW_INSTA.replace("@", ""));
					Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
					instagramIntent.setPackage("com.instagram.android");

					// When the Instagram app is not installed, startActivity throws
					// ActivityNotFoundException, and the catch block opens the plain profile
					// address without a package so any handler of the address can show it.
					try {
						startActivity(instagramIntent);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://instagram.com/"
										+ Constant.SHOPVIEW_INSTA.replace("@",
												""))));
					}
				}
			});


		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// The home arrow, enabled in onCreate, goes back the same way as the system Back key.
			switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}

	
	

	
		
	}
