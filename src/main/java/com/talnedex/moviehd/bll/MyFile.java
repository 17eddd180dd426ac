package com.talnedex.moviehd.bll;

/**
 * Plain holder for a file's path, name and folder strings.
 */
public class MyFile {
	public String Path;
	public String Name;
	public String Folder;
}
