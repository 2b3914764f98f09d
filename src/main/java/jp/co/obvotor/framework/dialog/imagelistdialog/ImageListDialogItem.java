package jp.co.obvotor.framework.dialog.imagelistdialog;

import android.graphics.Bitmap;

/**
 * イメージ付きリストに表示するアイテム
 *
 */
public class ImageListDialogItem {

	/** 画像 */
	public Bitmap image;
	/** 見出し */
	public String title;
	/**内容 */
	public String content;

	/**
	 * Row background color. null keeps the layout's own background.
	 */
	public Integer backColor;

	/**
	 * コンストラクタ
	 */
	public ImageListDialogItem() { }

	/**
	 * コンストラクタ
	 * @param title 見出し
	 * @param content 内容
	 */
	public ImageListDialogItem(String title, String content) {
		// With no image, the row's ImageView shows nothing.
		this(null, title, content);
	}

	/**
	 * コンストラクタ
	 * @param image 画像
	 * @param title 見出し
	 * @param content 内容
	 */
	public ImageListDialogItem(Bitmap image, String title, String content) {
		this(image, title, content, null);
	}

	/**
	 * コンストラクタ
	 * @param image 画像
	 * @param title 見出し
	 * @param content 内容
	 */
	public ImageListDialogItem(Bitmap image, String title, String content, Integer backColor) {

		this.image = image;
		this.title = title;
		this.content = content;
		this.backColor = backColor;

	}

}
