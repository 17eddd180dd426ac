/*
 * Holds a result code, a message and Video entries, a zero-start count and a false-start more
 * flag, plus descriptive strings.
 */
package com.talnedex.moviehd.bll;

import java.util.ArrayList;

public class VideoPlaylist {
	public int result;
	public String msg;
	public ArrayList<Video> mVideos;
	public int totalRecord = 0;
	public boolean getMore = false;
	public String des ;
	public String rating ;
	public String review ;
	public String serverName ;
	public String year ;
	public String state ;
	public String genre ;
	public String chapterNum ;
}
