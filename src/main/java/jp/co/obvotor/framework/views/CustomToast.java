package jp.co.obvotor.framework.views;

import android.content.Context;
import android.widget.Toast;

/**
 * Toastをカスタムしたクラス
 */
public class CustomToast {

	/**
	 * 長い時間Toastを表示する
	 *
	 * @param context Context
	 * @param resId メッセージ（文字列リソースID）
	 */
	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
