/*
 * Stand-in for the StartApp SDK's start call (com.startapp.android.publish.adsCommon), which no
 * registry serves. Plain: it starts nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String devId, String appId, boolean returnAds) {
	}
}
