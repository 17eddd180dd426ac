/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), which no registry
 * serves.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
