/*
 * Builds each row of an image list from an ImageListDialogItem by inflating list_item and filling
 * in its image, title and content. A background colour is applied only when the item has one. Only
 * when a layout param is given does its item height go to the image and the text column, and its
 * two sizes to the title and content views.
 */
package jp.co.obvotor.framework.dialog.imagelistdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * イメージ付きリストアダプタ
 *
 */
public class ImageListDialogItemAdapter extends ArrayAdapter<ImageListDialogItem> {

	/** LayoutInflater */
	private LayoutInflater mInflater;

	/**
	 * When this is null, the row keeps the sizes from its layout.
	 */
	private ImageListDialogLayoutParam param;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param rid RID
	 * @param list 一覧
	 * @param param 項目のレイアウト指定
	 */
	public ImageListDialogItemAdapter(Context context, int rid, List<ImageListDialogItem> list, ImageListDialogLayoutParam param) {

		// getView never reads this resource id and inflates list_item itself, so ImageListDialog
		// can pass 0.
		super(context, rid, list);

		this.param = param;

		// LayoutInflaterの取得
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	// 各行のViewを取得
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageListDialogItem item = getItem(position);

		// A new row view is inflated for every position, and convertView is not reused.
		View view = mInflater.inflate(R.layout.list_item, null);

		// When backColor is null, the row keeps the default background from its layout.
		if (item.backColor != null) {
			FunctionAndroid.setViewLayout(view, null, null, null, item.backColor);
		}

		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageBitmap(item.image);

		if (this.param != null) {
			FunctionAndroid.setViewLayout(image, null, this.param.itemHeight, null, null);
		}

		LinearLayout line = (LinearLayout) view.findViewById(R.id.lnlString);

		if (this.param != null) {
			FunctionAndroid.setViewLayout(line, null, this.param.itemHeight, null, null);
		}

		// 項目名の表示
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(item.title);

		if (this.param != null) {
			FunctionAndroid.setViewLayout(title, null, null, this.param.titleSize, null);
		}

		// 説明の表示
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(item.content);

		if (this.param != null) {
			FunctionAndroid.setViewLayout(content, null, null, this.param.contentSize, null);
		}

		return view;

	}
}
