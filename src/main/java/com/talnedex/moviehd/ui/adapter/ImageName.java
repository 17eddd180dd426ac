/*
 * A generic BaseAdapter whose subclasses supply only getName. Each row is the image_video layout
 * with that name in txtName, and the item's position doubles as its id.
 */
package com.talnedex.moviehd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnedex.moviehd.ui.R;

import java.util.ArrayList;

/**
 * Lists items by their names, one row each. updateData appends to the list given to the
 * constructor.
 */
public abstract class ImageName<T> extends BaseAdapter {
	private ArrayList<T> mData;
	private LayoutInflater mInflater;

	public ImageName(Context pContext, ArrayList<T> pData) {
		// The caller's list is kept, not copied, so removeData and updateData change that same
		// list.
		this.mData = pData;
		this.mInflater = LayoutInflater.from(pContext);
	}

	protected abstract String getName(T item);

	public int getCount() {
		return mData.size();
	}

	public ArrayList<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching gives the row the parent's layout params.
			// A recycled convertView is reused as it is, and only its text is reset.
			convertView = mInflater.inflate(R.layout.image_video, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txtName)).setText(getName(mData.get(position)));
		return convertView;
	}

	public void removeData() {
		mData.clear();
		notifyDataSetChanged();
	}

	/**
	 * To replace the rows rather than add to them, call removeData first.
	 */
	public void updateData(ArrayList<T> pData) {
		mData.addAll(pData);
		notifyDataSetChanged();
	}
}
