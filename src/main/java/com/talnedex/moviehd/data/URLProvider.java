/*
 * Builds the request URLs for the catalog API. Each endpoint method joins a fixed base, an
 * endpoint path and its query parameters. It ends the string in "?" or "&" so that getToken's
 * parameter list can be appended directly. getDirectLink instead appends its own parameter set.
 * Caller-supplied ids, types and genres are inserted unencoded, while search keywords and device
 * info are URL-encoded.
 */
package com.talnedex.moviehd.data;

import com.talnedex.moviehd.ui.UIApplication;
import com.talnedex.moviehd.utils.Constants;
import com.talnedex.moviehd.utils.DebugLog;
import com.talnedex.moviehd.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/* 
 * file: URLProvider.java
 * description: formula for each link
 **/

public class URLProvider {
	private final static String TAG = "URLProvider";

	public static String getVersion() {
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "getversion?";
		// getToken runs on every call because it embeds the current time, so each URL carries a
		// fresh token.
		String token = getToken();
		client += token;
		
		DebugLog.log(TAG, "getVersion==" + client);
		
		return client;
	}
	
	public static String getChanel() {
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "listcategory?";
		
		String token = getToken();
		client += token;
		
		return client;
	}
	
	public static String getReport() {
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "getreport?";
		String token = getToken();
		client += token;
		
		DebugLog.log(TAG, "kGetReport==" + client);
		
		return client;
	}
	
	public static String getListVideo(String catID) {
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "detail?id="+catID + "&page=1&count=-1&";
		
		String token = getToken();
		client += token;
		
		DebugLog.log(TAG, "getListVideo==" + client);
		
		return client;
	}
	
	public static String getListStream(String id) {
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "stream?chapterid="+id + "&page=1&count=-1&";
		
		String token = getToken();
		client += token;
		
		DebugLog.log(TAG, "getListStream client==" + client);
		
		return client;
	}
	
	public static String checkPlayer(String id) {
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "checkplayer?page=1&count=-1&";
		
		String token = getToken();
		client += token;
		
		DebugLog.log(TAG, "getListStream client==" + client);
		
		return client;
	}
	
	public static String getCategory(String catID,int current,int total){
		// current and total become the page and count parameters; for example, getCategory("7", 2,
		// 20) yields "category?id=7&page=2&count=20&" followed by the token parameters.
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "category?id=" + catID + "&page="+current+"&count="+total+"&";
		
		String token = getToken();
		client += token;
		
		DebugLog.log("getCategory == ", ""+client);
		
		return client;
	}
	
	public static String getDirectLink(String link){
		// link is appended unencoded, so it must already be safe to use in a query.
		String client = "http://catalog.example/admin/index.php/apiandroid/"+"film?action=getlink&id="+link;
		if(client != null){
			// Uses the same time and token scheme as getToken but leaves out the ads counter, and
			// the result has its newline characters stripped.
			String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
			String token = Utils.md5(Constants.TOKEN_KEY + time);
			try {
				client += "&os=android";
				client += "&version=" + Constants.kVersion;
				client += "&token=" + token.toUpperCase();
				client += "&time=" + time;
				client += "&deviceid=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");

				DebugLog.log("getLink ", client);
				return client.replace("\n", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only if building the parameters throws.
		return null;
	}
	
	public static String getToken() {
		String token = "";

		// time in seconds
		String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
		String tokenURL = "";

		// time takes the first 10 digits of the 13-digit millisecond clock, which gives whole
		// seconds; for example, 1234567890123 gives "1234567890". The token is Utils.md5 of
		// TOKEN_KEY followed by that time string, upper-cased when appended below.
		tokenURL = Utils.md5(Constants.TOKEN_KEY + time);
		
		try {
			token += "os=android";

			token += "&version=" + Constants.kVersion;
			token += "&token=" + tokenURL.toUpperCase();
			token += "&time=" + time;
			// ads carries the value of UIApplication.counterAds at the moment the URL is built.
			token += "&ads=" + UIApplication.counterAds;
			// Device info is URL-encoded so spaces and symbols don't break the query.
			token += "&deviceid=" + URLEncoder.encode(Constants.DEVICE_INFOR, "UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
			// On failure an empty string is returned, leaving the URL ending in "?" or "&" with no
			// auth parameters.
			token = "";
		}
		
		return token;
	}
	
	public static String getCategoryHot(int current,int total){
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "movies?type=update&page="+current+"&count="+total+"&";
		
		String token = getToken();
		client += token;
		
		return client;
	}
	
	public static String getCategoryNew(int current,int total){
		// The new, popular and rating lists also send an empty server parameter.
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "movies?type=new"+"&page="+current+"&count="+total+"&server=&";
		
		String token = getToken();
		client += token;
		
		return client;
	}
	
	public static String getCategoryTVShows(String type,String genres,int current,int total){
		// type and genres are inserted without encoding, so callers must pass values that are
		// already safe for a query.
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "tvshow?type="+type+"&genres="+genres+"&page="+current+"&count="+total+"&";
		
		String token = getToken();
		client += token;
		
		return client;
	}
	
	public static String getCategoryMovie(String type,String genres,int current,int total){
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "movies?type="+type+"&genres="+genres+"&page="+current+"&count="+total+"&";
		
		String token = getToken();
		client += token;
		
		return client;
	}
	
	/**
	 * Get movies popular
	 */
	public static String getCategoryPopular(int current,int total){
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "movies?type=popular"+"&page="+current+"&count="+total+"&server=&";
		
		String token = getToken();
		client += token;
		
		DebugLog.log(TAG, "getCategoryPopular"+client);
		
		return client;
	}
	
	/**
	 * Get movies rating
	 */
	public static String getCategoryRating(int current,int total){
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "movies?type=rating"+"&page="+current+"&count="+total+"&server=&";
		
		String token = getToken();
		client += token;
		
		return client;
	}
	
	/**
	 * Get movies search
	 */
	public static String getCategorySearch(String keyword, int current, int total){
		String keyEncoded = "";
		try {
			// The keyword is URL-encoded, so "star wars" becomes "star+wars"; on failure
			// keyEncoded stays empty and the search is sent with no keyword.
			keyEncoded = URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "movies?type=search&keyword=" + keyEncoded + "&page=" + current + "&count=" + total + "&";
		
		String token = getToken();
		client += token;
		
		DebugLog.log("getCategorySearch == ", ""+client);
		
		return client;
	}
	
	/**
	 * Get stream types
	 */
	public static String getListStreamType(){
		// Sends no parameters besides the token.
		String client = "http://catalog.example/admin/index.php/apiandroid/" + "streamtype?";
		
		String token = getToken();
		client += token;
		
		return client;
	}
}
