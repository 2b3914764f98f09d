/*
 * Checks the start screen: it shows the stored point total, and each button starts its screen with
 * the expected extras. The caption button opens one dialog holding all eleven caption lines and
 * stays disabled until that dialog closes, by its button or by the back key.
 */
package jp.co.obvotor.openseven.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.co.obvotor.TestUi;
import jp.co.obvotor.framework.ranking.RankingActivity;
import jp.co.obvotor.openseven.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void showsStoredTotalAndStartsEachScreen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putLong("PREF_KEY_POINT", 42L).commit();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The Long stored under PREF_KEY_POINT is shown as plain text.
		assertEquals("42", ((TextView) activity.findViewById(R.id.txvPoint)).getText().toString());

		// The getBooleanExtra defaults are the opposite of the expected mode, so a missing extra
		// fails; the close button starts closed mode and the open button starts open mode.
		assertEquals(false, clickFor(activity, R.id.btnStartClose, GameActivity.class).getBooleanExtra("PARAM_MODE_IS_OPEN", true));
		assertEquals(true, clickFor(activity, R.id.btnStartOpen, GameActivity.class).getBooleanExtra("PARAM_MODE_IS_OPEN", false));
		clickFor(activity, R.id.btnSetting, SettingActivity.class);
		clickFor(activity, R.id.btnRanking, RankingActivity.class);
	}

	@Test
	public void captionJoinsAllLinesAndClosingEnablesButtons() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Button caption = activity.findViewById(R.id.btnCaption);
		caption.performClick();
		assertFalse(caption.isEnabled());

		String message = TestUi.latestMessage();
		for (int i = 1; i <= 11; i++) {
			// Each caption string is looked up by its resource name, start_caption1 to
			// start_caption11.
			int id = activity.getResources().getIdentifier("start_caption" + i, "string", activity.getPackageName());
			assertTrue(message.contains(activity.getString(id)));
		}
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertTrue(caption.isEnabled());
		// Closing the caption also leaves the ranking button enabled.
		assertTrue(((Button) activity.findViewById(R.id.btnRanking)).isEnabled());

		// バックキーで閉じても同じ
		caption.performClick();
		assertFalse(caption.isEnabled());
		ShadowDialog.getLatestDialog().onBackPressed();
		// The dismissal is handled on the main looper, which is drained before the button is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(caption.isEnabled());
	}

	private static Intent clickFor(StartActivity activity, int buttonId, Class<?> target) {
		activity.findViewById(buttonId).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the intent
		// its own click started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
