/*
 * Round-trips a database table through an XML file. The test creates the ranking table, inserts
 * two rows and exports the database to the cache directory. It then adds a third row, imports the
 * file and expects the table to hold only the two exported rows. The wrapped context pins the
 * package name that the import uses, and row values are passed by column position through the row
 * helper.
 */
package jp.co.obvotor.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.openseven.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class DataBaseXmlTest {

	@Test
	public void exportAndImportRoundTrip() throws Exception {
		// importXMLToTable は パッケージ名 + ".db." + タグ名 のクラスに登録する
		Context context = new ContextWrapper(Robolectric.buildActivity(StartActivity.class).setup().get()) {
			@Override
			public String getPackageName() {
				return "jp.co.obvotor.framework";
			}
		};
		TableRankingStack entity = new TableRankingStack();
		DBFramework db = new DBFramework(context);
		// Checking for the table before createTable shows that this test creates it and does not
		// find one already there.
		assertFalse(FunctionAndroid.isExistDBTable(db, entity.getTableName()));
		db.createTable(entity);
		assertTrue(FunctionAndroid.isExistDBTable(db, entity.getTableName()));
		db.insert(entity, row("a@example.com", 12L, "2026/12/01 10:00:00", 2026, 12));
		// An empty string in the third column is expected to come back as null after the round
		// trip.
		db.insert(entity, row("b@example.com", 34L, "", 2025, 1));
		db.success();
		String dir = context.getCacheDir().getPath();
		// Export shows an alert whose message is the given string resource, and the next assertion
		// reads it from the latest dialog.
		FunctionAndroid.exportDBToXML(db, context, dir, "db.xml", R.string.ranking_regist_registed);
		assertEquals(context.getString(R.string.ranking_regist_registed),
				String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));

		db = new DBFramework(context);
		// This row is written after the export, so it is not in the XML file.
		db.insert(entity, row("c@example.com", 56L, "x", 2024, 2));
		db.success();
		db.close();
		FunctionAndroid.importXMLToTable(new DBFramework(context), context, dir, "db.xml", null);

		db = new DBFramework(context);
		// The pattern matches all three inserted accounts, so a count of 2 means row c did not
		// survive the import and the import replaced the rows rather than adding to them.
		Cursor cursor = db.select(entity, "account like ?", new String[] {"%@example.com"});
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("a@example.com", cursor.getString(0));
		assertEquals(12, cursor.getLong(1));
		assertEquals("2026/12/01 10:00:00", cursor.getString(2));
		assertEquals(12, cursor.getInt(4));
		cursor.moveToNext();
		assertEquals("b@example.com", cursor.getString(0));
		assertNull(cursor.getString(2));
		cursor.close();
		FunctionAndroid.outDBData(db);
	}

	/**
	 * Builds a column-index-to-value map in argument order: row("x", 1L) gives {0="x", 1=1L}.
	 */
	private static Map<Integer, Object> row(Object... values) {
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		for (int i = 0; i < values.length; i++) {
			map.put(i, values[i]);
		}
		return map;
	}
}
