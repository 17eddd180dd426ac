/*
 * Shows downloaded video files in a grid and lets the user play, delete or open them in another
 * app. Each refresh runs a background task that lists the files in the external download folder.
 * The task's result then goes back on the UI thread, where it replaces the adapter's items and
 * switches to the list panel or the empty panel. A refresh runs on every resume, on "try again"
 * and after a delete. The one menu item opens the system downloads screen.
 */
package com.talnedex.moviehd.ui;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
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
import android.widget.TextView;

import com.talnedex.moviehd.bll.MyFile;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.libs.player.ProVideoPlayer;
import com.talnedex.moviehd.ui.adapter.ImageDownload;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class FrmDownload extends Fragment{
	private static final String TAG = "FrmFavority";
	protected int mCurrentPage 					= 0;
	protected DataCache mDataCache;
	protected UIApplication mApplication;
	/**
	 * Backing list handed to the adapter when the adapter is first built; refreshed results go
	 * through the adapter rather than this field.
	 */
	protected ArrayList<MyFile> data;
	protected ImageDownload mAdapter;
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
		
		Configuration config = getResources().getConfiguration();
		mList.setNumColumns(Constants.getColumeEpisodeList(config, getActivity()));
		
		mList.setOnItemClickListener(mOnClickListener);
		
		// The adapter is built only while this list is null, so if the fragment instance outlives
		// its view, a recreated view reuses the same adapter and items.
		if (data == null) {
			data = new ArrayList<MyFile>();
			mAdapter = new ImageDownload(getActivity(),
					data);
		}
		mList.setBackgroundColor(0xFF333333);
		int pading = Constants.getGridPading(config, getActivity());
		mList.setVerticalSpacing(pading);
		mList.setHorizontalSpacing(pading);
		mList.setPadding(pading, pading/2,pading, pading/2);
		mList.setAdapter(mAdapter);
		setHasOptionsMenu(true);
		// Starts in the loading state; onResume then runs the load that switches to the list or
		// the empty panel.
		setListShown(false, false);
		return v;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v("Grid3", "onConfigurationChanged=");
		// Recomputes the column count for the new configuration, using the same rule as
		// onCreateView.
		mList.setNumColumns(Constants.getColumeEpisodeList(newConfig, getActivity()));
		super.onConfigurationChanged(newConfig);
	}

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    	
	        // Shadows the fragment's list field; this is the single file that was tapped.
	        final MyFile data = mAdapter.getItem(position);
	        final Context mContext = getActivity();   	     
	        // TextUtils.isEmpty is true for both null and "", so tapping an item without a path
	        // does nothing.
	        if(!TextUtils.isEmpty(data.Path))
	       	{
	       		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	       		builder.setTitle(data.Name);
	       		builder.setPositiveButton(mContext.getString(R.string.play), new DialogInterface.OnClickListener() {

	       		           @Override
	       		           public void onClick(DialogInterface dialog, int which) {
	       		        	
	       		        	Intent mIntent = new Intent(mContext, ProVideoPlayer.class);
	    	        		// The built-in player reads the local file path from the
	    	        		// "DOWNLOAD_LINK" extra.
	    	        		mIntent.putExtra("DOWNLOAD_LINK",data.Path);
	    	        		mContext.startActivity(mIntent);
	       		        	   
	       		           }
	       		       }
	       		       );
	       		// The delete action is offered only on Gingerbread and above.
	       		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD)
	       		{
	           		builder.setNegativeButton(mContext.getString(R.string.delete), new DialogInterface.OnClickListener() {

	           		           @Override
	           		           public void onClick(DialogInterface dialog, int which) {
	           		        	Utils.deleteFile(mContext, data.Path);
	           		        	// Reloads from disk so the grid stops showing the deleted file, or
	           		        	// shows the empty panel if it was the last one.
	           		        	threadRefreshData();
	           		           }
	           		       }
	           		       );
	       		}
	       	
	       		builder.setNeutralButton(mContext.getString(R.string.custom), new DialogInterface.OnClickListener() {

	       		           @Override
	       		           public void onClick(DialogInterface dialog, int which) {
	       		        	
	       		        	Intent intent = new Intent(Intent.ACTION_VIEW,
	       		        			Uri.parse(data.Path));
	       		        	intent.putExtra("title", data.Name);
	       		        	intent.setDataAndType(Uri.parse(data.Path),
	       		        			"video/*");
	       		        	mContext.startActivity(Intent.createChooser(intent,
	       		        			"Choose Player ..."));
	 		        	   
	       		           }
	       		       }
	       		       );
	       		       
	       		
	       		AlertDialog dialog = builder.create();
	       		// Lets a tap outside the dialog dismiss it without any action.
	       		dialog.setCanceledOnTouchOutside(true);
	       		
		        dialog.show();
	       		
	       	}
	       	
	    }
	};

	public void loadDone() {
		DebugLog.log(TAG, "loadDone");
		setListShown(true, false);
	}
	public void loadDoneNoData() {
		// Sets the empty-state message before the empty panel is shown.
		lblError.setText("You have no item download !");
		setListShown(true, true);
	}
	public void loadErrorDone() {
		setListShown(true, true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		
		// The item has no id; onOptionsItemSelected finds it by this exact title, so both strings
		// must change together.
		MenuItem downloadingItem = menu.add("Downloading");
		downloadingItem.setIcon(R.drawable.download);
		MenuItemCompat
		.setShowAsAction(
				downloadingItem,
				MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT
				
				);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		DebugLog.log(TAG, item.getTitle().toString());
		if (item.getTitle().toString().equals("Downloading")) {
			showDownload();
			
		}
		// Always defers to super, even after opening the downloads screen.
		return super.onOptionsItemSelected(item);
	}



	@Override
	public void onResume() {
		super.onResume();
		
		// Reloading on every resume picks up files that finished downloading while the fragment
		// was hidden.
		threadRefreshData();
	}

	/**
	 * Exactly one of the three panels stays visible: shown=false shows progress; shown=true with
	 * isEmpty=true shows the empty panel; shown=true with isEmpty=false shows the list.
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
	

	
	public void showDownload() {
		
		Intent i = new Intent();
		i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		startActivity(i);
	}
	public void threadRefreshData() {
		DebugLog.log(TAG, "threadRefreshData");
		// Creates a new task on every call, because an AsyncTask instance can be executed only
		// once.
		new LoadFileDownload().execute();
	}
	
	class LoadFileDownload extends AsyncTask<String, String, ArrayList<MyFile>> {

		@Override
		protected ArrayList<MyFile> doInBackground(String... uri) {

			// Stays null if there is no SD card, no download folder or an exception; onPostExecute
			// treats null like an empty list.
			ArrayList<MyFile> data = null;
			if (Utils.isSDCardPresent()) {
				try {
					File mFile = Utils
							.getExternalVPlayerDownloadDir
							(getActivity());
					if (mFile != null) {
						DebugLog.log(TAG, "file.getPath()=" + mFile.getPath());
						data = Utils.getListMyFile(mFile.getPath());
					}
				} catch (Exception ex) {

				}
			}

			return data;
		}

		@Override
		protected void onPostExecute(ArrayList<MyFile> result) {

			// A null or empty result shows the no-downloads message. Otherwise the old items are
			// cleared before the new ones are added, so entries are not duplicated.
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
