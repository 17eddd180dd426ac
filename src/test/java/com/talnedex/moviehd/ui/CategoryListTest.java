/*
 * Drives the category screens through AppHost against the catalog server, checking the titles, row
 * names and counts that the catalog data fixes. It covers the drawer lists in FrmHomeNew's
 * content_frame, paging by scrolling to the end, and the empty view with try again. It also covers
 * the genre and search menus, FrmChanel's channels opening FrmCategory, a rotated FrmCategory, the
 * ad row of ImageCategory_multiAds, and the paging, retry and search of FrmCategory_old.
 */
package com.talnedex.moviehd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.talnedex.moviehd.AppHost;
import com.talnedex.moviehd.bll.Category;
import com.talnedex.moviehd.ui.adapter.ImageCategory_multiAds;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The movie and TV lists, genres, search and channels, and FrmCategory_old. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

	/**
	 * The list shown is the fragment in content_frame; the paging and genre tests read its
	 * mCurrentPage.
	 */
	private static FrmCategoryBase shownList(FrmHomeNew home) {
		return (FrmCategoryBase) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static void scrollToEnd(GridView grid) {
		// Selecting the last row puts the end of the list on screen; the single looper pass that
		// follows lets the scroll handling start the next load.
		grid.setSelection(grid.getCount() - 1);
		AppHost.waitFor(() -> true);
	}

	@Test
	public void drawerMovieListsShowTheirFirstPage() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		AppHost.tap(home.findViewById(R.id.txtmovie_popular));
		assertEquals("Movie: Popular", home.getSupportActionBar().getTitle());
		// Tapping a drawer entry changes the title at once; the names arrive only after the load,
		// which grid waits for.
		assertEquals("Falling Upward", AppHost.names(AppHost.grid(home)).get(0));
		AppHost.tap(home.findViewById(R.id.txtmovie_3d));
		assertEquals("Movie: 3D", home.getSupportActionBar().getTitle());
		// waitFor is used rather than assertEquals, since the 3D rows arrive only after their load
		// finishes.
		AppHost.waitFor(() -> AppHost.grid(home).getCount() == 7);
	}

	@Test
	public void scrollingNearTheEndLoadsTheNextPageUntilThereIsNoMore() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		GridView grid = AppHost.grid(home);
		assertEquals(32, grid.getCount());
		scrollToEnd(grid);
		// The second page adds 8, fewer than a full page of 32.
		AppHost.waitFor(() -> grid.getCount() == 40);
		scrollToEnd(grid);
		// Scrolling to the end again loads nothing: the page stays 2 and the count stays 40.
		assertEquals(2, shownList(home).mCurrentPage);
		assertEquals(40, grid.getCount());
	}

	@Test
	public void aFailedLoadShowsTheEmptyViewAndTryAgainReloads() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		// From here the app's requests are refused, so the next drawer load fails.
		AppHost.stopCatalog();
		AppHost.tap(home.findViewById(R.id.txtmovie_rating));
		View empty = home.findViewById(R.id.emptyContainer);
		AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// Serving again before the tap lets try again reload from the catalog.
		AppHost.startCatalog();
		AppHost.tap(home.findViewById(R.id.bnt_tryagain));
		assertEquals("Frostline", AppHost.names(AppHost.grid(home)).get(0));
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void drawerTvShowListsComeFromTheTvShowCatalog() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		AppHost.tap(home.findViewById(R.id.txttvshow_rating));
		assertEquals("TvShows: Rating", home.getSupportActionBar().getTitle());
		GridView grid = AppHost.grid(home);
		assertEquals(Arrays.asList("Kingdom of Reeds", "Harbor Watch"), AppHost.names(grid).subList(0, 2));
		// The TV-show rating list holds 8 titles.
		assertEquals(8, grid.getCount());
	}

	private static void chooseGenre(FrmHomeNew home, int position) {
		// Opens the genre dialog the way selecting the Genres menu item would; position is a row
		// of that dialog's list.
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppHost.menuItem("Genres"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
	}

	@Test
	public void aGenreReloadsTheListAndTheChosenOneOnlyCloses() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		AppHost.grid(home);
		chooseGenre(home, 2);
		GridView grid = (GridView) home.findViewById(R.id.myGrid);
		AppHost.waitFor(() -> grid.getCount() == 13);
		// Picking the same genre again only closes the dialog, with no reload.
		chooseGenre(home, 2);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, shownList(home).mCurrentPage);
		assertEquals(13, grid.getCount());
	}

	private static SearchView searchView(FrmCategory search) {
		Toolbar toolbar = (Toolbar) search.findViewById(R.id.toolbar);
		// The toolbar menu is filled after the activity starts, so the test waits for the search
		// item.
		AppHost.waitFor(() -> toolbar.getMenu().size() > 0);
		return (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().getItem(0));
	}

	@Test
	public void searchFindsTheTitlesThatMatchAndIgnoresAnEmptyQuery() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppHost.menuItem("Search"));
		FrmCategory search = AppHost.next();
		SearchView searchView = searchView(search);
		// Submitting an empty query loads nothing, so the grid stays at 0.
		searchView.setQuery("", true);
		GridView grid = (GridView) search.findViewById(R.id.myGrid);
		AppHost.waitFor(() -> true);
		assertEquals(0, grid.getCount());
		// The lower-case query matches Harbor in both titles, so matching ignores case.
		searchView.setQuery("harbor", true);
		assertEquals(Arrays.asList("Harbor of Echoes", "Ghost of Pell Harbor"), AppHost.names(AppHost.grid(search)));
	}

	@Test
	public void aChannelOpensItsGenreTitles() throws Exception {
		AppHost.startCatalog();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// A bare FragmentActivity hosts FrmChanel, so no menu or drawer of FrmHomeNew is involved;
		// commitNow adds the fragment before the next line runs.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FrmChanel()).commitNow();
		GridView channels = (GridView) host.findViewById(R.id.myGrid);
		AppHost.waitFor(() -> channels.getCount() == 11);
		// Position 1 is the Action channel, whose FrmCategory shows 14 titles.
		channels.performItemClick(null, 1, 0);
		FrmCategory channel = AppHost.next();
		assertEquals("Genres: Action", channel.getSupportActionBar().getTitle());
		assertEquals(14, AppHost.grid(channel).getCount());
	}

	@Test
	public void aChannelKeepsItsGenreWhenTheScreenTurns() throws Exception {
		AppHost.startCatalog();
		ActivityController<FrmCategory> controller = Robolectric.buildActivity(FrmCategory.class,
				new Intent(RuntimeEnvironment.getApplication(), FrmCategory.class).putExtra("ID", "17")
						.putExtra("Name", "Action")).setup();
		// Switching to landscape and calling configurationChange recreates the activity, as
		// turning the screen does.
		RuntimeEnvironment.setQualifiers("+land");
		FrmCategory channel = controller.configurationChange().get();
		assertEquals("Genres: Action", channel.getSupportActionBar().getTitle());
		assertEquals(14, AppHost.grid(channel).getCount());
	}

	@Test
	public void theCategoryAdapterShowsAnAdRowFirstWhenAdsAreOn() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GridView grid = new GridView(host);
		Category title = new Category();
		title.Name = "Copper Sky";
		ImageCategory_multiAds adapter = new ImageCategory_multiAds(host, new ArrayList<>(Arrays.asList(title)));
		// With ad type 1 the adapter puts an ad row at position 0 ahead of the titles, so one
		// title gives two rows.
		adapter.setTypeAds(1);
		grid.setAdapter(adapter);
		assertEquals(2, grid.getCount());
		assertTrue(adapter.getView(0, null, grid) != null);
		assertEquals("Copper Sky", AppHost.row(grid, 1).getText().toString());
	}

	@Test
	public void theOlderCategoryScreenRetriesAFailedPageFromTheFirst() throws Exception {
		AppHost.startCatalog();
		FrmCategory_old all = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), FrmCategory_old.class)
				.putExtra("ID", "0").putExtra("Name", "All Genres"));
		GridView grid = AppHost.grid(all);
		String first = AppHost.names(grid).get(0);
		AppHost.stopCatalog();
		// With the server stopped, the next-page load fails and shows the empty view.
		scrollToEnd(grid);
		View empty = all.findViewById(R.id.emptyContainer);
		AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		AppHost.startCatalog();
		AppHost.tap(all.findViewById(R.id.bnt_tryagain));
		// Waiting for the first page's first title shows that the retry loaded from page one
		// again.
		AppHost.waitFor(() -> AppHost.names(grid).contains(first));
	}

	@Test
	public void theOlderCategoryScreenPagesAChannelAndSearches() throws Exception {
		AppHost.startCatalog();
		Intent channel = new Intent(RuntimeEnvironment.getApplication(), FrmCategory_old.class)
				.putExtra("ID", "0").putExtra("Name", "All Genres");
		FrmCategory_old all = AppHost.launch(channel);
		assertEquals("All Genres", all.getSupportActionBar().getTitle());
		GridView grid = AppHost.grid(all);
		assertEquals(32, grid.getCount());
		scrollToEnd(grid);
		AppHost.waitFor(() -> grid.getCount() == 48);
		Intent search = new Intent(RuntimeEnvironment.getApplication(), FrmCategory_old.class)
				.putExtra("Search", true).putExtra("Name", "Search").putExtra("Key", "star");
		// A search intent carries Search, Name and Key; star matches one title.
		assertEquals(Arrays.asList("Wandering Star Motel"), AppHost.names(AppHost.grid(AppHost.launch(search))));
	}
}
