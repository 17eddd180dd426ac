package com.talnedex.moviehd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import catalog.CatalogServer;

/**
 * Plays the host's part for the tests and the start example: the catalog stand-in on loopback,
 * activities started the way Android starts them, and the main looper run while the app's
 * background loads finish.
 */
public final class AppHost {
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

	/** Points the app's HTTP at a loopback port where nothing listens. */
	public static void stopCatalog() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
	}

	/** Runs the main looper, a little time at a pass, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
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

	/** Waits for the next activity the app starts, then starts it. */
	public static <T extends Activity> T next() {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return launch(next[0]);
	}
}
