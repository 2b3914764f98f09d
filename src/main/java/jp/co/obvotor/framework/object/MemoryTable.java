/*
 * Keeps a small table of rows in memory, queried by column-name conditions. Columns are declared
 * with addColumn, and their order becomes the order in which insert expects its values, so columns
 * must be declared before any row is inserted. insert checks the value count, each value's exact
 * class and, through select, that no row already holds the same key values. select keeps the rows
 * that match every condition; selectFromKey and delete build on it, the first requiring exactly
 * the key columns and at most one match.
 */
package jp.co.obvotor.framework.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryTable {

	private List<String> columnNameList = new ArrayList<>();
	private List<String> keyColumnNameList = new ArrayList<>();
	private Map<String, MDBColumnMeta> columnMetaMap = new HashMap<>();

	private List<MDBRowData> rowList = new ArrayList<>();

	/**
	 * Throws on a repeated column name; a column flagged as key is also recorded in
	 * keyColumnNameList, in declaration order.
	 */
	public void addColumn(MDBColumnMeta column) {

		// 列の重複チェック
		for (String columnName : columnNameList) {
			if (columnName.equals(column.getColumnName())) {
				throw new RuntimeException("カラム名に重複があります。");
			}
		}

		columnNameList.add(column.getColumnName());
		if (column.isKey()) {
			keyColumnNameList.add(column.getColumnName());
		}
		columnMetaMap.put(column.getColumnName(), column);
	}

	/**
	 * Needs one condition per key column, naming only key columns, and returns null when no row
	 * matches.
	 */
	public MDBRowData selectFromKey(MDBWhere... key) {
		// キーチェック
		if (key.length != keyColumnNameList.size()) {
			throw new RuntimeException("指定したキーの数が不正です。");
		}
		for (MDBWhere oneKey : key) {
			if (!keyColumnNameList.contains(oneKey.getColumnName())) {
				throw new RuntimeException("キーではないカラムが指定されました。");
			}
		}

		// 検索
		List<MDBRowData> list = select(key);
		if (list.size() == 0) {
			return null;
		} else if (list.size() == 1) {
			return list.get(0);
		} else {
			throw new RuntimeException("同じキーのレコードが複数存在します。");
		}
	}

	public List<MDBRowData> select(MDBWhere... where) {

		// 存在チェック
		for (MDBWhere oneWhere : where) {
			if (!columnNameList.contains(oneWhere.getColumnName())) {
				throw new RuntimeException("存在しないカラム名が指定されました。");
			}
		}

		List<MDBRowData> returnList = new ArrayList<MemoryTable.MDBRowData>();

		// 行をループ
		for (MDBRowData row : rowList) {

			// Whereによる絞り込み
			int wIndex = 0;
			// Conditions are combined with AND: the loop breaks at the first mismatch, so wIndex
			// reaches where.length only when all match, and with no conditions every row is
			// returned. Example: where (a=1, b=2) against a row holding a=1, b=3 stops at wIndex
			// 1, so the row is skipped.
			for (; wIndex < where.length; wIndex++) {
				Object value = row.getColumnData(where[wIndex].getColumnName());
				if (!isEqualValue(value, where[wIndex].getValue())) {
					break;
				}
			}
			if (wIndex == where.length) {
				returnList.add(row);
			}
		}

		return returnList;
	}

	public void insert(Object... data) {

		// データ数、データ型、キー項目チェック
		if (columnNameList.size() != data.length) {
			throw new RuntimeException("データ数がカラム数と不一致です。");
		}
		List<MDBWhere> keyValueList = new ArrayList<>();
		MDBRowData rowData = new MDBRowData();
		for (int j = 0; j < columnNameList.size(); j++) {
			// データ型チェック
			if (columnMetaMap.get(columnNameList.get(j)).getColumnClass() != data[j].getClass()) {
				throw new RuntimeException("データ型がカラム型と不一致です。");
			}

			// データ追加
			rowData.putColumn(columnNameList.get(j), data[j]);

			// キーチェックの為のデータ設定
			if (columnMetaMap.get(columnNameList.get(j)).isKey()) {
				// Each key column's value is gathered as a condition, so the duplicate check
				// selects only rows holding the same full key.
				keyValueList.add(new MDBWhere(columnNameList.get(j), data[j]));
			}
		}

		// キー重複チェック(キー列がなければ重複しない)
		if (!keyValueList.isEmpty() && select(keyValueList.toArray(new MDBWhere[keyValueList.size()])).size() != 0) {
			throw new RuntimeException("キーが重複しています。");
		}

		// データ追加
		rowList.add(rowData);
	}

	public int delete(MDBWhere... where) {
		// Returns how many rows were removed; with no conditions select matches every row, so the
		// whole table is emptied.
		List<MDBRowData> delList = this.select(where);
		for (MDBRowData row : delList) {
			// MDBRowData does not override equals, so remove finds each selected row in rowList by
			// identity.
			rowList.remove(row);
		}
		return delList.size();
	}

	/**
	 * 2つのオブジェクトの値が等しいかを判定する
	 * @param obj1 オブジェクト1
	 * @param obj2 オブジェクト2
	 * @return 等しい：true
	 */
	public boolean isEqualValue(Object obj1, Object obj2) {
		// Values compare by equals(), and obj1 must be non-null; a null obj2 matches nothing. An
		// Integer and a Long of the same number are not equal.
		if ((obj1.getClass() == Integer.class && obj2 instanceof Integer && obj1 == obj2)
			|| obj1.equals(obj2)) {

			return true;
		}
		return false;
	}

	/**
	 * MemoryTable内で使用するカラムのメタ情報
	 */
	public static class MDBColumnMeta {
		/** カラム名 */
		private String columnName;
		/** カラムのクラス */
		private Class<?> columnClass;
		/** キー項目か */
		private boolean key;
		public MDBColumnMeta(String columnName, Class<?> columnClass, boolean key) {
			this.columnName = columnName;
			this.columnClass = columnClass;
			this.key = key;
        }
		public String getColumnName() {
			return columnName;
		}
		public Class<?> getColumnClass() {
			return columnClass;
		}
		public boolean isKey() {
            return key;
        }
	}

	/**
	 * MemoryTable内で使用するデータ(1Row)
	 */
	public static class MDBRowData {
		/** 列と値のMap */
		private Map<String, Object> columnDataMap = new HashMap<>();
		public Map<String, Object> getColumnDataMap() {
			return columnDataMap;
		}
		/**
		 * Returns null for a column this row never received.
		 */
		public Object getColumnData(String columnName) {
			return columnDataMap.get(columnName);
		}
		public void putColumn(String columnName, Object value) {
			columnDataMap.put(columnName, value);
        }
		@Override
		public String toString() {
            if (columnDataMap != null) {
                StringBuilder sb = new StringBuilder();

                for (Map.Entry<String, Object> entry : columnDataMap.entrySet()) {
                    if (sb.length() != 0) {
                        sb.append("|");
                    }

                    sb.append(entry.getKey()).append(":").append(entry.getValue());
                }

                return sb.toString();
            }

            return null;
        }
	}

	/**
	 * MemoryTable内で使用する検索INFO
	 */
	public static class MDBWhere {
		/** 検索カラム名 */
		private String columnName;
		/** 検索に使う値 */
		private Object value;
		public MDBWhere(String columnName, Object value) {
			this.columnName = columnName;
			this.value = value;
        }
		public String getColumnName() {
			return columnName;
		}
		public Object getValue() {
			return value;
		}
	}
}
