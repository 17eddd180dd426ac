/*
 * Adapts a MyFile list, such as Utils.getListMyFile builds, to ImageName, showing each file's Name
 * in its row.
 */
package com.talnedex.moviehd.ui.adapter;

import android.content.Context;

import com.talnedex.moviehd.bll.MyFile;

import java.util.ArrayList;

public class ImageDownload extends ImageName<MyFile> {

	public ImageDownload(Context pContext, ArrayList<MyFile> pData) {
		super(pContext, pData);
	}

	@Override
	protected String getName(MyFile item) {
		return item.Name;
	}
}
