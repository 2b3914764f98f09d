/*
 * Drives the ranking registration screen through its dialogs with Robolectric. The first test
 * starts it as kind 1 and walks the new-account flow: register is refused while the account is
 * empty and then while the name is empty, and the account picker fills the account field. A
 * confirmed registration then writes a row to the server's opensevenuser table, stores the account
 * and sex in preferences and finishes with result code 11. The second test starts it as kind 2
 * with an account and checks that the stored fields are shown, and that delete clears them only
 * after the positive button, finishing with result code 12. TestUi supplies the latest dialog's
 * message and its button clicks.
 */
package jp.co.obvotor.framework.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import jp.co.obvotor.TestUi;
import jp.co.obvotor.framework.R;

@RunWith(RobolectricTestRunner.class)
public class RankingRegistActivityTest {

	@Test
	public void registersNewAccountAfterRefusingEmptyAccountAndName() throws Exception {
		// Empties the server tables so the later query can match only this registration.
		RankingServer.clear();
		AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
		// An account of another type is added next to the com.google one, so the picker's count of
		// 1 proves the filtering.
		shadowOf(manager).addAccount(new Account("other@example.org", "com.other"));
		shadowOf(manager).addAccount(new Account("me@gmail.com", "com.google"));
		RankingRegistActivity activity = start(1, null);

		activity.findViewById(R.id.btnRegist).performClick();
		assertMessage(activity, R.string.ranking_regist_dialog_account_none);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);

		// 端末の com.google アカウントだけが選べる
		activity.findViewById(R.id.btnAccount).performClick();
		AlertDialog accounts = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, accounts.getListView().getCount());
		shadowOf(accounts).clickOnItem(0);
		assertEquals("me@gmail.com", ((EditText) activity.findViewById(R.id.etxAccount)).getText().toString());

		activity.findViewById(R.id.btnRegist).performClick();
		assertMessage(activity, R.string.ranking_regist_dialog_name_none);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);

		((EditText) activity.findViewById(R.id.etxName)).setText("なまえ");
		((EditText) activity.findViewById(R.id.etxOld)).setText("31");
		((RadioButton) activity.findViewById(R.id.rdoOther)).setChecked(true);
		activity.findViewById(R.id.btnRegist).performClick();
		// This first positive click confirms the registration; only after it does the done message
		// appear.
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertMessage(activity, R.string.ranking_regist_registed);
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);

		// The query returns null if no row matches the name, age 31 and isMale 3, which is the
		// value the test expects the rdoOther choice to send.
		assertEquals("なまえ", RankingServer.query("select name from opensevenuser where account=? and old=31 and isMale=3", "me@gmail.com"));
		SharedPreferences pref = activity.getPref();
		assertEquals("me@gmail.com", pref.getString("ranking_account", null));
		assertEquals(3, pref.getInt("ranking_sex", 0));
		ShadowActivity shadow = shadowOf(activity);
		// The result intent carries the registered account back to the caller.
		assertEquals(11, shadow.getResultCode());
		assertEquals("me@gmail.com", shadow.getResultIntent().getStringExtra("PARAM_RANKING_REGIST_TO_RANKING_ACCOUNT"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editShowsStoredFieldsAndDeleteClearsThemAfterConfirm() {
		// Preferences are written to the "pref" file before the start, and the activity is
		// expected to show them; a stored sex of 2 must check rdoFemale.
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString("ranking_account", "me@gmail.com")
				.putString("ranking_name", "なまえ").putString("ranking_old", "31").putInt("ranking_sex", 2).commit();
		RankingRegistActivity activity = start(2, "me@gmail.com");
		assertEquals("me@gmail.com", ((EditText) activity.findViewById(R.id.etxAccount)).getText().toString());
		assertEquals("なまえ", ((EditText) activity.findViewById(R.id.etxName)).getText().toString());
		assertEquals("31", ((EditText) activity.findViewById(R.id.etxOld)).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.rdoFemale)).isChecked());

		activity.findViewById(R.id.btnDelete).performClick();
		// The negative button must leave the activity open and the stored account untouched.
		TestUi.clickLatest(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		assertEquals("me@gmail.com", activity.getPref().getString("ranking_account", null));

		activity.findViewById(R.id.btnDelete).performClick();
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertNull(activity.getPref().getString("ranking_account", null));
		assertNull(activity.getPref().getString("ranking_name", null));
		assertEquals(12, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Builds the activity through its whole setup with the kind and account extras; the account
	 * may be null, as in the new-registration test.
	 */
	private static RankingRegistActivity start(int kind, String account) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingRegistActivity.class)
				.putExtra("PARAM_RANKING_TO_RANKING_REGIST_KIND", kind)
				.putExtra("PARAM_RANKING_TO_RANKING_REGIST_ACCOUNT", account);
		return Robolectric.buildActivity(RankingRegistActivity.class, intent).setup().get();
	}


	private static void assertMessage(Activity activity, int messageId) {
		// Compares the resource text with the latest dialog message, so a wrong dialog or no
		// dialog fails here.
		assertEquals(activity.getString(messageId), TestUi.latestMessage());
	}
}
