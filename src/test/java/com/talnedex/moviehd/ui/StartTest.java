package com.talnedex.moviehd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnedex.moviehd.AppHost;
import com.talnedex.moviehd.bll.ConfigApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startSavesConfigAndOpensHomeOnUpdatedMovies() throws Exception {
		AppHost.startCatalog();
		assertTrue(AppHost.launchApp() instanceof FrmSplash);
		FrmHomeNew home = AppHost.next();
		assertEquals("Movie: Update", home.getSupportActionBar().getTitle());
		ConfigApp saved = ConfigApp.loadConfigApp((UIApplication) RuntimeEnvironment.getApplication());
		assertEquals("1.0", saved.AppVersion);
		FrmCategoryBase list = (FrmCategoryBase) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		AppHost.waitFor(() -> list.mList.getAdapter() != null && list.mList.getAdapter().getCount() > 0);
		assertEquals(32, list.mList.getAdapter().getCount());
	}
}
