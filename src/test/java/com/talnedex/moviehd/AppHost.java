/*
 * Runs the app under Robolectric for the tests and AppStart. The catalog server is reached through
 * http.proxyPort: stopCatalog points that property at a free, dead port and startCatalog points it
 * back. Activities are built from the intents the app starts, and waitFor drives the main looper
 * while real background threads finish. Call startCatalog before launching anything that loads,
 * and call next after an action that starts an activity.
 */
package com.talnedex.moviehd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnedex.moviehd.bll.FavorityList;
import com.talnedex.moviehd.ui.FrmHomeNew;
import com.talnedex.moviehd.ui.FrmMovieDetail;
import com.talnedex.moviehd.ui.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import catalog.CatalogServer;

/**
 * Plays the host's part for the tests and the start example: the catalog stand-in on loopback,
 * activities started the way Android starts them, and the main looper run while the app's
 * background loads finish.
 */
public final class AppHost {
	/**
	 * Zero until the first server starts; kept so that later startCatalog calls, for example after
	 * stopCatalog, reuse the same server.
	 */
	private static int sCatalogPort;

	private AppHost() {
	}

	/** Starts the catalog stand-in once a JVM and points the app's HTTP at it. */
	public static void startCatalog() throws IOException {
		if (sCatalogPort == 0) {
			sCatalogPort = CatalogServer.fromSetting().start(0);
		}
		System.setProperty("http.proxyPort", String.valueOf(sCatalogPort));
	}

	/** Serves the catalog with these config fields (name, value, ...) changed. */
	public static void startCatalog(String... config) throws IOException {
		JsonObject data = JsonParser.parseString(new String(
				Files.readAllBytes(Paths.get("stubs/catalog.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		// Arguments come in pairs, so their count must be even; for example, ("Message", "hi")
		// sets config.Message to "hi".
		for (int i = 0; i < config.length; i += 2) {
			data.getAsJsonObject("config").addProperty(config[i], config[i + 1]);
		}
		Path file = Files.createTempFile("catalog", ".json");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		new CatalogServer(file.toString()).start(0);
	}

	/** What a new process starts with: the app's static caches are empty. */
	public static void newProcess() {
		FavorityList.listFavority = null;
	}

	/** Launches the app against the catalog stand-in and returns the home screen. */
	public static FrmHomeNew startHome() throws IOException {
		// Clearing the cached favourites first keeps one test's favourites out of the next.
		newProcess();
		startCatalog();
		launchApp();
		return next();
	}

	/** Points the app's HTTP at a loopback port where nothing listens. */
	public static void stopCatalog() throws IOException {
		// The port is free once the socket closes at the end of this block, so connections to it
		// are refused rather than answered.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
	}

	/** Runs the main looper, a little time at a pass, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// Runs up to 500 passes, each advancing the looper 20 ms and sleeping 10 ms of real time
		// so AsyncTask threads can run. The condition is first checked after one pass, so
		// waitFor(() -> true) is a single looper pass.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("the app did not get there in time");
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup drives the activity through create, start, postCreate, resume and visible; the
			// intent must name its component.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The app's launcher activity, started as the home screen starts it. */
	public static Activity launchApp() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		return launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name));
	}

	/** The grid the activity shows, once it holds titles. */
	public static GridView grid(Activity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.myGrid);
		waitFor(() -> grid.getCount() > 0);
		return grid;
	}

	/** The names the rows of a list or grid show. */
	public static List<String> names(AbsListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(row(list, i).getText().toString());
		}
		return names;
	}

	public static TextView row(AbsListView list, int position) {
		// Builds a fresh row with no convertView, so positions off screen are read as well; the
		// row must contain a txtName TextView.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtName);
	}

	/** The detail screen of a title, as a grid's tap opens it. */
	public static FrmMovieDetail openDetail(String id, String name) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), FrmMovieDetail.class).putExtra("ID", id)
				.putExtra("Name", name).putExtra("Server", "Movie HD").putExtra("Image", ""));
	}

	/** Taps an episode and waits for its streams dialog, or for the toast that there are none. */
	public static android.app.AlertDialog openStreams(FrmMovieDetail detail, int episode) {
		ShadowDialog.reset();
		ShadowToast.reset();
		grid(detail).performItemClick(null, episode, 0);
		// && binds tighter than ||, so this waits for a dialog of any kind, or for a toast
		// beginning with Have. The resets above keep an earlier dialog or toast from counting.
		waitFor(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("Have"));
		return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the view and lets the main looper carry out what the tap posted. */
	public static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button (DialogInterface.BUTTON_...) of the dialog shown last. */
	public static void tapDialogButton(int which) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The framework and support AlertDialog share no getButton, so each is cast separately.
		tap(dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
				: ((android.support.v7.app.AlertDialog) dialog).getButton(which));
	}

	/** A menu item as the app adds it, by its title. */
	public static MenuItem menuItem(String title) {
		// The item holds only a title, which is enough for menu handlers that compare titles, such
		// as FrmMovieDetail.onOptionsItemSelected.
		return new RoboMenuItem().setTitle(title);
	}

	/** Waits for the next activity the app starts, then starts it. */
	public static <T extends Activity> T next() {
		// A one-element array lets the lambda hand out the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so each call sees the following
		// one.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return launch(next[0]);
	}
}
