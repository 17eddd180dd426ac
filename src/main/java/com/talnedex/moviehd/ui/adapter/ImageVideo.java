/*
 * Adapts a list of Video objects into single-label rows and can show them in reverse order without
 * reordering the list. When sortData sets isSort, getItem and getPostion map position p to
 * size-1-p, so getView reads the mirrored item. The row whose Name equals mCurrSelected is drawn
 * green and the others in a fixed ARGB color. setSelectable and sortData both trigger a redraw.
 */
package com.talnedex.moviehd.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnedex.moviehd.bll.Video;
import com.talnedex.moviehd.ui.R;

import java.util.ArrayList;

public class ImageVideo extends BaseAdapter {
	private Context mContext;
	private ArrayList<Video> mData;
	private LayoutInflater mInflater;
	String mCurrSelected="";
	private boolean needRefresh; // no use
	private int typeAds;//no use
	private String TAG="ImageVideo";

	private boolean isSort = false;

	public ImageVideo(Context pContext, ArrayList<Video> pData) {
		this.mContext = pContext;
		this.mData = pData;
		this.mInflater = LayoutInflater.from(mContext);
	}

	public ImageVideo(Context pContext, ArrayList<Video> pData,
			String pCurrSelected) {
		this.mContext = pContext;
		this.mData = pData;
		this.mInflater = LayoutInflater.from(mContext);
		if (pCurrSelected != null) {
			mCurrSelected = pCurrSelected;
		}
	}

	public int getCount() {
		if (mData != null)
			return mData.size();
		else
			return 0;
	}

	public ArrayList<Video> getData() {
		return mData;
	}

	// Items are read in reverse order when sorted
	public Video getItem(int position) {
		if (isSort) {
			// Example: with 5 items, position 0 returns index 4 and position 4 returns index 0.
			return mData.get(getCount() - 1 - position);
		}
		return mData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	// Reverse if is sort
	public int getPostion(int position) {
		if (isSort) {
			// Uses the same mirror as getItem, for code that needs the backing-list index of a
			// displayed position.
			return getCount() - 1 - position;
		}
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_video, parent,
					false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String Name = getItem(position).Name;

		// Both branches set a color because recycled rows keep the previous one.
		if (mCurrSelected.contentEquals(Name)) {
			holder.title.setTextColor(Color.GREEN);
		} else {
			holder.title.setTextColor(Color.parseColor("#FFE2E2E2"));
		}

		holder.title.setText(getItem(position).Name);

		return convertView;
	}

	public void refreshData() {
		notifyDataSetChanged();
	}

	public void removeData() {
		mData.clear();
		notifyDataSetChanged();
	}

	public void updateData(ArrayList<Video> pData) {
		// Appends in the incoming order; while isSort is on, the new items appear at the top
		// because display reads from the end.
		for (int i = 0; i < pData.size(); i++) {
			mData.add(pData.get(i));
		}

		notifyDataSetChanged();
	}

	class ViewHolder {

		TextView title;

	}

	public void setSelectable(String currSelected) {
		if (currSelected != null) {
			mCurrSelected = currSelected;
		} else {
			mCurrSelected = "";
		}
		notifyDataSetChanged();

	}

	public void sortData(Boolean isSort) {
		// Only flips the reading direction and redraws; mData keeps its order.
		this.isSort = isSort;
		refreshData();
	}
}
