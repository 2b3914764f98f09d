/*
 * Tests how a game score reaches the ranking server. StartActivity's insertRanking starts
 * RankingInsertService only once an account is stored in preferences. The service writes the point
 * to the server's opensevenranking table, or, when the server call fails, keeps it in the local
 * TableRankingStack table with the year and month. Both tests use the MariaDB server behind
 * RankingServer, and setUp empties its tables so rows from earlier tests cannot match.
 */
package jp.co.obvotor.framework.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import jp.co.obvotor.framework.db.DBFramework;
import jp.co.obvotor.framework.db.TableRankingStack;
import jp.co.obvotor.framework.views.ParentActivity;
import jp.co.obvotor.openseven.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class RankingInsertServiceTest {

	@Before
	public void setUp() throws Exception {
		RankingServer.clear();
	}

	@Test
	public void insertRankingPostsScoreOnlyWithStoredAccount() throws Exception {
		ParentActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		activity.insertRanking(55);
		// With no "ranking_account" preference the call must start nothing, so the queue of
		// started services is still empty.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		activity.getPref().edit().putString("ranking_account", "me@gmail.com").commit();
		activity.insertRanking(55);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(RankingInsertService.class.getName(), intent.getComponent().getClassName());
		// The service is built with the captured intent and onHandleIntent is called directly on
		// the test thread, so the server row can be queried right after.
		Robolectric.buildIntentService(RankingInsertService.class, intent).create().get().onHandleIntent(intent);
		assertEquals("55", RankingServer.query("select point from opensevenranking where account=?", "me@gmail.com"));
	}

	@Test
	public void serverFailureStacksScoreLocally() throws Exception {
		Intent intent = new Intent().putExtra("PARAM_RANKING_TO_RANKING_INSERT_SERVICE_ACCOUNT", "me@gmail.com")
				.putExtra("PARAM_RANKING_TO_RANKING_INSERT_SERVICE_POINT", 77L);
		// Renaming the table makes the server insert fail; the finally block renames it back so
		// later tests still find it.
		RankingServer.exec("rename table opensevenranking to opensevenranking_gone");
		try {
			Robolectric.buildIntentService(RankingInsertService.class, intent).create().get().onHandleIntent(intent);
		} finally {
			RankingServer.exec("rename table opensevenranking_gone to opensevenranking");
		}

		DBFramework db = new DBFramework(RuntimeEnvironment.getApplication());
		try {
			Cursor cursor = db.select(new TableRankingStack(), null);
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("me@gmail.com", cursor.getString(0));
			assertEquals(77, cursor.getLong(1));
			// Columns 3 and 4 hold the year and month; Calendar.MONTH counts from 0, so the fifth
			// month reads 4 and the stored value is expected to be 5.
			assertEquals(Calendar.getInstance().get(Calendar.YEAR), cursor.getInt(3));
			assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, cursor.getInt(4));
			cursor.close();
		} finally {
			db.close();
		}
	}
}
