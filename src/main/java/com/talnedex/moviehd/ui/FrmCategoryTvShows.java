/*
 * Lists TV shows in pages of 32, filtered by the type given to the constructor and by a genre ID
 * chosen from a dialog. The Genres menu item opens a single-choice list built from the
 * application's genre list. Picking a row other than the checked one stores that genre's ID and
 * refreshes from page 1. The Search item starts FrmCategory in search mode with an empty key.
 */
package com.talnedex.moviehd.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talnedex.moviehd.data.URLProvider;

public class FrmCategoryTvShows extends FrmCategoryBase {

	String mType = "";
	String mGenres = "";

	public FrmCategoryTvShows() {
		mType = "";
	}

	public FrmCategoryTvShows(String type) {
		mType = type;
	}

	/**
	 * Index of the checked row in the genre dialog. It starts at 0, so the first genre shows as
	 * checked while mGenres is still empty. Tapping the checked row only dismisses the dialog.
	 */
	private int currentPos;

	private void showGenres() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The items are built in the same order as mApplication.mGenres, so the dialog's index
		// `which` maps straight to mGenres.get(which).
		String[] items = new String[mApplication.mGenres.size()];
		for (int i = 0; i < mApplication.mGenres.size(); i++) {
			items[i] = mApplication.mGenres.get(i).Name;
		}
		// setup dialog
		builder.setTitle("Choose Genres")
				.setSingleChoiceItems(items, currentPos,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (currentPos != which) {
									mGenres = mApplication.mGenres.get(which).ID;
									threadRefreshData();
									currentPos = which;
								}
								dialog.dismiss();
							}
						});

		builder.setIcon(R.drawable.collections_dark);
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem genresItem = menu.add("Genres");
		genresItem.setIcon(R.drawable.collections_dark);
		MenuItemCompat.setShowAsAction(genresItem,
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
						| MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		MenuItem searchItem = menu.add("Search");
		searchItem.setIcon(R.drawable.ic_action_search);
		MenuItemCompat.setShowAsAction(searchItem,
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
						| MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, so these strings must equal the titles added in
		// onCreateOptionsMenu.
		String title = item.getTitle().toString();
		if (title.equals("Search")) {
			Intent intent = new Intent(getActivity(), FrmCategory.class);
			intent.putExtra("Search", true);
			intent.putExtra("Name", "Search");
			intent.putExtra("Key", "");
			startActivity(intent);
		} else if (title.equals("Genres")) {
			showGenres();
		}
		// Each selection is also passed to the superclass after it is handled here.
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void threadLoadData() {
		// Pre-increments the page, like the search fragment, so the first load after a refresh
		// asks for page 1.
		mCurrentPage++;
		mDataCache.loadData(URLProvider.getCategoryTVShows(mType, mGenres,
				mCurrentPage, 32), loaderToUIListener);
	}

	@Override
	public void threadRefreshData() {
		setListShown(false, false);
		mCurrentPage = 0;
		// The scroll-paging flag is cleared along with the page counter before page 1 of the new
		// filter is requested.
		mNoScrollToUpdate = false;
		mAdapter.removeData();
		threadLoadData();
	}
}
