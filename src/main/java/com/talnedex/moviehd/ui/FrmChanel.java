/*
 * Shows every channel in a grid fetched by one unpaged request to URLProvider.getChanel().
 * onCreateView builds the views and adapter, starts the request and shows the progress view.
 * loaderToUIListener then either fills the adapter and shows the grid, or shows the error panel
 * with a try-again button that repeats the request. The column count depends on orientation, and
 * after a configuration change also on whether the device is a tablet. Tapping a channel opens
 * FrmCategory with its ID, Name and Icon; the Search item opens FrmCategory in search mode.
 */
package com.talnedex.moviehd.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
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

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.Chanel;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.ui.adapter.ImageChanel;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.Utils;

import java.util.ArrayList;

public class FrmChanel extends Fragment {

	private static final String TAG = "FrmMovieDetail_List";

	protected ArrayList<Chanel> data;

	protected ImageChanel mAdapter;

	protected DataCache mDataCache;

	protected Category mCurrentCategory;

	protected UIApplication mApplication;

	protected GridView mList;

	protected View mListContainer;

	protected View mProgressContainer;

	protected boolean mListShown;

	protected View mEmptyContainer;

	protected Button bntTryAgain;

	public FrmChanel() {
	}

	private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String result) {
			DebugLog.log(TAG, "result ==" + result);
			// An empty reply and a reply that does not parse both end in the error panel; only a
			// parsed list reaches the adapter.
			if (!TextUtils.isEmpty(result)) {
				data = JSONParser
						.parceChanel(Utils.getJSONObject(result));
				if (data != null) {
					DebugLog.log(TAG, "data ok .. " + data.size());
					mAdapter.updateData(data);
					loadDone();
				} else {
					loadErrorDone();
				}
			} else {
				loadErrorDone();
				DebugLog.log(TAG, "The data is empty");
			}
		}
	};

	private void threadRefreshData() {
		setListShown(false, false);
		mAdapter.removeData();
		mDataCache.loadData(URLProvider.getChanel(), loaderToUIListener);
	}

	public void loadDone() {
		setListShown(true, false);
	}

	public void loadErrorDone() {
		setListShown(true, true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Tablets get 5 columns in landscape and 3 in portrait; other devices get 3 and 2.
		// onCreateView uses 4 and 2 with no tablet check, so the count can change after rotation.
		int numColumns = 0;
		Log.v("Grid3", "onConfigurationChanged=");
		boolean isTablet = Utils.isTablet(getActivity());
		if (isTablet) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				numColumns = 5;
			} else {
				numColumns = 3;
			}
		} else {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				numColumns = 3;
			} else {
				numColumns = 2;
			}
		}
		mList.setNumColumns(numColumns);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem searchItem = menu.add("Search");
		searchItem.setIcon(R.drawable.ic_action_search);
		MenuItemCompat.setShowAsAction(searchItem,
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM
						| MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frm_category, container, false);

		mList = (GridView) v.findViewById(R.id.myGrid);
		// The first layout uses 2 columns in portrait and 4 in landscape.
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			mList.setNumColumns(2);
		} else {
			mList.setNumColumns(4);
		}
		mListContainer = v.findViewById(R.id.listContainer);
		mProgressContainer = v.findViewById(R.id.progressContainer);
		mEmptyContainer = v.findViewById(R.id.emptyContainer);

		mListShown = true;
		bntTryAgain = (Button) v.findViewById(R.id.bnt_tryagain);
		bntTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no page counter here; retry clears the adapter and fetches the whole
				// list again.
				setListShown(false, false);
				resetData();
				threadLoadData();
			}
		});
		mApplication = (UIApplication) getActivity().getApplication();
		mDataCache = new DataCache(getActivity());
		// The adapter is built only while data is null; a recreated view with data already set
		// reuses the existing adapter.
		if(data==null){
			data = new ArrayList<Chanel>();
			mAdapter = new ImageChanel(getActivity(), data);
		}

		mList.setOnItemClickListener(mOnClickListener);
		mList.setAdapter(mAdapter);
		mList.setBackgroundColor(0xFF333333);
		// The same value sets both grid spacings, with half of it as the top and bottom padding.
		// For example, 8 gives 8 on the sides and 4 above and below.
		int paddingGrid = Constants.getGridPading(getResources()
				.getConfiguration(), getActivity());
		mList.setVerticalSpacing(paddingGrid);
		mList.setHorizontalSpacing(paddingGrid);
		mList.setPadding(paddingGrid, paddingGrid / 2, paddingGrid,
				paddingGrid / 2);
		// The request starts before the progress view is shown; the listener later switches to the
		// grid or the error panel.
		threadLoadData();

		// Needed so that onCreateOptionsMenu is called to add the Search item.
		setHasOptionsMenu(true);
		setListShown(false, false);
		return v;
	}

	@Override
	public void onDestroy() {
		// Cancels any load still running in mDataCache before the fragment goes away.
		mDataCache.cancelLoading();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String title = item.getTitle().toString();
		// The Search item is matched by its title string, which must equal the one added in
		// onCreateOptionsMenu.
		if (title.equals("Search")) {
			Intent intent = new Intent(getActivity(), FrmCategory.class);
			intent.putExtra("Search", true);
			intent.putExtra("Name", "Search");
			intent.putExtra("Key", "");
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Reset all Data
	 */
	public void resetData() {
		if (mAdapter != null) {
			mAdapter.removeData();
		}
	}

	public void setListShown(boolean shown, boolean isError) {
		if (shown) {
			if (isError) {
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

	public void threadLoadData() {
		mDataCache.loadData(URLProvider.getChanel(), loaderToUIListener);
	}

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The tap position is used directly as an index into the adapter's data list.
			Chanel chanel = mAdapter.getData().get(position);
			Intent intent = new Intent(getActivity(), FrmCategory.class);
			if (chanel != null) {
				intent.putExtra("ID", chanel.ID);
				intent.putExtra("Name", chanel.Name);
				intent.putExtra("Icon", chanel.Icon);
			}
			startActivity(intent);
		}
	};
}
