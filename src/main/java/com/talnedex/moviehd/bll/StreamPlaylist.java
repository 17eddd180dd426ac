/*
 * Holds a result code, a message and Stream entries, a count starting at zero, a more flag
 * starting false, and a full description.
 */
package com.talnedex.moviehd.bll;

import java.util.ArrayList;

public class StreamPlaylist {
	public int result;
	public String msg;
	public ArrayList<Stream> mStreams;
	public int totalRecord = 0;
	public boolean getMore = false;
	public String desFull ;
}
