/*
 * Checks under Robolectric that DBManager.Deletenews removes only the mysave row with the given
 * saveid. Two rows go in through DBOpendHelper and one is deleted. A fresh readable connection
 * must then count one row.
 */
package com.cysarix.dianping.util;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cysarix.dianping.db.DBManager;
import com.cysarix.dianping.db.DBOpendHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	@Test
	public void aSavedRowIsDeletedByItsId() {
		SQLiteDatabase db = new DBOpendHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("insert into mysave(saveid) values (?)", new Object[] { "s1" });
		db.execSQL("insert into mysave(saveid) values (?)", new Object[] { "s2" });
		new DBManager(RuntimeEnvironment.getApplication()).Deletenews("s1");
		SQLiteDatabase after = new DBOpendHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		// A count of 2 would mean nothing was deleted, and 0 would mean both rows went.
		assertEquals(1, DatabaseUtils.queryNumEntries(after, "mysave"));
	}
}
