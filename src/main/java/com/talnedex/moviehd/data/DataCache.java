/*
 * Singleton that loads a URL through a DataLoader and passes the response text to a
 * LoaderToUIListener through a DownloadedListener callback, keeping the newest loader so
 * cancelLoading can stop it.
 */
package com.talnedex.moviehd.data;

import android.content.Context;

public class DataCache {
	private static DataCache mDataCache;

	private DataLoader mDataLoader;
	
	public DataCache(Context context) {
		
	}

	public static DataCache getInstance(Context context) {
		if (mDataCache == null) {
			mDataCache = new DataCache(context);
		}

		return mDataCache;
	}
	
	public void cancelLoading(){
		if(mDataLoader != null){
			mDataLoader.cancel(true);
		}
	}

	public void loadData(String url, final LoaderToUIListener listener) {
		// Each call replaces the stored loader, so earlier loads can no longer be cancelled.
		mDataLoader = new DataLoader(listener,new DownloadedListener() {
			
			@Override
			public void onFinish(LoaderToUIListener listener, String url, String response) {
				if (listener != null) {
					listener.loadedData(response);
				}
				
			}
		});
		mDataLoader.execute(url);
	}
}
