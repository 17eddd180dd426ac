/*
 * Hosts one category-list fragment below a toolbar and an optional banner ad. The launching Intent
 * chooses the fragment. With Search true it builds a FrmCategorySearch from the Key and Name
 * extras; otherwise it builds a FrmCategoryChanel from the ID, Name and Icon extras. The fragment
 * is added only on a fresh start; after recreation the fragment manager restores the earlier one,
 * and the newly built instance is not attached. Without extras nothing is added and the container
 * stays empty.
 */
package com.talnedex.moviehd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.talnedex.moviehd.bll.Chanel;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

public class FrmCategory extends AppCompatActivity {

    private String TAG = "FrmCategory";
    private boolean isSearch;
    FrmCategoryChanel chanelFrag;
    FrmCategorySearch searchFrag;

    private Chanel mChanel;
    private UIApplication mApplication;

    private AdView adView;
    private Banner startBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_category_fragment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setupAdv looks up advLayout, so it must run after setContentView.
        setupAdv();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        mApplication = (UIApplication) getApplication();
        if (mBundle != null) {
            // getBoolean returns false for a missing key, so the channel branch is the default.
            isSearch = mBundle.getBoolean("Search");
            if (!isSearch) {
                DebugLog.log(TAG, "get chanel");
                mChanel = new Chanel();
                mChanel.ID = mBundle.getString("ID");
                mChanel.Name = mBundle.getString("Name");
                mChanel.Icon = mBundle.getString("Icon");
                chanelFrag = new FrmCategoryChanel(mChanel);
                // Adding again after recreation would stack a second fragment on top of the one
                // the fragment manager restored.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, chanelFrag).commit();
                }
            } else {
                DebugLog.log(TAG, "get Searching");
                String Name = mBundle.getString("Name");
                String Key = mBundle.getString("Key");
                searchFrag = new FrmCategorySearch(Key, Name);
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, searchFrag).commit();
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes this activity instead of navigating to a parent, and every item
            // is reported as handled by returning true.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }

        return true;
    }




    /**
     * Only AdvType 1 shows an AdMob smart banner inside advLayout; a null config, type 2 or any
     * other value adds no ad view.
     */
    public void setupAdv() {
        if (UIApplication.mConfig != null) {
            if (UIApplication.mConfig.AdvType == 1) {
                // Banner
                DebugLog.log(TAG, "setupAdv");
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                adView = new AdView(this);
                adView.setAdUnitId(Constants.AdsBanner);
                adView.setAdSize(AdSize.SMART_BANNER);
                FrameLayout layout = (FrameLayout) findViewById(R.id.advLayout);
                layout.addView(adView);

                adView.loadAd(adRequest);

            } else if (UIApplication.mConfig.AdvType == 2)
                ;

        }
    }

}
