/*
 * Drives the title detail screens under Robolectric, checking what FrmMovieDetail shows for a
 * title, its episode grid and Sort, the empty view with its retry, each episode's streams dialog,
 * download requests, favourites and the marked last played episode. Before every test, startApp
 * opens the home screen and keeps it in home. A detail is reached either by tapping a row of the
 * home grid or through AppHost.openDetail with an id and a name. Menu actions go straight to
 * onMenuItemSelected, so no options menu has to be built. The last test covers FrmMovieDetail_New,
 * which lists episodes in a ListView instead of a grid.
 */
package com.talnedex.moviehd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnedex.moviehd.AppHost;
import com.talnedex.moviehd.bll.FavorityList;
import com.talnedex.moviehd.libs.player.ProVideoPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A title's detail, an episode's streams, favourites, download and FrmMovieDetail_New. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * The home screen opened before each test; the favourites test replaces it to see the list
	 * rebuilt from the saved favourites.
	 */
	private FrmHomeNew home;

	@Before
	public void startApp() throws Exception {
		home = AppHost.startHome();
	}

	/**
	 * Acts as if an item were picked from the options panel, using the item AppHost.menuItem gives
	 * for the title, so any menu action can be reached by its title alone.
	 */
	private static void menu(FrmMovieDetail detail, String title) {
		detail.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppHost.menuItem(title));
	}

	@Test
	public void aTappedTitleShowsItsInfoAndEpisodes() throws Exception {
		// The TV show update tab is tapped first, so the row tapped next comes from that list and
		// the title checked below depends on it.
		AppHost.tap(home.findViewById(R.id.txttvshow_update));
		AppHost.grid(home).performItemClick(null, 1, 0);
		FrmMovieDetail detail = AppHost.next();
		assertEquals("Harbor Watch", detail.getSupportActionBar().getTitle());
		GridView episodes = AppHost.grid(detail);
		assertEquals(Arrays.asList("Episode 1", "Episode 2", "Episode 3", "Episode 4", "Episode 5"),
				AppHost.names(episodes));
		String info = ((TextView) detail.findViewById(R.id.txt_info)).getText().toString();
		assertTrue(info, info.contains("Year: 2018") && info.contains("Genre: Comedy, Action"));
		assertEquals("Harbor Watch, season one.", ((TextView) detail.findViewById(R.id.txt_des)).getText().toString());
		assertTrue(((ImageView) detail.findViewById(R.id.image)).getDrawable() != null);
		// Before Sort the first row is Episode 1; after it the first row must be Episode 5, the
		// former last.
		menu(detail, "Sort");
		assertEquals("Episode 5", AppHost.names(episodes).get(0));
	}

	@Test
	public void withNoServerTheEpisodesShowTheEmptyViewAndTryAgainReloads() throws Exception {
		// With the catalog stopped, the first episode load fails; the empty container is waited
		// for rather than checked at once, because the load finishes later.
		AppHost.stopCatalog();
		FrmMovieDetail detail = AppHost.openDetail("504", "Harbor Watch");
		View empty = detail.findViewById(R.id.emptyContainer);
		AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// Once the catalog runs again, try again must fetch the list anew, which the count of five
		// shows.
		AppHost.startCatalog();
		AppHost.tap(detail.findViewById(R.id.bnt_tryagain));
		assertEquals(5, AppHost.grid(detail).getCount());
	}

	@Test
	public void anEpisodeListsItsStreamsOrSaysThereAreNone() throws Exception {
		// Row index 1 opens the dialog for Episode 2; its three servers and the three button
		// labels are checked.
		AlertDialog streams = AppHost.openStreams(AppHost.openDetail("504", "Harbor Watch"), 1);
		assertEquals("Episode 2", shadowOf(streams).getTitle().toString());
		assertEquals(Arrays.asList("HD Server", "Mirror", "Backup"), Arrays.asList(shadowOf(streams).getItems()));
		assertEquals("Play", streams.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Download", streams.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Custom", streams.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// A title whose first episode has no stream opens no dialog, so null is returned, and a
		// toast says so instead.
		assertNull(AppHost.openStreams(AppHost.openDetail("108", "The Clockmaker's Daughter"), 0));
		assertEquals("Have no stream right now !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadQueuesTheStreamUnderTheMoviesName() throws Exception {
		FrmMovieDetail detail = AppHost.openDetail("504", "Harbor Watch");
		AlertDialog streams = AppHost.openStreams(detail, 1);
		// Picks the third stream, Backup, before Download; the request must use that stream's
		// file, ending in 50402-2.
		shadowOf(streams.getListView()).performItemClick(2);
		AppHost.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(manager).getRequest(0);
		assertEquals("http://catalog.example/media/50402-2.mp4", shadowOf(request).getUri().toString());
		// The download goes under a folder named after the movie, in a file named after the
		// episode, inside the VPlayer download folder.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/VPlayer/Download/Harbor Watch/Episode 2.mp4"));
		// Episode 1 has two streams, so the third chosen before falls back to the first.
		AppHost.openStreams(detail, 0);
		AppHost.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		// The second queued request, index 1, uses the first stream of Episode 1.
		assertEquals("http://catalog.example/media/50401-0.mp4", shadowOf(shadowOf(manager).getRequest(1)).getUri().toString());
	}

	@Test
	public void favouritesAreAddedListedNewestFirstAndRemoved() throws Exception {
		FrmMovieDetail detail = AppHost.openDetail("504", "Harbor Watch");
		// Harbor Watch is added before Harbor of Echoes, so a newest-first list puts Harbor of
		// Echoes on top.
		menu(detail, "Add Favorite");
		menu(AppHost.openDetail("101", "Harbor of Echoes"), "Add Favorite");
		// A new home screen is needed to see the favourites; once any exist it opens on them, as
		// its title shows.
		home = AppHost.startHome();
		assertEquals("Favorites", home.getSupportActionBar().getTitle());
		GridView favorites = AppHost.grid(home);
		assertEquals(Arrays.asList("Harbor of Echoes", "Harbor Watch"), AppHost.names(favorites));
		// Row 1 is Harbor Watch, the older favourite.
		favorites.performItemClick(null, 1, 0);
		FrmMovieDetail opened = AppHost.next();
		// Removing leaves one of the two favourites.
		menu(opened, "Remove Favorite");
		assertEquals(1, FavorityList.listFavority.size());
		// Sort on the same screen must leave the favourites untouched, still one.
		menu(opened, "Sort");
		assertEquals(1, FavorityList.listFavority.size());
	}

	@Test
	public void withNoFavouritesTheScreenSaysSo() throws Exception {
		// With nothing saved, the favourites tab writes its message into the grid's internal empty
		// view; waited for, since it appears after the load.
		AppHost.tap(home.findViewById(R.id.txtfavorites));
		TextView empty = (TextView) home.findViewById(R.id.internalEmpty);
		AppHost.waitFor(() -> empty.getText().toString().equals("You have no item favorites !"));
	}

	@Test
	public void theLastPlayedEpisodeOfAFavouriteIsKeptAcrossARestart() throws Exception {
		FrmMovieDetail detail = AppHost.openDetail("504", "Harbor Watch");
		menu(detail, "Add Favorite");
		// Plays Episode 3, row index 2, with its first stream after adding the title to
		// favourites; the started intent must be for the built-in player.
		AppHost.openStreams(detail, 2);
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ProVideoPlayer.class.getName(), play.getComponent().getClassName());
		// After a new process, the favourite's last played row must still be green while the row
		// before it keeps the default text colour.
		AppHost.newProcess();
		GridView episodes = AppHost.grid(AppHost.openDetail("504", "Harbor Watch"));
		assertEquals(Color.GREEN, AppHost.row(episodes, 2).getCurrentTextColor());
		assertEquals(Color.parseColor("#FFE2E2E2"), AppHost.row(episodes, 1).getCurrentTextColor());
	}

	@Test
	public void theOlderDetailScreenShowsInfoDescriptionAndEpisodes() throws Exception {
		// FrmMovieDetail_New takes the title from the ID and Name extras.
		FrmMovieDetail_New detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
				FrmMovieDetail_New.class).putExtra("ID", "503").putExtra("Name", "Starlight Diner"));
		ListView episodes = (ListView) detail.findViewById(R.id.listView);
		AppHost.waitFor(() -> episodes.getCount() == 4);
		assertEquals("Episode 1", AppHost.names(episodes).get(0));
		assertEquals("Starlight Diner, season one.", ((TextView) detail.findViewById(R.id.txt_des)).getText().toString());
		// A late answer to the first screen stays out of a second one.
		FrmMovieDetail_New other = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(),
				FrmMovieDetail_New.class).putExtra("ID", "504").putExtra("Name", "Harbor Watch"));
		ListView otherEpisodes = (ListView) other.findViewById(R.id.listView);
		AppHost.waitFor(() -> otherEpisodes.getCount() == 5);
		// Loads again on the first screen, called directly from the test; its rows go from 4 to 8,
		// so the new answer is added to the list rather than replacing it.
		detail.threadLoadData();
		AppHost.waitFor(() -> episodes.getCount() == 8);
		// Checked after the first screen's reload has finished, so any stray write into this
		// screen would already show.
		assertEquals("Harbor Watch, season one.", ((TextView) other.findViewById(R.id.txt_des)).getText().toString());
	}
}
