/*
 * Plain holder pairing an image string with a link string, with no behavior.
 */
package com.talnedex.moviehd.bll;

public class AdvItem {
	public String image;
	public String link;
}
