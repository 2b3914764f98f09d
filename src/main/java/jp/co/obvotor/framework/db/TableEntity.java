package jp.co.obvotor.framework.db;

/**
 * テーブル定義の親クラス
 * <p>
 * テーブル名と列（列名と型）を列順に持つ。
 * importXMLToTable がクラス名から生成するため、サブクラスは引数なしのコンストラクタを持つこと。
 */
public abstract class TableEntity {

	/** テーブル名 */
	private final String tableName;

	/** 列名（列順） */
	private final String[] columnNames;

	/** 列の型（列順、SQLiteの型名） */
	private final String[] columnTypes;

	/**
	 * コンストラクタ
	 *
	 * @param tableName テーブル名
	 * @param columnNames 列名（列順）
	 * @param columnTypes 列の型（列順、SQLiteの型名）
	 */
	protected TableEntity(String tableName, String[] columnNames, String[] columnTypes) {
		this.tableName = tableName;
		this.columnNames = columnNames;
		this.columnTypes = columnTypes;
	}

	/**
	 * テーブル名を返す
	 *
	 * @return テーブル名
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * 列数を返す
	 *
	 * @return 列数
	 */
	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * 列名を返す
	 *
	 * @param index 列インデックス
	 * @return 列名
	 */
	String getColumnName(int index) {
		return columnNames[index];
	}

	/**
	 * 列の型を返す
	 *
	 * @param index 列インデックス
	 * @return 列の型
	 */
	String getColumnType(int index) {
		return columnTypes[index];
	}
}
