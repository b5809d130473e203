package com.peltera.peltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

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
		assertEquals(url, nextStarted().getDataString());
	}

	/** Drags the list to its last row and lets it come to rest. */
	static void scrollToEnd(ListView list) {
		for (int drag = 0; drag < 20 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		stopScrolling(list);
	}

	static void stopScrolling(ListView list) {
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void hotDealsShowTheFirstPageAndOpenADeal() throws Exception {
		HotDeals hot = openDeals(R.id.btn_hotdeal, HotDeals.class);
		assertEquals("Hot Deals", hot.txt_home.getText().toString());
		assertEquals(5, hot.objAdapter.getCount());
		assertDealOpens(hot.lsv_allvideos, 1, "http://shop.example/hot/2");
	}

	@Test
	public void newArrivalsShowTheFirstPageAndOpenADeal() throws Exception {
		NewArrival arrivals = openDeals(R.id.btn_newarrival, NewArrival.class);
		assertEquals("New Arrival", arrivals.txt_home.getText().toString());
		assertEquals(5, arrivals.objAdapter.getCount());
		assertDealOpens(arrivals.lsv_allvideos, 0, "http://shop.example/new/1");
	}

	@Test
	public void discountsShowTheFirstPageAndOpenADeal() throws Exception {
		Discount discounts = openDeals(R.id.btn_discount, Discount.class);
		assertEquals("Discount", discounts.txt_home.getText().toString());
		assertEquals(5, discounts.objAdapter.getCount());
		assertDealOpens(discounts.lsv_allvideos, 4, "http://shop.example/discount/5");
	}

	@Test
	public void scrollingToTheEndLoadsEachPageUntilTheLast() throws Exception {
		final Discount discounts = openDeals(R.id.btn_discount, Discount.class);
		// 11 discounts at 5 a page make 3 pages; resting at the top loads nothing.
		stopScrolling(discounts.lsv_allvideos);
		assertEquals(1, discounts.page);

		scrollToEnd(discounts.lsv_allvideos);
		waitFor(() -> discounts.arrayOfAllvideos.size() == 10);
		assertEquals(View.VISIBLE, discounts.footer.getVisibility());
		assertEquals(10, discounts.objAdapter.getCount());

		scrollToEnd(discounts.lsv_allvideos);
		waitFor(() -> discounts.arrayOfAllvideos.size() == 11);
		assertEquals(View.GONE, discounts.footer.getVisibility());
		assertDealOpens(discounts.lsv_allvideos, 10, "http://shop.example/discount/11");

		ShadowToast.reset();
		scrollToEnd(discounts.lsv_allvideos);
		assertEquals("No more items", ShadowToast.getTextOfLatestToast());
		assertEquals(3, discounts.page);
		assertNull(nextStarted());
	}
}
