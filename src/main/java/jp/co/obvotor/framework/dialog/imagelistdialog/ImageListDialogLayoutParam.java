/*
 * Holds the row height and the title and content text sizes that the image list adapter passes on
 * to each row's views.
 */
package jp.co.obvotor.framework.dialog.imagelistdialog;

public class ImageListDialogLayoutParam {

	public Integer itemHeight;

	public Float titleSize;

	public Float contentSize;

	public ImageListDialogLayoutParam() { }

	public ImageListDialogLayoutParam(Integer itemHeight, Float titleSize, Float contentSize) {

		this.itemHeight = itemHeight;

		this.titleSize = titleSize;

		this.contentSize = contentSize;
	}
}
