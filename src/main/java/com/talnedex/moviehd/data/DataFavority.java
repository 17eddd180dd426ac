/*
 * Declares only a log tag and an empty constructor.
 */
package com.talnedex.moviehd.data;

public class DataFavority {
	private static final String TAG = "DataFavority";
	public DataFavority(){
		
	}
	
}
