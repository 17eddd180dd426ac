/*
 * Callback contract that hands a loaded response string to an implementer.
 */
package com.talnedex.moviehd.data;

public interface LoaderToUIListener {
	/**
	 * Called with the loaded response as a plain string.
	 */
	public void loadedData(String response);
}
