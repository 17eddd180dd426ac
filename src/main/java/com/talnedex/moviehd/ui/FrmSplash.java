/*
 * Shows a full-screen splash while a version request runs, then moves on to the home screen.
 * onCreate asks the shared DataCache to load the version URL, passing the listener field. When the
 * response contains "data", the listener parses it into the static UIApplication.mConfig and saves
 * it. Then it opens FrmHomeNew and finishes the splash, so Back does not return to it.
 */
package com.talnedex.moviehd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.talnedex.moviehd.bll.ConfigApp;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.ui.myads.MyInterAds;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.Utils;

public class FrmSplash extends Activity {

	private static final String TAG = "FrmSplash";
	
	protected DataCache         mDataCache;
    protected UIApplication mApplication;
    
	@Override
	public void onBackPressed() {
		DebugLog.log(TAG, "onBackPressed");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log(TAG, "onCreate");
		mApplication = (UIApplication) getApplication();
		mDataCache   = DataCache.getInstance(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.frm_splash);
		// The listener field is set when the activity object is constructed, before onCreate runs,
		// so it is already non-null when passed here.
		mDataCache.loadData(URLProvider.getVersion(), loaderVersionToUIListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private LoaderToUIListener loaderVersionToUIListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String results) {
			DebugLog.log(TAG, "loaderVersionToUIListener result " + results);
			// A response without "data" skips parsing, so mConfig keeps the value UIApplication
			// restored from storage at startup.
			if ((results != null) && results.contains("data")) {		
				// mConfig is replaced and saved even if parsing returns null; the null check below
				// guards only the ad branch.
				UIApplication.mConfig = JSONParser.parseVersion(Utils.getJSONObject(results));
				ConfigApp.saveConfigApp(UIApplication.mConfig, mApplication);
				// Advertising type 2 selects StartApp
				if ((UIApplication.mConfig != null) && (UIApplication.mConfig.AdvType == 2)) {
					DebugLog.log(TAG, "loaderVersionToUIListener StartAPP Init");
				}
			}
			// Runs for every result, null included, so the splash leaves after one response, unless
			// the user has already left it.
			if (!isFinishing())
				loadToHome();
		}
	};
	/**
	 * Calling finish removes the splash from the back stack, so Back on the home screen does not
	 * reopen it.
	 */
	public void loadToHome(){
		Intent intent = new Intent(this, FrmHomeNew.class);
    	startActivity(intent);
    	finish();
	}
	public void loadToMyAds(){
		Intent intent = new Intent(this, MyInterAds.class);
    	startActivity(intent);
    	finish();
	}
}
