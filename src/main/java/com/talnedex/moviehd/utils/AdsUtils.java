/*
 * Persists two ad counters as integers in the private "CONFIG" SharedPreferences file: COUNT_ADS,
 * which defaults to 0, and COUNT_VIEW, which defaults to 1. resetAdvFull and incAdvFull build on
 * the COUNT_VIEW getter and setter, so a fresh install reads 1 and the first increment stores 2.
 * Each save uses commit, which writes synchronously before returning.
 */
package com.talnedex.moviehd.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnedex.moviehd.ui.UIApplication;

public class AdsUtils {
	private static String TAG = "AdsUtils";

	public static void saveCouterAds(Application app, int count) {
		SharedPreferences pref = app.getSharedPreferences("CONFIG",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("COUNT_ADS", count);
		editor.commit();
	}

	public static int getCouterAds(Application app) {
		SharedPreferences pref = app.getSharedPreferences("CONFIG",
				Context.MODE_PRIVATE);
		return pref.getInt("COUNT_ADS", 0);
	}

	public static void saveLocalAdvCount(Application app, int pCount) {
		SharedPreferences pref = app.getSharedPreferences("CONFIG",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putInt("COUNT_VIEW", pCount);
		editor.commit();
	}

	public static int getLocalAdvCount(Application app) {
		SharedPreferences pref = app.getSharedPreferences("CONFIG",
				Context.MODE_PRIVATE);
		return pref.getInt("COUNT_VIEW", 1);
	}

	public static void resetAdvFull(Application app) {
		saveLocalAdvCount(app, 1);
	}

	public static void incAdvFull(UIApplication app) {
		int cur = getLocalAdvCount(app);
		saveLocalAdvCount(app, cur + 1);
	}
}
