/*
 * Holds app-wide settings for ads, upgrades and contact details, and persists the whole object as
 * one Gson JSON string in a private SharedPreferences file. saveConfigApp serializes and commits
 * it under a fixed key, and loadConfigApp reads that key back and rebuilds the object. Both
 * methods use the same file name and key constants, so a saved object only loads back while those
 * constants match.
 */
package com.talnedex.moviehd.bll;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnedex.moviehd.ui.UIApplication;
import com.talnedex.moviehd.utils.DebugLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

@SuppressWarnings("serial")
public class ConfigApp  {
	
	public String AdsID ;

	public String AdsImage;
	
	public String TShirtImage ;
	
	public String TShirtLink ;
	
	public String AdvIDBaner ;// id quảng cáo admob baner
	
	public String AdvIDInter ;// id quảng cáo admob interstitial
	
	public String DevID ;
	
	public int AdvType;
	
	public int AdvCount;
	
	public int StreamVerion;
	
	
	public String AppLink ;
	
	public String AppID ;
	
	public String AppVersion ;
	
	public boolean Upgrade ;
	
	public String Message ;
	
	public String Email ;
	
	public int ErrorCode ;
	
	public static String ConnfigConnect = "CONGIF_APP";
	public static String ConnfigString = "CONGIF_OBJECTS";
	private static final String TAG = "ConfigApp";
	/**
	 * Every string field except AppLink, AppVersion, Message and Email starts empty instead of
	 * null; those four stay null until assigned.
	 */
	public ConfigApp ()
	{
		this.AdvIDBaner = "";
		this.AdvIDInter = "";
		this.DevID ="";
		this.AppID= "" ;
		this.AdsID = "";
		this.AdsImage ="" ;
		this.TShirtImage = "";
		this.TShirtLink = "";
	
	}
	
	public static ConfigApp loadConfigApp(UIApplication mApplication)
	{
		DebugLog.log(TAG, "loadConfigApp");
		ConfigApp mConfigApp = null;
		SharedPreferences data = mApplication.getSharedPreferences(ConnfigConnect, Context.MODE_PRIVATE);
		// Before the first save this yields the empty default.
		String str_data = data.getString(ConnfigString, "");
		Gson gson = new Gson();
		Type t = new TypeToken<ConfigApp>() {
		}.getType();
	
		// Gson returns null for empty input, so this method returns null until a config has been
		// saved. Gson uses the no-argument constructor, so string fields missing from the stored
		// JSON keep their empty defaults.
		mConfigApp = gson.fromJson(str_data, t);
		
		return mConfigApp;
	}
	
	public static void saveConfigApp(ConfigApp mConfigApp, UIApplication mApplication)
	{
		DebugLog.log(TAG, "SaveConfigApp");
		SharedPreferences.Editor editor = mApplication.getSharedPreferences(ConnfigConnect, Context.MODE_PRIVATE).edit();
		Gson gson = new Gson();
		String str = gson.toJson(mConfigApp);
		DebugLog.log(TAG, "saveConfigApp Config String=="+str);
		editor.putString(ConnfigString,str);
		// commit writes synchronously on the calling thread and returns a success flag that is not
		// used here.
		editor.commit();
	}
}
