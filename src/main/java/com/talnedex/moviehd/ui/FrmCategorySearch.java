/*
 * Shows category search results in pages of 32 items, driven by a search box placed in the action
 * bar. Submitting a non-empty query stores it in keyWord and calls threadRefreshData, which
 * empties the adapter, resets the page counter and requests the first page. threadLoadData does
 * nothing while keyWord is empty, so an instance made with the no-argument constructor shows
 * nothing until a query is submitted.
 */
package com.talnedex.moviehd.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.utils.DebugLog;

import org.apache.commons.lang3.StringUtils;

public class FrmCategorySearch extends FrmCategoryBase{
	
	String keyWord = "";
	String title = "";
	
	private String TAG = FrmCategorySearch.class.getSimpleName();
	public FrmCategorySearch(){
	}
	
	public FrmCategorySearch(String keyWord, String title){
		this.keyWord = keyWord;
		this.title = title;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		MenuItem searchItem = menu.add("Search");
		searchItem.setIcon(R.drawable.ic_action_search);
		MenuItemCompat.setShowAsAction(searchItem,MenuItemCompat.SHOW_AS_ACTION_IF_ROOM| MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		// The cast means the host activity must be FrmCategory, or this throws ClassCastException;
		// the themed action bar context styles the box like the action bar.
		final SearchView search = new SearchView(((FrmCategory)getActivity()).getSupportActionBar().getThemedContext());
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				DebugLog.log(TAG, "search ;" + query);
				// An empty submit is ignored, but true is still returned, so SearchView treats the
				// query as handled and takes no default action.
				if (!TextUtils.isEmpty(query)) {
					keyWord = query;
					threadRefreshData();
					search.clearFocus();
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing alone never searches; returning false leaves text changes to SearchView's
				// default handling.
				return false;
			}
        });
        // The box starts expanded and focused, ready for input.
        search.onActionViewExpanded();
        search.requestFocus();
        setListShown(true, false);
        MenuItemCompat.setActionView(searchItem, search);
        super.onCreateOptionsMenu(menu, inflater);
    
		
	}
	
	@Override
	public void threadLoadData() {
		DebugLog.log(TAG, "threadLoadData");
		if(!StringUtils.isEmpty(keyWord)){
			DebugLog.log(TAG, "threadLoadData keyWord==" + keyWord);
			// The counter is raised before the request. After a refresh sets it to 0, the first
			// call asks for page 1 and the next for page 2.
			mCurrentPage++;
			mDataCache.loadData(URLProvider.getCategorySearch(keyWord, mCurrentPage, 32), loaderToUIListener);
		}
	}

	@Override
	public void threadRefreshData() {
		DebugLog.log(TAG, "threadRefreshData");
		setListShown(false, false);
		// The reset must come before threadLoadData so that the fresh query starts at page 1.
		mCurrentPage = 0;
		mAdapter.removeData();
		threadLoadData();
	}

}
