/*
 * Subclass of Category with no members of its own, used as the stored form of a favorite.
 */
package com.talnedex.moviehd.database;

import com.talnedex.moviehd.bll.Category;

public class CategoryStore extends Category {

}
