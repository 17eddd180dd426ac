/*
 * Shows the app's own full-screen ad from UIApplication.mConfig, which must be loaded before this
 * activity starts. AdsImage gives the picture and AdsID the package whose market page a tap opens.
 * Tapping the image leaves this activity in place, so coming back returns to the ad.
 */
package com.talnedex.moviehd.ui.myads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talnedex.moviehd.ui.FrmHomeNew;
import com.talnedex.moviehd.ui.R;
import com.talnedex.moviehd.ui.UIApplication;
import com.talnedex.moviehd.utils.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's own full-screen ad: the configured image opens the advertised app's market page, and
 * close goes on to the home screen.
 */
public class MyInterAds extends Activity {
	private static final String TAG = "MyInterAds";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log(TAG, "onCreate");
		setContentView(R.layout.dialog_customads);
		ImageView imageView = (ImageView) findViewById(R.id.imageCusAds);
		ImageLoader.getInstance().displayImage(UIApplication.mConfig.AdsImage, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + UIApplication.mConfig.AdsID)));
			}
		});
		findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyInterAds.this, FrmHomeNew.class));
				// Finishing keeps back on the home screen from returning to the ad.
				finish();
			}
		});
	}
}
