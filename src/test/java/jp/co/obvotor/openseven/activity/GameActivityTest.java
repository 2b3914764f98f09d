/*
 * Plays GameActivity's card game through touch events on its MainView and checks scoring, saved
 * totals, sounds, dialogs and cleanup, plus the AppFunction rules that decide which positions may
 * be picked next. Seven cards lie at positions 0 to 6. After a card with number n is opened, only
 * positions n - 1 and 7 - n are offered, and picking all seven clears the round. The path helper
 * searches a deal for a clearing or losing sequence under that rule, pick touches one card, and
 * await polls while the game's loop thread moves the status on. Each game test starts the activity
 * through start, and stopLoop interrupts that activity's loop thread afterwards.
 */
package jp.co.obvotor.openseven.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import jp.co.obvotor.TestUi;
import jp.co.obvotor.framework.canvas.dialog.CanvasDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.openseven.R;
import jp.co.obvotor.openseven.etc.AppEnums.GameStatus;
import jp.co.obvotor.openseven.etc.AppFunction;
import jp.co.obvotor.openseven.object.CardObj;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences pref = app.getSharedPreferences("pref", Context.MODE_PRIVATE);
	/**
	 * Set by start and read by stopLoop; it stays null in the tests that only call AppFunction.
	 */
	private ActivityController<GameActivity> controller;

	@Before
	public void registerBgm() {
		// A device has the raw file; Robolectric's media player needs its media info instead.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.bgm5),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void stopLoop() {
		if (controller != null) {
			// Stops the game's loop thread so it does not keep running into the next test.
			controller.get().thread.interrupt();
		}
	}

	@Test
	public void closeRoundClearsAndNextRoundPaysTwo() throws Exception {
		pref.edit().putLong("PREF_KEY_POINT", 10L).commit();
		GameActivity a = start(false);
		GameActivity.MainView v = a.mainView;
		// With no sound preference stored, the background music is already playing in a loop after
		// setup.
		assertTrue(a.mediaPlayer.isPlaying() && a.mediaPlayer.isLooping());
		for (CardObj card : v.cardList) {
			assertFalse(card.isOpen);
		}
		List<Integer> path;
		// The search runs on the current deal each time, so the loop ends as soon as a clearable
		// deal is dealt.
		while ((path = path(v.cardList, new ArrayList<>(), null, true)) == null) {
			// No way to clear this deal: lose it and take the new one.
			playToGameOver(a);
			touch(v, 1, 1);
		}
		long total = pref.getLong("PREF_KEY_POINT", 0);
		pick(v, path.get(0));
		// n is the opened card's number; with n = 3 the allowed positions are 2 and 4, and every
		// other unopened card is touched to check that it stays closed.
		int n = v.cardList.get(path.get(0)).number;
		for (int i = 0; i < 7; i++) {
			if (i != n - 1 && i != 7 - n && i != path.get(0)) {
				// A card the rule does not offer stays as it is.
				pick(v, i);
				assertFalse(v.cardList.get(i).isOpen);
			}
		}
		// Only the first pick has scored so far, at one point per card in a first round.
		assertEquals(1, v.point);
		for (int i : path.subList(1, 7)) {
			pick(v, i);
			assertTrue(v.cardList.get(i).isOpen);
		}
		// The remaining six picks follow the path, so all seven are open, the round scores 7 and
		// the saved total has already grown by 7.
		assertEquals(7, v.point);
		assertEquals(total + 7, pref.getLong("PREF_KEY_POINT", 0));
		// With no sound or vibration preference stored, clearing plays both sound effects and
		// vibrates for 50 ms.
		assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.chun));
		assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.finish_happy4));
		assertEquals(50L, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// The clear dialog is reached by the loop thread, not by the touch, so the test waits for
		// its status.
		await(v, () -> a.status == GameStatus.CLEAR_DIALOG);
		assertEquals(replace(R.string.clear_msg, 7, total + 7), message(v.dialog));
		Object color = v.backColor;
		// Dismissing a clear keeps the background colour and counts one clear.
		touch(v, 1, 1);
		assertEquals(GameStatus.PLAYING, a.status);
		assertEquals(1, v.clearCount);
		assertEquals(color, v.backColor);
		assertNull(v.dialog);

		// The next round pays two per card; lose it to see the total saved and the cards revealed.
		int picks = playToGameOver(a);
		// In the round after a clear each card pays 2, so three picks give 6 points, added to the
		// saved total.
		assertEquals(2 * picks, v.point);
		assertEquals(total + 7 + 2 * picks, pref.getLong("PREF_KEY_POINT", 0));
		assertEquals(replace(R.string.gameover_msg, 2 * picks, total + 7 + 2 * picks), message(v.dialog));
		// Losing opens every card of the deal.
		for (CardObj card : v.cardList) {
			assertTrue(card.isOpen);
		}
		touch(v, 1, 1);
		// Dismissing a game over resets the clear count to 0.
		assertEquals(0, v.clearCount);

		MediaPlayer bgm = a.mediaPlayer;
		// Running the lifecycle through destroy must end the loop thread within 5 s, recycle the
		// card back bitmap and release the media player.
		controller.pause().stop().destroy();
		a.thread.join(5000);
		assertFalse(a.thread.isAlive());
		assertTrue(v.cardBackBitmap.isRecycled());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(bgm).getState());
	}

	@Test
	public void openRoundEndsInGameOverAndRestarts() throws Exception {
		pref.edit().putBoolean("PREF_KEY_SOUND", false).putBoolean("PREF_KEY_VIBRATION", false).commit();
		GameActivity a = start(true);
		GameActivity.MainView v = a.mainView;
		// Without the loop thread the banner lasts until touched.
		a.thread.interrupt();
		a.thread.join(5000);
		// With sound off, neither player is created.
		assertNull(a.mediaPlayer);
		assertNull(a.soundPool);
		for (CardObj card : v.cardList) {
			assertTrue(card.isOpen);
		}
		// 最後のカード（位置6）も右端・下端からはみ出さない
		PointF last = AppFunction.getCardPoint(v.fieldY, v.cardWidth, v.xRevision, v.cardHeight, v.yRevision, 6);
		assertTrue(last.x + v.cardWidth <= FunctionAndroid.getDisplayWidth(a));
		assertTrue(last.y + v.cardHeight <= v.fieldHeight);
		// In open mode every card is already face up, so picks mark cards as selected rather than
		// opening them; the search still follows the same rule.
		List<Integer> path = path(v.cardList, new ArrayList<>(), null, false);
		for (int i : path) {
			pick(v, i);
			assertTrue(v.cardList.get(i).isSelected);
		}
		// Running out of allowed picks ends in GAMEOVER_ANI, with one point per selected card
		// saved at once and no vibration, since vibration is off.
		assertEquals(GameStatus.GAMEOVER_ANI, a.status);
		assertEquals(path.size(), v.point);
		assertEquals(path.size(), pref.getLong("PREF_KEY_POINT", 0));
		assertEquals(0L, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// The first touch moves from the animation status to the dialog; the second deals again
		// with a new background colour and a score of zero.
		touch(v, 1, 1);
		assertEquals(GameStatus.GAMEOVER_DIALOG, a.status);
		assertEquals(replace(R.string.gameover_msg, path.size(), path.size()), message(v.dialog));
		Object color = v.backColor;
		touch(v, 1, 1);
		assertEquals(GameStatus.PLAYING, a.status);
		assertEquals(0, v.point);
		assertNotEquals(color, v.backColor);
		assertNull(v.dialog);
		for (CardObj card : v.cardList) {
			assertTrue(card.isOpen && !card.isSelected);
		}
	}

	@Test
	public void backKeyCancelResumesAndOkFinishes() throws Exception {
		GameActivity a = start(false);
		// A back key press shows the confirmation; the negative button returns to play and the
		// positive one finishes the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(a.getString(R.string.back_confirm), TestUi.latestMessage());
		TestUi.clickLatest(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(GameStatus.PLAYING, a.status);
		assertFalse(a.isFinishing());

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestUi.clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void firstPickOffersEveryCard() {
		List<Integer> select = new ArrayList<>();
		// With no last number every position 0 to 6 is offered, and false means something is left
		// to pick.
		assertFalse(AppFunction.setSelect(select, cards(), null));
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6), select);
	}

	@Test
	public void openedNumberOffersBothEndsOrTheMiddle() {
		List<CardObj> cards = cards();
		// cards() puts number k at position k - 1; number 2 offers positions 1 and 5, while 4
		// gives 3 and 3, which is reported once.
		assertArrayEquals(new Integer[] {1, 5}, AppFunction.getSelectOkIndex(cards, 2));
		assertArrayEquals(new Integer[] {3}, AppFunction.getSelectOkIndex(cards, 4));
		AppFunction.select(cards, 1);
		// A selected card is no longer offered, which leaves only position 5.
		assertArrayEquals(new Integer[] {5}, AppFunction.getSelectOkIndex(cards, 2));
	}

	@Test
	public void nothingLeftToPick() {
		List<CardObj> cards = cards();
		AppFunction.select(cards, 0);
		AppFunction.select(cards, 6);
		List<Integer> select = new ArrayList<>(Arrays.asList(3));
		// Number 1 offers positions 0 and 6, both already selected, so setSelect returns true and
		// empties the list, dropping its earlier entry.
		assertTrue(AppFunction.setSelect(select, cards, 1));
		assertTrue(select.isEmpty());
	}

	private static List<CardObj> cards() {
		List<CardObj> cards = new ArrayList<>();
		for (int i = 1; i <= 7; i++) {
			// The first argument is false and the second is the card number, so position i holds
			// number i + 1.
			cards.add(new CardObj(false, i));
		}
		return cards;
	}

	private GameActivity start(boolean open) {
		Intent intent = new Intent(app, GameActivity.class).putExtra("PARAM_MODE_IS_OPEN", open);
		// The controller is kept for stopLoop and for the lifecycle checks.
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		return controller.get();
	}

	/** Picks (card positions) from this deal that end in a clear, or in a game over; null if none. */
	private static List<Integer> path(List<CardObj> cards, List<Integer> done, Integer last, boolean clear) {
		// The first pick may be any position; after that, the last number n allows n - 1 and 7 -
		// n, deduplicated by the set and tried in ascending order. For example, last = 7 gives
		// positions 6 and 0.
		TreeSet<Integer> next = new TreeSet<>(last == null ? AppFunction.getNumberList(0, 6) : Arrays.asList(last - 1, 7 - last));
		next.removeAll(done);
		if (next.isEmpty()) {
			// A dead end counts as a clear when all seven are picked, and it is returned only if
			// that matches what was asked for.
			return (done.size() == 7) == clear ? done : null;
		}
		for (int i : next) {
			// Each branch copies the list, so a failed branch leaves done unchanged for the next
			// one.
			List<Integer> more = new ArrayList<>(done);
			more.add(i);
			List<Integer> found = path(cards, more, cards.get(i).number, clear);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Plays this deal to game over and waits for the loop thread to show the dialog. */
	private static int playToGameOver(GameActivity a) throws InterruptedException {
		GameActivity.MainView v = a.mainView;
		List<Integer> path = path(v.cardList, new ArrayList<>(), null, false);
		for (int i : path) {
			pick(v, i);
		}
		// The dialog comes from the loop thread, so the test waits for its status before returning
		// the number of picks.
		await(v, () -> a.status == GameStatus.GAMEOVER_DIALOG);
		return path.size();
	}

	/** Touches the lower left corner of card i, which no other card covers. */
	private static void pick(GameActivity.MainView v, int i) {
		PointF p = AppFunction.getCardPoint(v.fieldY, v.cardWidth, v.xRevision, v.cardHeight, v.yRevision, i);
		// The 2-pixel inset keeps the touch inside the card's edges.
		touch(v, p.x + 2, p.y + v.cardHeight - 2);
	}

	private static void touch(GameActivity.MainView v, float x, float y) {
		touch(v, MotionEvent.ACTION_DOWN, x, y);
	}

	private static void touch(GameActivity.MainView v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Waits up to 20 s for the loop thread; each check follows a move, which passes the view's lock. */
	private static void await(GameActivity.MainView v, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800; i++) {
			touch(v, MotionEvent.ACTION_MOVE, 1, 1);
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("the loop thread did not get there");
	}

	private String replace(int id, long score, long total) {
		// Fills the message resource's two placeholder tokens, the first with the round score and
		// the second with the saved total, so the text can be compared with the dialog's.
		return app.getString(id).replace("\uff200", "" + score).replace("\uff201", "" + total);
	}

	private static String message(CanvasDialog dialog) throws Exception {
		// The dialog's text is read from its declared message field, with access checks turned off
		// for the read.
		Field field = CanvasDialog.class.getDeclaredField("message");
		field.setAccessible(true);
		return (String) field.get(dialog);
	}
}
