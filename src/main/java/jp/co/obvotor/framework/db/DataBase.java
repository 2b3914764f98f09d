package jp.co.obvotor.framework.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * SQLiteデータベースクラス
 * <p>
 * 生成時にデータベースを開いてトランザクションを開始し、close() まで同じトランザクションで使う。
 * success() を呼んでから close() すると確定し、呼ばずに close() すると取り消す。
 */
public class DataBase {

	/** データベース */
	private final SQLiteDatabase database;

	/** 保持するテーブル */
	private final TableEntity[] tableEntitys;

	/**
	 * コンストラクタ
	 * <p>
	 * データベースを開き（無ければ作り）、トランザクションを開始する。
	 *
	 * @param context コンテキスト
	 * @param name データベースファイル名
	 * @param tableEntitys 保持するテーブル
	 */
	public DataBase(Context context, String name, TableEntity... tableEntitys) {
		this.database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		this.tableEntitys = tableEntitys;
		database.beginTransaction();
	}

	/**
	 * SQLを実行し、結果のカーソルを返す
	 *
	 * @param sql SQL
	 * @return カーソル
	 */
	public Cursor executeQuery(String sql) {
		return database.rawQuery(sql, null);
	}

	/**
	 * 保持するテーブルを返す
	 *
	 * @return 保持するテーブル
	 */
	public TableEntity[] getTableEntitys() {
		return tableEntitys;
	}

	/**
	 * テーブルを作る（既にあれば何もしない）
	 *
	 * @param entity テーブル
	 */
	public void createTable(TableEntity entity) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(entity.getTableName()).append(" (");
		for (int ii = 0; ii < entity.getColumnCount(); ii++) {
			if (ii != 0) sql.append(", ");
			sql.append(entity.getColumnName(ii)).append(" ").append(entity.getColumnType(ii));
		}
		sql.append(")");
		database.execSQL(sql.toString());
	}

	/**
	 * テーブルの行を検索する（列は列順）
	 *
	 * @param entity テーブル
	 * @param selection WHERE句（null で全行）
	 * @return カーソル
	 */
	public Cursor select(TableEntity entity, String selection) {
		return select(entity, selection, null);
	}

	/**
	 * テーブルの行を検索する（列は列順）
	 *
	 * @param entity テーブル
	 * @param selection WHERE句（null で全行）、値は ? で指定する
	 * @param selectionArgs ? に入れる値
	 * @return カーソル
	 */
	public Cursor select(TableEntity entity, String selection, String[] selectionArgs) {
		return database.query(entity.getTableName(), null, selection, selectionArgs, null, null, null);
	}

	/**
	 * テーブルに1行登録する
	 * <p>
	 * 値のない列は null になる。
	 *
	 * @param entity テーブル
	 * @param values 値（キーは列インデックス）
	 */
	public void insert(TableEntity entity, Map<Integer, Object> values) {
		StringBuilder columns = new StringBuilder();
		StringBuilder params = new StringBuilder();
		Object[] bindArgs = new Object[values.size()];
		int ii = 0;
		for (Map.Entry<Integer, Object> entry : values.entrySet()) {
			if (ii != 0) {
				columns.append(", ");
				params.append(", ");
			}
			columns.append(entity.getColumnName(entry.getKey()));
			params.append("?");
			bindArgs[ii++] = entry.getValue();
		}
		database.execSQL("INSERT INTO " + entity.getTableName()
				+ " (" + columns + ") VALUES (" + params + ")", bindArgs);
	}

	/**
	 * テーブルの行を削除する
	 *
	 * @param entity テーブル
	 * @param selection WHERE句（null で全行）
	 */
	public void delete(TableEntity entity, String selection) {
		database.delete(entity.getTableName(), selection, null);
	}

	/**
	 * 保持する全テーブルの全行を削除する
	 */
	public void deleteAll() {
		for (TableEntity entity : tableEntitys) {
			delete(entity, null);
		}
	}

	/**
	 * トランザクションを成功とする（close() で確定する）
	 */
	public void success() {
		database.setTransactionSuccessful();
	}

	/**
	 * トランザクションを終了し、データベースを閉じる
	 */
	public void close() {
		database.endTransaction();
		database.close();
	}
}
