/*
 * Owns the SQLite connection for the local favorites store. A nested SQLiteOpenHelper creates the
 * favority table, and on an upgrade it drops and recreates the table, losing its rows. open() must
 * run before the other methods, because checkOpenDB only reopens a connection that exists but was
 * closed. While mDB is null, the query calls throw and the exception is caught. Each data method
 * prints any exception and returns null or -1 instead of throwing, and callers must close the
 * cursors they receive.
 */
package com.talnedex.moviehd.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MyDataBase {

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the favority table and
	 * all saved favorites.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "animeplus2.db";

	public static final String TABLE_FAVORITY = "favority";
	/**
	 * This column order fixes the indexes that select * yields: fav_id 0, fav_name 1, fav_image 2,
	 * fav_image_full 3, fav_des 4, fav_status 5, fav_videocount 6.
	 */
	private static final String TABLE_FAVORITY_CREATED = "create "
			+ "table favority" + "(fav_id text, fav_name text, fav_image text, fav_image_full text, fav_des text," +
			" fav_status text, fav_videocount text);";

	public static final String COLUMN_FAVORITY_ID = "fav_id";
	public static final String COLUMN_FAVORITY_NAME = "fav_name";
	public static final String COLUMN_FAVORITY_IMAGE = "fav_image";
	public static final String COLUMN_FAVORITY_IMAGE_FULL = "fav_image_full";
	public static final String COLUMN_FAVORITY_DES = "fav_des";
	public static final String COLUMN_FAVORITY_STATUS = "fav_status";
	public static final String COLUMN_FAVORITY_VIDEOCOUNT = "fav_videocount";


	public static final String TABLE_DOWNLOAD = "download";
	public static final String COLUMN_DOWNLOAD_NAME = "down_name";
	public static final String COLUMN_DOWNLOAD_URL = "down_url";
	public static final String COLUMN_DOWNLOAD_IMAGE = "down_image";
	public static final String COLUMN_DOWNLOAD_CATENAME = "down_catename";
	public static final String COLUMN_DOWNLOAD_TYPE = "down_type";


	private String TAG = "MyDataBase";

	private SQLiteDatabase mDB;
	private final Context mContext;
	private DBHelper mDBHelper;

	public MyDataBase(Context ctx) {
		this.mContext = ctx;
		mDBHelper = new DBHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void checkOpenDB() throws Exception {
		// Reopens only when a connection exists and is closed; a null mDB is left null.
		if (mDB != null && !mDB.isOpen())
			open();
	}

	public void close() {
		if (mDB != null)
			mDB.close();
	}

	/**
	 * Matches the argument against fav_id and returns the number of deleted rows, or -1 when an
	 * exception was caught.
	 */
	public int deleteFavority(String name) {
		try {
			checkOpenDB();
			return mDB.delete(TABLE_FAVORITY, COLUMN_FAVORITY_ID + " = ?",
					new String[] { String.valueOf(name) });
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}


	/**
	 * Returns null whatever the argument.
	 */
	public ArrayList<CategoryStore> getAllFavority(CategoryStore video) {
		return null;
	}


	/**
	 * Returns every favority row in SQLite's default order, or null if the query throws; the
	 * caller must close the cursor.
	 */
	public synchronized Cursor getListFavority() {

		try {
			checkOpenDB();
			Cursor mCursor = mDB.rawQuery("select * from favority", null);
			return mCursor;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Writes only ID, name, image and status, leaving the other three columns NULL; returns the
	 * new row ID, or -1 from SQLiteDatabase.insert's own failure or a caught exception.
	 */
	public synchronized long insertFavority(CategoryStore category) {
		long returnCode = -1;
		try {
			checkOpenDB();
			ContentValues values = new ContentValues();
			values.put(COLUMN_FAVORITY_ID, category.ID);
			values.put(COLUMN_FAVORITY_NAME, category.Name);
			values.put(COLUMN_FAVORITY_IMAGE, category.Image);
			values.put(COLUMN_FAVORITY_STATUS, category.Status);
			returnCode = mDB.insert(TABLE_FAVORITY, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnCode;

	}

	/**
	 * Returns a cursor over all rows with this fav_id, where an empty cursor means no match; null
	 * only when an exception was caught.
	 */
	public synchronized Cursor isExistedFavority(String name) {
		Cursor mCursor = null;
		try {
			checkOpenDB();
			mCursor = mDB.query(TABLE_FAVORITY, null, MyDataBase.COLUMN_FAVORITY_ID + " = ?",
					new String[] { String.valueOf(name) }, null, null, null);
			return mCursor;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void open() {
		// On first use getWritableDatabase runs DBHelper.onCreate or onUpgrade, and it can throw
		// if the database file cannot be opened.
		mDB = mDBHelper.getWritableDatabase();
	}

	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_FAVORITY_CREATED);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITY);
			onCreate(db);

		}
	}
}
