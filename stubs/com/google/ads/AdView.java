/*
 * Stand-in for the old Google AdMob SDK (com.google.ads), which no registry serves.
 * Only the members that Open Seven calls; loadAd shows a plain placeholder strip and fetches nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 広告View（スタンドイン）：広告の場所を示す帯を表示する
 */
public class AdView extends TextView {

	/** 広告の大きさ */
	private final AdSize adSize;

	/**
	 * コンストラクタ
	 * @param activity Activity
	 * @param adSize 広告の大きさ
	 * @param adUnitId 広告ユニットID
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
	}

	/**
	 * 広告を読み込む（帯を表示するのみ）
	 * @param adRequest 広告リクエスト
	 */
	public void loadAd(AdRequest adRequest) {
		float density = getResources().getDisplayMetrics().density;
		setHeight((int) (adSize.height * density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText(adRequest.testing ? "AD (test)" : "AD");
	}
}
