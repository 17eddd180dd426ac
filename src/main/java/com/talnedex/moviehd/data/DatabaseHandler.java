/*
 * SQLite helper for the History database. Its single table, tblHistory, stores text rows keyed by
 * a unique text id, with name, image, full image, description and video count columns. onCreate
 * builds the table, onUpgrade drops and rebuilds it, which discards stored rows, and clearTable
 * empties it while keeping the schema.
 */
package com.talnedex.moviehd.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.utils.DebugLog;

import java.util.ArrayList;

/* 
 * file: DatabaseHandler.java
 * description: data storage History
 **/
public class DatabaseHandler extends SQLiteOpenHelper {
	private String TAG = "DatabaseHandler";
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "History";
 
    // History table name
    private static final String TABLE_HISTORY = "tblHistory";
    
    // History Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_IMAGEFULL = "imagefull";
    private static final String KEY_DES = "des";
    private static final String KEY_VIDEOCOUNT = "videocount";
    
 
    /**
     * The name, factory and version arguments are not passed on: the helper always opens
     * DATABASE_NAME at DATABASE_VERSION with the default cursor factory.
     */
    public DatabaseHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, including videocount; id is the primary key, so inserting a second
        // row with an existing id fails.
        String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_HISTORY + "("
                + KEY_ID + " TEXT PRIMARY KEY," + KEY_NAME + " TEXT,"
                + KEY_IMAGE + " TEXT," + KEY_IMAGEFULL + " TEXT,"
                + KEY_DES + " TEXT,"
                + KEY_VIDEOCOUNT + " TEXT"
                + ")";
        
        DebugLog.log(TAG, "create =="+CREATE_HISTORY_TABLE);
        
        db.execSQL(CREATE_HISTORY_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
 
        // Create tables again
        onCreate(db);
    }
    
    public ArrayList<Category> getAllCategory(){
    	return null;
    }
 
    public void clearTable(){
    	SQLiteDatabase db = this.getReadableDatabase();
    	// DELETE without a WHERE clause removes every row but leaves the table in place.
    	String clearDBQuery = "DELETE FROM "+TABLE_HISTORY;
    	db.execSQL(clearDBQuery);
    }

    public void addRow(Category history){
    	
    }

}
