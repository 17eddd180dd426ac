/*
 * Holds a result code, a message and a list of Category entries, plus a record count starting at
 * zero and a more flag starting false.
 */
package com.talnedex.moviehd.bll;

import java.util.ArrayList;

public class CategoryPlaylist {
	public int result;
	public String msg;
	public ArrayList<Category> mCategorys;
	public int totalRecord = 0;
	public boolean getMore = false;
}
