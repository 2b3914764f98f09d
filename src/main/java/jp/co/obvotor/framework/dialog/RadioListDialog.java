/*
 * Single-choice list dialog built on ListDialog, with an optional icon and message and rows drawn
 * with its own row layout. Tapping a row only records its index in selectIndex and leaves the
 * dialog open. The buttons report 0 (positive), 1 (neutral) or 2 (negative) to the listener, and
 * the dialog closes only when a listener is set.
 */
package jp.co.obvotor.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.co.obvotor.framework.R;

/**
 * 単一選択リスト
 *
 */
public class RadioListDialog extends ListDialog {

	/** 選択インデクス */
	public int selectIndex = 0;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル
	 * @param itemList 項目リスト
	 */
	public RadioListDialog(Context context, String title, String message, List<String> itemList, List<String> buttonList, ListButtonListener buttonListener) {
		this(context, title, message, itemList, buttonList, buttonListener, null);
	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル
	 * @param itemList 項目リスト
	 */
	public RadioListDialog(Context context, String title, String message, List<String> itemList, List<String> buttonList, ListButtonListener buttonListener, Drawable icon) {

		super(context);

		if (icon != null) {
			setIcon(icon);
		}

		if (message != null) {
			setMessage(message);
		}

		if (itemList != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.line_set_interval, itemList);
			// selectIndex is still 0 at this point, so the first item starts checked.
			setSingleChoiceItems(adapter, selectIndex, this);
		}

		// The null item listener means row taps reach only this class's onClick. commonMethod
		// creates and shows the dialog, so the icon, message and items must be set before it.
		commonMethod(title, null, buttonList, buttonListener);

	}

	/**
	 * クリック
	 * @param dialog ダイアログ
	 * @param id ID
	 */
	public void onClick(DialogInterface dialog, int id) {

		switch (id) {
		case Dialog.BUTTON1:
			if (this.buttonListener != null) {
				this.buttonListener.click(0);
				dialog.cancel();
			}
			break;
		case Dialog.BUTTON2:
			if (this.buttonListener != null) {
				this.buttonListener.click(2);
				dialog.cancel();
			}
			break;
		case Dialog.BUTTON3:
			if (this.buttonListener != null) {
				this.buttonListener.click(1);
				dialog.cancel();
			}
			break;
		default:
			// 選択インデクスを保持
			this.selectIndex = id;
		}
	}

}
