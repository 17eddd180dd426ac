/*
 * Keeps one process-wide, in-memory list of favorite Category entries and persists it as Gson
 * JSON. The storage location is decided once, when the class loads: a file in the external
 * favorites directory if external storage was mounted then, otherwise a private SharedPreferences
 * entry. getListFavority loads the list lazily on first use. insertCategory, updateCategory and
 * deleteCategory change only memory, so commit or saveFavorityList must run for a change to be
 * stored. Entries are matched by their ID string, and new or updated entries go to the front of
 * the list.
 */
package com.talnedex.moviehd.bll;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.FileUtils;
import com.talnedex.moviehd.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavorityList 
{
	public static ArrayList<Category> listFavority = null;
	private static String favoritySave = "FAVORITY_SAVE";
	private static String favorityConnect = "FAVORITY_CONNECT";
	/**
	 * Read once at class load, so a later mount or unmount does not change where favorites are
	 * read or written while the process lives.
	 */
	private static boolean isSDCardPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	private static String TAG = "FavorityList";
	public static void loadFavorityList(Context mCtx)
	{  

		/** Load data string json **/
		String strData = "";
		DebugLog.log(TAG, "isSDCardPresent == "+isSDCardPresent);
		if (isSDCardPresent)
		{
			String externalDir = Utils.getExternalFavoritesDir(mCtx).getAbsolutePath();
			strData =FileUtils.readStringFromFile(externalDir+"/moviehdfav.txt", mCtx);
		}
		else
		{
			SharedPreferences data = mCtx.getApplicationContext().getSharedPreferences(favorityConnect, Context.MODE_PRIVATE);
			strData =data.getString(favoritySave, "");
		}
		
		/** Convert data string json to list **/
		Gson gson = new Gson();
		Type t = new TypeToken<List<Category>>() { }.getType();
		
		// A parse error leaves listFavority as it was before this call.
		try
		{  
			listFavority = gson.fromJson(strData, t);
		}
		catch(Exception e)
		{
		}
		
		// Guarantees a non-null list after loading, so empty storage, empty text or unreadable
		// JSON all end up as an empty list.
		if(listFavority == null) listFavority = new ArrayList<Category>(); 

	}
	
	public static void commit(Context mCtx)
	{
		// Skips saving while the list has never been loaded, so stored favorites are not
		// overwritten with a null list.
		if(listFavority != null ) saveFavorityList(mCtx);
	}

	public static boolean saveFavorityList(Context mCtx)
	{
		Gson gson = new Gson();
		String strData = gson.toJson(listFavority);   
		DebugLog.log(TAG, "isSDCardPresent 222 == "+isSDCardPresent);
		if (isSDCardPresent)
		{
			String externalDir = Utils.getExternalFavoritesDir(mCtx).getAbsolutePath();
			FileUtils.writeStringToFile(externalDir+"/moviehdfav.txt",strData,mCtx,Context.MODE_WORLD_WRITEABLE);
			// The return value tells where the data went, true for the external file and false for
			// SharedPreferences, not whether writing succeeded.
			return true;
		}else{
			SharedPreferences.Editor editor = mCtx.getApplicationContext().getSharedPreferences(favorityConnect, Context.MODE_PRIVATE).edit();
			editor.putString(favoritySave,strData);
			editor.commit();
			return false;
		}
	}

	public static ArrayList<Category> getListFavority(Context mCtx)
	{
		if (listFavority == null) FavorityList.loadFavorityList(mCtx);
		return listFavority;
	}

	public static void insertCategory(Category mCate)
	{
		// Does nothing if the list has not been loaded yet; otherwise the new entry becomes the
		// first element.
		if (listFavority != null) 
		{
			if(listFavority.size() > 0) listFavority.add(0, mCate);
			else listFavority.add( mCate);
		}
	}

	public static void updateCategory(Category mCate)
	{
		// Only an ID already in the list is touched: deleting and reinserting replaces the stored
		// object with mCate and moves it to the front, e.g. [A, B, C] with an updated B becomes
		// [B', A, C].
		Category exit = FavorityList.getExistCategory(mCate); 
		if(exit != null) 
		{
			FavorityList.deleteCategory(mCate);
			FavorityList.insertCategory(mCate);
		}
	}

	public static Category getExistCategory(Category mCate)
	{
		if(listFavority != null)
		{
			for(int i = 0; i< listFavority.size();i++)
			{
				Category tmp = listFavority.get(i);
				// mCate.ID must be non-null, since contentEquals is called on it.
				if (mCate.ID.contentEquals(tmp.ID))  return tmp;
			}
		}

		return null;
	}

	public static void deleteCategory(Category mCate)
	{
		if (listFavority != null)
		{
			for(int i = 0; i< listFavority.size();i++)
			{
				Category tmp = listFavority.get(i);
				if (tmp.ID.contentEquals(mCate.ID)) 
				{
					listFavority.remove(tmp); 
				}
			}
		}
	}

}
