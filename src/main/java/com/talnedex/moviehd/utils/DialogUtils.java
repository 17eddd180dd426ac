/*
 * Builds the app's alert dialogs, each shown at once. The update notice reads its version, message
 * and link from UIApplication.mConfig, and the exit and stop-playing questions share one finishing
 * dialog. The rest offer to fetch the external player, or to download or play a stream link. A
 * button given a null listener only dismisses its dialog.
 */
package com.talnedex.moviehd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talnedex.moviehd.ui.UIApplication;

public class DialogUtils {

	/**
	 * Tells of the server's newer version; Update opens its link.
	 */
	public static void showUpdateNewVersion(final Context context) {
		// UIApplication.mConfig must be loaded before this is called, since its AppVersion,
		// Message and AppLink fill the dialog.
		new AlertDialog.Builder(context)
				.setTitle("New version " + UIApplication.mConfig.AppVersion)
				.setMessage(UIApplication.mConfig.Message)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(UIApplication.mConfig.AppLink)));
					}
				})
				.setNegativeButton("Later", null).show();
	}

	public static void showExitQuestion(Activity activity) {
		showFinishQuestion(activity, "Do you want to exit?");
	}

	public static void showBackQuestion(Activity activity) {
		showFinishQuestion(activity, "Do you want to stop playing?");
	}

	/**
	 * Yes finishes the activity; No only closes the question.
	 */
	private static void showFinishQuestion(final Activity activity, String question) {
		new AlertDialog.Builder(activity).setMessage(question)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("No", null).show();
	}

	/**
	 * The external player is not installed; Download opens its market page.
	 */
	public static void showDownloadVPlayer(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("VPlayer")
				.setMessage("This stream needs VPlayer, which is not installed. Download it now?")
				.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.dcteam.vplayer")));
					}
				})
				.setNegativeButton("Cancel", null).show();
	}

	/**
	 * Download keeps the link in the downloads folder; Custom hands it to a player the user picks.
	 */
	public static void showCustom(final Activity activity, final String movieName,
			final String videoName, final String link) {
		// With no negative button, the dialog is left by back or a tap outside, both of which
		// cancel it by default.
		new AlertDialog.Builder(activity).setTitle(videoName)
				.setPositiveButton("Download", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Utils.downloading(activity, movieName, videoName, link);
					}
				})
				.setNeutralButton("Custom", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.putExtra("title", videoName);
						// setDataAndType sets both values together, because setData alone clears
						// the type and setType alone clears the data.
						intent.setDataAndType(Uri.parse(link), "video/*");
						// The chooser asks every time, even when the user has a default video
						// player.
						activity.startActivity(Intent.createChooser(intent, videoName));
					}
				}).show();
	}
}
