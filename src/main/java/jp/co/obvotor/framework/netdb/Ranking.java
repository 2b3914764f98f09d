package jp.co.obvotor.framework.netdb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * ランキング1行分のデータ
 */
public class Ranking {

	/** アカウント */
	public String account;

	/** ポイント */
	public long point;

	/** 登録時間 */
	public Timestamp time;

	/** 名前 */
	public String name;

	/** 年齢（未登録はnull） */
	public String old;

	/** セックスID（FrameworkConst.Sexのコード） */
	public int sex;

	/**
	 * コンストラクタ
	 * @param rs ランキング取得結果（現在行：account, point, time, name, old, isMale）
	 * @throws SQLException
	 */
	public Ranking(ResultSet rs) throws SQLException {
		account = rs.getString("account");
		point = rs.getLong("point");
		time = rs.getTimestamp("time");
		name = rs.getString("name");
		old = rs.getString("old");
		sex = rs.getInt("isMale");
	}
}
