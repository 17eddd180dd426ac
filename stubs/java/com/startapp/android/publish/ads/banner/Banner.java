/*
 * Stand-in for the StartApp SDK's banner view (com.startapp.android.publish.ads.banner), which no
 * registry serves. Plain: an empty view; nothing is fetched or shown.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
	public Banner(Context context) {
		super(context);
	}
}
