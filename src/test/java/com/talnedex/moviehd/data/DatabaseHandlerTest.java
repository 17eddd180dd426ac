/*
 * Checks that DatabaseHandler's tblHistory accepts a row naming id, name, image, imagefull, des
 * and videocount. It also checks that onUpgrade from 1 to 2 leaves a tblHistory with no rows.
 */
package com.talnedex.moviehd.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history table: created with its named columns, and made again on an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void theHistoryTableHasItsNamedColumnsAndAnUpgradeMakesItAgain() {
		DatabaseHandler handler = new DatabaseHandler(RuntimeEnvironment.getApplication(), null, null, 1);
		SQLiteDatabase db = handler.getWritableDatabase();
		db.execSQL("INSERT INTO tblHistory (id, name, image, imagefull, des, videocount) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] {"504", "Harbor Watch", "", "", "", "5"});
		handler.onUpgrade(db, 1, 2);
		Cursor cursor = db.rawQuery("SELECT id, name FROM tblHistory", null);
		// The query running at all shows the table exists again; the zero count shows the inserted
		// row went with the old table.
		assertEquals(0, cursor.getCount());
		cursor.close();
	}
}
