/*
 * Callback receiving the UI listener, requested URL and response text.
 */
package com.talnedex.moviehd.data;

public interface DownloadedListener {
	public void onFinish(LoaderToUIListener listener, String url, String response);
}
