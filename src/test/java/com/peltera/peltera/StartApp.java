/*
 * Starts whichever activity the manifest's launch intent names, using that same intent, so the
 * cast also checks that the launcher is MainActivityExp. It waits for the drawer's adapter and
 * opens the drawer. It then draws the decor view into a bitmap with native graphics, so the PNG
 * holds real pixels.
 */
package com.peltera.peltera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start, not a test: the manifest's launcher activity against the catalog stub,
 * with its categories loaded and the drawer open, saved as target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.peltera.peltera");
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		final MainActivityExp home = (MainActivityExp) Robolectric.buildActivity(launcher, launch).setup().get();
		waitFor(() -> home.mDrawerList.getExpandableListAdapter() != null);
		toggleDrawer(home);
		// Lets the drawer's category images arrive.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		View screen = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw, so setup must already have run layout.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File("target/home.png").getAbsoluteFile();
		// try-with-resources closes the file even when compressing fails.
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen saved as " + png);
	}
}
