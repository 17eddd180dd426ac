/*
 * Static converters from server JSON responses to the app's model objects. Each parser takes the
 * whole response object, reads its "data" member as an array or object, and fills model fields
 * from named keys, mostly through getString. A failure on a required top-level key, or any
 * exception not caught per item, makes the parser return null. Callers must therefore treat null
 * as unparseable rather than empty. A null input also returns null.
 */
package com.talnedex.moviehd.data;

import com.talnedex.moviehd.bll.AdvItem;
import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.bll.CategoryPlaylist;
import com.talnedex.moviehd.bll.Chanel;
import com.talnedex.moviehd.bll.ConfigApp;
import com.talnedex.moviehd.bll.Server;
import com.talnedex.moviehd.bll.Stream;
import com.talnedex.moviehd.bll.StreamPlaylist;
import com.talnedex.moviehd.bll.StreamType;
import com.talnedex.moviehd.bll.Video;
import com.talnedex.moviehd.bll.VideoPlaylist;
import com.talnedex.moviehd.utils.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 
 * file: JSONParser.java
 * description: parse link json
 **/

public class JSONParser {
	private static final String TAG = "JSONParser";
	public JSONParser() {

	}
	
	public static ArrayList<Chanel> parceChanel(JSONObject mJsonObject){
		if(mJsonObject == null){
			return null;
		}
		ArrayList<Chanel> block = null;
		try {
			JSONArray data = mJsonObject.getJSONArray("data");
			if(data != null){
				block = new ArrayList<Chanel>();
				// A missing id or name in any element throws, and the outer catch then discards
				// the whole list, not just that element.
				for(int i=0;i<data.length();i++){
					JSONObject object = data.getJSONObject(i);
					if(object != null){
						Chanel item = new Chanel();
						item.ID = object.getString("id");
						item.Name = object.getString("name");
						item.Icon = "";
						block.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			block = null;
		}
		
		return block;
	}
	 
	public static CategoryPlaylist parceListCategory(JSONObject mJsonObject){
		if(mJsonObject==null)
			return null;
		CategoryPlaylist mCategoryPlaylist = null;
		try {
			JSONObject data = mJsonObject.getJSONObject("data");
			mCategoryPlaylist = new CategoryPlaylist();
				// Only the exact string "yes" sets getMore; "no", "YES" or any other value gives
				// false, and a missing "more" key discards the whole playlist.
				mCategoryPlaylist.getMore = data.getString("more").equals("yes")?true:false;
				
				JSONArray items = data.getJSONArray("films");
				if(items!=null){
					ArrayList<Category> mMedias = new ArrayList<Category>();
					for(int i=0;i<items.length();i++){
						// A JSONException for one film drops only that film; the loop continues
						// with the next one.
						try{
							JSONObject media = items.getJSONObject(i);
							Category md = new Category();
							md.ID = media.getString("id");
							
							md.Name = 	media.getString("title");
							// The poster is URL-decoded, so "a%2Fb.jpg" becomes "a/b.jpg"; if
							// decoding fails, Image stays unset and the film is still kept.
							try {
								md.Image = URLDecoder.decode(media.getString("poster"), "UTF8");
							} catch (Exception e) {
								e.printStackTrace();
							}
							md.Server = media.getString("servername");
							mMedias.add(md);
						}catch (JSONException e) {
							e.printStackTrace();
						}
					}
					mCategoryPlaylist.mCategorys = mMedias;
				}
				
		} catch (Exception e) {
			e.printStackTrace();
			mCategoryPlaylist = null;
		}
		
		return mCategoryPlaylist;
	}
	
	
	
	public static StreamPlaylist parceListStreams(JSONObject mJsonObject){
		if(mJsonObject==null)
			return null;
		StreamPlaylist mStreamPlaylist = null;
		ArrayList<Stream> mMedias = null;
		try {
			mStreamPlaylist = new StreamPlaylist();
			mStreamPlaylist.result = mJsonObject.getInt("result");
			mStreamPlaylist.msg = mJsonObject.getString("msg");
			JSONArray items = mJsonObject.getJSONArray("data");
			// Streams are built only when result is positive. For a zero or negative result the
			// playlist is still returned with result and msg, but mStreams is null. A missing data
			// array throws before this check and nulls the whole playlist.
			if(items!=null && mStreamPlaylist.result >0){
				mMedias = new ArrayList<Stream>();
				for(int i=0;i<items.length();i++){
					JSONObject media = items.getJSONObject(i);
					if(media!=null){
						Stream md = new Stream();
						
						md.Name = media.getString("name");
						// type arrives as a string and is parsed to int; a non-numeric value
						// throws NumberFormatException, which the outer catch turns into a null
						// playlist.
						md.Type = Integer.parseInt(media.getString("type"));
						String link = "";
						try {
							// A failed decode leaves Link as the empty string instead of dropping
							// the stream.
							link = URLDecoder.decode(media.getString("link"), "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						md.Link = link;
						mMedias.add(md);
					}
				}
			}
			
			mStreamPlaylist.mStreams= mMedias;
		} catch (Exception e) {
			e.printStackTrace();
			mStreamPlaylist = null;
		}
		
		return mStreamPlaylist;
	}
	
	public static VideoPlaylist parceListVideo(JSONObject mJsonObject){
		if(mJsonObject==null)
			return null;
		VideoPlaylist mVideoPlaylist = null;
		try {
			JSONObject data = mJsonObject.getJSONObject("data");
			
			mVideoPlaylist = new VideoPlaylist();
				// getMore is always false for playlists parsed here.
				mVideoPlaylist.getMore = false;
				mVideoPlaylist.state = data.getString("state");
				mVideoPlaylist.des = data.getString("desc");
				mVideoPlaylist.year = data.getString("startyear");
				mVideoPlaylist.rating = data.getString("rating");
				mVideoPlaylist.chapterNum = data.getString("chapterNum");
				mVideoPlaylist.genre = data.getString("genre");
				mVideoPlaylist.serverName = data.getString("servername");
				
				// review is an HTML snippet of four labelled fields; with state "Ongoing" and year
				// "2012" it begins "<b>State: </b>Ongoing<br /><b> Year: </b>2012". desc and
				// chapterNum are stored but left out of it.
				String desFull = "<b>State: </b>"+mVideoPlaylist.state+
						"<br /><b> Year: </b>"+mVideoPlaylist.year+
						"<br /><b>Rating: </b>"+mVideoPlaylist.rating+
						"<br /><b>Genre: </b>"+mVideoPlaylist.genre;
				
				mVideoPlaylist.review = desFull;
				DebugLog.log(TAG, "desFull == "+desFull);
				JSONArray items = data.getJSONArray("chapters");
				if(items!=null){
					ArrayList<Video> mMedias = new ArrayList<Video>();
					// Unlike the film list, a bad chapter element is not skipped: any exception
					// returns null for the whole playlist.
					for(int i=0;i<items.length();i++){
						JSONObject media = items.getJSONObject(i);
						if(media!=null){
							Video md = new Video();
							md.ID = media.getString("id");
							md.Name = 	media.getString("title");
							mMedias.add(md);
						}
					}
					
					mVideoPlaylist.mVideos = mMedias;
				}
				// Because the return sits inside try, the trailing return null is reached only
				// through the catch.
				return mVideoPlaylist;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static AdvItem parseAdv(JSONObject mJsonObject){
		AdvItem advItem = null;
		advItem = new AdvItem();
		
		return advItem;
	}
	 
	public static ArrayList<Server> parseListServer(JSONObject mJsonObject){
		if(mJsonObject == null){
			return null;
		}
		ArrayList<Server> block = null;
		try {
			JSONArray data = mJsonObject.getJSONArray("data");
			if(data != null){
				block = new ArrayList<Server>();
				for(int i=0;i<data.length();i++){
					// Elements that throw JSONException are skipped, and every kept server starts
					// with Active set to true.
					try{
						JSONObject object = data.getJSONObject(i);
						Server item = new Server();
						item.Id = object.getString("id");
						item.Name = object.getString("name");
						item.Active = true;
						block.add(item);
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			block = null;
		}
		
		return block;
	}
	
	public static ArrayList<StreamType> parseListStreamType(JSONObject mJsonObject){
		if(mJsonObject == null){
			return null;
		}
		ArrayList<StreamType> block = null;
		try {
			JSONArray data = mJsonObject.getJSONArray("data");
			if(data != null){
				block = new ArrayList<StreamType>();
				for(int i=0;i<data.length();i++){
					try{
						JSONObject object = data.getJSONObject(i);
						StreamType item = new StreamType();
						// id and direct are numeric strings. NumberFormatException is not a
						// JSONException, so it escapes this inner catch and the outer catch nulls
						// the whole list. A missing key, by contrast, skips only this element.
						item.Type = Integer.parseInt(object.getString("id"));
						item.Name = object.getString("name");
						DebugLog.log("parseListStreamType", "stream.Name=="+item.Name);
						item.Direct = Integer.parseInt(object.getString("direct"));
						item.First = object.getString("firststring");
						item.Last = object.getString("laststring");
						item.StrCheck = object.getString("checkstring");
						try {
							// samplelink is URL-decoded into Stream; if the encoding fails, Stream
							// stays unset but the item is still added.
							String link = URLDecoder.decode(object.getString("samplelink"),"UTF-8");
							item.Stream = link;
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						block.add(item);
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			block = null;
		}
		
		return block;
	}
	
	public static ConfigApp parseVersion(JSONObject mJsonObject){
		if(mJsonObject == null){
			return null;
		}
		ConfigApp block = null;
		try {
			JSONObject data = mJsonObject.getJSONObject("data");
			if(data != null){
				block = new ConfigApp();
				// Numeric settings arrive as strings and are parsed with Integer.parseInt; any
				// missing key or non-numeric value makes the whole config null, so there are no
				// partial defaults.
				block.ErrorCode = Integer.parseInt(data.getString("ErrorCode"));
				block.Message = data.getString("Message");
				// Upgrade is read with getBoolean, which accepts a JSON boolean or the strings
				// "true" and "false".
				block.Upgrade = data.getBoolean("Upgrade");
				block.Email = data.getString("Email");
				block.AppLink = data.getString("AppLink");
				block.AppVersion = data.getString("AppVersion");
				block.StreamVerion = Integer.parseInt(data.getString("StreamVerion"));
				block.AdvType = Integer.parseInt(data.getString("AdvType"));
				block.AdvCount = Integer.parseInt(data.getString("AdvCount"));
				block.AdvIDBaner = data.getString("AdvIDBaner");
				block.AdvIDInter = data.getString("AdvIDInter");
				block.DevID = data.getString("DevID");
				block.AppID = data.getString("AppID");
				block.AdsID = data.getString("AdsID");
				block.AdsImage = data.getString("AdsImage");
				block.TShirtLink = data.getString("TShirtLink");
				block.TShirtImage = data.getString("TShirtImage");
			}
		} catch (Exception e) {
			e.printStackTrace();
			block = null;
		}
		
		return block;
	}
	
}
