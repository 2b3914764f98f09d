package jp.co.obvotor.framework.db;

import android.content.Context;

/**
 * フレームワーク用データベース
 * <p>
 * ランキング送信待ちテーブル（TableRankingStack）を持つ。
 */
public class DBFramework extends DataBase {

	/** データベースファイル名 */
	private static final String DB_NAME = "framework.db";

	/**
	 * コンストラクタ
	 * <p>
	 * データベースを開き、トランザクションを開始する。
	 *
	 * @param context コンテキスト
	 */
	public DBFramework(Context context) {
		super(context, DB_NAME, new TableRankingStack());
	}
}
