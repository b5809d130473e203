/*
 * Shows new-arrival deals as a paged list: MyTask fetches one page of JSON, appends its items to
 * arrayOfDeals, and the list adapter is rebuilt over everything loaded so far. The page field is
 * the shared cursor: onCreate requests page 1, the scroll listener raises it when scrolling stops
 * at the footer, and onPostExecute lowers it again if a page comes back empty. noOfPages, worked
 * out from the item total the server sends, decides when the footer is hidden and when scrolling
 * only shows a no-more toast. Tapping a row opens its deal link in an app that handles the URL, if
 * it is a web link.
 */
package com.peltera.peltera;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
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
import com.peltera.adapter.DealAdapter;
import com.peltera.item.ItemDeal;
import com.peltera.util.AlertDialogManager;
import com.peltera.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewArrival extends SherlockActivity {

	ListView lsv_deals;

	AlertDialogManager alert = new AlertDialogManager();

	/**
	 * All pages loaded so far, in request order; a list position equals an index here.
	 */
	List<ItemDeal> arrayOfDeals;

	DealAdapter objAdapter;

	/**
	 * Items per page, read from a string resource; used as a divisor, so it must be a positive
	 * integer.
	 */
	public int NUM_ITEMS_PAGE;

	/**
	 * TOTAL_LIST_ITEMS is the item count across all pages, as reported in each item's "num" field.
	 */
	int TOTAL_LIST_ITEMS, position;

	ItemDeal objallbean;

	/**
	 * Page count derived from TOTAL_LIST_ITEMS; 0 until a page with items has been parsed.
	 */
	private int noOfPages;

	/**
	 * 1-based number of the last page requested.
	 */
	int page = 1;

	ProgressBar pbar;

	View footer;

	private Button btnLoadMore;

	LinearLayout adlayout;

	private boolean IsDisplayAd;
	private AdView adView;

	ImageView img_homeslider;

	TextView txt_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal);

		lsv_deals = (ListView) findViewById(R.id.lsv_deal);
		pbar = (ProgressBar) findViewById(R.id.progressBar1);

		arrayOfDeals = new ArrayList<ItemDeal>();

		LayoutInflater inflate = LayoutInflater.from(NewArrival.this);
		View customNav = inflate.inflate(R.layout.custom_actionbarinside, null);
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		img_homeslider = (ImageView) customNav.findViewById(R.id.img_home);
		txt_home = (TextView) customNav.findViewById(R.id.txt_home);
		txt_home.setText(getString(R.string.menu_newarrival));
		img_homeslider.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Integer.parseInt throws NumberFormatException if the resource text is not a decimal
		// integer.
		NUM_ITEMS_PAGE = Integer.parseInt(getString(R.string.numofitem));

		btnLoadMore = new Button(this);
		btnLoadMore.setText("Load More");

		// add footer
		footer = ((LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_bottom, null, false);

		// The footer is added as non-selectable and sits after all items. Item positions therefore
		// match indexes into arrayOfDeals, while getCount includes the footer.
		lsv_deals.addFooterView(footer, null, false);
		lsv_deals.setFooterDividersEnabled(false);

		adlayout = (LinearLayout) findViewById(R.id.ad_linear);

		IsDisplayAd = Boolean.parseBoolean(getResources().getString(
				R.string.is_display_ad));

		if (IsDisplayAd) {
			adlayout.setVisibility(View.VISIBLE);
			adView = new AdView(getApplicationContext());
			adView.setAdUnitId(getString(R.string.admob_publisher_id));
			adView.setAdSize(AdSize.SMART_BANNER);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adlayout.addView(adView);
		} else {
			adlayout.setVisibility(View.GONE);
		}

		if (JsonUtils.isNetworkAvailable(NewArrival.this)) {
			new MyTask()
					.execute("http://shop.example/register/admin_panel/api.php?newarrival&num="
							+ page);
		} else {
			showToast(getString(R.string.conn_msg3));
			alert.showAlertDialog(NewArrival.this,
					getString(R.string.conn_msg4),
					getString(R.string.conn_msg2), false);
		}

		lsv_deals.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				objallbean = arrayOfDeals.get(position);

				String shareurl = objallbean.getDealurl();

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(shareurl));
					// Only web links open. With no app to handle the URL,
					// ActivityNotFoundException is swallowed and the tap does nothing.
					if (URLUtil.isNetworkUrl(shareurl)) {
						startActivity(intent);
					}
				} catch (ActivityNotFoundException ex) {
				}

			}
		});

		lsv_deals.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int threshold = 1;
				// The count includes the footer. With 10 deals loaded, count is 11 and the check
				// passes once position 10, the footer, is the last visible row.
				int count = lsv_deals.getCount();

				// Checking only when scrolling stops means a fling to the end asks once rather
				// than on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (lsv_deals.getLastVisiblePosition() >= count
							- threshold) {
						// noOfPages is 0 until the first response arrives, so scrolling before then
						// only shows the no-more toast.
						if (page >= noOfPages) {
							showToast(getString(R.string.nomoreitem));
						} else {
							// load the next page
							page = page + 1;
							new MyTask()
									.execute("http://shop.example/register/admin_panel/api.php?newarrival&num="
											+ page);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	public void showToast(String msg) {
		Toast.makeText(NewArrival.this, msg, Toast.LENGTH_LONG).show();
	}

	public void setAdapterToListview() {

		// The adapter is rebuilt over the whole list each time, which puts the list back at the
		// top; the selection below restores a position.
		objAdapter = new DealAdapter(NewArrival.this, R.layout.deal_row,
				arrayOfDeals, "newarrival/");

		lsv_deals.setAdapter(objAdapter);

		if (page == 1) {
			lsv_deals.setSelection(0);
		} else {
			// The first row of the new page: 10 items per page on page 2 selects position 10.
			lsv_deals.setSelection(NUM_ITEMS_PAGE * (page - 1));
		}

		// From the last page on, the footer row is hidden, though it still counts in getCount.
		if (page >= noOfPages) {
			footer.setVisibility(View.GONE);
		}

	}

	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner is shown only for the first page; onPostExecute hides it either way.
			if (page == 1) {
				pbar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(String... param) {
			return JsonUtils.getJSONString(param[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pbar.setVisibility(View.INVISIBLE);
			if ((result == null) || (result.length() == 0)) {
				// The page did not arrive: scrolling to the end asks for it again.
				if (page > 1) {
					page = page - 1;
				}
				showToast(getString(R.string.nodata));
			} else {
				try {
					JSONObject mainJson = new JSONObject(result);
					JSONArray jsonArray = mainJson.getJSONArray("ShopApp");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objJson = jsonArray.getJSONObject(i);

						ItemDeal objItem = new ItemDeal();

						objItem.setDealImage(objJson
								.getString("new_arrival_image"));
						objItem.setDealurl(objJson.getString("new_arrival_url"));
						// Every item carries a total, so the last one read wins; an empty array
						// leaves the previous total in place.
						TOTAL_LIST_ITEMS = Integer.parseInt(objJson
								.getString("num"));

						arrayOfDeals.add(objItem);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// number of pages, rounded up
				int val = TOTAL_LIST_ITEMS % NUM_ITEMS_PAGE;
				val = val == 0 ? 0 : 1;
				noOfPages = TOTAL_LIST_ITEMS / NUM_ITEMS_PAGE + val;
				// Runs after a JSONException too, so items parsed before the error are shown.
				setAdapterToListview();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Home (Up) item in the action bar behaves like Back.
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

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
