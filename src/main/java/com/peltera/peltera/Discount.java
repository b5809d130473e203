/*
 * Shows a paged list of discount deals fetched from a remote JSON service, and opens a deal's link
 * when its row is tapped. onCreate builds the custom action bar, the optional banner ad and a
 * footer row, then starts a MyTask for page 1 if the network is up. Each MyTask downloads one page
 * on a background thread, appends its items to arrayOfDeals, recomputes noOfPages and rebuilds the
 * adapter through setAdapterToListview. The scroll listener requests the next page when the list
 * comes to rest at its last row, so page, noOfPages and arrayOfDeals are shared between the
 * listener and the task.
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
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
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

public class Discount extends SherlockActivity {
	ListView lsv_deals;
	List<ItemDeal> arrayOfDeals;
	ItemDeal objallbean;
	DealAdapter objAdapter;
	ProgressBar pbar;
	int position;
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * One-based number of the last page requested. The scroll listener raises it before a fetch,
	 * and it is lowered again when that fetch returns nothing.
	 */
	int page = 1;
	/**
	 * Page size read from the numofitem string resource, used both to count pages and to place the
	 * selection after each load.
	 */
	public int NUM_ITEMS_PAGE;
	/**
	 * Total item count reported by the server in each item's num field; as each item overwrites
	 * it, the last parsed item's value is the one kept.
	 */
	int TOTAL_LIST_ITEMS;
	private Button btnLoadMore;
	/**
	 * Stays zero until the first page arrives, so until then the scroll listener finds page >=
	 * noOfPages and reports no more items.
	 */
	private int noOfPages;
	ImageView img_homeslider;
	TextView txt_home;
	private boolean IsDisplayAd;
	private AdView adView;
	LinearLayout adlayout;
	View footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal);
		lsv_deals = (ListView) findViewById(R.id.lsv_deal);
		pbar = (ProgressBar) findViewById(R.id.progressBar1);
		arrayOfDeals = new ArrayList<ItemDeal>();
		LayoutInflater inflator = LayoutInflater.from(this);
		View customNav = inflator.inflate(R.layout.custom_actionbarinside, null);
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		img_homeslider = (ImageView) customNav.findViewById(R.id.img_home);
		txt_home = (TextView) customNav.findViewById(R.id.txt_home);
		txt_home.setText(getString(R.string.menu_discount));
		img_homeslider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// parseInt throws NumberFormatException if the resource text is not a plain integer.
		NUM_ITEMS_PAGE = Integer.parseInt(getString(R.string.numofitem));
		btnLoadMore = new Button(Discount.this);
		btnLoadMore.setText("Load More");
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		footer = inflater.inflate(R.layout.list_bottom, null, false);
		adlayout = (LinearLayout) findViewById(R.id.ad_linear);
		// parseBoolean yields true only for the text true in any letter case; any other value
		// hides the ad area.
		IsDisplayAd = Boolean.parseBoolean(getResources().getString(R.string.is_display_ad));
		if (IsDisplayAd) {
			adlayout.setVisibility(View.VISIBLE);
			adView = new AdView(getApplicationContext());
			adView.setAdUnitId(getString(R.string.admob_publisher_id));
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest request = new AdRequest.Builder().build();
			adView.loadAd(request);
			adlayout.addView(adView);
		} else {
			adlayout.setVisibility(View.GONE);
		}
		// The footer is added as non-selectable, and with no header view, item positions line up
		// with indices in arrayOfDeals.
		lsv_deals.addFooterView(footer, null, false);
		lsv_deals.setFooterDividersEnabled(false);
		// Without a network no task starts, so the list stays empty and only the toast and the
		// alert dialog are shown.
		if (JsonUtils.isNetworkAvailable(Discount.this)) {
			new MyTask().execute("http://deals-api.example/register/admin_panel/api.php?discount&num=" + page);
		} else {
			showToast(getString(R.string.conn_msg3));
			alert.showAlertDialog(Discount.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
		}
		lsv_deals.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				objallbean = arrayOfDeals.get(position);
				String shareurl = objallbean.getDealurl();
				try {
					// Only http and https URLs are opened; if no app can handle the intent,
					// ActivityNotFoundException is caught and the tap does nothing.
					if (URLUtil.isNetworkUrl(shareurl))
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareurl)));
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		lsv_deals.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int threshold = 1;
				// The count includes the footer row, so with a threshold of 1 the test passes once
				// the footer, the last row, is visible after scrolling stops.
				int count = lsv_deals.getCount();
				if (scrollState == SCROLL_STATE_IDLE) {
					if (lsv_deals.getLastVisiblePosition() >= count - threshold) {
						if (page >= noOfPages)
							showToast(getString(R.string.nomoreitem));
						else {
							// The page is raised before the request so the query carries the next
							// page number; onPostExecute undoes this if the response is empty.
							page++;
							new MyTask().execute("http://deals-api.example/register/admin_panel/api.php?discount&num=" + page);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Builds a new adapter over the whole accumulated list on every load, then selects the first
	 * row of the newest page. For example, page 3 at 10 per page selects row 20.
	 */
	public void setAdapterToListview() {
		objAdapter = new DealAdapter(Discount.this, R.layout.deal_row, arrayOfDeals, "discount/");
		lsv_deals.setAdapter(objAdapter);
		if (page == 1)
			lsv_deals.setSelection(0);
		else
			lsv_deals.setSelection(NUM_ITEMS_PAGE * (page - 1));
		// Once the last page is loaded the footer is hidden.
		if (page >= noOfPages)
			footer.setVisibility(View.GONE);
	}

	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only the first load shows the progress bar; later pages load with no progress bar
			// shown.
			if (page == 1)
				pbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the body it returns, which may be null or empty, is handed
			// to onPostExecute.
			return JsonUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pbar.setVisibility(View.INVISIBLE);
			if ((result != null) && (result.length() != 0)) {
				try {
					JSONObject mainJson = new JSONObject(result);
					// Items come from the ShopApp array. A JSONException ends the loop but keeps
					// any items already appended.
					JSONArray jsonArray = mainJson.getJSONArray("ShopApp");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objJson = jsonArray.getJSONObject(i);
						ItemDeal objItem = new ItemDeal();
						objItem.setDealImage(objJson.getString("discount_image"));
						objItem.setDealurl(objJson.getString("discount_url"));
						TOTAL_LIST_ITEMS = Integer.parseInt(objJson.getString("num"));
						arrayOfDeals.add(objItem);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Ceiling division: 23 items at 10 per page give 23 % 10 = 3, so val is 1 and the
				// result is 2 + 1 = 3 pages, while 20 items give exactly 2. A NUM_ITEMS_PAGE of
				// zero throws ArithmeticException here.
				int val = TOTAL_LIST_ITEMS % NUM_ITEMS_PAGE;
				val = val == 0 ? 0 : 1;
				noOfPages = TOTAL_LIST_ITEMS / NUM_ITEMS_PAGE + val;
				setAdapterToListview();
			} else {
				// Rolls back the increment made by the scroll listener so the same page is asked
				// for again next time; page 1 is never lowered.
				if (page > 1)
					page--;
				showToast(getString(R.string.nodata));
			}
		}
	}

	public void showToast(String msg) {
		Toast.makeText(Discount.this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * The action bar home item acts as back; all other items go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
