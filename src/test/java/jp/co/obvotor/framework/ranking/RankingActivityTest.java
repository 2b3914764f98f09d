/*
 * Runs RankingActivity against RankingServer, which is cleared before each test and filled through
 * SQL statements. The first test seeds two users with server points and stores an account and a
 * local total in the "pref" preferences. It then starts the activity, waits for rows, and checks
 * the merged total and each row's text and background. The second test breaks the server by
 * renaming a table, expects the network error message and an empty list, and restores the name in
 * a finally block.
 */
package jp.co.obvotor.framework.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.obvotor.TestUi;
import jp.co.obvotor.framework.R;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

	@Before
	public void setUp() throws Exception {
		// Clearing the tables keeps rows from an earlier test from changing ranks.
		RankingServer.clear();
	}

	@Test
	public void syncsOwnPointsAndListsRowsFromServer() throws Exception {
		// Judging by the row checks, the third value is shown after the name, and the fourth picks
		// the label: 1 gives male, 2 gives female.
		RankingServer.exec("insert into opensevenuser values(?,?,?,?)", "me@example.com", "わたし", 20, 2);
		RankingServer.exec("insert into opensevenuser values(?,?,?,?)", "you@example.com", "あなた", null, 1);
		RankingServer.exec("insert into opensevenranking values(?,?,?)", "me@example.com", 30, "2026-01-02 03:04:05");
		RankingServer.exec("insert into opensevenranking values(?,?,?)", "you@example.com", 50, "2026-01-02 03:04:05");
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit()
				.putString("ranking_account", "me@example.com").putLong("PREF_KEY_POINT", 10).commit();

		RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
		LinearLayout list = activity.findViewById(R.id.lnlRanking);
		// Rows appear later than setup, so the test polls until the list has children.
		TestUi.waitFor(() -> list.getChildCount() > 0);

		// サーバーの30点がクライアントの10点に加算され、サーバーに上書きされる
		assertEquals(40L, activity.getPref().getLong("PREF_KEY_POINT", 0));
		// Server 30 plus local 10 gives 40, which is written back to the server.
		assertEquals("40", RankingServer.query("select point from opensevenranking where account=?", "me@example.com"));
		assertEquals(2, list.getChildCount());
		// Rows start with the rank and are ordered by points, highest first. The null third value
		// leaves an empty cell, hence the double space, and the timestamp is shown with slashes.
		assertEquals("1 50 2026/01/02 03:04:05 あなた  " + activity.getString(R.string.ranking_sex_male), rowText(list, 0));
		assertTrue(rowText(list, 1).startsWith("2 40 "));
		assertTrue(rowText(list, 1).endsWith(" わたし 20 " + activity.getString(R.string.ranking_sex_female)));
		// Only the row for the stored account, ranked 2, gets a coloured background.
		assertTrue(list.getChildAt(1).getBackground() instanceof ColorDrawable);
		assertEquals(null, list.getChildAt(0).getBackground());
		assertEquals(activity.getString(R.string.ranking_title), ((TextView) activity.findViewById(R.id.txvTitle)).getText());
	}

	@Test
	public void serverFailureShowsNetworkError() throws Exception {
		// Renaming the user table makes the server query fail.
		RankingServer.exec("rename table opensevenuser to opensevenuser_gone");
		try {
			RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
			TestUi.waitFor(() -> activity.getString(R.string.ranking_dialog_network_error).equals(TestUi.latestMessage()));
			assertEquals(0, ((LinearLayout) activity.findViewById(R.id.lnlRanking)).getChildCount());
		} finally {
			RankingServer.exec("rename table opensevenuser_gone to opensevenuser");
		}
	}

	/** 行の各列の文字を空白でつないだもの */
	private static String rowText(LinearLayout list, int index) {
		// Every child of the row must be a TextView, or the cast fails. Cells "1" and "50" join as
		// "1 50", and an empty cell leaves two spaces in a row.
		LinearLayout row = (LinearLayout) list.getChildAt(index);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			text.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
		}
		return text.toString();
	}
}
