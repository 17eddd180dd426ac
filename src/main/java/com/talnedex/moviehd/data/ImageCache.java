/*
 * Process-wide bitmap cache with two tiers. The memory tier is a SparseArray of soft references
 * keyed by the String.hashCode of the key. The disk tier is files whose paths come from
 * Utils.convertPath applied to Utils.getMd5Digest of the name. getImageFromFile decodes the disk
 * file and stores the bitmap in memory under the same hashCode key that getImageFromCache reads.
 */
package com.talnedex.moviehd.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.talnedex.moviehd.utils.Utils;

import java.lang.ref.SoftReference;

public class ImageCache {
	private static ImageCache mImageCache;
	
	private SparseArray<SoftReference<Bitmap>> mCache = new SparseArray<SoftReference<Bitmap>>();
	
	public static ImageCache getInstance(){
		if (mImageCache == null) {
			mImageCache = new ImageCache();
		}
		
		return mImageCache;
	}
	
	public void addCache(String key,Bitmap value){
		// Two keys with equal hashCode share one slot, so the later bitmap replaces the earlier
		// one.
		mCache.put(key.hashCode(), new SoftReference<Bitmap>(value));
	}
	
	public Bitmap getImageFromCache(String key){
		SoftReference<Bitmap> softReference = mCache.get(key.hashCode());
		Bitmap value = null;
		if(softReference !=null){
			value = softReference.get();
		}
		
		return value;
	}
	
	public Bitmap getImageFromFile(String fileName){
		String path = Utils.convertPath(String.valueOf(Utils.getMd5Digest(fileName)));
		boolean fileCheck = Utils.checkFileExistent(path);
		Bitmap value = null;
		if(fileCheck){
			value = BitmapFactory.decodeFile(path);
			if(value != null){
				mCache.put(fileName.hashCode(), new SoftReference<Bitmap>(value));	
			}
		}
		
		return value;
	}
	
	/**
	 * Checks only that the disk file exists, not the memory tier.
	 */
	public boolean isImageAvailableInCache(String fileName){
		String path = Utils.convertPath(String.valueOf(Utils.getMd5Digest(fileName)));
		boolean fileCheck = Utils.checkFileExistent(path);
		
		return fileCheck;
	}
}
