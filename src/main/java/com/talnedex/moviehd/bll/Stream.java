/*
 * Plain record of a stream's ID, name, link and boxed integer type, with no behavior.
 */
package com.talnedex.moviehd.bll;

@SuppressWarnings("serial")
public class Stream {
	public String ID ;
	public String Name ;
	public String Link ;
	public Integer Type ;
}
