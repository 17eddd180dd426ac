/*
 * Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), which no
 * registry serves. It makes trackers; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/**
	 * The tracking ID is ignored, so hits from this tracker carry none.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	/**
	 * The configuration resource is not read.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
