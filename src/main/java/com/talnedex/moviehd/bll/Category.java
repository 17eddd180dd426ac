/*
 * Plain data holder of five public string fields, with no behavior or defaults.
 */
package com.talnedex.moviehd.bll;

public class Category {
	public String ID;
	public String Name;
	public String Image;
	public String Status;
	public String Server;
}
