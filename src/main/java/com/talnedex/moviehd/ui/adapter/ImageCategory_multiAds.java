/*
 * Adapts a list of Category objects into rows with a thumbnail and a name, optionally preceded by
 * a banner ad row. Once setTypeAds gets a non-zero value, position 0 is the ad and data positions
 * shift down by one through getOffsetPosition, which getItem, getItemAtPosition and getView all
 * use. getCount, getViewTypeCount and isEnabled follow the same switch. Thumbnails load through
 * the shared ImageLoader with one placeholder image. setTypeAds does not notify observers, so a
 * list already drawn is not told about the extra row.
 */
package com.talnedex.moviehd.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.ui.R;
import com.talnedex.moviehd.ui.UIApplication;
import com.talnedex.moviehd.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageCategory_multiAds extends BaseAdapter {
	private Context mContext;
	private ArrayList<Category> mData;
	private LayoutInflater mInflater;
	private int mType = 0;
	private UIApplication mApplication;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int typeAds;
	private View adView;

	public ImageCategory_multiAds(Context pContext, ArrayList<Category> pData) {
		mApplication = (UIApplication) pContext.getApplicationContext();
		this.mContext = pContext;
		this.mData = pData;

		mType = 0;
		typeAds = 0;
		this.mInflater = LayoutInflater.from(mContext);

		// The default movie image covers loading, an empty URI and a failed load. RGB_565 stores
		// two bytes per pixel instead of four, and images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_movie_default)
				.showImageForEmptyUri(R.drawable.ic_movie_default)
				.showImageOnFail(R.drawable.ic_movie_default)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

		// When ads are shown, position 0 holds the ad and data items shift by one.
		private int getOffsetPosition(int position) {
			if (typeAds != 0)
				return position - 1;
			return position;
		}

		private boolean isItemAnAd(int position) {
			if (typeAds != 0) {
				if (position == 0)
					return true;
			}
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Keeps the ad row from being clickable or selectable like a category row.
			return !isItemAnAd(position);
		}

		public int getCount() {
			if (mData != null) {
				if (typeAds == 0)
					return mData.size();
				// One extra row for the ad, so 10 categories give a count of 11.
				return (mData.size() + 1);
			}
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			if (typeAds == 0)
				return 1;
			// With ads on, the ad row and category rows get separate view types, so a recycled
			// view of one kind is not handed to the other.
			return (2);
		}
	
		
	public ArrayList<Category> getData() {
		return mData;
	}

		@Override
		public Object getItem(int position) {
			if (isItemAnAd(position))
				return null;
			return mData.get(getOffsetPosition(position));
		}

		public Category getItemAtPosition(int position) {
			return mData.get(getOffsetPosition(position));
		}
	
	
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return isItemAnAd(position) ? 0 : 1;
	}
	

	public View getView(int position, View convertView, ViewGroup parent) {
		// The ad row returns the single banner built in setTypeAds and ignores convertView; no
		// holder is attached to it.
		if (isItemAnAd(position))
			return adView;

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_category, parent,
					false);
			
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Name and image URL are both read at the shifted data index.
		int pos=getOffsetPosition(position);
		holder.title.setText(mData.get(pos).Name);
		imageLoader.displayImage(mData.get(pos).Image, holder.thumb,
				options, null);
		return convertView;
	}

	public void updateData(ArrayList<Category> pData) {
		// Appends the batch in its given order after the existing items.
		mData.addAll(pData);
		notifyDataSetChanged();
	}

	public void removeData() {
		if (mData != null)
			mData.clear();
		notifyDataSetChanged();
	}

	public void setType(int type) {
		this.mType = type;
	}

	class ViewHolder {
		ImageView thumb;
		TextView title;
		TextView count;
		TextView update;
	}

	/**
	 * A non-zero type shows an ad banner as the first item, so the count grows by one.
	 * @param pTypeAds
	 */
	public void setTypeAds(int pTypeAds) {
		typeAds = pTypeAds;
		// A banner is built only for a non-zero type, using the smart banner size and the ad unit
		// in Constants.AdsBanner, and it starts loading at once. Setting the type back to 0 leaves
		// the old banner unused, because isItemAnAd then returns false.
		if (typeAds != 0) {
			AdView banner = new AdView(mContext);
			banner.setAdUnitId(Constants.AdsBanner);
			banner.setAdSize(AdSize.SMART_BANNER);
			banner.loadAd(new AdRequest.Builder().build());
			adView = banner;
		}
	}

}
