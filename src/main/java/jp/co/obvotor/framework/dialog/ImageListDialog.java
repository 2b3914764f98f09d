package jp.co.obvotor.framework.dialog;

import android.content.Context;

import java.util.List;

import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogItem;
import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogItemAdapter;
import jp.co.obvotor.framework.dialog.imagelistdialog.ImageListDialogLayoutParam;

/**
 * イメージ付きリスト選択ダイアログ
 *     ImageListDialogItemのリストを引数にしてコンストラクタを実行する
 *
 */
public class ImageListDialog extends ListDialog {

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param title タイトル（文字列リソースID）
	 * @param itemList 項目リスト
	 * @param itemListener 項目クリックリスナ
	 * @param buttonList ボタン
	 * @param buttonListener ボタンクリック
	 */
	public ImageListDialog(Context context, int title, List<ImageListDialogItem> itemList, ListItemListener itemListener, List<String> buttonList, ListButtonListener buttonListener, ImageListDialogLayoutParam param) {

		// The resource is resolved here so both constructors share one path.
		this(context, context.getString(title), itemList, itemListener, buttonList, buttonListener, param);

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
	public ImageListDialog(Context context, String title, List<ImageListDialogItem> itemList, ListItemListener itemListener, List<String> buttonList, ListButtonListener buttonListener, ImageListDialogLayoutParam param) {

		// The protected constructor sets no items, so the image adapter supplies the list instead.
		super(context);

		// This must come before commonMethod, which shows the dialog. Layout id 0 is only handed
		// to ArrayAdapter, because the adapter's getView inflates its own row.
		setAdapter(new ImageListDialogItemAdapter(context, 0, itemList, param), this);

		commonMethod(title, itemListener, buttonList, buttonListener);

	}

}
