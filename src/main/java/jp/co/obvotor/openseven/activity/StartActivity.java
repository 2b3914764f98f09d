/*
 * Title screen: shows the saved total score, opens the ranking, settings and an explanation
 * dialog, shares the score through Twitter, and starts GameActivity in either mode. onResume
 * rereads the score and re-enables the buttons, so both are current after returning from another
 * screen.
 */
package jp.co.obvotor.openseven.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.obvotor.framework.ParentApplication;
import jp.co.obvotor.framework.dialog.AlertDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.function.FunctionCollection;
import jp.co.obvotor.framework.ranking.RankingActivity;
import jp.co.obvotor.framework.views.ParentActivity;
import jp.co.obvotor.openseven.R;
import jp.co.obvotor.openseven.etc.AppConst;

public class StartActivity extends ParentActivity {
	// メンバ変数
	private TextView txvPoint;

	// ************************************************************************
	// 共通部品
	// ************************************************************************

	@Override
	protected Integer getLayoutId() {
		return R.layout.start;
	}

	@Override
	protected void subCreate() {
		// アドモブ設定
		setAdMob(R.id.lnlMain, R.id.lnlAdMob, getApp().getAdUnitId());

		// 背景
		FunctionAndroid.setBackGroundImage(activity,
				R.id.lnlMain,
				R.drawable.back,
				FunctionAndroid.getDisplayWidth(context), // maxWidth
				Gravity.CENTER); // location

		// ボタン
		setButton(R.id.btnRanking);
		setButton(R.id.btnTwitter);
		setButton(R.id.btnCaption);
		setButton(R.id.btnSetting);
		setButton(R.id.btnStartClose);
		setButton(R.id.btnStartOpen);

		// テキスト
		txvPoint = (TextView)findViewById(R.id.txvPoint);
	}

	/**
	 * ゲームスコア更新表示
	 */
	private void setUpdatePoint() {
		// Shows 0 until a score has been saved under PREF_KEY_POINT.
		txvPoint.setText(String.valueOf(getPref().getLong(AppConst.PREF_KEY_POINT, 0L)));
	}

	@Override
	protected void onClickSub(View view, int viewId) {
		switch (viewId) {
		case R.id.btnTwitter:
			// The score sent is the displayed text, as last refreshed by onResume.
			ParentApplication app = getApp();
			// Twitter起動
			onClickTweetButton(app.getTwitterConsumerKey(),
					app.getTwitterConsumerSecret(),
					R.string.app_name, // messageId
					txvPoint.getText().toString(), // score
					FunctionAndroid.getMarketUrl(context), // marketUrl
					R.string.twitter_tag, // tagId
					FunctionAndroid.getTwitterCallBackUrl(context)); // callBackUrl
			break;
		case R.id.btnRanking:
			startActivity(new Intent(this, RankingActivity.class));
			break;
		case R.id.btnCaption:
			List<String> list = new ArrayList<String>();
			// The explanation is built from string resources start_caption1 to start_caption11
			// joined into one text; closing the dialog re-enables the buttons.
			for (int i = 1; i <= 11; i++) {
				list.add(getString(FunctionAndroid.getResourceIdString(activity, "start_caption" + i)));
			}
			new AlertDialog(context,
					FunctionCollection.listToLine(list),
					new AlertDialog.AlertListener() {
						@Override
						public void click() {
							setButtonEnabled(true);
						}
					},
					true);
			break;
		case R.id.btnSetting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.btnStartClose:
		case R.id.btnStartOpen:
			// ゲーム画面起動
			Intent intent = new Intent(this, GameActivity.class);
			// ↓モード情報
			if (viewId == R.id.btnStartClose) {
				// GameActivity's view reads this extra without a check, so both buttons set it:
				// false for CLOSE mode, true for OPEN.
				intent.putExtra(AppConst.PARAM_MODE_IS_OPEN, false);
			} else {
				intent.putExtra(AppConst.PARAM_MODE_IS_OPEN, true);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// ************************************************************************
	// ライフサイクル
	// ************************************************************************

	@Override
	protected void onResume() {
		// Runs on first show and on every return, so a score saved by a finished game appears
		// here.
		super.onResume();
		// ポイント表示更新
		setUpdatePoint();
		// ボタン有効
		setButtonEnabled(true);
	}
}
