package jp.co.obvotor.framework;

import android.app.Application;

import java.sql.SQLException;

import jp.co.obvotor.framework.netdb.MySQLConnection;

/*
 * アプリケーション共通処理、全てのActivityから参照可能
 * manifestのapplicationタグ内に src/Application を参照することを明記する
 * 以下の属性に指定すること
 * android:name=".../ParentApplication"
 */
public abstract class ParentApplication extends Application {
	
	/**
	 * Created on first request and shared by every caller until closeMySQLConnection() clears it.
	 */
	private MySQLConnection mySql;
	
	/**
	 * 使用するMySQLへのコネクションを取得する
	 * @return MySQLConnection MySQLへのコネクション
	 */
	public MySQLConnection getMySQLConnection() throws ClassNotFoundException, SQLException {
		if (mySql == null) {
			// If the constructor throws, the field stays null and the next call tries again.
			mySql = new MySQLConnection(FrameworkConst.MYSQL_HOST, FrameworkConst.MYSQL_PORT, FrameworkConst.MYSQL_SRVC, FrameworkConst.MYSQL_USER, FrameworkConst.MYSQL_PASS);
		}
		return mySql;
	}
	
	/**
	 * MYSQLへのコネクションを閉じる（アプリケーション終了時に実行）
	 */
	public void closeMySQLConnection() {
		if (mySql != null) {
			try {
				mySql.close();
				// Cleared only after close() succeeds; when close() throws, the old instance stays
				// in the field and getMySQLConnection() keeps returning it.
				mySql = null;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Closed after super.onTerminate(). Android calls onTerminate only in emulated process
		// environments, so on a device the connection stays open until the process ends.
		closeMySQLConnection();
	}

	/**
	 * AdMob固有の広告ユニットＩＤを取得するメソッド。<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return String 広告ユニットID
	 */
	public abstract String getAdUnitId();
	/**
	 * PrefKey（ポイント）を返すメソッド<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return pointPrefKey ポイントに使用するSharedPreferencesキー名
	 */
	public abstract String getPointPrefKey();
	/**
	 * Twitter投稿時に使用する、ConsumerKeyを返すメソッド。<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return String consumerKey Twitter連携アプリ用のconsumerKey
	 */
	public abstract String getTwitterConsumerKey();
	/**
	 * Twitter投稿時に使用する、ConsumerSecretを返すメソッド。<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return String consumerSecret Twitter連携アプリ用のconsumerSecret
	 */
	public abstract String getTwitterConsumerSecret();
	/**
	 * ランキング種別を取得するメソッド。<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return RankingKind ランキング種別
	 */
	public abstract FrameworkConst.RankingKind getRankingKind();
	/**
	 * テストデータとして、ローカルスタックを使用するか否かのメソッド。<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return ローカルスタックを使用する場合はtrue
	 */
	public abstract boolean isUseLocalStack();
	/**
	 * 更新時にランキングへ接続するか否かのメソッド。<br>
	 * インターフェース化によって各アプリケーション側で独自の値を取得してかまわない事とする。
	 * （全アプリケーションが対象クラスを実装するため！）
	 * @return 接続する場合はtrue
	 */
	public abstract boolean isRankingConnectWithUpdate();
}
