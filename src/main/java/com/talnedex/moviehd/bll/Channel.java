/*
 * Empty class with no fields or methods of its own.
 */
package com.talnedex.moviehd.bll;

@SuppressWarnings("serial")
public class Channel {
}
