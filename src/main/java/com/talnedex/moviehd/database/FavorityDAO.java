/*
 * Keeps a list of favorite Category items through MyDataBase, copying each item into a
 * CategoryStore before it is written. The constructor opens the database once, and every later
 * call reads or writes over that connection. Cursors are turned into Category lists or booleans
 * and closed here. Inserts first check for an existing row with the same ID, so ID acts as the
 * key. An update is a delete followed by an insert.
 */
package com.talnedex.moviehd.database;

import android.content.Context;
import android.database.Cursor;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.utils.DebugLog;

import java.util.ArrayList;

public class FavorityDAO {
	Context mContext;
	MyDataBase mDatabase;
	private String TAG = "FavorityDAO";

	public FavorityDAO(Context context) {

		mContext = context;
		mDatabase = new MyDataBase(mContext);
		try {
			mDatabase.open();
			DebugLog.log(TAG, "mDatabase.open();");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteCategory(Category item) {
		CategoryStore category = new CategoryStore();
		category.ID = item.ID;
		category.Name = item.Name;
		category.Image = item.Image;
		category.Status = item.Status;
		mDatabase.deleteFavority(category.ID);
	}

	public ArrayList<Category> getListFavority() {
		Cursor cursor = mDatabase.getListFavority();

		if (cursor == null)
			return null;
		// With no rows the cursor is closed and null is returned, not an empty list.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		ArrayList<Category> all = new ArrayList<Category>();
		do {
			Category category = new Category();
			category.ID = cursor.getString(0);
			DebugLog.log(TAG, "getListFavority .Name=="+category.Name);
			category.Name = cursor.getString(1);
			category.Image = cursor.getString(2);
			// Index 5 is fav_status, from the column order in the favority CREATE statement;
			// columns 3 and 4 are skipped.
			category.Status = cursor.getString(5);
			// Adding at index 0 reverses the cursor's row order in the returned list.
			all.add(0, category);
		} while (cursor.moveToNext());
		cursor.close();
		return all;
	}

	public void insertCategory(Category item) {
		if(!isExistCategory(item))
		{
			CategoryStore category = new CategoryStore();

			category.ID = item.ID;
			category.Name = item.Name;
			category.Image = item.Image;
			category.Status = item.Status;
			DebugLog.log(TAG, "insertCategory Action=="+item.Name);
			mDatabase.insertFavority(category);
			getListFavority();
		}
	}

	public boolean isExistCategory(Category item) {
		Cursor all = mDatabase.isExistedFavority(item.ID);
		if (all == null)
			return false;
		if (!all.moveToFirst()) {
			all.close();
			return false;
		} else {

			all.close();
			return true;
		}
	}

	public void updateCategory(Category category) {

		// Only existing IDs are updated; the delete removes every row with this ID before the
		// single re-insert.
		if (isExistCategory(category)) {
			deleteCategory(category);
			insertCategory(category);
		}
	}

}
