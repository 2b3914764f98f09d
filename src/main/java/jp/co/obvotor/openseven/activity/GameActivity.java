/*
 * Runs one game screen: the activity reads the vibration and sound preferences, sizes a surface
 * view to the display width and the height that setAdMob returns, and runs that view on its own
 * thread. MainView deals a shuffled row of numbered cards, lets the player touch only the
 * positions AppFunction.setSelect marks as selectable, and scores each revealed card by the
 * current round. A status field moves from PLAYING to a clear or game-over animation and then to a
 * dialog. Both gameLoop and touches advance it, and a touch on a dialog starts the next or a new
 * round through init.
 */
package jp.co.obvotor.openseven.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.obvotor.framework.canvas.animation.Animation;
import jp.co.obvotor.framework.canvas.animation.AnimationManager;
import jp.co.obvotor.framework.canvas.dialog.CanvasDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.function.FunctionBase;
import jp.co.obvotor.framework.function.FunctionCollection;
import jp.co.obvotor.framework.function.FunctionGame;
import jp.co.obvotor.framework.special.Card;
import jp.co.obvotor.framework.views.CustomSurfaceView;
import jp.co.obvotor.framework.views.ParentActivity;
import jp.co.obvotor.openseven.R;
import jp.co.obvotor.openseven.etc.AppConst;
import jp.co.obvotor.openseven.etc.AppEnums;
import jp.co.obvotor.openseven.etc.AppFunction;
import jp.co.obvotor.openseven.object.CardObj;

public class GameActivity extends ParentActivity {
	/**
	 * Kept so subDestroy can reach the bitmaps the view loaded; it is null if subCreate never
	 * built the view, which the destroy check allows for.
	 */
	MainView mainView;

	// ************************************************************************
	// 共通部品
	// ************************************************************************

	@Override
	protected Integer getLayoutId() {
		return R.layout.game;
	}

	@Override
	protected Integer getBackKeyDownMessageId() {
		return R.string.back_confirm;
	}

	@Override
	protected void subCreate() {
		// アドモブ設定
		int adHeight = setAdMob(R.id.lnlMain, R.id.lnlAdMob, getApp().getAdUnitId());

		// バイブ
		SharedPreferences pref = getPref();
		// Both preferences default to true, so vibration and sound stay on until SettingActivity
		// saves false.
		if (pref.getBoolean(AppConst.PREF_KEY_VIBRATION, true)) {
			vibrate = true;
			setVibrate(AppConst.VIBRATE_TIME);
		} else {
			vibrate = false;
		}

		// サウンド設定
		if (pref.getBoolean(AppConst.PREF_KEY_SOUND, true)) {
			sound = true;
			setMp(R.raw.bgm5, 0.1f, true);

			HashMap<Integer, Float> soundMap = new HashMap<Integer, Float>();
			// ↓BGMはsoundPoolを使用しない
			soundMap.put(R.raw.pi, 1f);

			// Every SoundKind's id is registered at full volume, alongside the extra pi sound, so
			// each SoundKind.play call later in this file refers to a registered sound.
			for (AppEnums.SoundKind kind : AppEnums.SoundKind.values()) {
				soundMap.put(kind.soundId, 1f);
			}

			setSound(soundMap);
		} else {
			sound = false;
		}

		// 設定
		mainView = new MainView(this, FunctionAndroid.getDisplayWidth(context), // wWidth
				adHeight, // wHeight
				AppConst.THREAD_TIME // wThreadTime
		);
		((LinearLayout)findViewById(R.id.lnlMain)).addView(mainView);

		// スレッド開始
		thread = new Thread(mainView);
		// The view is attached to the layout before the thread that runs it is started.
		thread.start();
	}

	@Override
	protected void subDestroy() {
		// Releases the card face, card back, animation and number bitmaps that the MainView
		// constructor loaded.
		if (mainView != null) {
			FunctionAndroid.recycleBitmap(mainView.cardBackBitmap);
			FunctionAndroid.recycleBitmap(mainView.cardBitmapMap);
			FunctionAndroid.recycleBitmap(mainView.aniBitmapMap);
			FunctionAndroid.recycleBitmap(mainView.numberBitmapMap);
		}
	}

	// ************************************************************************
	// メイン用クラス
	// ************************************************************************

	public static class MainView extends CustomSurfaceView {
		// カード
		AppEnums.GameMode mode;
		List<CardObj> cardList;
		/**
		 * Indexes into cardList (screen positions, not card numbers) that the player may touch
		 * now; setSelect refills it after each reveal.
		 */
		List<Integer> selectList;
		int openCount;
		/**
		 * Number returned by AppFunction.select for the last revealed card, or null before the
		 * first reveal of a round; paintLoop compares it with each position to choose the number
		 * labels.
		 */
		Integer beforeNumber;
		CanvasDialog dialog;

		// パネル系
		int clearCount; // クリア回数
		/**
		 * Score of the current round; every init call resets it to 0, including the restart after
		 * a clear.
		 */
		long point; // スコア
		/**
		 * Value returned by FunctionGame.updatePoint when the round ends, shown in both end
		 * dialogs.
		 */
		long totalPoint; // トータルスコア
		AppEnums.BackColor backColor; // 色
		float cardWidth; // カード幅
		float cardHeight; // カード高さ
		/**
		 * Horizontal correction passed to getCardPoint; first set from the overflow of MAX
		 * full-width cards, then adjusted so the last card ends inside the screen.
		 */
		float xRevision; // X方向補正
		float yRevision; // Y方向補正

		float numberWidth; // 数値の幅
		float numberHeight; // 数値の高さ
		float numberXRevision;
		float numberYRevision;

		float fieldY;
		float fieldHeight;

		Map<Integer, String> stringMap;
		Map<Integer, Bitmap> cardBitmapMap; // カードのBitmap
		Bitmap cardBackBitmap; // カード裏のBitmap
		Map<AppEnums.AnimationKind, Bitmap> aniBitmapMap; // アニメーションのBitmap
		Map<Integer, Bitmap> numberBitmapMap; // 数値のBitmap
		AnimationManager<AppEnums.AnimationKind> aniMgr; // アニメーション
		Paint pntStatus; // 情報文字(ステータス)
		Paint pntAddPoint; // 情報文字(得点)

		/**
		 * コンストラクタ
		 * 
		 * @param wContext
		 * @param wWidth
		 * @param wHeight
		 * @param wThreadTime
		 */
		public MainView(GameActivity wContext, int wWidth, int wHeight, long wThreadTime) {
			// getExtras() is used without a null check, so GameActivity must be started with the
			// PARAM_MODE_IS_OPEN extra, as StartActivity does.
			super(wContext, wWidth, wHeight, wThreadTime);

			// モード決定
			if (wContext.getIntent().getExtras().getBoolean(AppConst.PARAM_MODE_IS_OPEN)) {
				mode = AppEnums.GameMode.OPEN;
			} else {
				mode = AppEnums.GameMode.CLOSE;
			}

			// 数値
			// ↓カード幅の20%とする
			cardWidth = wWidth / AppConst.MAX * 1.5f;
			// The card is 1.5 times one MAX-th of the width, so cards overlap; on a 700 px screen
			// with 7 cards, 700 / 7 * 1.5 = 150 px per card and numbers 30 px wide.
			numberWidth = cardWidth * 0.2f;
			numberXRevision = FunctionAndroid.getLayoutCenter(cardWidth, numberWidth);

			// 文字列
			stringMap = new HashMap<Integer, String>();
			stringMap.put(R.string.now_point_title, wContext.getString(R.string.now_point_title));
			stringMap.put(R.string.add_point_title, wContext.getString(R.string.add_point_title));

			// Bitmap(数値)
			numberBitmapMap = new HashMap<Integer, Bitmap>(AppConst.MAX);
			for (int i = 1; i <= AppConst.MAX; i++) {
				numberBitmapMap.put(i, FunctionAndroid.getImage(wContext,
						FunctionAndroid.getResourceIdDrawable(wContext, "number_" + i), numberWidth));
			}

			// Y用
			numberHeight = numberBitmapMap.get(1).getHeight();
			numberYRevision = numberHeight / 2f;
			// Half a number height is kept free above and below the card field, because labels are
			// drawn half a height above a card's top and half a height above its bottom edge, so
			// they would otherwise overhang the view.
			fieldHeight = wHeight - numberHeight;
			fieldY = numberHeight / 2f;

			// 情報文字
			pntStatus = FunctionAndroid.getPaintText(Color.BLACK, 35);
			pntAddPoint = FunctionAndroid.getPaintText(Color.BLUE, 30);

			// Bitmap(カード)
			cardBackBitmap = FunctionAndroid.getImage(wContext,
					FunctionBase.getRandom(R.drawable.card_back2, R.drawable.card_back1), // wImageId
					cardWidth);
			cardHeight = cardBackBitmap.getHeight();
			// Per-card overflow if MAX cards sat side by side: 7 cards of 150 px on a 700 px
			// screen give (1050 - 700) / 7 = 50.
			xRevision = (cardWidth * AppConst.MAX - wWidth) / AppConst.MAX;
			// Vertical counterpart: card height minus one MAX-th of the field, e.g. 200 px cards
			// in a 700 px field give 200 - 100 = 100.
			yRevision = cardHeight - (fieldHeight / AppConst.MAX);

			// 最後のカードが画面に収まるように計算
			PointF lastCardPoint = AppFunction.getCardPoint(fieldY, cardWidth, xRevision, cardHeight, yRevision, AppConst.MAX - 1);
			// Any overflow of the last card (index 6) past the right or bottom edge is spread over
			// the six steps between card 0 and card 6.
			xRevision += (lastCardPoint.x + cardWidth - wWidth) / (AppConst.MAX - 1);
			yRevision += (lastCardPoint.y + cardHeight - fieldHeight) / (AppConst.MAX - 1);

			// Bitmap(カード)
			Card.Mark mark = FunctionBase.getRandom(Card.Mark.values());
			// The suit is chosen once per view, so every round on this screen uses the same suit;
			// faces are keyed by card number 1 to MAX.
			cardBitmapMap = new HashMap<Integer, Bitmap>(AppConst.MAX);

			for (int i = 1; i <= AppConst.MAX; i++) {
				cardBitmapMap.put(i,
						FunctionAndroid.getImage(wContext, Card.getCardBitmapId(wContext, mark, i), cardWidth));
			}

			// Bitmap(アニメーション)
			aniBitmapMap = new HashMap<AppEnums.AnimationKind, Bitmap>(AppEnums.AnimationKind.values().length);
			for (AppEnums.AnimationKind kind : AppEnums.AnimationKind.values()) {
				if (kind.imageId != null) {
					// Kinds with no imageId get no entry; each image is scaled to the full view
					// width.
					aniBitmapMap.put(kind, FunctionAndroid.getImage(wContext, kind.imageId, wWidth));
				}
			}
			// アニメーション
			aniMgr = new AnimationManager<AppEnums.AnimationKind>(wWidth, (int)fieldHeight);

			// 共通初期化
			init(true);
		}

		/**
		 * 初期化
		 * 
		 * @param isNewGame
		 */
		void init(boolean isNewGame) {
			// メンバ初期化
			cardList = new ArrayList<CardObj>(AppConst.MAX);
			// One card per number 1 to MAX, each given whether the mode is OPEN; after shuffling,
			// a card's list index is its screen slot, which drawing and hit testing both rely on.
			for (int i = 1; i <= AppConst.MAX; i++) {
				cardList.add(new CardObj(mode == AppEnums.GameMode.OPEN, i));
			}
			Collections.shuffle(cardList);

			// Fresh lists and counters let init serve both the constructor and restarts from a
			// dialog.
			selectList = new ArrayList<Integer>();
			openCount = 0;
			beforeNumber = null;

			// With dialog null, paintLoop no longer draws the previous round's dialog.
			dialog = null;

			// セレクト
			AppFunction.setSelect(selectList, cardList, null);

			// アニメーション
			aniMgr.aniMap.clear();

			// 開始アニメーション
			aniMgr.add(AppEnums.AnimationKind.START, Animation.AnimationMoveKind.X,
					aniBitmapMap.get(AppEnums.AnimationKind.START), AppConst.ANIMATION_TIME);
			AppEnums.SoundKind.START.play(activity);

			// Only a new game resets clearCount and picks a background color other than the
			// current one; after a clear both carry over, so the color stays and points per card
			// grow.
			if (isNewGame) {
				// クリア回数
				clearCount = 0;

				// 色決定
				backColor = FunctionCollection.getRandom(
						AppEnums.BackColor.valuesIgnore(backColor));
			}
			// スコア
			point = 0;

			// ステータス
			activity.status = AppEnums.GameStatus.PLAYING;
		}

		@Override
		protected void gameLoop() {
			// Each tick takes THREAD_TIME off every animation and returns the kinds that ran out;
			// only GAMEOVER and CLEAR lead to a dialog.
			List<AppEnums.AnimationKind> removeList = aniMgr.subtractTimeAndIsRemove(AppConst.THREAD_TIME);

			// init clears aniMap, so an end animation left from a finished round cannot open a
			// dialog after a restart.
			if (removeList.contains(AppEnums.AnimationKind.GAMEOVER)) {
				// ゲームオーバー
				toGameoverDialog();
			} else if (removeList.contains(AppEnums.AnimationKind.CLEAR)) {
				// クリアアニメーション
				toClearDialog();
			}
		}

		@Override
		protected void paintLoop(Canvas canvas) {
			// 背景色
			canvas.drawColor(backColor.value);

			// getCardPoint is called with the list index here and in onTouchEventSub, so drawn and
			// touched positions match.
			for (int i = 0; i < cardList.size(); i++) {
				CardObj card = cardList.get(i);

				// カード描画
				PointF cardPoint = AppFunction.getCardPoint(fieldY, cardWidth, xRevision, cardHeight, yRevision, i);
				// CLOSE shows a face only once isOpen is set; OPEN shows every face except cards
				// already selected, which turn to backs.
				switch (mode) {
				case CLOSE: // 開示済みのみ表
					if (card.isOpen) {
						canvas.drawBitmap(cardBitmapMap.get(card.number), cardPoint.x, cardPoint.y, null);
					} else {
						canvas.drawBitmap(cardBackBitmap, cardPoint.x, cardPoint.y, null);
					}
					break;
				case OPEN: // 選択済みのみ裏
					if (!card.isSelected) {
						canvas.drawBitmap(cardBitmapMap.get(card.number), cardPoint.x, cardPoint.y, null);
					} else {
						canvas.drawBitmap(cardBackBitmap, cardPoint.x, cardPoint.y, null);
					}
					break;
				default:
					break;
				}

				// 番号
				if (selectList.contains(i)) {
					// A selectable slot i shows i+1 at its top edge on the first pick of a round,
					// or when that equals the last revealed number.
					if (beforeNumber == null || beforeNumber == i + 1) { // ←選択時に削除ではなく開示なので+1
						// ↑1枚目のカードか、これまで選択された数と同じ場合のみ表示
						canvas.drawBitmap(numberBitmapMap.get(i + 1),
								cardPoint.x + numberXRevision,
								cardPoint.y - numberYRevision,
								null);
					}
					// The bottom edge shows MAX-i when that equals the last revealed number; with
					// MAX 7, slot 2 offers 3 on top and 5 below, and after a 5 was revealed only
					// the 5 appears.
					if (beforeNumber != null && beforeNumber == AppConst.MAX - i) {
						// ↑2枚目以降のカードで、beforeNumber+i==7の場合
						canvas.drawBitmap(numberBitmapMap.get(AppConst.MAX - i),
								cardPoint.x + numberXRevision,
								cardPoint.y + cardHeight - numberYRevision,
								null);
					}
				}
			}

			// 情報文字
			String msg = stringMap.get(R.string.now_point_title) + point;
			// Right-aligned at the top; Paint's ascent is negative, so its absolute value puts the
			// baseline one ascent below the top edge.
			canvas.drawText(msg,
					width - pntStatus.measureText(msg),
					Math.abs(pntStatus.ascent()),
					pntStatus);
			// The second line shows clearCount + 1, the same amount each reveal adds to point.
			msg = stringMap.get(R.string.add_point_title) + (clearCount + 1);
			canvas.drawText(msg,
					width - pntStatus.measureText(msg),
					Math.abs(pntStatus.ascent()) + FunctionAndroid.getPaintTextHeight(pntStatus),
					pntStatus);

			// Animations are drawn over the cards and the status text.
			aniMgr.show(canvas);
			if (dialog != null) {
				// 全てのアニメーションの次にくるようにする
				dialog.show(canvas);
			}
		}

		@Override
		protected boolean onTouchEventSub(MotionEvent event) {
			// タッチ位置セット
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// プレイ中
				if (activity.status == AppEnums.GameStatus.PLAYING) {
					// タッチされたカードを探す
					Integer iTouchedCard = null;
					PointF cardPoint = null;
					// Only slots in selectList are hit-tested, in list order, and the first hit
					// wins; touches on other cards do nothing. cardPoint keeps the hit slot's
					// position for the score animation.
					for (int i : selectList) {
						cardPoint = AppFunction.getCardPoint(fieldY, cardWidth, xRevision, cardHeight, yRevision, i);
						if (FunctionGame.isTouch(event, cardPoint.x, cardPoint.y, cardWidth, cardHeight)) {
							iTouchedCard = i;
							break;
						}
					}

					if (iTouchedCard != null) {
						// カード開示
						beforeNumber = AppFunction.select(cardList, iTouchedCard);
						// openCount counts reveals this round; reaching MAX means every card was
						// revealed and the round is cleared.
						openCount++;

						// スコア加算
						int addPoint = clearCount + 1;
						// In the third round, after two clears, each reveal adds 3.
						point += addPoint;
						// アニメーション
						String msg = "+" + addPoint;
						// The "+n" text is centred across the card and animated between 30% down
						// the card and 20% of its height above it.
						aniMgr.addY(AppEnums.AnimationKind.ADD_POINT, pntAddPoint, msg,
								AppConst.ANIMATION_TIME, // aniTime
								cardPoint.x + FunctionAndroid.getLayoutCenter(cardWidth, pntAddPoint.measureText(msg)),
								cardPoint.y + (cardHeight * 0.3f),
								cardPoint.y - (cardHeight * 0.2f));
						// 音
						AppEnums.SoundKind.OPEN.play(activity);

						// 全部選択されたらクリア
						if (openCount >= AppConst.MAX) {
							// 保存
							totalPoint = FunctionGame.updatePoint(activity, point);

							// アニメーション追加
							aniMgr.add(AppEnums.AnimationKind.CLEAR, Animation.AnimationMoveKind.X,
									aniBitmapMap.get(AppEnums.AnimationKind.CLEAR), AppConst.ANIMATION_TIME);
							// 音
							AppEnums.SoundKind.CLEAR.play(activity);

							// ステータス
							activity.status = AppEnums.GameStatus.CLEAR_ANI;
						} else {
							// 選択肢再セット
							if (AppFunction.setSelect(selectList, cardList, beforeNumber)) {
								// 保存
								totalPoint = FunctionGame.updatePoint(activity, point);

								// ミス
								// アニメーション追加
								aniMgr.add(AppEnums.AnimationKind.GAMEOVER, Animation.AnimationMoveKind.X,
										aniBitmapMap.get(AppEnums.AnimationKind.GAMEOVER), AppConst.ANIMATION_TIME);
								// 音
								AppEnums.SoundKind.GAMEOVER.play(activity);

								// ステータス
								activity.status = AppEnums.GameStatus.GAMEOVER_ANI;
							}
						}
					}
				} else if (activity.status == AppEnums.GameStatus.GAMEOVER_ANI) {
					// アニメーションスキップ
					toGameoverDialog();
				} else if (activity.status == AppEnums.GameStatus.GAMEOVER_DIALOG) {
					// ゲームリスタート
					init(true);
				} else if (activity.status == AppEnums.GameStatus.CLEAR_ANI) {
					// アニメーションスキップ
					toClearDialog();
				} else if (activity.status == AppEnums.GameStatus.CLEAR_DIALOG) {
					// ネクストリスタート
					clearCount++;
					// clearCount is raised before init(false), so the next round is worth one more
					// point per card with the same color; a touch on the game-over dialog instead
					// calls init(true).
					init(false);
				}
			}

			// Every event is reported as handled, including moves and touches ignored above.
			return true;
		}

		// 周辺メソッド

		/**
		 * ゲームオーバーダイアログ表示
		 */
		void toGameoverDialog() {
			// カード開示
			for (CardObj card : cardList) {
				// Setting isOpen on every card lets CLOSE mode show all faces behind the game-over
				// dialog; this runs both when the animation ends in gameLoop and when a touch
				// skips it.
				card.isOpen = true;
			}
			// ダイアログ表示
			showDialog(activity.getReplaceString(R.string.gameover_msg,
					point,
					totalPoint));
			// ステータス
			activity.status = AppEnums.GameStatus.GAMEOVER_DIALOG;
		}

		/**
		 * クリアダイアログ表示
		 */
		void toClearDialog() {
			// ダイアログ表示
			showDialog(activity.getReplaceString(R.string.clear_msg,
					point,
					totalPoint));
			// ステータス
			activity.status = AppEnums.GameStatus.CLEAR_DIALOG;
		}

		/**
		 * ダイアログ表示
		 * 
		 * @param message
		 */
		void showDialog(String message) {
			// The dialog is half the view's width and height, centred through getLayoutCenter.
			dialog = new CanvasDialog(width / 2, height / 2,
					FunctionAndroid.getLayoutCenter(width, width / 2), // x
					FunctionAndroid.getLayoutCenter(height, height / 2), // y
					message,
					null,
					true, // isClose
					null); // fontColor
		}
	}
}
