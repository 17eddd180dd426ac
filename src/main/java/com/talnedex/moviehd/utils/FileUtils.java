/*
 * Reads and writes whole text files by path using the platform default charset. writeStringToFile
 * is the shared writer: it accepts only the world-readable, world-writeable or append modes. It
 * appends only in append mode and otherwise overwrites, and it reports failure as false instead of
 * throwing. readStringFromFile returns null on any I/O error.
 */
package com.talnedex.moviehd.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
	/**
	 * @param pPath
	 *            file path
	 * @param pValue
	 *            string to set
	 * @param pContext
	 *            context
	 * @return true-successful; false-failed.
	 */

	public static boolean appendFileValue(String pPath, String pValue,
			Context pContext) {
		return writeStringToFile(pPath, pValue, pContext,
				Context.MODE_APPEND);
	}

	public static void deleteFile(String pPath, Context pContext) {
		// Context.deleteFile resolves the name inside the app's private files directory, whereas
		// the other methods here open the path directly.
		pContext.deleteFile(pPath);

	}

	public static String readStringFromFile(String pPath, Context pContext) {
		String ret = null;
		try {
			StringBuffer fileContent = new StringBuffer();
			FileInputStream inputStream = new FileInputStream(new File(pPath));
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				fileContent.append(line);
				// Every line gets a trailing newline, so a file holding "a\nb" with no final
				// newline reads back as "a\nb\n".
				fileContent.append("\n");
			}
			bufferedReader.close();

			ret = fileContent.toString();
		} catch (IOException ex) {
		}

		return ret;
	}

	public static boolean setFileValue(String pPath, String pValue, Context pContext) {
		return writeStringToFile(pPath, pValue, pContext, Context.MODE_WORLD_READABLE);
	}

	public static boolean writeStringToFile(String path, String str,
			Context context, int mode) {
		boolean ret = false;
		// Any other mode returns false without touching the file.
		if (mode == Context.MODE_WORLD_READABLE
				|| mode == Context.MODE_WORLD_WRITEABLE
				|| mode == Context.MODE_APPEND) {
			String fileName = path;
			try {
				File sdcardDir = new File(fileName);

				// Here the mode only selects append versus overwrite; the file is opened by path,
				// and the world-readable or world-writeable mode is not passed to the platform.
				FileOutputStream fileOutputStream = new FileOutputStream(
						sdcardDir, mode == Context.MODE_APPEND);

				// try-with-resources closes the writer and its underlying stream even when write
				// throws.
				try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
						fileOutputStream)) {
					outputStreamWriter.write(str);
					outputStreamWriter.flush();
				}

				ret = true;
			} catch (IOException ex) {
			}
		}

		return ret;
	}
}
