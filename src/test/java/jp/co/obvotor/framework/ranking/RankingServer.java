/*
 * Test helper that reaches the ranking MariaDB server with plain JDBC, using the host, port,
 * database, user and password from FrameworkConst. Each call opens its own connection and
 * statement and closes them on return, so calls share no state.
 */
package jp.co.obvotor.framework.ranking;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jp.co.obvotor.framework.FrameworkConst;

/**
 * テスト用：ランキングサーバー（bin/mariadb-start で起動した MariaDB）を直接操作する
 */
public class RankingServer {

	/** 自動コミットのコネクション */
	private static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mariadb://" + FrameworkConst.MYSQL_HOST + ":" + FrameworkConst.MYSQL_PORT
				+ "/" + FrameworkConst.MYSQL_SRVC, FrameworkConst.MYSQL_USER, FrameworkConst.MYSQL_PASS);
	}

	/** SQLを実行する（値は ? で渡す） */
	public static void exec(String sql, Object... values) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(sql)) {
			// Values are bound in the order given; JDBC counts parameter positions from 1, hence i
			// + 1.
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.execute();
		}
	}

	/** 1行目1列目の値（行がなければnull） */
	public static String query(String sql, Object... values) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			// The result set closes with its statement; only the first column of the first row is
			// read.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** 全行を消す */
	public static void clear() throws SQLException {
		// Ranking rows are deleted first, then user rows.
		exec("delete from opensevenranking");
		exec("delete from opensevenuser");
	}

}
