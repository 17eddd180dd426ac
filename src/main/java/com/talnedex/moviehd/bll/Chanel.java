/*
 * Plain record of an ID, name and icon, with an empty constructor and one that sets name and ID.
 */
package com.talnedex.moviehd.bll;

public class Chanel 
{
	public String ID;
	public String Name;
	public String Icon;
	
	public Chanel ()
	{
		
	}
	public Chanel(String Name,String LinkStream)
	{
		this.Name = Name;
		// The LinkStream argument is kept in ID; Icon stays null.
		this.ID= LinkStream;
	}
}
