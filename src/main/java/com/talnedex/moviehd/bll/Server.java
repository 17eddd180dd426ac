/*
 * Describes a server by id, name and active flag, and keeps one static list of servers persisted
 * as Gson JSON in private SharedPreferences. loadListServer fills the list from storage.
 * setListActive sets each server's flag from a set of ids and saves the list. getStringServer
 * joins the ids of active servers with commas. The static list is shared by all callers and must
 * be loaded or set before setListActive runs.
 */
package com.talnedex.moviehd.bll;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.talnedex.moviehd.utils.DebugLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Server {
	public String Id;
	public String Name;
	/**
	 * Boxed, and getStringServer unboxes it, so entries in the list need a non-null value here.
	 */
	public Boolean Active;
	
	private static ArrayList<Server> listServer = null;
	
	public static ArrayList<Server> getListServer() {
		return listServer;
	}

	public static void setListServer(ArrayList<Server> listServer) {
		Server.listServer = listServer;
	}

	private static String TAG = "StreamType";
	private static String ConnetServerStr = "SERVER_CONNECT";
	private static String Servertr = "SERVER_STR";
	private static String VersionStr = "VERSION_STR";
	
	public Server(String id,String name,Boolean active)
	{
		this.Id = id;
		this.Name = name;
		this.Active = active;
	}
	public Server()
	{
		
	}
	public static String getStringServer()
	{
		String str = "";
		ArrayList<Server> server = Server.getListServer();
		if (server != null)
		{
			// Builds a comma-separated id list without a leading comma, e.g. ids 1 (active), 2
			// (inactive) and 3 (active) give "1,3"; a null list gives "".
			for(int i =0;i< Server.listServer.size();i++)
			{
				if (server.get(i).Active)
				{	
					if(str.equals("")) str+=server.get(i).Id;
					else str+=","+server.get(i).Id;
				}
			}
		}
		DebugLog.log(TAG, "getStringServer=="+str);
		return str;
	}
	
	public static boolean loadListServer(Application mApplication)
	{
		SharedPreferences data = mApplication.getSharedPreferences(ConnetServerStr, Context.MODE_PRIVATE);
		String str = data.getString(Servertr, "");
		DebugLog.log(TAG, "loadListServer listServer=="+str);
		Gson gson = new Gson();
		Type t = new TypeToken<List<Server>>() { }.getType();
		// Empty stored text parses to null, so before any save the list stays null and the method
		// returns false.
		listServer = gson.fromJson(str, t);
		// True only when at least one server was loaded.
		if (listServer != null && listServer.size() >0) return true;
		return false;
	}

	public static boolean saveListServer(Application mApplication)
	{
		// Nothing is written while the list is null.
		if(listServer != null )
		{
			SharedPreferences.Editor editor = mApplication.getSharedPreferences(ConnetServerStr, Context.MODE_PRIVATE).edit();
			Gson gson = new Gson();
			String str  = gson.toJson(Server.listServer);
			DebugLog.log(TAG, "saveListServer listServer=="+str);
			editor.putString(Servertr,str);
			editor.commit();
			return true;
		}
		return false;
	}
	
	public static void setListActive(String[] servers,Application mApplication)
	{
		int id = 0;
		// Requires a loaded list; any Id or entry in servers that is not an integer makes
		// Integer.parseInt throw NumberFormatException.
		for(int i = 0; i< Server.listServer.size() ;i++)
		{
			// Ids are compared as integers, so a stored "07" matches a requested "7".
			id =Integer.parseInt(Server.listServer.get(i).Id);
			listServer.get(i).Active = false;
			// A server ends up active only if its id appears somewhere in servers, e.g. ids 1, 2,
			// 3 with servers {"3", "1"} leave 1 and 3 active and 2 inactive.
			for(int j =0; j< servers.length; j++)
			{
				if (id == Integer.parseInt(servers[j]))
				{
					DebugLog.log(TAG, "server.get(i).Name=="+listServer.get(i).Name);
					listServer.get(i).Active = true;
				} 
			}
		}
		// The new flags are persisted at once.
		saveListServer(mApplication);
	}
}
