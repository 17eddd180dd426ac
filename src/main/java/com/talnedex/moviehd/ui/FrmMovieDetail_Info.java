/*
 * Shows the poster, review and description of the title on the detail screen. onCreateView loads
 * the poster url from the host FrmMovieDetail's category and keeps the two text views in static
 * fields. The static ChangeText later fills those fields, so it must run only after a view has
 * been created, and it writes to the most recently created one.
 */
package com.talnedex.moviehd.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The poster, review and description of the title FrmMovieDetail shows. The texts arrive with
 * the episode list, through ChangeText.
 */
public class FrmMovieDetail_Info extends Fragment {
	private static TextView txt_info, txt_des;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Loading, a missing url and a failed load all show the thumb drawable. RGB_565 stores two
	 * bytes a pixel instead of the four of ARGB_8888, halving the memory of each cached poster.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.thumb)
	.showImageForEmptyUri(R.drawable.thumb)
	.showImageOnFail(R.drawable.thumb).cacheInMemory(true)
	.cacheOnDisc(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frm_movie_detail_info, container, false);
		txt_info = (TextView) root.findViewById(R.id.txt_info);
		txt_des = (TextView) root.findViewById(R.id.txt_des);
		ImageView image = (ImageView) root.findViewById(R.id.image);
		// The cast requires this fragment to sit in a FrmMovieDetail.
		imageLoader.displayImage(((FrmMovieDetail) getActivity()).getCurrentCategory().Image,
				image, options);
		return root;
	}

	/**
	 * Review and description are trimmed and rendered as HTML.
	 */
	public static void ChangeText(String review, String des) {
		txt_info.setText(Html.fromHtml(review.trim()));
		txt_des.setText(Html.fromHtml(des.trim()));
	}
}
