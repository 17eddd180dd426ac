/*
 * Adapts a list of Chanel items to ImageName, which shows each row as the item's Name.
 */
package com.talnedex.moviehd.ui.adapter;

import android.content.Context;

import com.talnedex.moviehd.bll.Chanel;

import java.util.ArrayList;

public class ImageChanel extends ImageName<Chanel> {

	public ImageChanel(Context pContext, ArrayList<Chanel> pData) {
		super(pContext, pData);
	}

	@Override
	protected String getName(Chanel item) {
		return item.Name;
	}
}
