/*
 * Sends analytics hits through the application's APP_TRACKER, which it gets by casting the
 * context's application context to UIApplication, so each caller's context must belong to that
 * application. trackerMovie sends an event built from a category's server, ID and name.
 * trackerScreen records a screen view, and trackerError records a non-fatal exception.
 */
package com.talnedex.moviehd.utils;

import android.content.Context;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.ui.UIApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyTracker {
	private static String TAG = "MyTracker";

	public static void trackerMovie(Context c, Category movie) {

		DebugLog.log(TAG, "______ trackerMovie == " + TAG);
		UIApplication application = (UIApplication) c.getApplicationContext();
		// Get tracker.
		Tracker t = application.getTracker(UIApplication.TrackerName.APP_TRACKER);

		t.send(new HitBuilders.EventBuilder().setCategory(movie.Server)
				.setAction(movie.ID).setLabel(movie.Name).build());

	}

	public static void trackerScreen(Context c, String screen) {
		DebugLog.log(TAG, "______ trackerScreen == " + TAG);
		UIApplication application = (UIApplication) c.getApplicationContext();
		// Get tracker.
		Tracker t = application.getTracker(UIApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName("Screen: " + screen);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	public static void trackerError(Context c, String function,
			String description) {
		UIApplication application = (UIApplication) c.getApplicationContext();
		// Get tracker.
		Tracker t = application.getTracker(UIApplication.TrackerName.APP_TRACKER);

		// The description joins the two arguments as "function: description", and the exception is
		// marked non-fatal.
		t.send(new HitBuilders.ExceptionBuilder()
				.setDescription(function + ": " + description).setFatal(false)
				.build());

	}
}
