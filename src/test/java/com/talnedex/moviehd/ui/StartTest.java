/*
 * Runs the app from FrmSplash against the catalog test server and checks what the home screen
 * takes from the saved config: the update prompt when the server's version is greater, the leave
 * prompt on back, and which banner AdvType puts into advLayout. A stopped server leaves no saved
 * config, yet home still opens and shows its empty view.
 */
package com.talnedex.moviehd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.talnedex.moviehd.AppHost;
import com.talnedex.moviehd.bll.ConfigApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start, a new version, leaving and the ads by config, on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Reads back the config the start saved, or null when none was saved.
	 */
	private static ConfigApp savedConfig() {
		return ConfigApp.loadConfigApp((UIApplication) RuntimeEnvironment.getApplication());
	}

	@Test
	public void startSavesConfigAndOpensHomeOnUpdatedMovies() throws Exception {
		AppHost.startCatalog();
		assertTrue(AppHost.launchApp() instanceof FrmSplash);
		FrmHomeNew home = AppHost.next();
		assertEquals("1.0", savedConfig().AppVersion);
		assertEquals("Movie: Update", home.getSupportActionBar().getTitle());
		// Home opens on the updated movies list, and with version 1.0 on both sides no dialog is
		// shown.
		assertEquals("Midnight Orchard", AppHost.names(AppHost.grid(home)).get(0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withNoServerTheAppStillGoesHomeAndShowsTheEmptyView() throws Exception {
		AppHost.stopCatalog();
		AppHost.launchApp();
		FrmHomeNew home = AppHost.next();
		assertNull(savedConfig());
		View empty = home.findViewById(R.id.emptyContainer);
		AppHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
	}

	/**
	 * Sets the server's AppVersion, runs the start, and returns the latest dialog, or null when
	 * none was shown; the app's own version is 1.0.
	 */
	private static AlertDialog homeDialogWithVersion(String version) throws Exception {
		AppHost.startCatalog("AppVersion", version);
		AppHost.launchApp();
		AppHost.next();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void aGreaterServerVersionOffersTheUpdate() throws Exception {
		AlertDialog dialog = homeDialogWithVersion("1.1");
		assertEquals("New version 1.1", shadowOf(dialog).getTitle().toString());
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.talnedex.moviehd",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEqualOrOlderServerVersionSaysNothing() throws Exception {
		// Both 1.0 and 0.9 leave no dialog; only a greater version, as 1.1 above, prompts.
		assertNull(homeDialogWithVersion("1.0"));
		assertNull(homeDialogWithVersion("0.9"));
	}

	@Test
	public void backOnHomeAsksBeforeLeaving() throws Exception {
		FrmHomeNew home = AppHost.startHome();
		home.onBackPressed();
		// Negative keeps home open; positive finishes it.
		AppHost.tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(!home.isFinishing());
		home.onBackPressed();
		AppHost.tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	/**
	 * The banner is advLayout's first child; a layout that is not visible counts as no ad and
	 * gives null.
	 */
	private static View adIn(AppCompatActivity screen) {
		FrameLayout advLayout = (FrameLayout) screen.findViewById(R.id.advLayout);
		return advLayout.getVisibility() == View.VISIBLE ? advLayout.getChildAt(0) : null;
	}

	private static FrmHomeNew homeWithAdType(String type) throws Exception {
		AppHost.startCatalog("AdvType", type);
		AppHost.launchApp();
		return AppHost.next();
	}

	private static View homeAdWithType(String type) throws Exception {
		return adIn(homeWithAdType(type));
	}

	@Test
	public void theAdTypeInTheConfigPicksTheHomeBanner() throws Exception {
		// AdvType 1 puts in an AdView, 2 a Banner, 0 nothing, and 3 an image that opens the shop
		// page when tapped.
		assertTrue(homeAdWithType("1") instanceof AdView);
		assertTrue(homeAdWithType("2") instanceof Banner);
		assertNull(homeAdWithType("0"));
		View tshirt = homeAdWithType("3");
		assertTrue(tshirt instanceof ImageView);
		AppHost.tap(tshirt);
		assertEquals("http://filmportal.example/shop",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void theCategoryScreenShowsTheBannerOfAdTypeOne() throws Exception {
		// Search in the home menu opens FrmCategory, which with AdvType 1 shows an AdView too.
		homeWithAdType("1").onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, AppHost.menuItem("Search"));
		assertTrue(adIn(AppHost.<FrmCategory>next()) instanceof AdView);
	}
}
