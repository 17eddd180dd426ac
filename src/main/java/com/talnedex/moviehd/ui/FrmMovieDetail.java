/*
 * Hosts the detail screen of one title. It builds a Category from the intent extras before
 * inflating its layout, so the two fragments can read it through getCurrentCategory. Favourite
 * changes and the last-played episode go through FavorityList, with a commit after each change.
 * The options menu holds one item whose title both tells and decides whether the title is added to
 * or removed from favourites.
 */
package com.talnedex.moviehd.ui;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.FavorityList;
import com.talnedex.moviehd.utils.DebugLog;

/**
 * One title: FrmMovieDetail_Info above its episodes in FrmMovieDetail_List. The category comes
 * from the extras ID, Name, Server and Image; its Status, the episode last played, from its
 * favourites entry.
 */
public class FrmMovieDetail extends FrmBase {
	private static final String TAG = "FrmMovieDetail";

	private Category mCurrentCategory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragments read the category while the layout inflates, so it is built first.
		mCurrentCategory = new Category();
		Bundle mBundle = getIntent().getExtras();
		// Loading the stored favourites first lets getExistCategory below find this title's entry.
		// Without extras the category keeps null fields and gets no Status.
		FavorityList.getListFavority(this);
		if (mBundle != null) {
			mCurrentCategory.ID = mBundle.getString("ID");
			mCurrentCategory.Name = mBundle.getString("Name");
			mCurrentCategory.Server = mBundle.getString("Server");
			mCurrentCategory.Image = mBundle.getString("Image");
			Category favority = FavorityList.getExistCategory(mCurrentCategory);
			if (favority != null) {
				mCurrentCategory.Status = favority.Status;
			}
		}
		super.onCreate(savedInstanceState);
		DebugLog.log(TAG, "onCreate");
		setContentView(R.layout.frm_movie_detail);
	}

	public Category getCurrentCategory() {
		return mCurrentCategory;
	}

	/**
	 * Keeps the episode just played as the title's Status; a favourite also moves to the front.
	 */
	public void setStatusCategory(String name) {
		mCurrentCategory.Status = name;
		FavorityList.updateCategory(mCurrentCategory);
		FavorityList.commit(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The label is chosen from the current favourites list, so the item always offers the
		// opposite of the title's present state.
		MenuItem favorite = menu.add(FavorityList.getExistCategory(mCurrentCategory) == null
				? "Add Favorite" : "Remove Favorite");
		MenuItemCompat.setShowAsAction(favorite,
				MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, so these strings must match those given in
		// onCreateOptionsMenu.
		String title = item.getTitle().toString();
		if (title.equals("Add Favorite")) {
			FavorityList.insertCategory(mCurrentCategory);
		} else if (title.equals("Remove Favorite")) {
			FavorityList.deleteCategory(mCurrentCategory);
		} else {
			return super.onOptionsItemSelected(item);
		}
		FavorityList.commit(this);
		// Rebuilding the menu makes onCreateOptionsMenu show Remove Favorite right after an add
		// and Add Favorite right after a remove.
		supportInvalidateOptionsMenu();
		return true;
	}
}
