/*
 * Static helpers for JSON parsing, MD5 names, external-storage paths, screen size and downloads.
 * Paths are built under the external storage root: MovieHD for the cache and favourites, and
 * VPlayer/Download for the episodes that downloading queues.
 */
package com.talnedex.moviehd.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.talnedex.moviehd.bll.MyFile;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONObject;

public class Utils {
	private static final String TAG = "Utils";

	/**
	 * Returns null when the text is null or not a JSON object.
	 */
	public static JSONObject getJSONObject(String text) {
		// Any failure, a null text and malformed JSON alike, is caught here, so callers check for
		// null rather than catching.
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			DebugLog.logError(TAG, "getJSONObject " + e);
			return null;
		}
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 text, 32 characters.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 keeps the number positive, and %032x pads with zeros. Without the padding,
			// a digest starting with a zero byte would print 30 or fewer digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMd5Digest(String text) {
		return md5(text);
	}

	/**
	 * The image cache file for an md5 name.
	 */
	public static String convertPath(String md5Name) {
		return new File(Environment.getExternalStorageDirectory(), "MovieHD/cache/" + md5Name).getPath();
	}

	public static boolean checkFileExistent(String path) {
		return new File(path).exists();
	}

	public static boolean isTablet(Context context) {
		// Large and xlarge screens both pass, since the size values rise with screen size.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isSDCardPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static File getExternalFavoritesDir(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "MovieHD");
		// mkdirs also makes missing parent folders and leaves an existing folder alone.
		dir.mkdirs();
		return dir;
	}

	public static File getExternalVPlayerDownloadDir(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "VPlayer/Download");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Queues the link with the DownloadManager into the downloads folder, in a folder named after
	 * the movie and a file named after the episode.
	 */
	public static long downloading(Context context, String movieName, String videoName, String link) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(link);
		// When the url has no extension, the file is named after the episode alone. For a link
		// ending in ep2.mp4, episode Episode 2 and movie Show, the file is
		// VPlayer/Download/Show/Episode 2.mp4.
		String fileName = TextUtils.isEmpty(extension) ? videoName : videoName + "." + extension;
		File file = new File(new File(getExternalVPlayerDownloadDir(context), movieName), fileName);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link));
		request.setTitle(videoName);
		request.setDescription(movieName);
		request.setDestinationUri(Uri.fromFile(file));
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Returns the id DownloadManager gives the queued download.
		return manager.enqueue(request);
	}

	/**
	 * Every file below the path, each with the name of the folder it is in.
	 */
	public static ArrayList<MyFile> getListMyFile(String path) {
		ArrayList<MyFile> list = new ArrayList<MyFile>();
		// listFiles returns null when the path is missing or is not a folder, which yields an
		// empty list.
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					list.addAll(getListMyFile(file.getPath()));
				} else {
					MyFile item = new MyFile();
					item.Path = file.getPath();
					item.Name = file.getName();
					// For path/A/x.mp4 the item is Name x.mp4 and Folder A; files directly in the
					// path take the path's own folder name.
					item.Folder = file.getParentFile().getName();
					list.add(item);
				}
			}
		}
		return list;
	}

	public static boolean deleteFile(Context context, String path) {
		return new File(path).delete();
	}
}
