/*
 * Checks the home screen once its categories have loaded from the catalog stub. It covers the
 * drawer's groups and subcategories, opening and closing the drawer with the bar's title change,
 * and keeping one group expanded. It also covers searching by button, keyboard Done and
 * suggestion, the empty-search toast, the about screen and the register link's browser chooser.
 * Each test starts a fresh home through loadedHome. Screens the app asks for are checked through
 * the next started intent, or started with follow when their content matters.
 */
package com.peltera.peltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltera.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	@Test
	public void homeScreenFillsTheDrawerWithTheCategories() throws Exception {
		final MainActivityExp home = loadedHome();
		ExpandableListAdapter categories = home.mDrawerList.getExpandableListAdapter();
		assertEquals(3, categories.getGroupCount());
		assertEquals("Fashion", categories.getGroup(0));
		assertEquals(2, categories.getChildrenCount(0));
		assertEquals("Bags", categories.getChild(0, 1));
		// Group 2's subcategory list is empty, so the group reports zero children rather than
		// failing.
		assertEquals(0, categories.getChildrenCount(2));
		assertEquals("Peltera", home.txt_home.getText().toString());
		assertNotNull(home.img_about.getDrawable());
		// The category image comes through the app's own image loader.
		waitFor(() -> ((ImageView) home.mDrawerList.getChildAt(0).findViewById(R.id.img_cat))
				.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void drawerOpensAndKeepsOneCategoryOpen() throws Exception {
		MainActivityExp home = loadedHome();
		ExpandableListView drawer = home.mDrawerList;
		toggleDrawer(home);
		// While the drawer is open the bar reads Categories, and closing it brings back the app
		// name.
		assertEquals("Categories", home.txt_home.getText().toString());
		clickDrawer(home, 0, -1);
		assertTrue(drawer.isGroupExpanded(0));
		clickDrawer(home, 1, -1);
		// Expanding group 1 collapsed group 0, so at most one category is open at a time, and a
		// second click on an open group collapses it.
		assertFalse(drawer.isGroupExpanded(0));
		assertTrue(drawer.isGroupExpanded(1));
		clickDrawer(home, 1, -1);
		assertFalse(drawer.isGroupExpanded(1));
		toggleDrawer(home);
		assertEquals("Peltera", home.txt_home.getText().toString());
	}

	@Test
	public void searchButtonAndDoneOpenSearchWithTheTerm() throws Exception {
		MainActivityExp home = loadedHome();
		Search search = search(home, "Step Up");
		assertEquals("Step Up", search.txt_home.getText().toString());
		assertEquals(1, search.lsv_shops.getCount());
		assertEquals("Step Up", rowText(search.lsv_shops, 0, R.id.txt_sab_lsv_name));

		home.acTextView.setText("bag");
		// Done takes the same path as the button: Search is started, and the term is handed over
		// in the static Constant.SHOP_SEARCH.
		home.acTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(Search.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("bag", Constant.SHOP_SEARCH);
	}

	@Test
	public void emptySearchOnlyAsksForText() throws Exception {
		MainActivityExp home = loadedHome();
		home.btn_search.performClick();
		assertEquals("Please Enter Search", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		home.acTextView.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Please Enter Search", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void typingOffersShopNamesAndChoosingOneSearchesIt() throws Exception {
		final MainActivityExp home = loadedHome();
		home.acTextView.setText("bag");
		// Suggestions come from a filter that queries the stub off the main thread, so the test
		// waits for the adapter to fill before reading it.
		waitFor(() -> home.acTextView.getAdapter().getCount() > 0);
		assertEquals(1, home.acTextView.getAdapter().getCount());
		assertEquals("Bag End", home.acTextView.getAdapter().getItem(0));
		// The dropdown has to be shown and laid out before a row can be selected and completed.
		home.acTextView.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		home.acTextView.setListSelection(0);
		home.acTextView.performCompletion();
		assertEquals(Search.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("Bag End", Constant.SHOP_SEARCH);
	}

	@Test
	public void aboutImageOpensAbout() throws Exception {
		loadedHome().img_about.performClick();
		AboutActivity about = follow(AboutActivity.class);
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// The about text is the first child of the content frame because AboutActivity sets the
		// TextView itself as its content view.
		assertEquals(about.getString(R.string.about_text), text.getText().toString());
		about.getSupportActionBar().getCustomView().findViewById(R.id.img_home).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void registerLinkOffersBrowsers() throws Exception {
		loadedHome().txt_register.performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://shop.example/register", page.getDataString());
	}
}
