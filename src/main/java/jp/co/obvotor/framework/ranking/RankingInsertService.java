/*
 * Takes an account and a point score from the intent and inserts them into the online ranking
 * table over the application's MySQL connection, then commits. The application's ranking kind
 * picks the columns: the monthly form also writes year and month taken from the server's now(). If
 * any step of the online insert throws, the same record goes to a local table instead, stamped
 * with the device's time and its Japan-locale year and month. The prepared statement is closed in
 * the outer finally on both paths.
 */
package jp.co.obvotor.framework.ranking;

import android.app.IntentService;
import android.content.Intent;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import jp.co.obvotor.framework.FrameworkConst;
import jp.co.obvotor.framework.ParentApplication;
import jp.co.obvotor.framework.db.DBFramework;
import jp.co.obvotor.framework.db.TableRankingStack;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.function.FunctionDateTime;
import jp.co.obvotor.framework.netdb.MySQLConnection;

// ランキング登録サービス
/**********************************************************************/
public class RankingInsertService extends IntentService {

	public RankingInsertService() {
		super("RankingInsertService");
	}

	public RankingInsertService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		/* パラメータ取得 */
		String account = intent.getStringExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_INSERT_SERVICE_ACCOUNT);
		// A missing point extra is read as 0, so a record is still written.
		long point     = intent.getLongExtra(FrameworkConst.PARAM_RANKING_TO_RANKING_INSERT_SERVICE_POINT, 0);
		
		PreparedStatement statement = null;
		try {
			ParentApplication application = (ParentApplication)getApplication();
			
			/* SQL生成 */
			String sql = null;
			// Both SQL forms take account and point as placeholders 1 and 2; only the extra
			// columns differ.
			switch (application.getRankingKind()) {
			case MONTHLY_FALSE:
				sql = "insert into " + FunctionAndroid.getRankingTableName(this)
					+ " (account,point,time)"
					+ " values(?,?,now())";
				break;
			case MONTHLY_TRUE:
				sql = "insert into " + FunctionAndroid.getRankingTableName(this)
					+ " (account,point,time,year,month)"
					+ " values(?,?,now(),year(now()),month(now()))";
				break;
			default:
			}
			
			/* SQL実行 */
			MySQLConnection mySql = application.getMySQLConnection();
			// The statement is kept in the outer variable so the finally block can close it even
			// when execute or commit throws.
			statement = mySql.getPreparedStatement(sql);
			statement.setString(1, account);
			statement.setLong(2, point);
			statement.execute();
			
			/* コミット */
			mySql.commit();
		}
		catch(Exception e) {
			e.printStackTrace();

			/* エラー時はローカルに保存 */
			/*****************************************************/
			
			Calendar calendar = Calendar.getInstance(Locale.JAPAN);
			TableRankingStack entity = new TableRankingStack();
			DBFramework db = new DBFramework(getApplicationContext());
			try {			
				// テーブル存在確認
				if(!FunctionAndroid.isExistDBTable(db, entity.getTableName())) {
					// The local table is created on first use, so the insert below has a table to
					// write to.
					db.createTable(entity);
				}

				// データ登録（キーは列インデックス）
				HashMap<Integer, Object> map = new HashMap<Integer, Object>();
				// Keys 0 to 4 are column indexes of the local table: account, point, time, year,
				// month.
				map.put(0, account);
				map.put(1, point);
				map.put(2, FunctionDateTime.getNowStringJapan());
				map.put(3, calendar.get(Calendar.YEAR));
				// Calendar.MONTH counts from zero, so March reads 2 and is stored as 3.
				map.put(4, calendar.get(Calendar.MONTH) + 1);
				db.insert(entity, map);
				
				// コミット
				db.success();
			}
			finally {
				// The local database is closed even if the insert throws; that exception then
				// leaves the method after the outer finally runs.
				db.close();
			}
		}
		finally {

			// SQL切断
			if(statement != null) {
				try {
					statement.close();
				}
				catch(SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
