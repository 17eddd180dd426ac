/*
 * Holds one video's ID and Name as public fields, with no behaviour of its own.
 */
package com.talnedex.moviehd.bll;

@SuppressWarnings("serial")
public class Video {
	public String ID ;
	public String Name ;
}
