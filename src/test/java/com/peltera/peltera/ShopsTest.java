/*
 * Checks the shop screens against the catalog stub: a subcategory's shop list, the
 * app-then-browser choice when a shop row is tapped, and the Shop page reached from a search. It
 * also checks how every screen in FETCHING_SCREENS behaves with no network and with no answer.
 * Both of those tests loop over all six screens in one test. The offline loop therefore dismisses
 * each dialog, and the failed-answer loop clears the recorded toasts before each screen.
 */
package com.peltera.peltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltera.util.Constant;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopsTest extends AppTestBase {

	static final List<Class<? extends Activity>> FETCHING_SCREENS = Arrays.asList(
			MainActivityExp.class, ShopList.class, Search.class, HotDeals.class,
			NewArrival.class, Discount.class);

	static ShopList openShopList(int group, int child) throws Exception {
		MainActivityExp home = loadedHome();
		// A child row appears in the flat list only after its group is expanded, so the group is
		// tapped first.
		clickDrawer(home, group, -1);
		clickDrawer(home, group, child);
		ShopList shops = follow(ShopList.class);
		waitForRows(shops.lsv_shops);
		return shops;
	}

	@Test
	public void subcategoryListsItsShops() throws Exception {
		ShopList shops = openShopList(0, 1);
		// The tapped subcategory's id travels in the static Constant.SUBCATEGORY_ID; group 0,
		// child 1 is Bags, with id 2.
		assertEquals(2, Constant.SUBCATEGORY_ID);
		assertEquals("Bags", shops.txt_home.getText().toString());
		assertEquals(2, shops.lsv_shops.getCount());
		assertEquals("Bag End", rowText(shops.lsv_shops, 0, R.id.txt_sab_lsv_name));
		assertEquals("Leather bags.", rowText(shops.lsv_shops, 0, R.id.txt_sab_lsv_name2));
		assertEquals("Tote Story", rowText(shops.lsv_shops, 1, R.id.txt_sab_lsv_name));
	}

	@Test
	public void shopRowOpensInstagramAppElseTheBrowser() throws Exception {
		ShopList shops = openShopList(0, 0);
		clickRow(shops.lsv_shops, 0);
		Intent app = nextStarted();
		assertEquals("com.instagram.android", app.getPackage());
		assertEquals("http://instagram.com/_u/stepup", app.getDataString());

		// Without the Instagram app only a browser takes the link.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(shops.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(shops.getPackageManager()).addIntentFilterForActivity(browser, web);
		clickRow(shops.lsv_shops, 0);
		Intent fallback = nextStarted();
		assertNull(fallback.getPackage());
		assertEquals("http://instagram.com/stepup", fallback.getDataString());
	}

	@Test
	public void searchResultOpensTheShopPage() throws Exception {
		Search search = search(loadedHome(), "step up");
		clickRow(search.lsv_shops, 0);
		final Shop shop = follow(Shop.class);
		assertEquals("Step Up", shop.getSupportActionBar().getTitle());
		assertEquals("Sneakers and running shoes.\nOpen daily.", shop.text_desc.getText().toString());
		waitFor(() -> shop.img_pic.getDrawable() instanceof BitmapDrawable);
		shop.insta_btn.performClick();
		assertEquals("http://instagram.com/_u/stepup", nextStarted().getDataString());
		shadowOf(shop).clickMenuItem(android.R.id.home);
		assertTrue(shop.isFinishing());
	}

	@Test
	public void offlineScreensWarnAndSendNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, JsonUtils.isNetworkAvailable returns false on every screen.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (Class<? extends Activity> screen : FETCHING_SCREENS) {
			Activity activity = start(screen);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(screen.getName(), "No Internet connection", ShadowToast.getTextOfLatestToast());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Internet Connection Error", shadowOf(dialog).getTitle().toString());
			assertEquals("Please connect to a working Internet connection",
					shadowOf(dialog).getMessage().toString());
			assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
			dialog.dismiss();
		}
	}

	@Test
	public void failedAnswerShowsNoData() throws Exception {
		String stub = System.getProperty("http.proxyPort");
		// Binding port 0 gets a free port, and closing it leaves nothing listening there, so every
		// request through the proxy is refused and getJSONString returns null.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		try {
			for (Class<? extends Activity> screen : FETCHING_SCREENS) {
				ShadowToast.reset();
				start(screen);
				waitFor(() -> ShadowToast.getLatestToast() != null);
				assertEquals(screen.getName(), "No data found", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			// Restored in finally so that later tests still reach the stub if an assertion fails.
			System.setProperty("http.proxyPort", stub);
		}
	}

	@Test
	public void rowImagesLoadAndAMissingOneShowsTheLogo() throws Exception {
		final ListView shops = openShopList(1, 0).lsv_shops;
		// A row counts as done once its progress bar is gone, for the image that is found and the
		// missing one alike.
		waitFor(() -> row(shops, 0).findViewById(R.id.progressBar1).getVisibility() == View.GONE
				&& row(shops, 1).findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		ImageView found = (ImageView) row(shops, 0).findViewById(R.id.img_shop);
		assertEquals(64, ((BitmapDrawable) found.getDrawable()).getBitmap().getWidth());
		ImageView missing = (ImageView) row(shops, 1).findViewById(R.id.img_shop);
		// The failed download leaves the logo drawable in place and reports the error as a toast.
		assertEquals(R.drawable.logo, shadowOf(missing.getDrawable()).getCreatedFromResId());
		assertEquals("Input/Output error", ShadowToast.getTextOfLatestToast());
	}
}
