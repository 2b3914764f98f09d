package jp.co.obvotor.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * OKボタンのみのメッセージダイアログ
 *
 */
public class AlertDialog extends android.app.AlertDialog.Builder implements android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnDismissListener {

	/** ダイアログのボタンクリックリスナ */
	protected AlertListener listener;

	/** ダイアログ */
	protected android.app.AlertDialog dialog;

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param messageResourceId メッセージ（文字列リソースID）
	 */
	public AlertDialog(Context context, int messageResourceId) {
		this(context, messageResourceId, null);
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param messageResourceId メッセージ（文字列リソースID）
	 * @param cancelable バックキーで閉じられるかどうか
	 */
	public AlertDialog(Context context, int messageResourceId, boolean cancelable) {
		this(context, context.getString(messageResourceId), null, cancelable);
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param messageResourceId メッセージ（文字列リソースID）
	 * @param listener ボタンクリックリスナ
	 */
	public AlertDialog(Context context, int messageResourceId, AlertListener listener) {
		this(context, context.getString(messageResourceId), listener, false);
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param message メッセージ
	 * @param listener ボタンクリックリスナ
	 * @param cancelable バックキーで閉じられるかどうか
	 */
	public AlertDialog(Context context, String message, AlertListener listener, boolean cancelable) {

		super(context);

		setMessage(message);

		this.listener = listener;

		setCancelable(cancelable);

		setPositiveButton(android.R.string.ok, this);

		// OK・バックキー・枠外タッチのどれで閉じてもリスナを一度だけ呼ぶ
		setOnDismissListener(this);

		create();

		// 生成と同時に表示する
		dialog = show();
	}

	/**
	 * クリック
	 * @param dialog ダイアログ
	 * @param id ID
	 */
	public void onClick(DialogInterface dialog, int id) {

		dialog.cancel();
	}

	/**
	 * 閉じたとき
	 * @param dialog ダイアログ
	 */
	public void onDismiss(DialogInterface dialog) {

		if (this.listener != null) {
			this.listener.click();
		}
	}

	/**
	 * ダイアログのクリックリスナ
	 *
	 */
	public interface AlertListener {

		/**
		 * OKボタンクリック
		 */
		public void click();
	}

}
