/*
 * Logging entry points with empty bodies, so calls here produce no output.
 */
package com.talnedex.moviehd.utils;

public class DebugLog {
	private static final boolean DEBUGER = false;

	public static void log(String tag, String message) {
	}

	public static void logError(String tag, String message) {
	}
}
