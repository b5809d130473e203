package com.peltera.peltera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Helpers for the tests: the app fetches the catalog stub on real threads, so the main looper is
 * run until what the screen shows has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Clicks the bar's drawer image and runs the drawer's slide, which Robolectric never draws. */
	static void toggleDrawer(MainActivityExp home) throws Exception {
		final boolean open = home.mDrawerLayout.isDrawerOpen(home.mDrawerList);
		home.img_homeslider.performClick();
		for (int frame = 0; frame < 200 && open == home.mDrawerLayout.isDrawerOpen(home.mDrawerList); frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			home.mDrawerLayout.computeScroll();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(!open, home.mDrawerLayout.isDrawerOpen(home.mDrawerList));
	}

	static MainActivityExp loadedHome() throws Exception {
		final MainActivityExp home = start(MainActivityExp.class);
		waitFor(() -> home.mDrawerList.getExpandableListAdapter() != null);
		return home;
	}

	/** Taps a category in the home drawer, or one of its subcategories when child is not -1. */
	static void clickDrawer(MainActivityExp home, int group, int child) {
		long position = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
				: ExpandableListView.getPackedPositionForChild(group, child);
		home.mDrawerList.performItemClick(null, home.mDrawerList.getFlatListPosition(position), 0);
	}

	/** Searches term with the home screen's box and button, and waits for the results. */
	static Search search(MainActivityExp home, String term) throws Exception {
		home.acTextView.setText(term);
		home.btn_search.performClick();
		Search search = follow(Search.class);
		waitForRows(search.lsv_shops);
		return search;
	}

	/** Waits until a list screen has shown its first answer. */
	static void waitForRows(final ListView list) throws Exception {
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
	}

	static View row(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static void clickRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	static <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Starts the screen that the app has just asked for, with the app's own intent. */
	static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
