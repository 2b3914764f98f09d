/*
 * Shows a drawable in a dialog that cannot be cancelled and has no title bar. The constructor
 * already shows it, so a later setImage call fills it with an image as wide as the display on a
 * white background.
 */
package jp.co.obvotor.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * イメージを表示するダイアログ
 *
 */
public class ImageDialog extends Dialog {

	/** コンテキスト */
	private Context context;
	/** 表示するイメージ */
	private ImageView iv;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public ImageDialog(Context context) {

		super(context);

		this.context = context;

		this.iv = new ImageView(this.context);

		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		show();

	}

	/**
	 * イメージを設定する
	 * @param image イメージID（R.drawable.image）
	 */
	public void setImage(int image) {

		this.iv = FunctionAndroid.getImageView(this.context, image, FunctionAndroid.getDisplayWidth(context), 0);
		this.iv.setScaleType(ScaleType.FIT_XY);
		this.iv.setAdjustViewBounds(true);
		this.iv.setBackgroundColor(Color.WHITE);

		// Replacing the content view drops any image view set by an earlier call.
		setContentView(this.iv);

	}
}
