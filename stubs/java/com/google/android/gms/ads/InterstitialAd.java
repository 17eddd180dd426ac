/*
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads), which no registry
 * serves. Plain: it keeps its unit id and listener, never loads, so it never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	/** Nothing is fetched, so onAdLoaded is never called. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false here, so callers that check it never reach show.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
