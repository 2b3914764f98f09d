package jp.co.obvotor.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * ボタンが三つのダイアログ
 *
 */
public class ThreeButtonDialog extends android.app.AlertDialog.Builder implements android.content.DialogInterface.OnClickListener {

	/** ダイアログのボタンクリックリスナ */
	protected ThreeButtonListener listener;

	/** ダイアログ */
	protected android.app.AlertDialog dialog;

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param messageResourceId メッセージ（文字列リソースID）
	 * @param button ボタン
	 * @param listener ボタンクリックリスナ
	 */
	public ThreeButtonDialog(Context context, int messageResourceId, List<String> button, ThreeButtonListener listener) {

		// Resolves the resource, then delegates to the String constructor.
		this(context, context.getString(messageResourceId), button, listener);

	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param message メッセージ
	 * @param button ボタン
	 * @param listener ボタンクリックリスナ
	 */
	public ThreeButtonDialog(Context context, String message, List<String> button, ThreeButtonListener listener) {

		super(context);

		setMessage(message);

		this.listener = listener;

		// The back key does not close the dialog.
		setCancelable(false);

		// ボタンの表示
		if (button != null) {

			// The position passed to the listener is the index in button. A null or missing entry
			// drops only that button.
			if (button.size() >= 1 && button.get(0) != null) {
				// 0：ボタン１
				setPositiveButton(button.get(0), this);
			}

			if (button.size() >= 2 && button.get(1) != null) {
				// 1：ボタン３
				setNeutralButton(button.get(1), this);
			}

			if (button.size() >= 3 && button.get(2) != null) {
				// 2：ボタン２
				setNegativeButton(button.get(2), this);
			}

		}

		create();

		// The dialog is shown as soon as it is constructed.
		dialog = show();
	}

	/**
	 * クリック
	 * @param dialog ダイアログ
	 * @param id ID（ボタンの場合、-1:ボタン１、-2:ボタン２、-3:ボタン３が返る）
	 */
	public void onClick(DialogInterface dialog, int id) {

		// BUTTON1, BUTTON2 and BUTTON3 are positive, negative and neutral, remapped to list
		// indexes 0, 2 and 1.
		switch (id) {
		case Dialog.BUTTON1:
			if (this.listener != null) {
				this.listener.click(dialog, 0);
			}
			break;
		case Dialog.BUTTON2:
			if (this.listener != null) {
				this.listener.click(dialog, 2);
			}
			break;
		case Dialog.BUTTON3:
			if (this.listener != null) {
				this.listener.click(dialog, 1);
			}
			break;

		}

		// This runs after the listener returns, so the dialog closes even if the listener keeps
		// its reference.
		dialog.cancel();

	}

	/**
	 * ダイアログのクリックリスナ
	 *
	 */
	public interface ThreeButtonListener {

		/**
		 * ボタンクリック
		 * @param position 押されたボタンの配置インデクス
		 */
		public void click(DialogInterface dialog, int position);
	}

}
