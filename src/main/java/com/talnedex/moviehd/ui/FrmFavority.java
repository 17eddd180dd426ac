/*
 * Shows the user's favorite movies in a grid and opens a movie's detail screen when one is tapped.
 * On every resume or "try again", a background task reads the list from FavorityList. The result
 * goes back on the UI thread, where it replaces the adapter's items and switches between the
 * loading, list and empty panels. A "Search" menu item opens FrmCategory in search mode.
 */
package com.talnedex.moviehd.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.FavorityList;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.ui.adapter.ImageCategory_multiAds;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;

import java.util.ArrayList;

public class FrmFavority extends Fragment{
	private static final String TAG = "FrmFavority";
	protected int mCurrentPage 					= 0;
	protected DataCache mDataCache;
	protected UIApplication mApplication;
	protected ArrayList<Category> data;
	protected ImageCategory_multiAds mAdapter;
	protected ActionBar mBar;
	public GridView mList;
	boolean mListShown;
	View mProgressContainer;
	View mListContainer;
	View mEmptyContainer;
	Button bntTryAgain;
	TextView lblError;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.log(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.frm_category,
				container, false);
		
		mList = (GridView) v.findViewById(R.id.myGrid);
		Configuration config = getResources().getConfiguration();
		// Uses the movie-list column rule, which onConfigurationChanged applies again after
		// rotation.
		mList.setNumColumns(Constants.getColumeMovieList(config, getActivity()));
		int pading = Constants.getGridPading(config, getActivity());
		mList.setVerticalSpacing(pading);
		mList.setHorizontalSpacing(pading);
		mList.setPadding(pading, pading/2,pading, pading/2);
		
		mListContainer = v.findViewById(R.id.listContainer);
		mProgressContainer = v.findViewById(R.id.progressContainer);
		mEmptyContainer = v.findViewById(R.id.emptyContainer);
		lblError = (TextView) v.findViewById(R.id.internalEmpty);
		bntTryAgain = (Button) v.findViewById(R.id.bnt_tryagain);
		bntTryAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setListShown(false, false);
				threadRefreshData();
				
			}
		});
		
		
		mList.setOnItemClickListener(mOnClickListener);
		// The adapter and its type are set only the first time; a recreated view with the same
		// fragment instance keeps both.
		if (data == null) {
			data = new ArrayList<Category>();
			mAdapter = new ImageCategory_multiAds(getActivity(),
					data);
			mAdapter.setType(1);
		}
		mList.setAdapter(mAdapter);
		setHasOptionsMenu(true);
		setListShown(false, false);
		return v;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v("Grid3", "onConfigurationChanged=");
		mList.setNumColumns(Constants.getColumeMovieList(newConfig, getActivity()));
		super.onConfigurationChanged(newConfig);
	}

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    	
	        // May be null; the detail screen still opens in that case, but without any extras.
	        final Category data =mAdapter.getItemAtPosition(position);
	        
	        Intent mIntent = new Intent(getActivity(), FrmMovieDetail.class);
	        if (data != null) {
		        mIntent.putExtra("ID", data.ID);
				mIntent.putExtra("Name", data.Name);
				mIntent.putExtra("Server", data.Server);
				mIntent.putExtra("Image", data.Image);
	        }
	        startActivity(mIntent);
	    }
	};

	public void loadDone() {
		DebugLog.log(TAG, "loadDone");
		setListShown(true, false);
	}
	public void loadDoneNoData() {
		lblError.setText("You have no item favorites !");
		setListShown(true, true);
	}
	public void loadErrorDone() {
		setListShown(true, true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		
		// Matched by title in onOptionsItemSelected, so the two "Search" strings must stay
		// identical.
		MenuItem searchItem = menu.add("Search");
		searchItem.setIcon(R.drawable.ic_action_search);
		MenuItemCompat
		.setShowAsAction(
				searchItem,
				MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT
				
				);
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getTitle().toString().equals("Search")) {
			Intent mIntent = new Intent(getActivity(), FrmCategory.class);
	        mIntent.putExtra("Search", true);
			mIntent.putExtra("Name", "Search");
			// Starts the search screen with an empty key and "Search" as its name.
			mIntent.putExtra("Key", "");
	        startActivity(mIntent);
			
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	public void onResume() {
		super.onResume();
		
		// Reloading on each resume picks up favorites added or removed on the detail screen.
		threadRefreshData();
	}

	/**
	 * shown=false shows only the progress panel; shown=true shows the empty panel when isEmpty is
	 * true and the list otherwise; the progress panel is then hidden.
	 */
	public void setListShown(boolean shown, boolean isEmpty) {
		if (shown) {
			if (isEmpty) {
				mEmptyContainer.setVisibility(View.VISIBLE);
				mListContainer.setVisibility(View.GONE);
			} else {
				mListContainer.setVisibility(View.VISIBLE);
				mEmptyContainer.setVisibility(View.GONE);
			}
			mProgressContainer.setVisibility(View.GONE);
		} else {
			mEmptyContainer.setVisibility(View.GONE);
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
		}
	}
	
	

	public void threadRefreshData() {
		DebugLog.log(TAG, "threadRefreshData");
		// A fresh task per call, since an AsyncTask instance can run only once.
		new LoadFavoritesList().execute();
	}
	
	class LoadFavoritesList extends AsyncTask<String, String, ArrayList<Category>> {

		@Override
		protected ArrayList<Category> doInBackground(String... uri) {
			
			// Runs on a worker thread; its return value is passed to onPostExecute on the UI
			// thread.
			return FavorityList.getListFavority(getActivity());
			
		}

		@Override
		protected void onPostExecute(ArrayList<Category> result) {

			// A null or empty result shows the no-favorites message; otherwise the old items are
			// cleared before the new ones are added.
			if (result != null && result.size() > 0) {
				mAdapter.removeData();
				mAdapter.updateData(result);
				loadDone();
			} else {
				loadDoneNoData();
			}

			super.onPostExecute(result);
		}
	}

}
