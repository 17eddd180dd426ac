/*
 * Drives one FavorityDAO through insert, duplicate insert, update, update of a missing id and
 * delete, checking the list after each step.
 */
package com.talnedex.moviehd.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnedex.moviehd.bll.Category;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites table. */
@RunWith(RobolectricTestRunner.class)
public class FavorityDAOTest {

	private static Category category(String id, String name, String status) {
		Category category = new Category();
		category.ID = id;
		category.Name = name;
		category.Status = status;
		return category;
	}

	@Test
	public void favouritesAreStoredOnceListedNewestFirstWithTheirStatusUpdatedAndDeleted() {
		FavorityDAO dao = new FavorityDAO(RuntimeEnvironment.getApplication());
		// Before any insert the list is null, not empty.
		assertNull(dao.getListFavority());
		dao.insertCategory(category("504", "Harbor Watch", "Episode 2"));
		dao.insertCategory(category("101", "Harbor of Echoes", null));
		// Inserting 504 again leaves one entry, so the list below holds two.
		dao.insertCategory(category("504", "Harbor Watch", "Episode 2"));
		assertTrue(dao.isExistCategory(category("504", null, null)));
		ArrayList<Category> list = dao.getListFavority();
		assertEquals(2, list.size());
		// 101 went in last, so it heads the newest-first list.
		assertEquals("Harbor of Echoes", list.get(0).Name);
		assertEquals("Episode 2", list.get(1).Status);
		dao.updateCategory(category("504", "Harbor Watch", "Episode 4"));
		// An update for an id that is not stored adds nothing; the list stays at two.
		dao.updateCategory(category("999", "Unknown", "Episode 1"));
		list = dao.getListFavority();
		// Updating 504 moved it to the front.
		assertEquals("Episode 4", list.get(0).Status);
		assertEquals(2, list.size());
		// Only the ID is needed to match the entry.
		dao.deleteCategory(category("504", null, null));
		assertFalse(dao.isExistCategory(category("504", null, null)));
		assertEquals(1, dao.getListFavority().size());
	}
}
