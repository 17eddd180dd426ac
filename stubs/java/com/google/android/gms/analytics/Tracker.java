/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which no registry
 * serves. It keeps the hits it is sent, each with the screen name set at the time.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private String mScreenName;
	private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (mScreenName != null) {
			hit.put("&cd", mScreenName);
		}
		// Hits are only kept in this list and never dispatched, unlike the SDK, which sends them.
		mHits.add(hit);
	}
}
