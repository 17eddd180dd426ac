/*
 * Describes a stream type by a number, a name and several string settings. Status starts at zero
 * under both constructors because of its field initializer.
 */
package com.talnedex.moviehd.bll;

import java.util.ArrayList;

public class StreamType {
	public int Type;
	public String Name;
	public String Stream;
	public String First;
	public String Last;
	public String StrCheck;
	public int Status = 0;
	public int Direct;
	public String UserAgent;
	private static String TAG = "StreamType";
	private static String ConnetStreamTypeStr = "STREAM_TYPE";
	private static String StreamTypeStr = "STREAMTYPE_STR";
	private static String VersionStr = "VERSION_STR";
	/**
	 * Static, so every caller shares one list; it starts null and stays null until something
	 * assigns it.
	 */
	public static ArrayList<StreamType> listStreamType = null;
	
	public StreamType(int Type,String Name,String Stream,String First,String Last,String StrCheck)
	{
		this.Type = Type;
		this.Name = Name;
		this.Stream = Stream;
		this.First = First;
		this.Last = Last;
		this.StrCheck = StrCheck;
		this.Status = 0;
		
	}
	public StreamType()
	{
		
	}
}
