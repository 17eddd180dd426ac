/*
 * Opens FrmDownload, FrmMore and MyInterAds on their own: host places each fragment in a plain
 * FragmentActivity, and the ad activity is launched from an intent. downloaded makes empty files
 * in the app's VPlayer download folder, so the download grid lists real files and a test can play
 * one, delete one or open the system's downloads view. Settings are checked for the version row
 * and the two mail actions, and the house ad for its image, its market link and the return to
 * home.
 */
package com.talnedex.moviehd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnedex.moviehd.AppHost;
import com.talnedex.moviehd.libs.player.ProVideoPlayer;
import com.talnedex.moviehd.ui.myads.MyInterAds;
import com.talnedex.moviehd.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The screens nothing opens, from their own start: downloads, settings and the house ad. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * commitNow attaches the fragment synchronously, so its views can be looked up from the host
	 * as soon as this returns.
	 */
	private static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	/**
	 * Makes an empty file named episode in a folder named movie under the app's download
	 * directory, creating the folders first.
	 */
	private static File downloaded(String movie, String episode) throws Exception {
		File file = new File(new File(Utils.getExternalVPlayerDownloadDir(RuntimeEnvironment.getApplication()), movie), episode);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@Test
	public void downloadsListTheFilesAndPlayOrDeleteThem() throws Exception {
		// Robolectric otherwise reports external storage as removed, so it is marked mounted
		// before the files are made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File episode = downloaded("Harbor Watch", "Episode 1.mp4");
		downloaded("Skyward Run", "Full Movie.mp4");
		FrmDownload downloads = new FrmDownload();
		FragmentActivity host = host(downloads);
		GridView grid = (GridView) host.findViewById(R.id.myGrid);
		AppHost.waitFor(() -> grid.getCount() == 2);
		// The test does not fix the grid's order, so the names are compared as a set and the row
		// is then found by name.
		assertEquals(new HashSet<>(Arrays.asList("Episode 1.mp4", "Full Movie.mp4")), new HashSet<>(AppHost.names(grid)));
		int position = AppHost.names(grid).indexOf("Episode 1.mp4");
		grid.performItemClick(null, position, 0);
		// Positive in the file's dialog plays it: the player's video URI must be the file's own
		// path.
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		ProVideoPlayer player = AppHost.next();
		assertEquals(episode.getPath(), shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
		// Negative in the same dialog deletes the file from disk, and the grid drops to one row.
		grid.performItemClick(null, position, 0);
		AppHost.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		AppHost.waitFor(() -> grid.getCount() == 1);
		assertFalse(episode.exists());
		// Downloading opens the system's list of downloads.
		downloads.onOptionsItemSelected(AppHost.menuItem("Downloading"));
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void withNoDownloadsTheScreenSaysSo() throws Exception {
		// No files are made and no mounted state is set here, so the empty message must show.
		FragmentActivity host = host(new FrmDownload());
		TextView empty = (TextView) host.findViewById(R.id.internalEmpty);
		AppHost.waitFor(() -> empty.getText().toString().equals("You have no item download !"));
	}

	@Test
	public void settingsShowTheVersionAndWriteToUs() throws Exception {
		FragmentActivity host = host(new FrmMore());
		ListView list = (ListView) host.findViewById(android.R.id.list);
		// The preference list has six rows once loaded: index 1 is the version and index 3 is
		// contact.
		AppHost.waitFor(() -> list.getCount() == 6);
		Preference version = (Preference) list.getItemAtPosition(1);
		assertEquals("Version 1.0", version.getSummary().toString());
		assertEquals("Contact us", ((Preference) list.getItemAtPosition(3)).getTitle().toString());
		// Contact starts a chooser wrapping ACTION_SEND, with the app name and version in the
		// subject.
		list.performItemClick(null, 3, 0);
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("[Movie HD 1.0] Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("support@filmportal.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Row 4 starts ACTION_SEND directly, not through a chooser.
		list.performItemClick(null, 4, 0);
		assertEquals(Intent.ACTION_SEND, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void theHouseAdShowsItsImageOpensTheMarketAndClosesHome() throws Exception {
		AppHost.newProcess();
		// The config points the ad image at a drawable in the app and AdsID at another package.
		AppHost.startCatalog("AdsImage", "drawable://" + R.drawable.custombanner, "AdsID", "com.example.other");
		AppHost.launchApp();
		AppHost.next();
		MyInterAds ad = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MyInterAds.class));
		ImageView image = (ImageView) ad.findViewById(R.id.imageCusAds);
		AppHost.waitFor(() -> image.getDrawable() != null);
		// Tapping the image opens the market page for AdsID.
		AppHost.tap(image);
		assertEquals("market://details?id=com.example.other",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// Closing starts FrmHomeNew again and finishes the ad.
		AppHost.tap(ad.findViewById(R.id.imageClose));
		assertEquals(FrmHomeNew.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}
}
