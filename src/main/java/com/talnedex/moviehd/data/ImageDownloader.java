/*
 * Takes a context and a default bitmap at construction and keeps them in private fields that are
 * set once.
 */
package com.talnedex.moviehd.data;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Keeps the context and the bitmap shown while an image has none of its own.
 */
public class ImageDownloader {
	private Context mContext;
	private Bitmap mDefaultBitmap;

	public ImageDownloader(Context context, Bitmap defaultBitmap) {
		mContext = context;
		mDefaultBitmap = defaultBitmap;
	}
}
