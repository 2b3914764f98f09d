/*
 * Checks the settings screen's two radio groups. With nothing stored, both vibration and sound
 * show as on; OK writes both choices to preferences, cancel writes nothing, and both buttons close
 * the screen.
 */
package jp.co.obvotor.openseven.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.obvotor.openseven.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void freshInstallShowsBothOnAndOkSavesBoth() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((RadioButton) activity.findViewById(R.id.rdoVibrateTrue)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.rdoSoundTrue)).isChecked());

		((RadioButton) activity.findViewById(R.id.rdoVibrateFalse)).setChecked(true);
		activity.findViewById(R.id.btnOk).performClick();
		SharedPreferences pref = activity.getPref();
		// The getBoolean defaults are the opposite of the expected values, so a missing key fails
		// the check; sound is saved as on although it was never touched.
		assertFalse(pref.getBoolean("PREF_KEY_VIBRATION", true));
		assertTrue(pref.getBoolean("PREF_KEY_SOUND", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelLeavesSettings() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.getPref().edit().putBoolean("PREF_KEY_SOUND", false).commit();
		((RadioButton) activity.findViewById(R.id.rdoSoundTrue)).setChecked(true);
		activity.findViewById(R.id.btnCancel).performClick();
		// The sound value written before the change survives, and no vibration key is written.
		assertFalse(activity.getPref().getBoolean("PREF_KEY_SOUND", true));
		assertFalse(activity.getPref().contains("PREF_KEY_VIBRATION"));
		assertTrue(activity.isFinishing());
	}
}
