/*
 * Launches the app against the local catalog server, follows the launcher to the activity it
 * starts, and waits until that screen has either filled its grid or shown its empty view. It then
 * prints the screen's class name, its action bar title, the empty message when there is one, and
 * every row name.
 */
package com.talnedex.moviehd;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talnedex.moviehd.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: launches the app from FrmSplash under Robolectric, its host,
 * against the catalog stand-in, and prints what the first screen that stays shows. The normal
 * test run leaves it out; README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.startCatalog();
		AppHost.launchApp();
		Activity home = AppHost.next();
		GridView grid = (GridView) home.findViewById(R.id.myGrid);
		View empty = home.findViewById(R.id.emptyContainer);
		// Either outcome ends the wait, so a failed load prints the empty message instead of
		// running out the time.
		AppHost.waitFor(() -> grid.getCount() > 0 || empty.getVisibility() == View.VISIBLE);
		System.out.println("Screen: " + home.getClass().getSimpleName());
		System.out.println("Title: " + ((android.support.v7.app.AppCompatActivity) home).getSupportActionBar().getTitle());
		if (empty.getVisibility() == View.VISIBLE) {
			System.out.println("Empty: " + ((TextView) home.findViewById(R.id.internalEmpty)).getText());
		}
		for (String name : AppHost.names(grid)) {
			System.out.println("  " + name);
		}
	}
}
