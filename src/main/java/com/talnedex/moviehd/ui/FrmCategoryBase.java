/*
 * Shared fragment for paged, grid-style movie lists. Subclasses provide threadLoadData and
 * threadRefreshData, which request a page through DataCache with loaderToUIListener. That listener
 * parses the JSON, passes the items to the adapter, and switches the view between the progress,
 * list and error panels. Scrolling near the end requests the next page, unless a load is already
 * running or the last response reported no more pages.
 */
package com.talnedex.moviehd.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.CategoryPlaylist;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.ImageDownloader;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.ui.adapter.ImageCategory_multiAds;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.Utils;

import java.util.ArrayList;

public class FrmCategoryBase extends Fragment {

    private static final String TAG = "FrmCategoryBase";
    public GridView mList;
    public ActionBar mBar;
    protected ArrayList<Category> data;
    protected ImageCategory_multiAds mAdapter;
    protected ImageDownloader imageDownloader;
    protected DataCache mDataCache;
    protected UIApplication mApplication;
    Button bntTryAgain;
    View mListContainer;
    View mProgressContainer;
    View mEmptyContainer;
    /**
     * Last page requested; subclasses pre-increment it, so 0 means nothing has been requested and
     * the first request is for page 1.
     */
    protected int mCurrentPage;
    /**
     * Set once a response reports no further pages; it stops onScroll from requesting more until a
     * subclass clears it.
     */
    protected boolean mNoScrollToUpdate;
    private View mFooterView;
    /**
     * Blocks overlapping page requests; loadMoreData sets it and both completion paths clear it.
     */
    private boolean mLoadingMore;
    boolean mListShown;

    private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent,
                                final View view, final int position, final long id) {
            // When the adapter returns null for this position, the detail screen still starts,
            // only without extras.
            Category item = mAdapter.getItemAtPosition(position);

            Intent intent = new Intent(getActivity(), FrmMovieDetail.class);
            if (item != null) {
                intent.putExtra("ID", item.ID);
                intent.putExtra("Name", item.Name);
                intent.putExtra("Server", item.Server);
                intent.putExtra("Image", item.Image);

            }
            startActivity(intent);
        }

    };

    protected LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

        @Override
        public void loadedData(final String result) {
            DebugLog.log(TAG, "loaderToUIListener .. result == " + result);
            if (!TextUtils.isEmpty(result)) {

                // A null playList leaves the previous data reference in place, which is why the
                // next check tests both values.
                CategoryPlaylist playList = JSONParser.parceListCategory(Utils.getJSONObject(result));
                if(playList != null)
                    data = playList.mCategorys;
                if (data != null && playList != null) {
                    DebugLog.log(TAG, "data ok .. " + data.size());
                    // data holds only the page just parsed, not an accumulated list.
                    mAdapter.updateData(data);
                    if(!playList.getMore)
                        mNoScrollToUpdate = true;
                    loadDone();
                } else {
                    // A parse failure shows the error panel with the retry button and hides the
                    // list, even when earlier pages were already displayed.
                    loadErrorDone();
                }

            } else {
                loadErrorDone();
            }
        }
    };


    /**
     * Clearing mLoadingMore here lets the next onScroll request another page.
     */
    public void loadDone() {
        mLoadingMore = false;
        setListShown(true, false);
    }

    public void loadErrorDone() {
        mLoadingMore = false;
        setListShown(true, true);
    }

    protected void loadMoreData() {
        DebugLog.log(TAG, "loadMoreData");
        mLoadingMore = true;
        threadLoadData();
    }

    @Override
    public void onConfigurationChanged(
            Configuration newConfig) {
        mList.setNumColumns(Constants.getColumeMovieList(newConfig, getActivity()));
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        DebugLog.log(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.frm_category, container,
                false);

        mList = (GridView) rootView.findViewById(R.id.myGrid);

        Configuration newConfig = getResources().getConfiguration();
        mList.setNumColumns(Constants.getColumeMovieList(newConfig, getActivity()));
        int pad = Constants.getGridPading(newConfig, getActivity());
        mList.setVerticalSpacing(pad);
        mList.setHorizontalSpacing(pad);
        // Vertical padding is half the spacing; for example, pad 16 gives 16 at the sides and 8 at
        // the top and bottom.
        mList.setPadding(pad, pad / 2, pad, pad / 2);
        mListContainer = rootView.findViewById(R.id.listContainer);

        mProgressContainer = rootView.findViewById(R.id.progressContainer);

        mEmptyContainer = rootView.findViewById(R.id.emptyContainer);

        mListShown = true;
        mCurrentPage = 0;
        bntTryAgain = (Button) rootView.findViewById(R.id.bnt_tryagain);
        // Retry switches to the progress panel, empties the adapter and hands the reload to the
        // subclass's threadRefreshData.
        bntTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListShown(false, false);
                resetData();
                threadRefreshData();
            }

        });

        mApplication = (UIApplication) getActivity().getApplication();

        // A fragment instance reused for a new view cancels any load still running for the old
        // view before it fetches the shared DataCache again.
        if (mDataCache != null) {
            mDataCache.cancelLoading();
        }
        mDataCache = DataCache.getInstance(getActivity());

        data = new ArrayList<Category>();
        mAdapter = new ImageCategory_multiAds(getActivity(), data);
        mLoadingMore = false;
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(mOnClickListener);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Example: with 40 items, 12 visible and first 22, 28 <= 28 starts a load, but at
            // first 21 it does not (28 <= 27 fails); an empty grid gives 0 <= 6, so the first
            // callback requests page 1.
            @Override
            public void onScroll(AbsListView view,
                                 int first, int vCount, int tCount) {
                // Load the next page once the list is within 6 items of its end
                if (!mNoScrollToUpdate && (tCount - vCount) <= (first + 6)) {
                    if (!mLoadingMore) {
                        DebugLog.log(TAG, "onScroll Dang tai du lieu mLoadingMore=="+ mLoadingMore);
                        loadMoreData();
                    }
                }
            }
        });
        setHasOptionsMenu(true);
        // The view starts on the progress panel until the first response arrives.
        setListShown(false, false);
        return rootView;
    }

    public void refreshPage() {

    }

    @Override
    public void onDestroy() {
        mDataCache.cancelLoading();
        super.onDestroy();
    }

    /**
     * Only clears the adapter; resetting mCurrentPage and mNoScrollToUpdate is up to the caller.
     */
    public void resetData() {
        if (mAdapter != null) {
            mAdapter.removeData();
        }
    }

    /**
     * Afterwards exactly one panel is visible: shown false gives progress, shown with isLoadFail
     * gives the error panel, and otherwise the list.
     */
    public void setListShown(boolean shown, boolean isLoadFail) {

        if (shown) {
            if (isLoadFail == true) {
                mListContainer.setVisibility(View.GONE);
                mEmptyContainer.setVisibility(View.VISIBLE);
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


    /**
     * Overrides must request page ++mCurrentPage and end in loadDone or loadErrorDone through
     * loaderToUIListener, or mLoadingMore stays true and paging stops.
     */
    protected void threadLoadData() {
    }

    /**
     * Overrides restart loading from the first page.
     */
    public void threadRefreshData() {
    }


}
