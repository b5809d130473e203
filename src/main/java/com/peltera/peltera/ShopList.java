package com.peltera.peltera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltera.adapter.ShopAdapter;
import com.peltera.imageloader.ImageLoader;
import com.peltera.item.ItemShop;
import com.peltera.util.AlertDialogManager;
import com.peltera.util.Constant;
import com.peltera.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ******************************************************
 * COMPLETE SINGLE SHOP LIST SHOW
 * ******************************************************
 */


public class ShopList extends SherlockActivity {
		/**
		 * Lists the shops of sub-category Constant.SUBCATEGORY_ID; tapping a row opens that shop's
		 * Instagram profile directly instead of the Shop screen.
		 */
		ProgressBar pbar; // progressbar
		AlertDialogManager alert = new AlertDialogManager(); // FOR AlertDilog
		ImageLoader loader;

		// LIST DECLARATION
		ImageView img_pic;
		ListView lsv_shops;

		// FIND MY NEW ALL SHOPS DATA HOLDING ARRAY
		List<ItemShop> arrayOfShops;
		ShopAdapter objAdapter;
		private ItemShop objAllBean;

		ImageView img_homeslider;
		TextView txt_home;

		boolean flashInstalled = false;
	   	private boolean IsDisplayAd;
	   	LinearLayout adlayout;
		private AdView adView;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.subcategory_activity);
			
			// FIND PROGRESS BAR
			pbar = (ProgressBar) findViewById(R.id.progressBar1);

	        // Inflate your custom layout
	        final View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.custom_actionbarinside, null);

	        // Set up your ActionBar
	        getSupportActionBar().setCustomView(actionBarLayout);
	        getSupportActionBar().setDisplayShowCustomEnabled(true);
	        // Home and title are hidden because the custom view supplies both the title text and
	        // the back image.
	        getSupportActionBar().setDisplayShowHomeEnabled(false);
	        getSupportActionBar().setDisplayShowTitleEnabled(false);

			img_homeslider = (ImageView) actionBarLayout.findViewById(R.id.img_home);
			txt_home = (TextView) actionBarLayout.findViewById(R.id.txt_home);


			txt_home.setText(Constant.SUBCATEGORY_TITLE);


			// The image in the custom bar stands in for the hidden home button.
			img_homeslider.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onBackPressed();
				}
			});
			
			

			// GET LIST VIEW FROM XML FILE
			lsv_shops = (ListView) findViewById(R.id.lsv_sabcat);

			// CREATE NEW ALL SHOPS DATA HOLDING ARRAY
			arrayOfShops = new ArrayList<ItemShop>();

			// AD DISPLAY
			adlayout = (LinearLayout) findViewById(R.id.ad_linear);

			// Same ad rule as the shop page: only the resource value "true" in any letter case
			// shows the banner.
			IsDisplayAd = Boolean.parseBoolean(getResources().getString(
					R.string.is_display_ad));
			if (IsDisplayAd) {
				adlayout.setVisibility(View.VISIBLE);
				adView = new AdView(getApplicationContext());
				adView.setAdUnitId(getString(R.string.admob_publisher_id));
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.loadAd(new AdRequest.Builder().build());
				adlayout.addView(adView);
			} else {
				adlayout.setVisibility(View.GONE);
			}

			// CHECK CONNECTION IF AVAILABLE OR NOT
			if (JsonUtils.isNetworkAvailable(this)) {

				// SET URL FOR SUB CATEGORIES
				// The URL is the base plus the id, e.g. id 7 gives ...api.php?sub_cat_id=7; the
				// request runs off the UI thread and the list is filled in onPostExecute.
				new MyTask().execute(apiUrl());

			} else {
				// When offline no request is made and no adapter is ever set, so the list stays
				// blank.
				showToast(getString(R.string.conn_msg3));
				alert.showAlertDialog(this,
						getString(R.string.conn_msg4),
						getString(R.string.conn_msg2), false);
			}

			// LISTVIEW ITEM CLICK
			lsv_shops.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// ON ITEM CLICK OPEN THE SHOP'S INSTAGRAM PAGE
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// GET CURRENT POSITION DATA (ONCLICK SINGLE POSITION DATA)
					objAllBean = arrayOfShops.get(position);

							// ON CLICK OPEN INSTAGRAM BUTTON
							Uri uri = Uri.parse("http://instagram.com/_u/"
									+ objAllBean.getInstaGramName().replace("@", ""));
							Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
							instagramIntent.setPackage("com.instagram.android");

							try {
								startActivity(instagramIntent);
							} catch (ActivityNotFoundException e) {
								// Fallback without a package for when the Instagram app is not
								// installed.
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://instagram.com/"
												+ objAllBean.getInstaGramName().replace("@",
														""))));
							}

				}
			});

		}

		// URL OF THE SHOPS TO LIST; Search lists the shops of its term instead
		String apiUrl() {
			return Constant.SHOPLIST_URL + Constant.SUBCATEGORY_ID;
		}

		// CLASS GET JSON FROM URL
		private class MyTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// DISLAY PROGRESS BAR BEFORE LOADING
				pbar.setVisibility(View.VISIBLE);
			}

			@Override
			protected String doInBackground(String... params) {
				// Runs on a worker thread and returns the raw response body; null or empty results
				// are handled in onPostExecute.
				return JsonUtils.getJSONString(params[0]);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// AFTER LOADING DISAPPEAR PROGRESS BAR
				pbar.setVisibility(View.INVISIBLE);

				// SET ADATPER AFTER POST EXECUTE DATA
				if (result == null || result.length() == 0) {
					// On an empty response the adapter is not set at all.
					showToast(getString(R.string.nodata));
				} else {
					try {
						JSONObject mainJson = new JSONObject(result);
						// The array name "ShopApp" is shared by every endpoint in Constant.
						JSONArray jsonArray = mainJson
								.getJSONArray(Constant.SUBCATEGORY_ARRAY_NAME);
						JSONObject objJson = null;						
						// Every element must carry all five keys; a missing key throws
						// JSONException, which ends the loop, but items already added remain.
						for (int i = 0; i < jsonArray.length(); i++) {
							objJson = jsonArray.getJSONObject(i);
							
							ItemShop objItem = new ItemShop();	
							objItem.setShopName(objJson.getString(Constant.SHOP_NAME));
							objItem.setShopId(objJson.getInt(Constant.SHOP_CID));
							objItem.setShopDesc(objJson.getString(Constant.SHOP_DESC));
							objItem.setShopImage(objJson.getString(Constant.SHOP_IMAGE));
							objItem.setInstaGramName(objJson.getString(Constant.SHOP_INSTAUSER));

							// Items are appended; the list is not cleared here.
							arrayOfShops.add(objItem);
						}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					

					// AFTER GETTING DATA CALL ADATER CLASS
					setAdapterToListview();
				}
			}

		}

		// SET ADATPER TO LIST
		public void setAdapterToListview() {
			// This is reached even after a JSONException, so the list shows whatever was parsed
			// before the error, possibly nothing.
			objAdapter = new ShopAdapter(ShopList.this,
					R.layout.copy_of_subcategory_lsv_item, arrayOfShops);
			lsv_shops.setAdapter(objAdapter);
		}

		public void showToast(String toastString) {
			Toast.makeText(this, toastString, Toast.LENGTH_LONG).show();
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		
		/**
		 * Analytics start and stop are paired with onStart and onStop so the screen visit is
		 * tracked for its visible span.
		 */
		@Override
	    protected void onStart() {
	      super.onStart();
	      EasyTracker.getInstance(this).activityStart(this); 
	    }
		
		@Override
		protected void onStop() {
			super.onStop();
			EasyTracker.getInstance(this).activityStop(this); 
		}
		
	
}
