/*
 * Builds a banner ad view and requests an ad at once, switching the request to test mode when the
 * app runs as debug.
 */
package jp.co.obvotor.framework.views;

import android.app.Activity;
import android.content.Context;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * AdViewをカスタムしたクラス
 */
public class CustomAdView extends AdView {

	/**
	 * コンストラクタ
	 *
	 * @param context ContextのImplementsクラス
	 * @param adUnitId GoogleAdMobで取得したパブリックID
	 */
	public CustomAdView(Context context, String adUnitId) {

		// The context must be an Activity, because the cast fails for any other Context.
		super((Activity) context, AdSize.BANNER, adUnitId);
		AdRequest adRequest = new AdRequest();
		if (FunctionAndroid.isDebug(context)) {
			// デバッグの場合はテストモードにする
			adRequest.setTesting(true);
		}
		loadAd(adRequest);
	}
}
