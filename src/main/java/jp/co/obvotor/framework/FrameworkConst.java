/*
 * Shared constants for the framework: text marks, keys for handing values between screens,
 * SharedPreferences key names, Activity request and result codes, fixed drawing sizes in pixels,
 * and MySQL connection settings. ParentApplication passes the five MySQL values to the
 * MySQLConnection it creates lazily. Each enum wraps a fixed int code that callers read through
 * getCode(), so a stored or passed number can be matched back to its constant.
 */
package jp.co.obvotor.framework;

/**
 * 定数クラス
 * @see ParentApplication 
 */

public class FrameworkConst {
	
	// ユースケースに関する定数
	public static final String STRING_EMPTY = "";// 文字列を空にする為に使用する
	public static final String MARK_SLASH = "/";
	public static final String MARK_UNDER_BAR = "_";
	public static final String MARK_COLON = ":";
	public static final String SPACE_HALF = " ";// 半角スペース
	public static final String LINE_FEED = "\n";// 改行（LF）

	// 共通パラメータ引渡時の定数
	public static final String PARAM_RANKING_TO_RANKING_REGIST_ACCOUNT = "PARAM_RANKING_TO_RANKING_REGIST_ACCOUNT";// アカウント名(文字列)
	/**
	 * The int stored under this key is 1 for NEW or 2 for EDIT, as defined by RankingRegistKind.
	 */
	public static final String PARAM_RANKING_TO_RANKING_REGIST_KIND = "PARAM_RANKING_TO_RANKING_REGIST_KIND";// int型(RankingRegistKind.getCode())
	public static final String PARAM_RANKING_REGIST_TO_RANKING_ACCOUNT = "PARAM_RANKING_REGIST_TO_RANKING_ACCOUNT";// アカウント名(文字列)
	public static final String PARAM_RANKING_TO_RANKING_INSERT_SERVICE_POINT = "PARAM_RANKING_TO_RANKING_INSERT_SERVICE_POINT";// 総合点(int型)
	public static final String PARAM_RANKING_TO_RANKING_INSERT_SERVICE_ACCOUNT = "PARAM_RANKING_TO_RANKING_INSERT_SERVICE_ACCOUNT";// アカウント(文字列)
	public static final String PARAM_TWITTER_TO_OAUTH_ACTIVITY_CALLBACK_URL = "PARAM_TWITTER_TO_OAUTH_ACTIVITY_CALLBACK_URL";
	public static final String PARAM_TWITTER_TO_OAUTH_ACTIVITY_KEY = "PARAM_TWITTER_TO_OAUTH_ACTIVITY_KEY";
	public static final String PARAM_TWITTER_TO_OAUTH_ACTIVITY_SECRET = "PARAM_TWITTER_TO_OAUTH_ACTIVITY_SECRET";

	// SharedPreferencesに使用する定数
	public static final String TWITTER_PREF_KEY_TOKEN = "twitter_token";
	public static final String TWITTER_PREF_KEY_TOKEN_SECRET = "twitter_token_secret";
	public static final String RANKING_PREF_KEY_ACCOUNT = "ranking_account";
	public static final String RANKING_PREF_KEY_SEX = "ranking_sex";
	public static final String RANKING_PREF_KEY_NAME = "ranking_name";
	public static final String RANKING_PREF_KEY_OLD = "ranking_old";
	public static final String RANKING_PREF_KEY_DISPLAY_KIND = "ranking_display_kind";// 表示種別

	// ActivityのrequestCode／resultCodeに使用する定数
	public static final int REQUEST_CODE_RANKING = 1;
	/**
	 * Both result codes differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so a caller
	 * can tell a registration from a deletion from a plain return.
	 */
	public static final int RESULT_CODE_REGIST = 11;
	public static final int RESULT_CODE_DELETE = 12;

	// Canvas内部の描写に使用する定数
	public static final int AD_VIEW_HEIGHT = 130;// 広告の縦幅（px）
	public static final int AD_VIEW_HEIGHT_DP = 50;// 広告の縦幅（dp）
	public static final int CANVAS_BUTTON_HEIGHT = 150;// ボタンの縦幅（px）
	public static final int CANVAS_DIALOG_TITLE_HEIGHT = 100; // タイトルの縦幅（px）

	// MySQL接続情報
	public static final String MYSQL_HOST = "mysql-server.example";
	public static final String MYSQL_PASS = "YOUR_MYSQL_PASSWORD";
	/**
	 * The port is held as text like the other connection values; ParentApplication hands all five
	 * to the MySQLConnection constructor in host, port, service, user, password order.
	 */
	public static final String MYSQL_PORT = "3307";
	public static final String MYSQL_SRVC = "android";
	public static final String MYSQL_USER = "YOUR_MYSQL_USER";

	// 列挙型
	/**
	 * ランキング表示種別
	 */
	public enum RankingDisplayKind {
		/**
		 * Codes are fixed explicitly rather than taken from ordinal(), so reordering the constants
		 * does not change the numbers.
		 */
		TOTAL(1),
		MONTH(2);
		int code;
		RankingDisplayKind(int newCode) {
			code = newCode;
		}
		/**
		 * 表示種別を取得
		 * @return int 種別（総合／月間）
		 */
		public int getCode() {
			return code;
		}
	}
	/**
	 * ランキング種別
	 */
	public enum RankingKind {
		MONTHLY_FALSE(1),
		MONTHLY_TRUE(2);
		int code;
		RankingKind(int newCode) {
			code = newCode;
		}
		/**
		 * ランキング種別を取得
		 * @return int 種別（月間なし／月間あり）
		 */
		public int getCode() {
			return code;
		}
	}
	/**
	 * ランキング登録種別
	 */
	public enum RankingRegistKind {
		NEW(1),
		EDIT(2);
		int code;
		RankingRegistKind(int newCode) {
			code = newCode;
		}
		/**
		 * 登録種別を取得
		 * @return int 種別（新規／修正）
		 */
		public int getCode() {
			return code;
		}
	}
	/**
	 * ランキング対象のセックス（0=なし 1=男 2=女 3=その他）
	 */
	public enum Sex {	
		MALE(1),	
		FEMALE(2),	
		OTHER(3),
		/**
		 * NONE is declared last but carries code 0, so its ordinal() is 3 while getCode() returns
		 * 0; use getCode() wherever the number is saved or compared.
		 */
		NONE(0);
		int code;
		Sex(int newCode) {
			code = newCode;
		}
		/**
		 * セックスIDを取得
		 * @return int セックスID
		 */
		public int getCode() {
			return code;
		}
	}
}
