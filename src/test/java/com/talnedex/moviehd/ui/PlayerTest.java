/*
 * Starts ProVideoPlayer the way the detail screen does, by picking an episode and a stream in the
 * streams dialog and pressing Play. It then checks the video URI, the touch-toggled controls, seek
 * and pause, the Server and Custom menus, the back prompt and the replay of a failing local file.
 * It also covers which player Play starts, as set by the StreamVerion config value and by whether
 * the first start reached the server, and the interstitial count read through AdsUtils. play
 * returns the started intent without running the player, so a test can read the count both before
 * and after AppHost.launch.
 */
package com.talnedex.moviehd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import com.talnedex.moviehd.AppHost;
import com.talnedex.moviehd.libs.player.ProVideoPlayer;
import com.talnedex.moviehd.utils.AdsUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** Playing a stream or a downloaded file, and the interstitial's view counter. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/** Plays a stream of an episode of Harbor Watch from its streams dialog. */
	private static Intent play(int episode, int stream) {
		// Always Harbor Watch, id 504: episode is the row index in its episode grid and stream is
		// the row in the dialog's list, so play(1, 0) plays Episode 2 from its first server.
		AlertDialog streams = AppHost.openStreams(AppHost.openDetail("504", "Harbor Watch"), episode);
		shadowOf(streams.getListView()).performItemClick(stream);
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Robolectric only records the started intent; the player runs only when a test passes it
		// to AppHost.launch.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static ShadowVideoView video(ProVideoPlayer player) {
		return shadowOf((VideoView) player.findViewById(R.id.videoView));
	}

	private static void menu(ProVideoPlayer player, String title) {
		player.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppHost.menuItem(title));
	}

	@Test
	public void playOpensTheStreamAndTheControlsWork() throws Exception {
		AppHost.startHome();
		ProVideoPlayer player = AppHost.launch(play(1, 0));
		assertEquals("Episode 2", player.getSupportActionBar().getTitle());
		assertEquals("http://catalog.example/media/50402-0.mp4", video(player).getVideoURIString());
		View controls = player.findViewById(R.id.playerControler);
		// Each ACTION_DOWN on the video toggles the controls: the first shows them and the second
		// hides them.
		player.findViewById(R.id.videoView).dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, controls.getVisibility());
		player.findViewById(R.id.videoView).dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.GONE, controls.getVisibility());
		// One fast forward and one rewind must end at 10000; the shadow VideoView keeps the
		// position set by seeks, so this checks both steps together.
		player.findViewById(R.id.ffwd).performClick();
		player.findViewById(R.id.rew).performClick();
		assertEquals(10000, ((VideoView) player.findViewById(R.id.videoView)).getCurrentPosition());
		// The same button pauses, then resumes on the next click.
		player.findViewById(R.id.pause).performClick();
		assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
		player.findViewById(R.id.pause).performClick();
		assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
	}

	@Test
	public void theServerMenuSwitchesStreamAndItsTypeIsKeptForTheNextEpisode() throws Exception {
		AppHost.startHome();
		ProVideoPlayer player = AppHost.launch(play(1, 0));
		Menu menu = new RoboMenu(player);
		// The menu is built by hand on a RoboMenu to check its two items and their order.
		player.onCreateOptionsMenu(menu);
		assertEquals("Server", menu.getItem(0).getTitle());
		assertEquals("Custom", menu.getItem(1).getTitle());
		// Waits until checkStreams returns true before opening Server.
		AppHost.waitFor(() -> player.checkStreams());
		menu(player, "Server");
		AlertDialog servers = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("HD Server", "Mirror", "Backup"), Arrays.asList(shadowOf(servers).getItems()));
		// Choosing Mirror, row 1, must reload the video with the stream ending in 50402-1.
		shadowOf(servers.getListView()).performItemClick(1);
		AppHost.waitFor(() -> "http://catalog.example/media/50402-1.mp4".equals(video(player).getVideoURIString()));
		// The next episode is played from row 0, yet must open stream index 1, because the chosen
		// stream type carries over.
		ProVideoPlayer next = AppHost.launch(play(2, 0));
		AppHost.waitFor(() -> "http://catalog.example/media/50403-1.mp4".equals(video(next).getVideoURIString()));
	}

	@Test
	public void customOffersDownloadOrAnotherPlayerAndBackAsksFirst() throws Exception {
		AppHost.startHome();
		ProVideoPlayer player = AppHost.launch(play(0, 0));
		menu(player, "Custom");
		AppHost.tapDialogButton(DialogInterface.BUTTON_NEUTRAL);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", view.getType());
		assertEquals("http://catalog.example/media/50401-0.mp4", view.getDataString());
		// Back alone does not finish the player; the positive button of its prompt does.
		player.onBackPressed();
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(player.isFinishing());
	}

	@Test
	public void anotherStreamVersionHandsTheLinkToTheExternalPlayerOrOffersIt() throws Exception {
		// A new process starts against a config with StreamVerion 1, which makes Play hand the
		// link to an external player instead of ProVideoPlayer.
		AppHost.newProcess();
		AppHost.startCatalog("StreamVerion", "1");
		AppHost.launchApp();
		AppHost.next();
		Intent external = play(0, 1);
		assertEquals("com.dcteam.vplayer.ui.ProPlayer", external.getComponent().getClassName());
		assertEquals("http://catalog.example/media/50401-1.mp4", external.getDataString());
		// With activity checks on, Robolectric throws when no installed app resolves a started
		// intent, so the external player counts as missing and the app offers it instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play(0, 1);
		// Checks go off again so the market intent from the offer is recorded without needing an
		// app to resolve it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.dcteam.vplayer",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void playUsesTheBuiltInPlayerWhenTheFirstStartHadNoServer() throws Exception {
		// The first start runs with the catalog stopped, so no config is saved.
		AppHost.newProcess();
		AppHost.stopCatalog();
		AppHost.launchApp();
		AppHost.next();
		// Starting the catalog afterwards does not change the choice: Play still uses the built-in
		// player.
		AppHost.startCatalog();
		assertEquals(ProVideoPlayer.class.getName(), play(0, 0).getComponent().getClassName());
	}

	@Test
	public void aDownloadedFileThatFailsIsOpenedAgainOnlyOnce() throws Exception {
		// DOWNLOAD_LINK makes the player open a local path instead of a stream.
		ProVideoPlayer player = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ProVideoPlayer.class)
				.putExtra("DOWNLOAD_LINK", "/sdcard/VPlayer/Download/Harbor Watch/Episode 1.mp4"));
		VideoView view = (VideoView) player.findViewById(R.id.videoView);
		// The first error on the local file opens it again, so the state returns to START.
		view.stopPlayback();
		video(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
		// A second error leaves it stopped, so the file is reopened at most once.
		view.stopPlayback();
		video(player).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals(ShadowVideoView.STOP, video(player).getCurrentVideoState());
	}

	@Test
	public void listedStreamsCountTowardsTheInterstitialWhichResetsTheCount() throws Exception {
		AppHost.startHome();
		UIApplication app = (UIApplication) RuntimeEnvironment.getApplication();
		// Listing the streams for the first play already brings the count to 2, before any player
		// runs.
		Intent first = play(0, 0);
		assertEquals(2, AdsUtils.getLocalAdvCount(app));
		AppHost.launch(first);
		assertEquals(2, AdsUtils.getLocalAdvCount(app));
		// The second play's listing and launch end at 1 rather than 3, because the interstitial
		// resets the count.
		AppHost.launch(play(0, 0));
		assertEquals(1, AdsUtils.getLocalAdvCount(app));
	}
}
