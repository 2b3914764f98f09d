package jp.co.obvotor.framework.object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * キーに一つの文字列でアクセスしていたMapに対してキーを結合して
 * 二つの文字列でアクセスできる機能を追加したクラス
 * @param <T> 格納する値の型
 */
public class DoubleKeyMap<T> {

	/** キーを結合する文字列 */
	private String separater;

	/** 内部マップ */
	private HashMap<String, T> innerMap;

	/**
	 * コンストラクタ
	 * @param separater キーを結合する文字列
	 */
	public DoubleKeyMap(String separater) {
		this.separater = separater;
		innerMap = new HashMap<String, T>();
	}

	/**
	 * キーを結合する
	 * @param key1 キー1
	 * @param key2 キー2
	 * @return 結合キー
	 */
	private String getKey(String key1, String key2) {
		// For example, ("a","b") with "_" gives "a_b". Neither key may contain the separator, or
		// ("a_b","c") and ("a","b_c") become the same entry.
		return new StringBuilder(String.valueOf(key1)).append(separater).append(key2).toString();
	}

	/**
	 * キーを結合する
	 * @param key1 キー1
	 * @param key2 キー2
	 * @return 結合キー
	 */
	private String getKey(int key1, int key2) {
		// This builds the same string as the String overload, so put(1,2) and put("1","2") share
		// one entry.
		return new StringBuilder(String.valueOf(key1)).append(separater).append(key2).toString();
	}

	/**
	 * マップに要素を追加する
	 * @param key1 キー1
	 * @param key2 キー2
	 * @param value 値
	 */
	public void put(String key1, String key2, T value) {
		innerMap.put(getKey(key1, key2), value);
	}

	/**
	 * マップに要素を追加する
	 * @param key1 キー1
	 * @param key2 キー2
	 * @param value 値
	 */
	public void put(int key1, int key2, T value) {
		innerMap.put(getKey(key1, key2), value);
	}

	/**
	 * 指定したキーの要素をマップから削除する
	 * @param key1 キー1
	 * @param key2 キー2
	 * @return 削除した要素
	 */
	public T remove(String key1, String key2) {
		return innerMap.remove(getKey(key1, key2));
	}

	/**
	 * 指定したキーの要素をマップから削除する
	 * @param key1 キー1
	 * @param key2 キー2
	 * @return 削除した要素
	 */
	public T remove(int key1, int key2) {
		return innerMap.remove(getKey(key1, key2));
	}

	/**
	 * マップ内のデータ全てを削除する
	 */
	public void clear() {
		innerMap.clear();
	}

	/**
	 * マップ内のデータリストを取得する
	 * @return マップ内のデータリスト
	 */
	public List<Entry<T>> entrySet() {
		// Entries are new objects, so their setters do not change the map.
		List<DoubleKeyMap.Entry<T>> entryList = new ArrayList<DoubleKeyMap.Entry<T>>();

		for (java.util.Map.Entry<String, T> entry : innerMap.entrySet()) {
			// 区切り文字は正規表現ではなく文字列として扱う(空のキーも残す)
			String[] keys = entry.getKey().split(Pattern.quote(separater), -1);
			entryList.add(new Entry<T>(keys[0], keys[1], entry.getValue()));
		}

		return entryList;
	}

	/**
	 * マップデータクラス
	 * @param <T> 値の型
	 */
	public static class Entry<T> {
		private String key1;
		private String key2;
		private T value;
		public Entry(String key1, String key2, T value) {
			this.key1 = key1;
			this.key2 = key2;
			this.value = value;
		}
		public String getKey1() {
			return key1;
		}

		public void setKey1(String key1) {
			this.key1 = key1;
		}

		public String getKey2() {
			return key2;
		}

		public void setKey2(String key2) {
			this.key2 = key2;
		}

		public T getValue() {
			return value;
		}

		public void setValue(T value) {
			this.value = value;
		}
	}
}
