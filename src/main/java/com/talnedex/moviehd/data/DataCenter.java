/*
 * Holds no state; only an empty constructor is declared.
 */
package com.talnedex.moviehd.data;

public class DataCenter {

	public DataCenter() {

	}

}
