package jp.co.obvotor.framework.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * OK／キャンセルの確認ダイアログ
 *
 */
public class ConfirmDialog extends android.app.AlertDialog.Builder implements android.content.DialogInterface.OnClickListener {

	/** ダイアログのボタンクリックリスナ */
	protected ConfirmListener listener;

	/** ダイアログ */
	protected android.app.AlertDialog dialog;

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param messageResourceId メッセージ（文字列リソースID）
	 * @param listener ボタンクリックリスナ
	 */
	public ConfirmDialog(Context context, int messageResourceId, ConfirmListener listener) {
		this(context, context.getString(messageResourceId), listener);
	}

	/**
	 * コンストラクタ
	 * @param context アプリケーションコンテキスト
	 * @param message メッセージ
	 * @param listener ボタンクリックリスナ
	 */
	public ConfirmDialog(Context context, String message, ConfirmListener listener) {

		super(context);

		setMessage(message);

		this.listener = listener;

		// バックキーでは閉じない（必ずどちらかのボタンで閉じる）
		setCancelable(false);

		setPositiveButton(android.R.string.ok, this);
		setNegativeButton(android.R.string.cancel, this);

		create();

		// 生成と同時に表示する
		dialog = show();
	}

	/**
	 * クリック
	 * @param dialog ダイアログ
	 * @param id ID（OK:BUTTON_POSITIVE、キャンセル:BUTTON_NEGATIVE）
	 */
	public void onClick(DialogInterface dialog, int id) {

		if (this.listener != null) {
			this.listener.click(id == DialogInterface.BUTTON_POSITIVE);
		}

		dialog.cancel();
	}

	/**
	 * ダイアログのクリックリスナ
	 *
	 */
	public interface ConfirmListener {

		/**
		 * ボタンクリック
		 * @param isOkClick OKが押された場合はtrue
		 */
		public void click(boolean isOkClick);
	}

}
