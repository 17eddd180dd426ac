/*
 * Keeps app-wide settings in public static fields, each an empty string until set, and works out
 * grid columns and spacing from the screen. Utils.isTablet decides whether the device counts as a
 * tablet, and the column count also follows the orientation in the passed Configuration.
 */
package com.talnedex.moviehd.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;

/**
 * App-wide values. UIApplication sets the device, version, key and ad ids at start.
 */
public class Constants {
	public static String DEVICE_INFOR = "";
	public static String DEVICE_NAME = Build.MODEL != null ? Build.MODEL : "";
	public static String kVersion = "";
	public static String PRIVATE_KEY = "";
	public static String TOKEN_KEY = "";
	public static String AdsBanner = "";
	public static String AdsInter = "";
	public static String StartAppDevID = "";
	public static String StartAppAppID = "";

	/**
	 * Tablets get 5 columns in landscape and 3 in portrait, phones 3 and 2.
	 */
	public static int getColumeMovieList(Configuration config, Context context) {
		boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (Utils.isTablet(context)) {
			return landscape ? 5 : 3;
		}
		return landscape ? 3 : 2;
	}

	/**
	 * Episode names are short, so their grid takes more columns than the movie grid.
	 */
	public static int getColumeEpisodeList(Configuration config, Context context) {
		boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (Utils.isTablet(context)) {
			return landscape ? 6 : 4;
		}
		// For example, a phone in portrait shows 2 episodes a row, the same as the movie grid, and
		// 4 in landscape.
		return landscape ? 4 : 2;
	}

	/**
	 * Grid spacing in pixels: 12dp on tablets, 6dp on phones.
	 */
	public static int getGridPading(Configuration config, Context context) {
		int dp = Utils.isTablet(context) ? 12 : 6;
		// applyDimension scales dp by the display density and the cast truncates: 6dp at density
		// 1.5 is 9 pixels, and 12dp at density 2 is 24.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
