/*
 * Shows the episode grid for the category held by the host FrmMovieDetail activity, and turns a
 * tapped episode into a stream choice. onCreateView wires the views and calls threadLoadData,
 * which asks a DataCache for the category's video list. loaderToUIListener parses the reply,
 * replaces the shared data list, updates the adapter and pushes the review and description to
 * FrmMovieDetail_Info. A grid tap stores the episode in m_CurrentVideo, cancels pending loads and
 * requests that episode's streams. loaderStreamToUIListener then offers those streams in a
 * single-choice dialog to play, open in another app or download, while selectItem and
 * currentEpisode carry state between these steps.
 */
package com.talnedex.moviehd.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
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
import android.widget.Toast;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.StreamPlaylist;
import com.talnedex.moviehd.bll.Video;
import com.talnedex.moviehd.bll.VideoPlaylist;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.libs.player.ProVideoPlayer;
import com.talnedex.moviehd.ui.adapter.ImageVideo;
import com.talnedex.moviehd.utils.AdsUtils;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.DialogUtils;
import com.talnedex.moviehd.utils.Utils;

import java.util.ArrayList;

public class FrmMovieDetail_List extends Fragment {

	private static final String TAG = "FrmMovieDetail_List";
	/**
	 * Name of the episode to mark in the adapter. It starts from the saved state or the category
	 * Status and is replaced on each tap.
	 */
	protected String currentEpisode = "";

	protected UIApplication mApplication;
	protected DataCache mDataCache;
	private ProgressDialog mDialog;

	protected String desFull;

	protected ArrayList<Video> data;
	public GridView mList;
	View mListContainer;
	View mProgressContainer;
	View mEmptyContainer;
	Button bntTryAgain;

	protected ImageVideo mAdapter;
	protected Category mCurrentCategory;
	protected int mCurrentPage = 0;

	/**
	 * Handles the episode-list reply. Success needs a non-empty reply and a non-null data
	 * afterwards. Any other case shows the try-again view and clears the info texts.
	 */
	private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			boolean success =false;
			if (!TextUtils.isEmpty(result)) {
				
				VideoPlaylist playlist = JSONParser
						.parceListVideo(Utils.getJSONObject(result));
				if (playlist != null) {
					data = playlist.mVideos;				
					FrmMovieDetail_Info.ChangeText(playlist.review,playlist.des);
				}
				// data is set to an empty list in onCreateView, so a reply that parses to null
				// still takes this branch with the list held before.
				if (data != null) {
					DebugLog.log(TAG, "data ok .. " + data.size());
					mAdapter.updateData(data);
					loadDone();
					success=true;
				}

			} else {
				DebugLog.log(TAG, "The data is empty");
			}
			if(!success){
				loadErrorDone();
				FrmMovieDetail_Info.ChangeText("","");
			}
		}

	};
	MenuItem sortMenu;

	/**
	 * Cancels whatever DataCache is still loading before it requests the tapped episode's streams.
	 */
	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DebugLog.log(TAG, "onItemClick " + position);
			m_CurrentVideo = mAdapter.getItem(position);
			// currentEpisode changes before the stream reply arrives, so a state save during
			// loading keeps the tapped episode.
			currentEpisode = m_CurrentVideo.Name;
			mAdapter.setSelectable(m_CurrentVideo.Name);
			if (m_CurrentVideo != null) {
				mDataCache.cancelLoading();
				threadLoadStream();
			}
		}
	};

	// ------------- Stream --------------
	protected Video m_CurrentVideo;
	/**
	 * Index of the chosen stream. The radio list writes it, and all three dialog buttons read it
	 * at press time; it is kept from one dialog to the next.
	 */
	int selectItem = 0;
	

	/**
	 * Needs m_CurrentVideo to be set. It shows a toast and requests the stream list for that
	 * video's ID, which is answered in loaderStreamToUIListener.
	 */
	private void threadLoadStream() {
		DebugLog.log(TAG, "threadLoadStream = " + m_CurrentVideo.Name);
		Toast.makeText(getActivity(), "Loading: " + m_CurrentVideo.Name,
				Toast.LENGTH_SHORT).show();
		mDataCache.loadData(URLProvider.getListStream(m_CurrentVideo.ID),
				loaderStreamToUIListener);
	}
	


	/**
	 * Turns the stream-list reply into the choice dialog. An empty reply only hides the activity's
	 * progress indicator, and a reply without streams gives a toast.
	 */
	private LoaderToUIListener loaderStreamToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			getActivity().setProgressBarIndeterminateVisibility(false);
			if (!TextUtils.isEmpty(result)) {
				DebugLog.log(TAG, "result==" + result);
				StreamPlaylist playlist = JSONParser
						.parceListStreams(Utils.getJSONObject(result));
				if (playlist != null && playlist.mStreams != null && playlist.mStreams.size() > 0) {

						// titleArray and linkArray are filled in parallel, so index i names and
						// links the same stream, and selectItem indexes both.
						CharSequence linkArray[] = new CharSequence[playlist.mStreams
								.size()];
						CharSequence titleArray[] = new CharSequence[playlist.mStreams
								.size()];
						// Counted once for each dialog that is built, before the user picks
						// anything.
						AdsUtils.incAdvFull(mApplication);
						boolean[] checkedList = new boolean[playlist.mStreams
								.size()];

						for (int i = 0; i < playlist.mStreams.size(); i++) {
							titleArray[i] = playlist.mStreams.get(i).Name;
							linkArray[i] = playlist.mStreams.get(i).Link;
						}

						// selectItem is a field, so the dialog opens with the index chosen for an
						// earlier episode, or with the first stream when this episode has fewer.
						if (selectItem >= linkArray.length)
							selectItem = 0;
						Dialog dilog = new AlertDialog.Builder(getActivity())
								.setTitle(m_CurrentVideo.Name)
								.setSingleChoiceItems(titleArray, selectItem,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												DebugLog.log(TAG,
														"selectItem==" + which);
												// Only records the index. A single-choice click
												// leaves the dialog open until a button is pressed
												// or the dialog is dismissed.
												selectItem = which;
											}
										})
								.setNegativeButton(
										"Download",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Passes the category name, the episode name and the
												// chosen link to Utils.downloading.
												Utils.downloading(getActivity(), mCurrentCategory.Name,m_CurrentVideo.Name, (String)linkArray[selectItem]);

											}
										})
								.setNeutralButton(
										"Custom",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												DebugLog.log(TAG,
														"Custom which==" + selectItem);
												Uri intentUri = Uri
														.parse((String) linkArray[selectItem]);
												Intent intent = new Intent(
														Intent.ACTION_VIEW);
												intent.putExtra("title", m_CurrentVideo.Name);
												intent.setDataAndType(intentUri,
														"video/*");
												getActivity().startActivity(
														Intent.createChooser(
																intent,
																m_CurrentVideo.Name));
											}
										})
								.setPositiveButton(
										"Play",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (m_CurrentVideo != null) {
													// A StreamVerion of 0, or no config yet, uses the
													// built-in ProVideoPlayer. Any other value hands the
													// link to an external player package. If starting it
													// throws, such as when it is not installed, the
													// download prompt appears instead.
													if (UIApplication.mConfig == null || UIApplication.mConfig.StreamVerion==0) {
														
														((FrmMovieDetail) getActivity()).setStatusCategory(m_CurrentVideo.Name); 
														
														// The host activity gets the episode name first. The
														// built-in player then gets the episode ID and name,
														// the category name and the chosen link as extras.
														Intent i = new Intent(
																getActivity(),
																ProVideoPlayer.class);
														
														i.putExtra("VIDEO_ID",
																m_CurrentVideo.ID);
														
														i.putExtra(
																"VIDEO_NAME",
																m_CurrentVideo.Name);
														i.putExtra(
																"MOVIE_NAME",
																mCurrentCategory.Name);
														
														i.putExtra(
																"LINK_VIDEO",
																linkArray[selectItem]);
														
														getActivity()
																.startActivity(
																		i);
													} else {
														try {
															Intent i = new Intent(
																	Intent.ACTION_VIEW);
															i.setClassName(
																	"com.dcteam.vplayer",
																	"com.dcteam.vplayer.ui.ProPlayer");
															Uri uri = Uri
																	.parse((String) linkArray[selectItem]);
															i.setData(uri);

															getActivity()
																	.startActivity(
																			i);
														} catch (Exception e) {
															DialogUtils
																	.showDownloadVPlayer(getActivity());
														}

													}
												}

											}
										}).create();
						// Tapping outside closes the dialog with no action, and selectItem keeps
						// its last value.
						dilog.setCanceledOnTouchOutside(true);
						dilog.show();
				} else {
					Toast.makeText(getActivity(),
							"Have no stream right now !",
							Toast.LENGTH_SHORT).show();
				}

			}
		}

	};
	

	private LoaderToUIListener loaderCheckToUIListener = new LoaderToUIListener() {
		@Override
		public void loadedData(String result) {
		}
	};
	/**
	 * Sort direction. true selects the down icon and is passed to sortData as is.
	 */
	private boolean sortZA = false;

	/**
	 * Both hide the progress view. loadErrorDone shows the try-again container in place of the
	 * grid.
	 */
	public void loadDone() {
		setListShown(true, false);
	}
	public void loadErrorDone() {
		setListShown(true, true);
	}
	/**
	 * Reloads the whole category list through threadLoadData; no page is passed.
	 */
	public void loadMoreData() {
		DebugLog.log(TAG, "loadMoreData");
		threadLoadData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.v("Grid3", "onConfigurationChanged=");
		mList.setNumColumns(Constants.getColumeEpisodeList(newConfig, getActivity()));
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		DebugLog.log(TAG, "onCreateOptionsMenu");
		// The icon is picked from sortZA, so it stays correct when the menu is rebuilt.
		sortMenu = menu.add("Sort");
		if (sortZA) {
			sortMenu.setIcon(R.drawable.sortbysize_down);
		} else {
			sortMenu.setIcon(R.drawable.sortbysize_up);
		}
		MenuItemCompat.setShowAsAction(sortMenu,
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

	}

	boolean mListShown;

	/**
	 * Runs on every view creation. data and mAdapter are created only when data is null, so a
	 * fragment instance whose view is rebuilt reuses its list and adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.log(TAG, "onCreateView");
		setHasOptionsMenu(true);
		// The host must be a FrmMovieDetail. This cast and the one in the Play handler throw
		// ClassCastException otherwise.
		mApplication = (UIApplication) getActivity().getApplication();
		mCurrentCategory= ((FrmMovieDetail)getActivity()).getCurrentCategory();
		View root =inflater.inflate(R.layout.frm_category, container, false);
		mList=(GridView)root.findViewById(R.id.myGrid);
		Configuration mConfiguration = this.getResources().getConfiguration();
		mList.setNumColumns(Constants.getColumeEpisodeList(mConfiguration, getActivity()));
		mListContainer=root.findViewById(R.id.listContainer);
		mProgressContainer=root.findViewById(R.id.progressContainer);
		mEmptyContainer=root.findViewById(R.id.emptyContainer);
		
		
		bntTryAgain=(Button)root.findViewById(R.id.bnt_tryagain);
		// Shows the progress view and empties the adapter before reloading, so old items are not
		// visible during the retry.
		bntTryAgain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DebugLog.log(TAG, " bntTryAgain.setOnClickListener");
				setListShown(false, false);
				resetData();
				threadLoadData();
			}
		});
		// A restored state wins over the category Status as the marked episode.
		if (savedInstanceState != null) {
			currentEpisode = savedInstanceState.getString("Current_Episode");
		} else {
			currentEpisode = mCurrentCategory.Status;
		}
		
		((FrmMovieDetail) getActivity()).getSupportActionBar()
		.setTitle(mCurrentCategory.Name);
		mDataCache = new DataCache(getActivity());
		mList.setOnItemClickListener(mOnClickListener);
		if (data == null) {
			data = new ArrayList<Video>();
			mAdapter = new ImageVideo(getActivity(), data, currentEpisode);
		}
		mList.setVerticalSpacing(1);
		mList.setHorizontalSpacing(1);
		mList.setPadding(3, 10, 3, 10);
		mList.setAdapter(mAdapter);
		setHasOptionsMenu(true);
		// The grid shows at once while the first load runs. Only a retry shows the progress view.
		setListShown(true, false);
		threadLoadData();
		return (root);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		DebugLog.log(TAG, "onOptionsItemSelected");
		// Matched by title. It is ignored while the adapter holds no items, so the direction and
		// icon do not change when there is nothing to sort.
		if (item.getTitle().toString().equals("Sort") && mAdapter != null
				&& mAdapter.getData().size() > 0) {
			DebugLog.log(TAG, "aaaaaaaa Sort");
			sortZA = !sortZA;
			if (sortZA) {
				sortMenu.setIcon(R.drawable.sortbysize_down);
			} else {
				sortMenu.setIcon(R.drawable.sortbysize_up);
			}
			mAdapter.sortData(sortZA);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back under the same key in onCreateView.
		outState.putString("Current_Episode", currentEpisode);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels pending DataCache loads once the fragment is no longer visible.
		mDataCache.cancelLoading();
	}
	public void resetData() {
		if (mAdapter != null) {
			mAdapter.removeData();
		}
	}
	/**
	 * (true,false) shows the grid, (true,true) shows the try-again view, and (false, either) shows
	 * the progress view. Each call leaves exactly one of the three visible.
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
		} else {
			mEmptyContainer.setVisibility(View.GONE);
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
		}

	}
	/**
	 * Each call fetches the full list for the category ID, and loaderToUIListener replaces data
	 * with the reply.
	 */
	public void threadLoadData() {
		DebugLog.log(TAG, "threadLoadData");
		mDataCache.loadData(
				URLProvider.getListVideo(mCurrentCategory.ID), loaderToUIListener);
	}
}
