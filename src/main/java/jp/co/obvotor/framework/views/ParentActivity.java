/*
 * Base activity that subclasses extend for a shared lifecycle covering layout, sound, vibration,
 * buttons, back-key confirmation, ads, tweeting and ranking submission. onCreate sets up the
 * window and calls subCreate, where subclasses register sounds, BGM, vibration and buttons;
 * onResume, onStop and onDestroy then resume, pause and release those resources. Clicks on buttons
 * that have listeners set and menu selections first disable the listed buttons, so each flow must
 * enable them again when it finishes. CustomSurfaceView reads the status field and stops painting
 * while it is BACK_DIALOG.
 */
package jp.co.obvotor.framework.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.ParentApplication;
import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.dialog.ConfirmDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.function.FunctionDateTime;
import jp.co.obvotor.framework.object.CustomListener;
import jp.co.obvotor.framework.object.Status;
import jp.co.obvotor.framework.ranking.RankingInsertService;

import twitter4j.Twitter;

/**
 * 親Activityオブジェクト
 */
public abstract class ParentActivity extends Activity implements View.OnClickListener {

	/**
	 * 本Activity
	 */
	public ParentActivity activity;

	/**
	 * Context
	 */
	public Context context;

	/**
	 * ステータス
	 */
	public Status status;

	/**
	 * バックキー用ステータスバックアップ
	 */
	public Status backKeyPressBackupStatus;

	/**
	 * アプリがバックグラウンドに行った際のステータスバックアップ
	 */
	public Status backgroundBackupStatus;

	/**
	 * メインとなるThread
	 */
	public Thread thread;

	/**
	 * Handler
	 */
	public Handler handler;

	/**
	 * MediaPlayer(BGM)
	 */
	public MediaPlayer mediaPlayer;

	/**
	 * SoundPool(SE)
	 */
	public SoundPool soundPool;

	/**
	 * サウンドIDマッピングMap
	 */
	public HashMap<Integer, Integer> soundMap;

	/**
	 * サウンドリソースIDと音量のMap
	 */
	public HashMap<Integer, Float> settingMap;

	/**
	 * サウンドを鳴らしていいかどうか
	 */
	public boolean sound;

	/**
	 * バイブレータ
	 */
	public Vibrator vibrator;

	/**
	 * バイブレータを鳴らすかどうか
	 */
	public boolean vibrate;

	/**
	 * バイブレータを鳴らす時間
	 */
	public long vibrateTime;

	/**
	 * ボタンリスト
	 */
	public List<Button> enabledTargetButtonList;

	/**
	 * Sets activity, context and handler before calling subCreate, so subclasses can use all three
	 * there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The title is hidden first because requestWindowFeature must come before setContentView;
		// a null layout id leaves content setup to the subclass.
		Integer layoutId = getLayoutId();
		if (layoutId != null) {
			setContentView(layoutId);
		}

		// ボリューム調節を音楽に合わせる
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Activity
		activity = this;

		// Context
		context = this;

		// Handler
		handler = new Handler();

		// 子供用処理
		subCreate();
	}

	@Override
	protected void onResume() {

		// playMp does nothing when no BGM was set or it is already playing.
		super.onResume();

		// メディア再開
		playMp();
	}

	@Override
	protected void onStop() {

		super.onStop();

		// メディア一時停止
		pauseMp();
	}

	@Override
	protected void onDestroy() {

		// Releases the sound pool, then stops and releases the BGM; stopMp has to come before
		// release, because isPlaying throws on a released MediaPlayer.
		super.onDestroy();

		// SE開放
		if (soundPool != null) {
			soundPool.release();
		}

		// BGM停止・開放
		stopMp();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

		// Thread割り込み
		if (thread != null) {
			thread.interrupt();
		}

		// GC起動
		subDestroy();
		System.gc();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		final String backKeyMessage;
		// A message resource id wins over a literal message; when both hooks return null the back
		// key keeps its default handling.
		Integer backKeyMessageId = getBackKeyDownMessageId();
		if (backKeyMessageId != null) {
			backKeyMessage = getString(backKeyMessageId);
		} else {
			backKeyMessage = getBackKeyDownMessage();
		}
		boolean result;
		// Only the key-down of the back key opens the dialog, and returning true consumes it so
		// the default back handling does not run for that press.
		if (backKeyMessage != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 終了確認ダイアログを出す
			backKeyBeforeAction();
			new ConfirmDialog(this, backKeyMessage, new ConfirmDialog.ConfirmListener() {

				@Override
				public void click(boolean isOkClick) {

					if (isOkClick) {
						if (backKeyOkAction()) {
							// false時は各クラスで終了処理をする必要あり
							finish();
						}
					} else {
						playSound(R.raw.pi);
						vibrate();
						// Cancel puts back the status saved by backKeyBeforeAction, so painting in
						// CustomSurfaceView resumes.
						status = backKeyPressBackupStatus;
						backKeyCancelAction();
					}
				}
			});
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	@Override
	public void onClick(View v) {

		// Disabling first blocks double taps while the subclass handles the click; handlers must
		// call setButtonEnabled(true) to get the buttons back.
		setButtonEnabled(false);
		onClickSub(v, v.getId());
	}

	/**
	 * 押されたボタンごとの処理に移行する
	 *
	 * @param v ボタンView
	 * @param btnId ボタンのID
	 */
	protected void onClickSub(View v, int btnId) {

	}

	/**
	 * 共通のボタンクリック時の処理
	 */
	public void clickCommon() {

		// バイブレータ
		vibrate();

		// 音
		playSound(R.raw.pi);
	}

	/**
	 * 子供用処理<br/>
	 * onCreateで使用する
	 */
	protected abstract void subCreate();

	/**
	 * onDestroyで使用。
	 */
	protected void subDestroy() {

	}

	/**
	 * ボタンにイベント付与+追加(ボタン別処理)
	 *
	 * @param btnId ボタンのID
	 */
	protected void setButton(int btnId) {
		setButton(btnId, true);
	}

	/**
	 * ボタンにイベント付与+追加(ボタン別処理)
	 *
	 * @param btn ボタン
	 */
	protected void setButton(Button btn) {
		setButton(btn, true);
	}

	/**
	 * ボタンにイベント付与+追加(ボタン別処理)
	 *
	 * @param btnId ボタンのID
	 * @param isListAdd リストに格納するかどうか
	 */
	protected void setButton(int btnId, boolean isListAdd) {

		Button btn = (Button) findViewById(btnId);
		setButton(btn, isListAdd);
	}

	/**
	 * ボタンにイベント付与+追加(ボタン別処理)
	 *
	 * @param btn ボタン
	 * @param isListAdd リストに格納するかどうか
	 */
	protected void setButton(Button btn, boolean isListAdd) {

		// Every button passed here sends clicks to onClick; only those added to the list are
		// disabled and enabled as a group, and the list stays null until the first add.
		btn.setOnClickListener(this);
		if (isListAdd) {
			if (enabledTargetButtonList == null) {
				enabledTargetButtonList = new ArrayList<Button>();
			}
			enabledTargetButtonList.add(btn);
		}
	}

	/**
	 * adMobのセットをする
	 *
	 * @param mainViewId メインとなるView(LinearLayout等)のId
	 * @param adViewId リニアレイアウトのId
	 * @param publisherId パブリックID
	 * @return 表示されるページの高さ
	 */
	protected int setAdMob(int mainViewId, int adViewId, String publisherId) {

		// 広告部分(高さ50の1.5倍)を除いた高さ
		int pageHeight = FunctionAndroid.getDisplayHeight(context) - (int) (FunctionAndroid.getPix(context, FrameworkConst.AD_VIEW_HEIGHT_DP) * 1.5);

		// 本View
		View mainView = findViewById(mainViewId);
		// The main view gets the display height minus one and a half ad heights, cut to an int
		// after scaling, e.g. a 1280 px display and 75 px from getPix gives 1280 - 112 = 1168.
		FunctionAndroid.setViewHeight(mainView, pageHeight);

		// AdMob
		ViewGroup layAdView = (ViewGroup) findViewById(adViewId);
		// Creating the ad view also starts loading an ad, since CustomAdView requests one in its
		// constructor.
		layAdView.addView(new CustomAdView(this, publisherId));

		return pageHeight;
	}

	/**
	 * 複数Viewを一括でDisable化する
	 *
	 * @param flg 有効にするかどうか
	 * @param ids ボタンIdのリスト
	 */
	public void setEnabled(boolean flg, int... ids) {

		for (int id : ids) {
			findViewById(id).setEnabled(flg);
		}
	}

	/**
	 * enabledTargetButtonListの使用
	 *
	 * @param isEnabled 有効
	 * @param ignoreButtonIds 無視するボタンID
	 */
	public void setButtonEnabled(boolean isEnabled, int... ignoreButtonIds) {

		if (enabledTargetButtonList != null) {

			for (Button button : enabledTargetButtonList) {

				boolean result = false;

				// Buttons whose id is among the ignore ids keep their state, e.g. passing false
				// and one id disables every listed button except that one; with no ignore ids all
				// change.
				for (int ignoreButtonId : ignoreButtonIds) {

					if (button.getId() == ignoreButtonId) {

						result = true;
						break;
					}
				}

				if (!result) {
					button.setEnabled(isEnabled);
				}
			}
		}
	}

	/**
	 * バイブレータのセットをする
	 *
	 * @param vibrateTime バイブレータが動く時間
	 */
	protected void setVibrate(long vibrateTime) {

		// Only the first call takes effect; later calls keep both the vibrator and the first
		// duration.
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			this.vibrateTime = vibrateTime;
		}
	}

	/**
	 * バイブレータを実行する
	 */
	public void vibrate() {

		// setVibrate must have run before the vibrate flag is turned on, since vibrator is used
		// directly here.
		if (vibrate) {
			vibrator.vibrate(vibrateTime);
		}
	}

	/**
	 * mpのセットをする
	 *
	 * @param resId リソースId
	 * @param volume ボリューム
	 * @param isLoop 繰返し再生するかどうか
	 */
	protected void setMp(int resId, float volume, boolean isLoop) {

		// リソースを指定してMediaPlayerを生成する
		mediaPlayer = MediaPlayer.create(this, resId);

		// mpのループ設定
		mediaPlayer.setLooping(isLoop);
		// mpのボリューム調整
		mediaPlayer.setVolume(volume, volume);
	}

	/**
	 * BGMの有効化
	 */
	public void playMp() {

		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	/**
	 * BGMの一時停止
	 */
	public void pauseMp() {

		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * BGMの停止
	 */
	public void stopMp() {

		// After stop the player needs preparing again before start, so playMp does not resume it
		// the way it does after pauseMp.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	/**
	 * soundのセットをする
	 *
	 * @param settingMap REQ[mapのkey, resourceId]、[mapのvalue, 音量]
	 */
	protected void setSound(HashMap<Integer, Float> settingMap) {

		this.settingMap = settingMap;
		// soundMap maps each resource id to the sound id that SoundPool.load returns, and the pool
		// allows as many streams at once as there are sounds.
		soundMap = new HashMap<Integer, Integer>(settingMap.size());

		soundPool = new SoundPool(settingMap.size(), AudioManager.STREAM_MUSIC, 0);
		for (int i : settingMap.keySet()) {
			soundMap.put(i, soundPool.load(this, i, 1));
		}
	}

	/**
	 * SEの再生
	 *
	 * @param sound 再生するリソースId
	 */
	public void playSound(int sound) {

		// Plays only when setSound has run, the sound flag is on and the resource id was
		// registered; unknown ids are ignored. The play call passes equal left and right volume,
		// priority 0, no loop and normal rate.
		if (settingMap != null && soundPool != null && this.sound) {
			Float volume = settingMap.get(sound);
			if (volume != null) {
				soundPool.play(soundMap.get(sound), volume, volume, 0, 0, 1.0f);
			}
		}
	}

	/**
	 * optionMenuを作成する(要オーバーライド)
	 *
	 * @param menu 作成するoptionMenu
	 */
	protected void onCreateOptionMenuSub(Menu menu) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		onCreateOptionMenuSub(menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * optionMenuを制御する(要オーバーライド)
	 *
	 * @param menu 制御するoptionMenu
	 */
	protected void onPrepareOptionsMenuSub(Menu menu) {

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		onPrepareOptionsMenuSub(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * optionMenuの挙動(要オーバーライド)
	 *
	 * @param menuId menuId
	 */
	protected void onOptionsItemSelectedSub(int menuId) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Menu selections also disable the listed buttons first, like onClick, and always report
		// the item as handled.
		setButtonEnabled(false);
		onOptionsItemSelectedSub(item.getItemId());
		return true;
	}

	/**
	 * バックキーの挙動<br/>
	 * null以外値を返すとダイアログ表示と処理に移行する
	 *
	 * @return バックキーで表示するメッセージID
	 */
	protected Integer getBackKeyDownMessageId() {
		return null;
	}

	/**
	 * バックキーの挙動<br/>
	 * null以外値を返すとダイアログ表示と処理に移行する
	 *
	 * @return バックキーで表示するメッセージ
	 */
	protected String getBackKeyDownMessage() {
		return null;
	}

	/**
	 * 終了ダイアログがONになったときの処理
	 */
	protected void backKeyBeforeAction() {

		clickCommon();
		// The old status is saved so the cancel path can restore it; while BACK_DIALOG is set,
		// surface views stop painting.
		backKeyPressBackupStatus = status;
		status = BaseStatus.BACK_DIALOG;
	}

	/**
	 * 終了ダイアログがOKになったときの処理。<br/>
	 * ここがtrueだと以降でfinishが実行される。falseだとアプリ内のフラグ処理後に各Activityでfinish処理をすること
	 *
	 * @return finishを行うかどうか。行うならtrue、行わないまたは各ActivityでfinishするならFalse
	 */
	protected boolean backKeyOkAction() {

		clickCommon();
		return true;
	}

	/**
	 * 終了ダイアログがNOになったときの処理
	 */
	protected void backKeyCancelAction() {

	}

	/**
	 * layoutのIDをreturnする
	 *
	 * @return layoutのId
	 */
	protected Integer getLayoutId() {
		return null;
	}

	/**
	 * SharedPreferencesを取得する
	 *
	 * @return SharedPreferences
	 */
	public SharedPreferences getPref() {
		// Every caller uses one private preferences file named pref; insertRanking reads the
		// ranking account from it.
		return getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	/**
	 * @param key Consumer key
	 * @param secret Consumer secret
	 * @param appNameId アプリ名となるStringId
	 * @param point ポイント
	 * @param marketUrl マーケットURL
	 * @param tagId ハッシュタグStringId
	 * @param callbackUrl コールバックURL
	 */
	protected void onClickTweetButton(String key, String secret, int appNameId, String point, String marketUrl, int tagId, String callbackUrl) {

		// Without a stored token the user is asked to authorize and sent to TwitterOAuthActivity
		// with the consumer key, the secret and the callback URL. With a token, the user confirms
		// and the tweet is posted. Every cancel path enables again the buttons that onClick
		// disabled.
		if (FunctionAndroid.loadTwitterToken(this) == null) {
			// 新規トークン作成
			new ConfirmDialog(this, R.string.button_tweet_oauth_confirm, new ConfirmDialog.ConfirmListener() {

				@Override
				public void click(boolean isOkClick) {

					if (isOkClick) {

						// TwitterOAuth遷移
						Intent intent = new Intent(context, TwitterOAuthActivity.class);
						intent.putExtra(FrameworkConst.PARAM_TWITTER_TO_OAUTH_ACTIVITY_KEY, key);
						intent.putExtra(FrameworkConst.PARAM_TWITTER_TO_OAUTH_ACTIVITY_SECRET, secret);
						intent.putExtra(FrameworkConst.PARAM_TWITTER_TO_OAUTH_ACTIVITY_CALLBACK_URL, callbackUrl);
						startActivity(intent);
					} else {

						setButtonEnabled(true);
					}
				}
			});
		} else {
			// 既存のトークンでツイート
			new ConfirmDialog(this, R.string.button_tweet_tweet_confirm, new ConfirmDialog.ConfirmListener() {

				@Override
				public void click(boolean isOkClick) {

					if (isOkClick) {

						// プログレスダイアログ
						final ProgressDialog progressDialog = FunctionAndroid.showProgressDialog(context, R.string.button_tweet_progress);
						CustomListener listener = new CustomListener() {

							@Override
							public void action(int callBackId) {

								// Callback id 1 means success and 2 failure; both close the
								// progress dialog and enable the buttons again, while any other id
								// leaves the dialog open.
								switch (callBackId) {
									case 1:
										// ツイート成功
										CustomToast.showLong(context, R.string.button_tweet_tweet_success);

										// プログレスダイアログdismiss
										progressDialog.dismiss();

										// 各ボタン有効化
										setButtonEnabled(true);

										break;
									case 2:
										// ツイート失敗
										CustomToast.showLong(context, R.string.button_tweet_tweet_error);

										// プログレスダイアログdismiss
										progressDialog.dismiss();

										// 各ボタン有効化
										setButtonEnabled(true);
										break;
									default:
										break;
								}
							}
						};
						Twitter twitter = FunctionAndroid.getTwitterInstance(activity, key, secret, true);
						// The template receives app name, current time, score, market URL and
						// hashtag as ＠0 to ＠4.
						FunctionAndroid.tweet(twitter, getReplaceString(R.string.button_tweet_tweet_message,
								getString(appNameId), FunctionDateTime.getNowString(), point, marketUrl, getString(tagId)), listener);
					} else {

						setButtonEnabled(true);
					}
				}
			});
		}
	}

	/**
	 * 引数のIdを順番に文字列の＠に置換していく
	 *
	 * @param resourceId リソースに設定された文字列
	 * @param objects 置換する文字列
	 * @return 置換した後の文字列
	 */
	public String getReplaceString(int resourceId, Object... objects) {
		String str = getString(resourceId);
		for (int i = 0; i < objects.length; i++) {
			// Placeholders are the full-width at sign plus the argument index, e.g. template ＠0
			// scored ＠1 with ("A", 300) gives A scored 300. Values go through replaceAll, so $ and
			// backslash in them are treated specially, and ＠1 also matches the start of ＠10.
			str = str.replaceAll("\uff20" + String.valueOf(i), String.valueOf(objects[i]));
		}
		return str;
	}

	/**
	 * pointをランキングサーバーに漬け込むサービス起動をしにいく
	 *
	 * @param point 挿入するミニゲームのスコア
	 */
	public void insertRanking(long point) {

		String result = this.getPref().getString(FrameworkConst.RANKING_PREF_KEY_ACCOUNT, null);

		// Nothing is sent when no ranking account is stored; otherwise the account and the score
		// go to RankingInsertService as extras.
		if (result != null) {
			Intent intent = new Intent(context, RankingInsertService.class);
			intent.putExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_INSERT_SERVICE_ACCOUNT, result);
			intent.putExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_INSERT_SERVICE_POINT, point);
			startService(intent);
		}
	}

	/**
	 * @return アプリケーションクラス
	 */
	public ParentApplication getApp() {
		return (ParentApplication) getApplication();
	}

	/**
	 * Framework-level status; in this code only backKeyBeforeAction assigns it.
	 */
	public enum BaseStatus implements Status {
		/** バックキーダイアログ表示中 */
		BACK_DIALOG,
	}

}
