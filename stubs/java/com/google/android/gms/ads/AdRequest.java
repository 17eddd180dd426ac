/*
 * Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which no registry
 * serves. Plain: a request that asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
