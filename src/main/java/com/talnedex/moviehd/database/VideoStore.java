/*
 * Extends Video with one extra public field that holds a category name.
 */
package com.talnedex.moviehd.database;

import com.talnedex.moviehd.bll.Video;

public class VideoStore extends Video {
	public String CategoryName;
}
