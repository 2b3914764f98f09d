/*
 * Robolectric helpers for tests that drive the main looper by hand. They wait for a condition,
 * press a button on the most recent dialog, or read that dialog's message.
 */
package jp.co.obvotor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * テスト用：画面の操作と待ち合わせ
 */
public class TestUi {

	/** 条件が満たされるまで（最大10秒）メインルーパーを回して待つ */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, the 10 seconds of the doc comment. The condition is checked
		// before each sleep, so one that already holds returns at once.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** 最後に出たダイアログのボタンを押し、そのダイアログを返す */
	public static AlertDialog clickLatest(int button) {
		// The cast fails if the latest dialog is not a platform AlertDialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Idling runs the work the click posted before the dialog is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** 最後に出たダイアログのメッセージ */
	public static String latestMessage() {
		return ShadowDialog.getLatestDialog() instanceof AlertDialog
				? String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()) : null;
	}
}
