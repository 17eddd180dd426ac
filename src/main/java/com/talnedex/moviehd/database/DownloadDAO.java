/*
 * Declares an empty class with only the default constructor and no fields or methods.
 */
package com.talnedex.moviehd.database;

public class DownloadDAO {
}
