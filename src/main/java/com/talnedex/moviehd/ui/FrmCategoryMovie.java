/*
 * Movie list filtered by a type string and a genre ID, with Genres and Search menu items. Choosing
 * a different genre in the single-choice dialog stores its ID and reloads from page 1. Search
 * opens FrmCategory in search mode with an empty key. mGenres starts as "0" and currentPos as 0,
 * the dialog's first item.
 */
package com.talnedex.moviehd.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talnedex.moviehd.data.URLProvider;

public class FrmCategoryMovie extends FrmCategoryBase {

    String mType = "", mGenres = "0";
    private int currentPos;

    public FrmCategoryMovie() {
        super();
    }

    public FrmCategoryMovie(String type) {
        super();
        mType = type;
    }

    private void showGenres() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // Labels follow the order of mApplication.mGenres, so a dialog position maps straight back
        // to that genre's ID.
        String[] items = new String[mApplication.mGenres.size()];
        for (int i = 0; i < mApplication.mGenres.size(); i++) {
            items[i] = mApplication.mGenres.get(i).Name;
        }

        dialog.setTitle("Choose Genres").setSingleChoiceItems(items, currentPos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // Picking the already selected genre only dismisses the dialog;
                        // threadRefreshData runs before currentPos is updated.
                        if (currentPos != position) {
                            mGenres = mApplication.mGenres.get(position).ID;
                            threadRefreshData();
                            currentPos = position;
                        }
                        dialog.dismiss();

                    }
                });

        dialog.setIcon(R.drawable.collections_dark);

        AlertDialog alert = dialog.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Items are matched by title in onOptionsItemSelected, so any change to these strings must
        // be made in both places.
        MenuItem genresItem = menu.add("Genres");
        genresItem.setIcon(R.drawable.collections_dark);
        MenuItemCompat.setShowAsAction(genresItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        final MenuItem searchItem = menu.add("Search");
        searchItem.setIcon(R.drawable.ic_action_search);
        MenuItemCompat.setShowAsAction(searchItem,
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        super.onCreateOptionsMenu(menu, menuInflater);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final String itemName = item.getTitle().toString();

        if (itemName.equals("Search")) {
            final Intent intent = new Intent(getActivity(), FrmCategory.class);
            intent.putExtra("Search", true);
            intent.putExtra("Name", "Search");
            intent.putExtra("Key", "");
            startActivity(intent);
        } else if (itemName.equals("Genres"))
            showGenres();

        // Even handled items return the superclass's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void threadLoadData() {
        // After a refresh mCurrentPage goes from 0 to 1, so the request is for page 1 with 32
        // items per page.
        mDataCache.loadData(
                URLProvider.getCategoryMovie(mType, mGenres, ++mCurrentPage, 32),
                loaderToUIListener);
    }

    @Override
    public void threadRefreshData() {
        setListShown(false, false);
        mCurrentPage = 0;
        // Clearing this lets a newly chosen genre page again after the previous list reached its
        // last page.
        mNoScrollToUpdate = false;
        mAdapter.removeData();
        threadLoadData();
    }

}
