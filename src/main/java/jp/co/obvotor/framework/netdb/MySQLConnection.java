package jp.co.obvotor.framework.netdb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * MySQLへのコネクション<br>
 * <br>
 * 自動コミットは行わないため、更新後はcommitを呼ぶこと
 */
public class MySQLConnection {

	/** JDBCドライバ */
	private static final String DRIVER = "org.mariadb.jdbc.Driver";

	/** コネクション */
	private Connection connection;

	/**
	 * コンストラクタ（接続する）
	 * @param host ホスト名
	 * @param port ポート番号
	 * @param service データベース名
	 * @param user ユーザー
	 * @param password パスワード
	 * @throws ClassNotFoundException JDBCドライバがない場合
	 * @throws SQLException 接続できない場合
	 */
	public MySQLConnection(String host, String port, String service, String user, String password) throws ClassNotFoundException, SQLException {
		Class.forName(DRIVER);
		connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + service, user, password);
		connection.setAutoCommit(false);
	}

	/**
	 * PreparedStatementを取得する
	 * @param sql SQL文
	 * @return PreparedStatement
	 * @throws SQLException
	 */
	public PreparedStatement getPreparedStatement(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	/**
	 * コミットする
	 * @throws SQLException
	 */
	public void commit() throws SQLException {
		connection.commit();
	}

	/**
	 * コネクションを閉じる
	 * @throws SQLException
	 */
	public void close() throws SQLException {
		connection.close();
	}
}
