/*
 * Checks the three deal screens that open from the home buttons. Each one shows its title, a first
 * page of 5 deals plus a footer row, and a tapped deal starts a view of its link. The paging test
 * drags the list to its end and reports an idle scroll, then waits for the next page from the
 * catalog stub, growing the list from 5 to 10 to 11 deals. After that, a further drag only shows a
 * toast and the page count stays at 3. The helpers are static and build on AppTestBase's start,
 * follow and wait helpers.
 */
package com.peltera.peltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DealsTest extends AppTestBase {

	static <T extends Activity> T openDeals(int button, Class<T> screen) throws Exception {
		loadedHome().findViewById(button).performClick();
		T deals = follow(screen);
		waitForRows((ListView) deals.findViewById(R.id.lsv_deal));
		return deals;
	}

	/** Taps a deal and checks the address it opens. */
	static void assertDealOpens(ListView list, int position, String url) {
		clickRow(list, position);
		// Position 1 is the second deal of the page, so each expected address ends in deal 2;
		// position 10 later is the eleventh discount.
		assertEquals(url, nextStarted().getDataString());
	}

	/** Drags the list to its last row and lets it come to rest. */
	static void scrollToEnd(ListView list) {
		// At most 20 drags of half the list height each, stopping once the last row is on screen,
		// so a list that already fits gets no drag at all.
		for (int drag = 0; drag < 20 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		stopScrolling(list);
	}

	static void stopScrolling(ListView list) {
		// ListView keeps its scroll listener in a private field, so it is read by reflection and
		// told the scroll came to rest; a screen's paging reacts only to this idle state.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A deal list from its home button: its title, a first page of 5, and a tapped deal opens. */
	static <T extends SherlockActivity> T assertFirstPageOpensADeal(int button, Class<T> screen,
			String title, String url) throws Exception {
		T deals = openDeals(button, screen);
		TextView bar = (TextView) deals.getSupportActionBar().getCustomView().findViewById(R.id.txt_home);
		assertEquals(title, bar.getText().toString());
		ListView list = (ListView) deals.findViewById(R.id.lsv_deal);
		assertEquals(5 + 1, list.getCount()); // and the footer
		assertDealOpens(list, 1, url);
		return deals;
	}

	@Test
	public void hotDealsShowTheFirstPageAndOpenADeal() throws Exception {
		assertFirstPageOpensADeal(R.id.btn_hotdeal, HotDeals.class, "Hot Deals", "http://shop.example/hot/2");
	}

	@Test
	public void newArrivalsShowTheFirstPageAndOpenADeal() throws Exception {
		final NewArrival arrivals = assertFirstPageOpensADeal(R.id.btn_newarrival, NewArrival.class,
				"New Arrival", "http://shop.example/new/2");
		// The second page shows from its first row, the 6th new arrival.
		scrollToEnd(arrivals.lsv_deals);
		waitFor(() -> arrivals.arrayOfDeals.size() == 6);
		assertEquals(5, arrivals.lsv_deals.getSelectedItemPosition());
	}

	@Test
	public void discountsShowTheFirstPageAndOpenADeal() throws Exception {
		assertFirstPageOpensADeal(R.id.btn_discount, Discount.class, "Discount", "http://shop.example/discount/2");
	}

	@Test
	public void scrollingToTheEndLoadsEachPageUntilTheLast() throws Exception {
		final Discount discounts = openDeals(R.id.btn_discount, Discount.class);
		// 11 discounts at 5 a page make 3 pages; resting at the top loads nothing.
		stopScrolling(discounts.lsv_deals);
		assertEquals(1, discounts.page);

		scrollToEnd(discounts.lsv_deals);
		waitFor(() -> discounts.arrayOfDeals.size() == 10);
		assertEquals(View.VISIBLE, discounts.footer.getVisibility());
		assertEquals(10, discounts.objAdapter.getCount());

		scrollToEnd(discounts.lsv_deals);
		waitFor(() -> discounts.arrayOfDeals.size() == 11);
		assertEquals(View.GONE, discounts.footer.getVisibility());
		assertDealOpens(discounts.lsv_deals, 10, "http://shop.example/discount/11");

		ShadowToast.reset();
		scrollToEnd(discounts.lsv_deals);
		assertEquals("No more items", ShadowToast.getTextOfLatestToast());
		assertEquals(3, discounts.page);
		assertNull(nextStarted());
	}
}
