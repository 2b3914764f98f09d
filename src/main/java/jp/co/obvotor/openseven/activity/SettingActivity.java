/*
 * Shows the vibration and sound choices from the preferences, defaulting to on, and writes them
 * only when OK is pressed; Cancel closes without writing. GameActivity reads both keys when it is
 * created, so a change applies from the next game.
 */
package jp.co.obvotor.openseven.activity;

import android.content.SharedPreferences;
import android.view.View;

import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.views.ParentActivity;
import jp.co.obvotor.openseven.R;
import jp.co.obvotor.openseven.etc.AppConst;

public class SettingActivity extends ParentActivity {

	// ************************************************************************
	// 共通部品
	// ************************************************************************

	@Override
	protected Integer getLayoutId() {
		return R.layout.setting;
	}

	@Override
	protected void subCreate() {
		// アドモブ設定
		setAdMob(R.id.lnlMain, R.id.lnlAdMob, getApp().getAdUnitId());

		// ボタン
		setButton(R.id.btnCancel);
		setButton(R.id.btnOk);

		// 値セット
		FunctionAndroid.setRadioButtonCheck(activity, AppConst.PREF_KEY_VIBRATION, "rdoVibrate", true);
		// Radio buttons are found by the rdoVibrate and rdoSound prefixes, with true used when a
		// key is unset.
		FunctionAndroid.setRadioButtonCheck(activity, AppConst.PREF_KEY_SOUND, "rdoSound", true);
	}

	@Override
	protected void onClickSub(View view, int viewId) {
		switch (viewId) {
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnOk:
			SharedPreferences.Editor editor = getPref().edit();
			editor.putBoolean(AppConst.PREF_KEY_VIBRATION, FunctionAndroid.getRadioButtonValue(activity, R.id.rdgVibrate, "rdoVibrate"));
			editor.putBoolean(AppConst.PREF_KEY_SOUND, FunctionAndroid.getRadioButtonValue(activity, R.id.rdgSound, "rdoSound"));
			// commit writes synchronously, so the values are stored before finish leaves the
			// screen.
			editor.commit();

			finish();
			break;
		default:
			break;
		}
	}
}
