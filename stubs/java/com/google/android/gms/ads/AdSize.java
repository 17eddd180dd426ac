/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), which no registry serves.
 */
package com.google.android.gms.ads;

/**
 * Carries no width or height, unlike the SDK's smart banner size.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
