/*
 * Fetches a url's body as UTF-8 text on a background thread. On the main thread it then passes the
 * url, the text and the LoaderToUIListener it was built with to the DownloadedListener.
 */
package com.talnedex.moviehd.data;

import android.os.AsyncTask;

import com.talnedex.moviehd.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs one url in the background and hands the body, or null on any failure, to the
 * DownloadedListener. A cancelled loader hands on nothing.
 */
public class DataLoader extends AsyncTask<String, Void, String> {
	private static final String TAG = "DataLoader";
	private LoaderToUIListener mListener;
	private DownloadedListener mDownloadedListener;
	private String mUrl;

	public DataLoader(LoaderToUIListener listener, DownloadedListener downloadedListener) {
		mListener = listener;
		mDownloadedListener = downloadedListener;
	}

	@Override
	protected String doInBackground(String... params) {
		// Kept in a field because onPostExecute, which receives only the result, must report the
		// url too.
		mUrl = params[0];
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			try {
				// An error status makes getInputStream throw, so such responses also come back as
				// null.
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				// Decoding once, after all bytes are read, keeps a multi-byte character split
				// across two 8192-byte reads intact.
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			DebugLog.logError(TAG, "load failed " + mUrl + " " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		mDownloadedListener.onFinish(mListener, mUrl, result);
	}
}
