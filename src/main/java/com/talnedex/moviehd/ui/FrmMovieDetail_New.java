/*
 * Opens a movie page as its own activity: the category fields come from the launch Intent extras,
 * and that ID's episode list and texts are fetched. onCreate builds an expanded
 * ExpandableHeightListView with an ImageVideo adapter and then calls threadLoadData, which asks a
 * DataCache for the list. loaderToUIListener fills the adapter and renders the description and
 * review as HTML. Tapping an episode only logs its position.
 */
package com.talnedex.moviehd.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.Video;
import com.talnedex.moviehd.bll.VideoPlaylist;
import com.talnedex.moviehd.data.DataCache;
import com.talnedex.moviehd.data.JSONParser;
import com.talnedex.moviehd.data.LoaderToUIListener;
import com.talnedex.moviehd.data.URLProvider;
import com.talnedex.moviehd.ui.adapter.ImageVideo;
import com.talnedex.moviehd.ui.view.ExpandableHeightListView;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.MyTracker;
import com.talnedex.moviehd.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FrmMovieDetail_New extends  ActionBarActivity{

	public ExpandableHeightListView mList;
	private TextView txt_info, txt_des;

	protected ImageVideo mAdapter;
	protected UIApplication mApplication;

	protected String TAG;

	protected DataCache mDataCache;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Category mCurrentCategory;
	protected ArrayList<Video> data;
	private String currentEpisode;
	/**
	 * Uses the thumb drawable while loading, for an empty URI and on failure. It caches in memory
	 * and on disk and decodes as RGB_565.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.thumb)
	.showImageForEmptyUri(R.drawable.thumb)
	.showImageOnFail(R.drawable.thumb).cacheInMemory(true)
	.cacheOnDisc(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frm_movie_detail_new);
		Bundle mBundle = getIntent().getExtras();
		mCurrentCategory= new Category();
		// Without extras, the Category keeps its default fields and no screen view is tracked, but
		// the load below still runs.
		if (mBundle!=null) {
			mCurrentCategory.ID=mBundle.getString("ID");
			mCurrentCategory.Name=mBundle.getString("Name");
			mCurrentCategory.Image=mBundle.getString("Image");
			mCurrentCategory.Server=mBundle.getString("Server");
			mCurrentCategory.Status=mBundle.getString("Status");
			MyTracker.trackerScreen(this, "Movie: "+mCurrentCategory.Name);
		}	
		mList = (ExpandableHeightListView) findViewById(R.id.listView);
		txt_info=(TextView)findViewById(R.id.txt_info);
		txt_des=(TextView)findViewById(R.id.txt_des);
		ImageView image=(ImageView)findViewById(R.id.image);
		mList.setExpanded(true);
		mList.setOnItemClickListener(mOnClickListener);
		// The adapter is built around the empty list here and is handed the parsed list later
		// through updateData.
		if (data==null) {
			data=new ArrayList<Video>();
			mAdapter = new ImageVideo(FrmMovieDetail_New.this, data, currentEpisode );
		}
		mList.setAdapter(mAdapter);
		mDataCache=new DataCache(this);
		threadLoadData();
	}
	public void threadLoadData() {
		DebugLog.log(TAG, "threadLoadData");
		mDataCache.loadData(
				URLProvider.getListVideo(mCurrentCategory.ID), loaderToUIListener);
	}
	/**
	 * Shows nothing for an empty reply. The texts are set only when a playlist was parsed, and
	 * data may still hold an earlier list.
	 */
	private LoaderToUIListener loaderToUIListener = new LoaderToUIListener() {

		@Override
		public void loadedData(String result) {
			if (!TextUtils.isEmpty(result)) {
				
				VideoPlaylist playlist = JSONParser
						.parceListVideo(Utils.getJSONObject(result));
				if (playlist != null) {
					data = playlist.mVideos;
					
				}
				if (data != null) {
					DebugLog.log(TAG, "data ok .. " + data.size());
					mAdapter.updateData(data);
					if (playlist != null) {
						// Both strings are trimmed and parsed as HTML, so markup in the reply is
						// rendered instead of shown as tags.
						txt_des.setText(Html.fromHtml(	playlist.des.trim()));
						txt_info.setText(Html.fromHtml(playlist.review.trim()));
					}
				
				}

			} else {
				DebugLog.log(TAG, "The data is empty");
			}
		}
	};

	private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DebugLog.log(TAG, "onItemClick " + position);
		}
	};
}
