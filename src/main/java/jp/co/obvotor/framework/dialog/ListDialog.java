package jp.co.obvotor.framework.dialog;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import java.util.List;

/**
 * リスト選択ダイアログ
 *
 */
public class ListDialog extends Builder implements OnClickListener {

	/** 選択リスナ（コンストラクタでnullの場合はダイアログが閉じるのみ） */
	protected ListItemListener itemListener;

	/** ボタンリスナ */
	protected ListButtonListener buttonListener;

	/** ダイアログインスタンス */
	protected AlertDialog dialog;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル（文字列リソースID）
	 * @param itemList 項目リスト
	 * @param itemListener 項目クリックリスナ
	 * @param buttonList ボタン
	 * @param buttonListener ボタンクリック
	 */
	public ListDialog(Context context, int title, List<String> itemList, ListItemListener itemListener, List<String> buttonList, ListButtonListener buttonListener) {

		this(context, context.getString(title), itemList, itemListener, buttonList, buttonListener);

	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル
	 * @param itemList 項目リスト
	 * @param itemListener 項目クリックリスナ
	 * @param buttonList ボタン
	 * @param buttonListener ボタンクリック
	 */
	public ListDialog(Context context, String title, List<String> itemList, ListItemListener itemListener, List<String> buttonList, ListButtonListener buttonListener) {

		super(context);

		// The id passed to onClick for an item is its position in itemList.
		setItems(itemList.toArray(new String[itemList.size()]), this);

		commonMethod(title, itemListener, buttonList, buttonListener);

	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	protected ListDialog(Context context) {
		super(context);
	}

	/**
	 * 各派生クラスで共有している両コンストラクタの処理
	 * @param title タイトル
	 * @param itemListener 項目クリックリスナ
	 * @param buttonList ボタン
	 * @param buttonListener ボタンクリック
	 */
	protected void commonMethod(String title, ListItemListener itemListener, List<String> buttonList, ListButtonListener buttonListener) {

		// タイトル
		if (title != null) {
			setTitle(title);
		}

		// アイテムリスナ
		if (itemListener != null) {
			// A null listener leaves the field unset, so an item click only closes the dialog.
			this.itemListener = itemListener;
		}

		// ボタンリスト
		if (buttonList != null) {

			// Index i in buttonList becomes click id i: 0 is positive, 1 neutral and 2 negative. A
			// null or missing entry leaves its slot empty without shifting later ones.
			if (buttonList.size() >= 1 && buttonList.get(0) != null) {
				setPositiveButton(buttonList.get(0), this);
			}

			if (buttonList.size() >= 2 && buttonList.get(1) != null) {
				setNeutralButton(buttonList.get(1), this);
			}

			if (buttonList.size() >= 3 && buttonList.get(2) != null) {
				setNegativeButton(buttonList.get(2), this);
			}

		}

		// ボタンクリック
		this.buttonListener = buttonListener;

		// Builder settings are read when the dialog is built, so everything must be set before
		// show.
		setCancelable(false);

		create();

		// dialog stays null until here, and cancel() depends on it.
		dialog = show();

	}

	/**
	 * クリック
	 * @param dialog ダイアログ
	 * @param id ID（ボタンの場合、-1:ボタン１、-2:ボタン２、-3:ボタン３が返る）
	 */
	public void onClick(DialogInterface dialog, int id) {

		// BUTTON1, BUTTON2 and BUTTON3 are positive, negative and neutral. They are remapped to 0,
		// 2 and 1 so click receives the buttonList index.
		switch (id) {
		case Dialog.BUTTON1:
			if (this.buttonListener != null) {
				this.buttonListener.click(0);
			}
			break;
		case Dialog.BUTTON2:
			if (this.buttonListener != null) {
				this.buttonListener.click(2);
			}
			break;
		case Dialog.BUTTON3:
			if (this.buttonListener != null) {
				this.buttonListener.click(1);
			}
			break;
		// Any other id is a non-negative list position.
		default:
			// ダイアログリスナ呼び出し
			if (this.itemListener != null) {
				this.itemListener.onClick(dialog, id);
			}
		}

		// This runs after every click, so the dialog always closes once the listener returns.
		dialog.cancel();

	}

	/**
	 * ダイアログを閉じる
	 */
	public void cancel() {
		// Only valid after commonMethod, because the protected constructor leaves dialog null.
		dialog.cancel();
	}

	/**
	 * リスト選択時ダイアログリスナ
	 *
	 */
	public interface ListItemListener extends OnClickListener {
	    /**
	     * リスト項目選択
	     * @param id 選択されたリスト項目のインデクス
	     */
	    public void onClick(DialogInterface dialog, int id);
	}

	/**
	 * ダイアログのボタンクリックリスナ
	 *
	 */
	public interface ListButtonListener {

		/**
		 * ボタンクリック
		 * @param id ID（０から配置順に1ずつ加算されて渡される）
		 */
		public void click(int id);
	}

}
