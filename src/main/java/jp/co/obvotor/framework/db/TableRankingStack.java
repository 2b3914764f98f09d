package jp.co.obvotor.framework.db;

/**
 * ランキング送信待ちテーブル
 * <p>
 * サーバーに登録できなかったポイントを溜めておく。
 * 列は account, point, time, year, month の順（列インデックス 0 から 4）。
 */
public class TableRankingStack extends TableEntity {

	/**
	 * コンストラクタ
	 */
	public TableRankingStack() {
		super("RANKING_STACK",
				new String[] {"account", "point", "time", "year", "month"},
				new String[] {"TEXT", "INTEGER", "TEXT", "INTEGER", "INTEGER"});
	}
}
