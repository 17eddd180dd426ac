/*
 * Activity that shows a grid of categories in one of two modes, chosen by intent extras. In
 * channel mode it reads ID, Name and Icon; in search mode (Search true) it reads Name and Key.
 * Pages of 32 are fetched through DataCache by threadLoadData, and loaderToUIListener parses each
 * JSON reply into the adapter or shows the error panel. The scroll listener asks for the next page
 * whenever the last cell is visible, with mLoadingMore and mNoScrollToUpdate gating it.
 * setListShown switches between progress, grid and error views. Tapping a cell opens
 * FrmMovieDetail.
 */
package com.talnedex.moviehd.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.CategoryPlaylist;
import com.talnedex.moviehd.bll.Chanel;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.ImageDownloader;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.ui.adapter.ImageCategory_multiAds;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.Utils;

import java.util.ArrayList;

public class FrmCategory_old extends ActionBarActivity {

    private static final String TAG = "FrmCategory";

    /**
     * Holds the list parsed from the latest reply; before any reply it is the empty list the
     * adapter was built with.
     */
    protected ArrayList<Category> data;
    protected ImageDownloader imageDownloader;
    protected ImageCategory_multiAds mAdapter;
    public boolean isSearch;
    protected Chanel mChanel;
    protected DataCache mDataCache;
    protected UIApplication mApplication;
    protected ActionBar mBar;
    public GridView mList;
    /**
     * Once true, scrolling no longer triggers loads. removeFooterView sets it when the server
     * reports no more pages, and nothing in this class sets it back.
     */
    protected boolean mNoScrollToUpdate;
    View searchView;
    public String strSearch;
    View mListContainer;
    View mProgressContainer;
    View mEmptyContainer;
    Button bntTryAgain;
    boolean mListShown;


    private final AdapterView.OnItemClickListener mOnClickListener =
        new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// If no item is found at the position, FrmMovieDetail still starts, just without
            	// ID, Name or Image extras.
            	Category movie = mAdapter.getItemAtPosition(position);
                Intent intent = new Intent(FrmCategory_old.this,FrmMovieDetail.class);
            	if(movie!=null){
            		intent.putExtra("ID", movie.ID);
            		intent.putExtra("Name", movie.Name);
            		intent.putExtra("Image", movie.Image);
            	}
            	startActivity(intent);
            }
    };

    private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

        @Override
        public void loadedData(String result) {
            // There are three outcomes. An empty reply gives the disconnection toast, and a reply
            // that does not parse gives the lost-data toast; both leave the error panel with its
            // try-again button. Otherwise the parsed list goes to the adapter.
            if(!TextUtils.isEmpty(result)){
            	CategoryPlaylist categoryPlaylist = JSONParser.parceListCategory(Utils.getJSONObject(result));
            	data = categoryPlaylist != null ? categoryPlaylist.mCategorys : null;
            	if(data!=null){
            		DebugLog.log(TAG, "data ok .. "+data.size());
            		mAdapter.updateData(data);
            		// When the server says there is no more, paging by scroll is switched off
            		// through removeFooterView.
            		if(!categoryPlaylist.getMore){
            			removeFooterView();
            		}
            		loadDone();
            	}else{
            		loadErrorDone();
            		Toast.makeText(FrmCategory_old.this, getString(R.string.connect_lostdata), Toast.LENGTH_SHORT).show();
            	}
            }else{
            	loadErrorDone();
            	Toast.makeText(FrmCategory_old.this, getString(R.string.connect_disconnection), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * True while a page request is in flight. It stops repeated onScroll callbacks from firing
     * duplicate loads; loadDone and loadErrorDone clear it.
     */
    private boolean mLoadingMore = false;
    /**
     * The last page requested; 0 means none yet, and each load pre-increments it.
     */
    protected int mCurrentPage = 0;

    /**
     * Footer of Frm
     */
    private View mFooterView;

    /**
     * Called after a good reply: frees the scroll trigger and shows the grid.
     */
    public void loadDone() {
		mLoadingMore = false;
		setListShown(true, false);
	}

    /**
     * Called after a failed reply: frees the scroll trigger so a later scroll can retry, and shows
     * the error panel.
     */
    public void loadErrorDone() {
    	mLoadingMore = false;
    	setListShown(true, true);
	}

    /**
     * Sets the guard before loading so onScroll calls made during the request do not start another
     * one.
     */
    public void loadMoreData() {
    	DebugLog.log(TAG, "loadMoreData");
    	mLoadingMore = true;
    	threadLoadData();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DebugLog.log(TAG, "onBackPressed");
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "onCreate");
        setContentView(R.layout.frm_category);
        mList 				= (GridView) findViewById(R.id.myGrid);
		mListContainer 		= findViewById(R.id.listContainer);
		mProgressContainer 	= findViewById(R.id.progressContainer);
		mEmptyContainer 	= findViewById(R.id.emptyContainer);

		mListShown 		= true;
		bntTryAgain 	= (Button) findViewById(R.id.bnt_tryagain);
		bntTryAgain.setOnClickListener(new View.OnClickListener() {
			// The page counter starts again, so retry requests page 1 into the emptied adapter.
			@Override
			public void onClick(View v) {
				setListShown(false, false);
				resetData();
				mCurrentPage = 0;
				threadLoadData();
			}
		});
        mApplication = (UIApplication) getApplication();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
		Bundle bundle = this.getIntent().getExtras();
		mChanel = new Chanel();
		if (bundle != null) {
			// getBoolean returns false when the extra is absent, so a bundle without Search opens
			// channel mode.
			isSearch = bundle.getBoolean("Search");
			if (!isSearch) {
				mChanel.ID = bundle.getString("ID");
				mChanel.Name = bundle.getString("Name");
				mChanel.Icon = bundle.getString("Icon");
				getSupportActionBar().setTitle(mChanel.Name);
				setListShown(false, false);
			} else {
				setListShown(false, false);
				getSupportActionBar().setTitle(
						bundle.getString("Name"));
				strSearch = bundle.getString("Key");
			}
		}

		mCurrentPage = 0;
		Bitmap defaultIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_movie_default);
		imageDownloader = new ImageDownloader(this, defaultIcon);
		mDataCache = new DataCache(this);
        // mNoScrollToUpdate is still false here, so the footer is inflated in channel mode only.
        if(!mNoScrollToUpdate && !isSearch){
			mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loadmore_footer, null, false);
        }else{
        	DebugLog.log(TAG, "NO addFooterView");
        }
        // Transparent, so the grid draws no solid cache color behind items while scrolling.
        mList.setCacheColorHint(Color.TRANSPARENT);
        mList.setOnItemClickListener(mOnClickListener);
       	// A load fires when first + visible equals total. For example, 20 + 12 == 32 requests the
       	// next page. With an empty grid, 0 + 0 == 0, so the first page is requested as soon as the
       	// grid reports its scroll position.
       	mList.setOnScrollListener(new AbsListView.OnScrollListener() {
       		
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!mNoScrollToUpdate) {
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
						if (!mLoadingMore) {
							setSupportProgressBarIndeterminateVisibility(true);
							loadMoreData();
						}
                    }
                }
			}
		});
       	// The adapter is built only while data is null, as on a fresh creation.
       	if(data==null){
       		data = new ArrayList<Category>();
       		mAdapter = new ImageCategory_multiAds(FrmCategory_old.this, data);
			mAdapter.setTypeAds(0);
       	}
       	mList.setAdapter(mAdapter);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		DebugLog.log(TAG, item.getTitle().toString());
        // Only Home is acted on, by closing the activity. Every item returns true, so none reaches
        // the superclass handler.
        switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            finish();
            break;
        }
		return true;
	}

    /**
     * This only sets the stop flag; the footer view itself is not touched.
     */
    public void removeFooterView() {
    	mNoScrollToUpdate = true;
		if (mFooterView != null && mList == null) {
			DebugLog.logError(TAG, "removeFooterView");
		}
	}
	/**
	 * Reset all Data
	 */
    public void resetData(){
    	if(mAdapter!=null){
    		mAdapter.removeData();
    	}
    }
    /**
     * (false, any) shows the progress view, (true, false) shows the grid, and (true, true) shows
     * the error panel. Each call hides the other two.
     */
    public void setListShown(boolean shown, boolean isError) {
    	if (shown) {
    		if (isError) {
				mEmptyContainer.setVisibility(View.VISIBLE);
				mListContainer.setVisibility(View.GONE);
			}else{
				mListContainer.setVisibility(View.VISIBLE);
				mEmptyContainer.setVisibility(View.GONE);
			}
    		mProgressContainer.setVisibility(View.GONE);
		}else{
			mEmptyContainer.setVisibility(View.GONE);
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
		}
	}

    /**
     * Load data thread
     */
    public void threadLoadData() {
    	// Both branches raise the page first. Search queries by strSearch and channel mode by
    	// mChanel.ID.
    	if(isSearch){
    		mCurrentPage++;
        	mDataCache.loadData(URLProvider.getCategorySearch(strSearch, mCurrentPage, 32),
        			loaderToUIListener);
    	}else{
	    	mCurrentPage++;
	    	mDataCache.loadData(URLProvider.getCategory(mChanel.ID, mCurrentPage, 32),
	    			loaderToUIListener);
    	}
    }

    /**
     * This sets the page to 0 and then requests ++mCurrentPage, which is page 1. Unlike
     * loadMoreData it leaves mLoadingMore and mNoScrollToUpdate as they are.
     */
    public void threadRefreshData() {
		DebugLog.log(TAG, "threadRefreshData");
		setListShown(false, false);
		mCurrentPage = 0;
		mAdapter.removeData();
		if(isSearch){
	    	mDataCache.loadData(URLProvider.getCategorySearch(strSearch, ++mCurrentPage, 32),
	    			loaderToUIListener);
	    }else{
	    	mDataCache.loadData(URLProvider.getCategory(mChanel.ID, ++mCurrentPage, 32),
					loaderToUIListener);
	    }

	}
}
