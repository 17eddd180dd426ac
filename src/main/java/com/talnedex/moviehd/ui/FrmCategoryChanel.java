/*
 * Category list for one channel, whose action bar shows the channel name. Each page request builds
 * a URL from the channel ID and the next page number, with 32 items per page.
 */
package com.talnedex.moviehd.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.talnedex.moviehd.bll.Chanel;
import com.talnedex.moviehd.data.URLProvider;

public class FrmCategoryChanel extends FrmCategoryBase {

    Chanel currentChanel;
    String idChanel;

    public FrmCategoryChanel() {
        super();
    }

    /**
     * currentChanel, which onCreate and threadLoadData dereference, comes from this constructor
     * or from an ID.
     */
    public FrmCategoryChanel(Chanel chanel) {
        super();
        currentChanel = chanel;
    }

    public FrmCategoryChanel(String ID) {
        setIDChanel(ID);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be FrmCategory with a support action bar; otherwise the
        // cast or setTitle throws.
        ActionBar actionBar = ((FrmCategory) getActivity())
                .getSupportActionBar();
        actionBar.setTitle("Genres: " + currentChanel.Name);
    }

    public void setIDChanel(String id) {
        idChanel = id;
        currentChanel = new Chanel(id, id);
    }

    @Override
    public void threadLoadData() {
        // mCurrentPage is pre-incremented, so the first call asks for page 1 and the next scroll
        // load asks for page 2.
        mDataCache.loadData(
                URLProvider.getCategory(currentChanel.ID, ++mCurrentPage, 32),
                loaderToUIListener);
    }

    @Override
    public void threadRefreshData() {
        // mNoScrollToUpdate is not reset here, so once a final page was reached, a refresh loads
        // only page 1.
        setListShown(false, false);
        mCurrentPage = 0;
        mAdapter.removeData();
        threadLoadData();
    }

}
