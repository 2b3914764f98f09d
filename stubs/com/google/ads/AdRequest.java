/*
 * Stand-in for the old Google AdMob SDK (com.google.ads), which no registry serves.
 * Only the members that Open Seven calls; it fetches no ad.
 */
package com.google.ads;

/**
 * 広告リクエスト（スタンドイン）
 */
public class AdRequest {

	/** テストモードかどうか */
	boolean testing;

	/**
	 * テストモードを設定する
	 * @param testing テストモードならtrue
	 */
	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
