/*
 * Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads), which no registry
 * serves. Plain: an empty view that keeps its unit id and size; nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The ID may be set again here, while the SDK's AdView throws once it is already set.
	 */
	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	/** Nothing is fetched, so the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}
