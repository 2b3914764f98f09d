package jp.co.obvotor.framework.function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * コレクション系のメソッドを処理します
 */
public class FunctionCollection {

	/**
	 * リストがnullまたは0であることを確認します.
	 * @param values リスト
	 * @return true/false
	 */
	public static boolean isEmpty(Collection<?> values) {
		return (values == null || values.size() == 0);
	}

	/**
	 * マップがnullまたは0であることを確認します.
	 * @param values マップ
	 * @return true/false
	 */
	public static boolean isEmpty(Map<?, ?> values) {
		return (values == null || values.size() == 0);
	}

	/**
	 * リストの中でランダムにデータを取得します。
	 * @param values リスト
	 * @return オブジェクト
	 */
	public static <T> T getRandom(Collection<T> values) {
		// A Collection has no positional get, so the drawn index is found by walking the iterator.
		// For an empty collection getRandom(-1) yields 0, nothing matches, and the throw below is
		// reached.
		int getIndex = FunctionBase.getRandom(values.size() - 1);
		int index = 0;
		for (T item : values) {
			if (index == getIndex) {
				return item;
			}
			index++;
		}
		throw new RuntimeException("listsize" + values.size() + " getIndex:" + getIndex + " index:" + index);
	}

	/**
	 * マップの中でランダムにエントリを取得します。
	 * @param values マップ
	 * @return オブジェクト
	 */
	@SuppressWarnings("unchecked")
	public static <T, U> Map.Entry<T, U> getRandom(Map<T, U> values) {
		Map.Entry<T, U>[] entries = values.entrySet().toArray(new Map.Entry[values.size()]);
		// An empty map gives index 0 into an empty array, which throws
		// ArrayIndexOutOfBoundsException.
		return entries[FunctionBase.getRandom(values.size() - 1)];
	}

	/**
	 * 値に対応するキーを取得します。
	 * @param hash マップ
	 * @param value 持っている値
	 * @return キー
	 */
	public static <T, U> T getMapKey(Map<T, U> hash, U value) {
		for (Map.Entry<T, U> entry : hash.entrySet()) {
			// Returns the first matching key in iteration order, or null if none. A null value
			// stored in the map throws NullPointerException here.
			if (entry.getValue().equals(value)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * リニアハッシュマップから指定の順番号のエントリを取得します。
	 * @param map リニアハッシュマップ
	 * @param index 順番号
	 * @return エントリ
	 */
	public static <T, U> Map.Entry<T, U> getLinkedHashMapEntry(LinkedHashMap<T, U> map, int index) {
		@SuppressWarnings("unchecked")
		Map.Entry<T, U> result = map.entrySet().toArray(new Map.Entry[map.size()])[index];
		return result;
	}

	/**
	 * オブジェクトリストに文字として返します。
	 * @param objList オブジェクトリスト
	 * @return 文字列リスト
	 */
	public static List<String> getStringList(List<Object> objList) {
		List<String> result = new ArrayList<String>(objList.size());
		for (Object obj : objList) {
			result.add(String.valueOf(obj));
		}
		return result;
	}

	/**
	 * 文字列リストの中から一番長いテキストを取得します。
	 * @param texts テキストリスト
	 * @return 一番長いテキスト
	 */
	public static String getMostLongText(List<String> texts) {
		Integer mostByte = null;
		Integer mostIndex = null;
		for (int i = 0; i < texts.size(); i++) {
			// Length is measured in bytes of the platform default charset, not in chars. The
			// strict < keeps the earliest text on ties.
			if (mostByte == null || mostByte < texts.get(i).getBytes().length) {
				mostByte = texts.get(i).getBytes().length;
				mostIndex = i;
			}
		}
		// For an empty list mostIndex is still null here, and unboxing it throws
		// NullPointerException.
		return texts.get(mostIndex);
	}

	/**
	 * 文字列リストの中で一番バイト数が多い文字列のバイト数を取得します。
	 * @param texts テキストリスト
	 * @return バイト数
	 */
	public static Integer getMostLongSize(List<String> texts) {
		Integer mostByte = null;
		for (int i = 0; i < texts.size(); i++) {
			if (mostByte == null || mostByte < texts.get(i).getBytes().length) {
				mostByte = texts.get(i).getBytes().length;
			}
		}
		// Returns null for an empty list.
		return mostByte;
	}

	/**
	 * リスト文字列から改行区切りテキストを作成します。
	 * @param lines リスト
	 * @return テキスト
	 */
	public static String listToLine(List<String> lines) {
		return listToLine(lines, "\n");
	}

	/**
	 * リスト文字列を任意の区切り文字で連結します。
	 * @param lines リスト
	 * @param divider 区切り文字
	 * @return テキスト
	 */
	public static String listToLine(List<String> lines, String divider) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			// The divider goes only between elements, so an empty list yields "".
			if (i > 0) {
				sb.append(divider);
			}
			sb.append(lines.get(i));
		}
		return sb.toString();
	}

	/**
	 * 整数キーマップのキーの最大値を返します。
	 * @param map マップ
	 * @return キーの最大値
	 */
	public static int getMapIntegerKeyMax(Map<Integer, ?> map) {
		List<Integer> keys = getMapIntegerKeySortedList(map);
		// An empty map makes this get(-1), which throws.
		return keys.get(keys.size() - 1);
	}

	/**
	 * LongValueの合計を取得します。
	 *@param aMap マップ
	 *@return 合計数
	 */
	public static long getMapLongValueSumCount(Map<?, Long> aMap) {
		long result = 0;
		for (Long v : aMap.values()) {
			// A null value throws on unboxing, and overflow wraps silently.
			result += v;
		}
		return result;
	}

	/**
	 * 整数キーマップのキーをソートしたリストを返します。
	 * @param map マップ
	 * @return リスト
	 */
	public static List<Integer> getMapIntegerKeySortedList(Map<Integer, ?> map) {
		List<Integer> result = new ArrayList<Integer>(map.keySet());
		Collections.sort(result);
		return result;
	}

	/**
	 * 整数キーマップのキーでソートした値のリストを返します。
	 * @param map マップ
	 * @return リスト
	 */
	public static <T> List<T> getMapIntegerKeySortedValueList(Map<Integer, T> map) {
		List<Integer> keySet = new ArrayList<Integer>(map.keySet());
		Collections.sort(keySet);
		List<T> result = new ArrayList<T>(keySet.size());
		for (int key : keySet) {
			result.add(map.get(key));
		}
		return result;
	}

	/**
	 * 数列リストを取得します。
	 * 
	 * @param start 開始値
	 * @param end 終了値
	 *@return List<Integer>
	 */
	public static List<Integer> getNumberList(int start, int end) {
		// start 3 and end 5 give [3, 4, 5]. end = start - 1 gives an empty list, and anything
		// lower gives a negative capacity, which throws.
		List<Integer> result = new ArrayList<Integer>(end - start + 1);
		for (int i = start; i <= end; i++) {
			result.add(i);
		}
		return result;
	}
	
	/**
	 * 整数リストを文字列リストに変換します。
	 * 
	 * @param ints リスト
	 *@return 文字列リスト
	 */
	public static List<String> integerListToStringList(List<Integer> ints) {
		List<String> result = new ArrayList<String>(ints.size());
		for (Integer i : ints) {
			result.add(String.valueOf(i));
		}
		return result;
	}
}
