/*
 * Adapts a list of Video objects into list rows, each a single text label showing the video's
 * Name. The row whose Name equals mCurrSelected is drawn blue and every other row black, and
 * setSelectable changes that highlight and redraws. Rows are recycled through a ViewHolder kept as
 * the view's tag. updateData appends a batch in reverse order before notifying the list.
 */
package com.talnedex.moviehd.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnedex.moviehd.bll.Video;
import com.talnedex.moviehd.ui.R;

import java.util.ArrayList;

public class CopyOfImageVideo extends BaseAdapter {
	private Context mContext;
	private ArrayList<Video> mData;
	private LayoutInflater mInflater;
	/**
	 * Compared with each row's Name using contentEquals; it starts empty and the constructor and
	 * setSelectable never store null into it.
	 */
	String mCurrSelected="";
	private String TAG="ImageVideo";

	public CopyOfImageVideo(Context pContext, ArrayList<Video> pData) {
		this.mContext = pContext;
		this.mData = pData;
		this.mInflater = LayoutInflater.from(mContext);
		BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.ic_movie_default);
	}

	public CopyOfImageVideo(Context pContext, ArrayList<Video> pData,String pCurrSelected) {
		this.mContext = pContext;
		this.mData = pData;
		this.mInflater = LayoutInflater.from(mContext);
		BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.ic_movie_default);
		if(pCurrSelected!=null)
		{

			mCurrSelected=pCurrSelected;
		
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

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated once and their label cached in a holder tag; recycled rows read
		// that tag back, so the holder setup must stay in this branch.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_video, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.txtName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Video temp = (Video) getItem(position);
		

		String Name = temp.Name;
		
		// The color is set in both branches because a recycled view keeps the color of whatever
		// row it last showed.
		if(mCurrSelected.contentEquals(Name)){
			holder.title.setTextColor(Color.BLUE);
		}else {
			holder.title.setTextColor(Color.BLACK);
		}
		
		holder.title.setText(mData.get(position).Name);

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
		// Walks the incoming list from its end, so a batch [a, b, c] is appended as c, b, a after
		// the existing items.
		for (int i = pData.size() - 1; i >= 0; i--) {
			mData.add(pData.get(i));
		}

		notifyDataSetChanged();
	}

	class ViewHolder {
		
		TextView title;

	}

	public void setSelectable(String currSelected) {
		if(currSelected!=null){
		mCurrSelected = currSelected;}
		else {
			mCurrSelected="";
		}
		notifyDataSetChanged();
		
	}

}
