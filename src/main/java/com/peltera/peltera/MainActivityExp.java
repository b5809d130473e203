/*
 * Builds the home screen: a custom action bar, a search box with suggestions, three shortcut
 * buttons, an optional banner ad, and a side drawer of product categories loaded from a JSON
 * endpoint. onCreate wires every view and listener and, when a network is available, starts
 * MyTask, whose onPostExecute fills listDataHeader, listimage, listDataChild and listsubcatid and
 * then calls setAdapterToListview to hand them to the drawer. Drawer child clicks read those same
 * collections by group and child position, so they rely on the lists and maps staying in step.
 * Search text and the chosen subcategory reach the next screen through static fields in Constant,
 * set just before that activity starts.
 */
package com.peltera.peltera;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.animated.explist.AnimatedExpandableListView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.peltera.adapter.ExpandableListAdapter;
import com.peltera.adapter.SuggestionAdapter;
import com.peltera.util.AlertDialogManager;
import com.peltera.util.Constant;
import com.peltera.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityExp extends SherlockActivity{

	/**
	 * Built only in setAdapterToListview, after the category download succeeds; null until then.
	 */
	ExpandableListAdapter listAdapter;

	ImageButton btn_search;
	
	AutoCompleteTextView acTextView;
	
	Button btn_hotdeal, btn_newarrival, btn_discount;

	AnimatedExpandableListView mDrawerList;

	/**
	 * Category name to subcategory display names in server order; a category with no subcategories
	 * maps to an empty list.
	 */
	HashMap<String, List<String>> listDataChild;

	/**
	 * Category name to subcategory ids as decimal strings, index-aligned with listDataChild;
	 * categories without subcategories get no entry here. Keys are names, so two categories with
	 * the same name share one entry.
	 */
	HashMap<String, List<String>> listsubcatid;
	
	/**
	 * Category names in response order; a drawer group position is an index into this list.
	 */
	List<String> listDataHeader;
	
	/**
	 * Category image values, index-aligned with listDataHeader.
	 */
	List<String> listimage;

	ProgressBar pbar;

	RelativeLayout rel;

	AlertDialogManager alert = new AlertDialogManager();

	DrawerLayout mDrawerLayout;

	ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Shown in the action bar and in txt_home while the drawer is open.
	 */
	private CharSequence mDrawerTitle;

	/**
	 * Activity title captured at creation and written back when the drawer closes.
	 */
	private CharSequence mTitle;

	ImageView img_homeslider, img_about;

	LinearLayout adlayout;

	private boolean IsDisplayAd;
	private AdView adView;

	TextView txt_home, txt_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainexp);
		mTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (AnimatedExpandableListView) findViewById(R.id.left_drawer);

		pbar = (ProgressBar) findViewById(R.id.progressBar1);
		rel = (RelativeLayout) findViewById(R.id.contentgone);
		adlayout = (LinearLayout) findViewById(R.id.ad_linear);

		// Removes the default expand/collapse arrow from group rows.
		mDrawerList.setGroupIndicator(null);

		LayoutInflater inflate = LayoutInflater.from(MainActivityExp.this);
		View customNav = inflate.inflate(R.layout.custom_actionbarhome, null);
		// The inflated layout replaces the standard action bar content; home icon and title are
		// hidden, so visible titles go into txt_home instead.
		getSupportActionBar().setCustomView(customNav);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		img_homeslider = (ImageView) customNav.findViewById(R.id.img_home);
		img_about = (ImageView) customNav.findViewById(R.id.img_about);
		txt_home = (TextView) customNav.findViewById(R.id.txt_home);
		txt_home.setText(getString(R.string.app_name));
		img_homeslider.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same tap opens or closes the drawer; both branches set the same icon
				// resource.
				if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
					mDrawerLayout.closeDrawer(mDrawerList);
					img_homeslider.setImageResource(R.drawable.ic_action);
				} else {
					mDrawerLayout.openDrawer(mDrawerList);
					img_homeslider.setImageResource(R.drawable.ic_action);
				}

			}
		});

		img_about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intabout = new Intent(MainActivityExp.this,
						AboutActivity.class);
				startActivity(intabout);

			}
		});

		mDrawerTitle = getString(R.string.category);

		listDataHeader = new ArrayList<String>();
		listimage = new ArrayList<String>();
		listsubcatid = new HashMap<String, List<String>>();
		listDataChild = new HashMap<String, List<String>>();
		
        txt_register = (TextView) findViewById(R.id.txt_register);

		btn_search = (ImageButton) findViewById(R.id.btn_search);
		acTextView = (AutoCompleteTextView) findViewById(R.id.autoComplete);
		// Suggestions appear after the first typed character (threshold 1). The adapter is built
		// with the box's text at creation time, which is empty then.
		acTextView.setAdapter(new SuggestionAdapter(this, acTextView.getText()
				.toString()));
		acTextView.setThreshold(1);

		btn_hotdeal = (Button) findViewById(R.id.btn_hotdeal);
		btn_newarrival = (Button) findViewById(R.id.btn_newarrival);
		btn_discount = (Button) findViewById(R.id.btn_discount);

		// Boolean.parseBoolean yields true only for "true" in any letter case; any other resource
		// text hides the ad container.
		IsDisplayAd = Boolean.parseBoolean(getResources().getString(
				R.string.is_display_ad));

		if (IsDisplayAd) {
			adlayout.setVisibility(View.VISIBLE);
			// The banner is built in code and added to adlayout, so the layout file only needs the
			// empty container.
			adView = new AdView(getApplicationContext());
			adView.setAdUnitId(getString(R.string.admob_publisher_id));
			adView.setAdSize(AdSize.SMART_BANNER);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adlayout.addView(adView);
		} else {
			adlayout.setVisibility(View.GONE);
		}

		acTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the box text rather than the clicked adapter item.
				String value = acTextView.getText().toString();
				// The query reaches Search through the static Constant.SHOP_SEARCH, not an intent
				// extra, so it must be set before startActivity.
				Constant.SHOP_SEARCH = value;
				Intent intsearch = new Intent(MainActivityExp.this,
						Search.class);
				startActivity(intsearch);

			}
		});
		
		txt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://shop.example/register"));
				startActivity(Intent.createChooser(intent, "Chose browser"));
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String value = acTextView.getText().toString();
				// Only an exactly empty box is refused; text made only of spaces still starts a
				// search.
				if (value.equalsIgnoreCase("")) {
					Toast.makeText(MainActivityExp.this, "Please Enter Search",
							Toast.LENGTH_SHORT).show();
				} else {
					Constant.SHOP_SEARCH = value;
					Intent intsearch = new Intent(MainActivityExp.this,
							Search.class);
					startActivity(intsearch);
				}
			}
		});

		acTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Masking with IME_MASK_ACTION strips option flags so only the action id
						// is compared.
						switch (actionId & EditorInfo.IME_MASK_ACTION) {
						case EditorInfo.IME_ACTION_DONE:
							String value = acTextView.getText().toString();
							if (value.equalsIgnoreCase("")) {
								Toast.makeText(MainActivityExp.this,
										"Please Enter Search",
										Toast.LENGTH_SHORT).show();
							} else {
								Constant.SHOP_SEARCH = value;
								Intent intsearch = new Intent(
										MainActivityExp.this, Search.class);
								startActivity(intsearch);
							}
							break;
						default:
							break;
						}
						// Returning false leaves the action unconsumed, so the editor's default
						// handling still runs after a search starts.
						return false;
					}
				});

		// The drawer is filled only when this check passes; without a network the lists stay
		// empty, no adapter is set, and onCreate is the only place MyTask is started.
		if (JsonUtils.isNetworkAvailable(MainActivityExp.this)) {
			new MyTask()
					.execute("http://shop.example/register/admin_panel/api-cat.php");
		} else {
			showToast(getString(R.string.conn_msg3));
			alert.showAlertDialog(MainActivityExp.this,
					getString(R.string.conn_msg4),
					getString(R.string.conn_msg2), false);
		}

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);

		mDrawerToggle = new ActionBarDrawerToggle(MainActivityExp.this,
				mDrawerLayout, /* host Activity */
				R.drawable.home_slider, /* nav drawer icon to replace 'Up' caret */
				R.string.drawer_open, /* "open drawer" description */
				R.string.drawer_close /* "close drawer" description */
		) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				// The custom txt_home is updated alongside, since the standard title is hidden.
				getSupportActionBar().setTitle(mTitle);
				txt_home.setText(mTitle);
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(mDrawerTitle);
				txt_home.setText(mDrawerTitle);

			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		mDrawerList.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				Intent intsub = new Intent(MainActivityExp.this,
						ShopList.class);
				// The id string was made with String.valueOf from the JSON int, so parsing it back
				// is exact: sub_cat_id 7 is stored as "7" and read as 7. Both lookups go group
				// position to header name to list to child index.
				Constant.SUBCATEGORY_ID = Integer.parseInt(listsubcatid.get(
						listDataHeader.get(groupPosition)).get(childPosition));
				Constant.SUBCATEGORY_TITLE = listDataChild.get(
						listDataHeader.get(groupPosition)).get(childPosition);
				startActivity(intsub);

				// Closing the drawer and collapsing the group leaves the drawer reset when the
				// user comes back.
				mDrawerLayout.closeDrawer(mDrawerList);
				mDrawerList.collapseGroup(groupPosition);

				return true;
			}

		});

		mDrawerList.setOnGroupExpandListener(new OnGroupExpandListener() {
			// Kept in the anonymous listener, so it persists between expansions; -1 means no group
			// has been expanded yet.
			int previousItem = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				// keep only one group expanded at a time
				if (groupPosition != previousItem)
					mDrawerList.collapseGroup(previousItem);
				previousItem = groupPosition;

			}
		});

		mDrawerList.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so the default non-animated toggle does not
				// also run; the animated calls do the expanding and collapsing.
				if (mDrawerList.isGroupExpanded(groupPosition)) {
					mDrawerList.collapseGroupWithAnimation(groupPosition);
				} else {
					mDrawerList.expandGroupWithAnimation(groupPosition);
				}
				return true;
			}

		});

		btn_hotdeal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inthot = new Intent(MainActivityExp.this,
						HotDeals.class);
				startActivity(inthot);
			}
		});

		btn_newarrival.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intnew = new Intent(MainActivityExp.this,
						NewArrival.class);
				startActivity(intnew);
			}
		});

		btn_discount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intdis = new Intent(MainActivityExp.this,
						Discount.class);
				startActivity(intdis);
			}
		});
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to nearest: at density 1.5, 3 dips
	 * gives 3 × 1.5 + 0.5 = 5.0, so 5 pixels.
	 */
	public int getPixelsFromDips(float dips) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Fetches the category JSON off the UI thread and fills the drawer collections on it.
	 * onPostExecute indexes listDataHeader by the response position i, which matches only because
	 * the list is empty when the task starts.
	 */
	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Content is hidden behind the spinner while loading; onPostExecute reverses both
			// whatever the outcome.
			pbar.setVisibility(View.VISIBLE);
			rel.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... param) {

			return JsonUtils.getJSONString(param[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pbar.setVisibility(View.INVISIBLE);
			rel.setVisibility(View.VISIBLE);
			// A null or empty response only shows a toast; no adapter is set.
			if ((result == null) || (result.length() == 0)) {
				showToast(getString(R.string.nodata));
			} else {
				try {
					// Expected shape: an object with a "ShopApp" array whose elements carry
					// category_name, category_image and a "subcat" array of objects with
					// sub_cat_name and integer sub_cat_id. A missing key throws JSONException and
					// stops parsing; categories read up to that point stay, and the adapter is
					// still set.
					JSONObject mainJson = new JSONObject(result);
					JSONArray jsonArray = mainJson.getJSONArray("ShopApp");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objJson = jsonArray.getJSONObject(i);
						listDataHeader.add(objJson.getString("category_name"));
						listimage.add(objJson.getString("category_image"));
						
						List<String> subcatnames = new ArrayList<String>();
						List<String> subcatids = new ArrayList<String>();
						List<String> dummy = new ArrayList<String>();
						
						JSONArray jsonArraychild = objJson.getJSONArray("subcat");
						if (jsonArraychild.length() == 0) {
							listDataChild.put(listDataHeader.get(i), dummy);
						} else {
							for (int j = 0; j < jsonArraychild.length(); j++) {
								JSONObject objJsonchild = jsonArraychild
										.getJSONObject(j);
								subcatnames.add(objJsonchild.getString("sub_cat_name"));
								subcatids.add(String.valueOf(objJsonchild
										.getInt("sub_cat_id")));
								// The same two list objects are put again on every pass, so after
								// the loop the entries hold all children of this category.
								listsubcatid.put(listDataHeader.get(i), subcatids);
								listDataChild.put(listDataHeader.get(i), subcatnames);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				setAdapterToListview();

			}
		}

	}

	/**
	 * The new adapter is given the three collections as they stand when this runs.
	 */
	public void setAdapterToListview() {
		listAdapter = new ExpandableListAdapter(MainActivityExp.this,
				listDataHeader, listDataChild,listimage);
		mDrawerList.setAdapter(listAdapter);
	}

	public void showToast(String msg) {
		Toast.makeText(MainActivityExp.this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees when this screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
