package com.talnedex.moviehd.bll;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnedex.moviehd.ui.UIApplication;
import com.talnedex.moviehd.utils.DebugLog;
import com.google.gson.Gson;

public class ConfigApp_New {
	private static final String TAG = "ConfigApp";
	public String StartAppIDDev;// mã dev id
	public int Adv; // Mã quảng cáo admat
	public String StreamVer;// mã cấu hình kênh
	public String Message;// mã thông báo
	public String AdmobIDInter;// mã admob iter
	public String StartAppIDApp;
	public String AdmobIDBaner;// mã admob baner
	public String Version;// Mã phien ban
	public String LinkApp;// Link share app
	public String Email;// Email report
	public boolean Upgrade;// Cơ cấu cập nhâ
	public int ErrorCode;
	
	/**
	 * Uses the "CONFIG_APP" file and "ConfigString" key, separate from ConfigApp's storage.
	 * Returns null when nothing is saved.
	 */
	public static ConfigApp_New LoadConfigApp(UIApplication mAppication){
		DebugLog.log(TAG, "LoadConfigApp");
		ConfigApp_New mConfigApp = null;
		SharedPreferences data = mAppication.getSharedPreferences("CONFIG_APP", Context.MODE_PRIVATE);
		String dataStr = data.getString("ConfigString", "");
		Gson gson = new Gson();
		// Fields missing from the JSON keep Java defaults: null, 0 or false.
		mConfigApp = gson.fromJson(dataStr, ConfigApp_New.class);
		return mConfigApp;
	}
	
	/**
	 * Stores the whole object as Gson JSON. commit() blocks until the write finishes.
	 */
	public static void SaveConfigApp(ConfigApp_New mConfigApp,UIApplication mApplication){
		DebugLog.log(TAG, "SaveConfigApp");
		SharedPreferences.Editor editor = mApplication.getSharedPreferences("CONFIG_APP", Context.MODE_PRIVATE).edit();
		Gson gson = new Gson();
		String dataStr = gson.toJson(mConfigApp);
		editor.putString("ConfigString",dataStr);
		editor.commit();
	}
}
