/*
 * Robolectric tests that draw the canvas framework classes on a 700 x 900 bitmap and check the hit
 * areas dialogs report and the draw calls ShadowCanvas records. Text widths here equal the
 * character count, as the expected positions show ("abcd" measures 4). drawn() reads the shared
 * canvas's recording, so text and rect indexes count every call made in one test. The last test
 * mounts an overlay surface view in an activity and checks that a touch restores the layout.
 */
package jp.co.obvotor.framework.canvas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import jp.co.obvotor.framework.canvas.animation.Animation;
import jp.co.obvotor.framework.canvas.animation.AnimationManager;
import jp.co.obvotor.framework.canvas.animation.AnimationStatic;
import jp.co.obvotor.framework.canvas.dialog.CanvasDialog;
import jp.co.obvotor.framework.canvas.dialog.CanvasListDialog;
import jp.co.obvotor.framework.canvas.dialog.CanvasRadioListDialog;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.views.CustomSurfaceViewForNormalActivity;
import jp.co.obvotor.openseven.R;
import jp.co.obvotor.openseven.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest {

	enum Key implements ButtonRange.ButtonKey { A, B, C, OK, CANCEL }

	private final Canvas canvas = new Canvas(Bitmap.createBitmap(700, 900, Bitmap.Config.ARGB_8888));
	private final Bitmap bmp = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);

	/**
	 * LinkedHashMap keeps insertion order, which fixes the order of buttons and rows.
	 */
	private static LinkedHashMap<ButtonRange.ButtonKey, String> keys(Key... keys) {
		LinkedHashMap<ButtonRange.ButtonKey, String> map = new LinkedHashMap<>();
		for (Key key : keys) {
			map.put(key, key.name().toLowerCase());
		}
		return map;
	}

	private static List<View> children(ViewGroup group) {
		List<View> views = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			views.add(group.getChildAt(i));
		}
		return views;
	}

	private float textX(int index) {
		return drawn().getDrawnTextEvent(index).x;
	}

	private ShadowCanvas drawn() {
		return shadowOf(canvas);
	}

	@Test
	public void canvasDialogReportsTheButtonUnderTheTouch() {
		CanvasDialog dialog = new CanvasDialog(600, 400, 10, 20, Arrays.asList("ab", "abcd"), keys(Key.A, Key.B));
		// Nothing is laid out before show, so no key is found.
		assertNull(dialog.getSelectKey(20, 300));
		assertEquals(2, dialog.show(canvas).size());
		// the strip is the bottom 150: y 270..420, A on x 10..310, B on 310..610
		assertEquals(Key.A, dialog.getSelectKey(10, 270));
		// Edges count as inside. The x value 310.5 avoids the edge shared by A and B, and y 420 is
		// the strip's bottom.
		assertEquals(Key.B, dialog.getSelectKey(310.5f, 420));
		assertNull(dialog.getSelectKey(300, 269));
		// the widest line centres the block, so both lines start at 10 + (600 - 4) / 2
		assertEquals(308, textX(0), 0.001);
		assertEquals(308, textX(1), 0.001);
		// Text events run "ab", "abcd", "a", "b", and the B label is centred as 310 + 300/2 - 1/2.
		assertEquals("b", drawn().getDrawnTextEvent(3).text);
		assertEquals(310 + 150 - 0.5f, textX(3), 0.001);

		// This form centres each line on its own: "ab" at 10 + (600 - 2)/2 = 309.
		new CanvasDialog(600, 400, 10, 20, "ab\nabcd", null, true, null).show(canvas);
		assertEquals(309, textX(4), 0.001);
		assertEquals(308, textX(5), 0.001);

		CanvasDialog image = new CanvasDialog(5, 6, bmp);
		assertTrue(image.show(canvas).isEmpty());
		// A bitmap dialog has no buttons and draws its image at the given point.
		assertTrue(drawn().getDescription().contains("Bitmap (20 x 10) at (5,6)"));

		// moved down by 100, the strip follows: y 370..520
		dialog.setPoint(10, 120);
		dialog.show(canvas);
		assertEquals(Key.A, dialog.getSelectKey(10, 520));
		assertNull(dialog.getSelectKey(10, 300));
	}

	@Test
	public void canvasListRowsSitBelowTheMessageBand() {
		// A 100-high message band leaves 600 for three rows of 200, with A on y 100..300.
		CanvasListDialog dialog = new CanvasListDialog(300, 700, 0, 0, "pick", keys(Key.A, Key.B, Key.C), null);
		dialog.show(canvas);
		assertNull(dialog.getSelectKey(150, 99));
		assertEquals(Key.A, dialog.getSelectKey(150, 100));
		assertEquals(Key.B, dialog.getSelectKey(150, 301));

		// Without a message the rows start at y 0, two of 300 each, so y 301 is B.
		CanvasListDialog noMessage = new CanvasListDialog(300, 600, 0, 0, null, keys(Key.A, Key.B), null);
		noMessage.show(canvas);
		assertEquals(Key.B, noMessage.getSelectKey(1, 301));
	}

	@Test
	public void radioListSelectsTouchedRowsAndReportsBottomButtons() {
		CanvasRadioListDialog dialog = new CanvasRadioListDialog(Robolectric.setupActivity(SettingActivity.class),
				300, 850, 0, 0, "pick", keys(Key.A, Key.B, Key.C), keys(Key.OK, Key.CANCEL), null);
		assertEquals(Key.A, dialog.selectKey);
		// rows of 200 from y 100 (A, B, C), then the bottom buttons from y 700
		dialog.show(canvas);
		// Touching a row returns null but moves the selection there (B spans y 300..500).
		assertNull(dialog.getSelectKey(50, 400));
		assertEquals(Key.B, dialog.selectKey);
		// The 150-high strip below the rows is split in two: OK on x 0..150 and CANCEL on
		// 150..300.
		assertEquals(Key.CANCEL, dialog.getSelectKey(200, 800));
		assertEquals(Key.OK, dialog.getSelectKey(0, 700));
		// A touch in the message band changes nothing.
		assertNull(dialog.getSelectKey(50, 50));
		assertEquals(Key.B, dialog.selectKey);

		// Clearing the recording lets this show be counted alone: one checked row and two
		// unchecked.
		drawn().resetCanvasHistory();
		dialog.show(canvas);
		String description = drawn().getDescription();
		assertEquals(1, description.split("drawable/check ", -1).length - 1);
		assertEquals(2, description.split("drawable/uncheck ", -1).length - 1);

		// moved down by 50, the bottom buttons follow: y 750..900
		dialog.setPoint(0, 50);
		dialog.show(canvas);
		assertEquals(Key.OK, dialog.getSelectKey(0, 899));
	}

	@Test
	public void buttonAndTextBackDrawFillThenFrame() {
		CanvasButton button = new CanvasButton(10, 10, 100, 50, "go");
		// The button spans x 10..110 and y 10..60, edges included.
		assertTrue(button.isTouch(110, 60));
		assertFalse(button.isTouch(110.5f, 60));
		button.show(canvas);
		assertEquals(Paint.Style.FILL, drawn().getDrawnRect(0).paint.getStyle());
		assertEquals(Paint.Style.STROKE, drawn().getDrawnRect(1).paint.getStyle());
		assertEquals("go", drawn().getDrawnTextEvent(0).text);
		assertEquals(10 + (100 - button.pntText.measureText("go")) / 2, textX(0), 0.001);

		Paint back = FunctionAndroid.getPaintFill(Color.RED);
		// Given only a background paint, the fill uses it and the frame is drawn black.
		new CanvasTextBack(0, 0, 5, 5, new CanvasParam(back, null, null)).show(canvas);
		assertEquals(Color.RED, drawn().getDrawnRect(2).paint.getColor());
		assertEquals(Color.BLACK, drawn().getDrawnRect(3).paint.getColor());
	}

	@Test
	public void helperAlignsTextAndBitmapsToTheScreen() {
		CanvasHelper helper = new CanvasHelper(320, 480);
		Paint paint = FunctionAndroid.getPaintText(Color.BLACK, 20);
		helper.drawText(canvas, "abcd", CanvasHelper.Layout.LEFT, 7, paint);
		helper.drawText(canvas, "abcd", CanvasHelper.Layout.CENTER, 7, paint);
		helper.drawText(canvas, "abcd", CanvasHelper.Layout.RIGHT, 7, paint);
		float width = paint.measureText("abcd");
		assertEquals(0, textX(0), 0);
		// The width is 4, so CENTER draws at 158 and RIGHT at 316.
		assertEquals(160 - (int) width / 2, textX(1), 0);
		assertEquals((int) (320 - width), textX(2), 0);

		helper.drawBitmap(canvas, bmp, CanvasHelper.Layout.CENTER, 5);
		helper.drawBitmap(canvas, bmp, CanvasHelper.Layout.RIGHT, 6);
		helper.drawBitmap(canvas, bmp, 3, CanvasHelper.Layout.RIGHT);
		helper.drawBitmap(canvas, bmp, 4, CanvasHelper.Layout.CENTER);
		String description = drawn().getDescription();
		// With the layout before the number, it places x: (320 - 20)/2 = 150 and 320 - 20 = 300.
		// With the layout after, it places y: 480 - 10 = 470 and (480 - 10)/2 = 235.
		for (String at : new String[] {"(150,5)", "(300,6)", "(3,470)", "(4,235)"}) {
			assertTrue(at, description.contains("Bitmap (20 x 10) at " + at));
		}
	}

	@Test
	public void animationMovesFromStartToEndOverItsTime() {
		Animation moving = new Animation(bmp, 1000, 800f, -100f, 50f, 50f);
		// Moving x from 800 to -100 over 1000 ms gives 800 - 900 * 0.75 = 125 after 750 ms, and
		// the remaining 250 ms ends the animation.
		assertFalse(moving.subtractTimeAndIsRemove(750));
		moving.show(canvas);
		assertTrue(drawn().getDescription().contains("Bitmap (20 x 10) at (125,50)"));
		assertTrue(moving.subtractTimeAndIsRemove(250));

		Animation acrossX = new Animation(Animation.AnimationMoveKind.X, bmp, 100, 320, 480);
		// It starts at the right edge, ends one bitmap width off the left, and keeps y centred at
		// (480 - 10)/2.
		assertEquals(Arrays.asList(320f, -20f, 235f, 235f), Arrays.asList(acrossX.startX, acrossX.endX, acrossX.startY, acrossX.endY));
		Paint paint = FunctionAndroid.getPaintText(Color.BLACK, 20);
		Animation upY = new Animation(Animation.AnimationMoveKind.Y, paint, "abcd", 100, 320, 480);
		assertEquals(-FunctionAndroid.getPaintTextHeight(paint), upY.endY, 0.001);
	}

	@Test
	public void managerDropsExpiredKeysAndDrawsTheRest() {
		AnimationManager<String> manager = new AnimationManager<>(320, 480);
		manager.add("gone", Animation.AnimationMoveKind.X, bmp, 100);
		manager.addY("text", FunctionAndroid.getPaintText(Color.BLACK, 20), "t", 300, 5, 90, 0);
		manager.addX("bitmap", bmp, 200, 0, 100, 9);
		// Only the 100 ms animation is returned and dropped from aniMap.
		assertEquals(Arrays.asList("gone"), manager.subtractTimeAndIsRemove(100));
		assertEquals(2, manager.aniMap.size());
		manager.show(canvas);
		// At a third of 300 ms the text has gone from y 90 toward 0 to 60. The bitmap is halfway
		// from x 0 to 100, at 50.
		assertEquals(60, drawn().getDrawnTextEvent(0).y, 0.001);
		assertTrue(drawn().getDescription().contains("Bitmap (20 x 10) at (50,9)"));
		assertEquals(Arrays.asList("bitmap"), manager.subtractTimeAndIsRemove(100));
	}

	@Test
	public void staticAnimationExpiresOnlyWithATimeAndCachesItsCentre() {
		assertFalse(new AnimationStatic(bmp, 3, 4).subtractTimeAndIsRemove(1_000_000));
		AnimationStatic timed = new AnimationStatic(bmp, 100);
		assertFalse(timed.subtractTimeAndIsRemove(99));
		assertTrue(timed.subtractTimeAndIsRemove(1));
		timed.showCenter(canvas, 100, 100);
		timed.showCenter(canvas, 300, 300);
		// Centred in 100 x 100, the image sits at (100 - 20)/2 = 40 and (100 - 10)/2 = 45. The 300
		// x 300 call draws at the same spot, so the first position is kept.
		assertEquals(2, drawn().getDescription().split("at \\(40,45\\)", -1).length - 1);
	}

	@Test
	public void overlaySurfaceViewTakesTheScreenUntilTouched() throws Exception {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		ViewGroup lnlMain = activity.findViewById(R.id.lnlMain);
		List<View> before = children(lnlMain);
		CustomSurfaceViewForNormalActivity overlay = new CustomSurfaceViewForNormalActivity(activity, 100, 100, 10) {
			@Override
			protected void paintLoop(Canvas canvas) {
			}
		};
		// The overlay replaces every child of lnlMain and starts its drawing thread.
		FunctionAndroid.showCustomSurfaceViewForNormalActivity(activity, R.id.lnlMain, overlay);
		assertEquals(1, lnlMain.getChildCount());
		assertSame(overlay, lnlMain.getChildAt(0));
		assertTrue(overlay.thread.isAlive());

		// A move is consumed and leaves the overlay in place. A down restores the old children in
		// order and ends the thread.
		assertTrue(overlay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0)));
		assertSame(overlay, lnlMain.getChildAt(0));
		overlay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(before, children(lnlMain));
		overlay.thread.join(5000);
		assertFalse(overlay.thread.isAlive());
	}
}
