package jp.co.obvotor.framework.object;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * カスタムマップクラス
 * キーとして複数の値を使用可能となるようにしたMap
 */
public class CustomMap {

	/** キー数 */
	private int keyCount;

	/** キーマップ  */
	private HashMap<Integer, Object[]> keyMap;

	/** バリューマップ  */
	private HashMap<Integer, Object[]> valueMap;

	/** 連番  */
	private int sequenceNo = 0;

	/**
	 * コンストラクタ
	 * @param keyCount キー数
	 * @param valueCount 値の数
	 */
	public CustomMap(int keyCount, int valueCount) {
		// get() compares only the first keyCount elements of each key array.
		this.keyCount = keyCount;
		this.keyMap = new HashMap<>(keyCount);
		this.valueMap = new HashMap<>(valueCount);
	}

	/**
	 * キーと値を登録する
	 * @param keys キー
	 * @param values 値
	 */
	public void put(Object[] keys, Object[] values) {
		// 同じキー(先頭keyCount個が一致)があれば、その値を置き換える
		for (Map.Entry<Integer, Object[]> entry : keyMap.entrySet()) {
			if (Arrays.equals(Arrays.copyOf(entry.getValue(), keyCount), Arrays.copyOf(keys, keyCount))) {
				valueMap.put(entry.getKey(), values);
				return;
			}
		}
		// A new key gets a new sequence number.
		sequenceNo++;
		keyMap.put(sequenceNo, keys);
		valueMap.put(sequenceNo, values);
	}


	/**
	 * キーに対応した値を取得する
	 * @param key キー
	 * @return 値(見つからない場合はnull)
	 */
	public Object[] get(Object[] key) {

		for (Map.Entry<Integer, Object[]> entry : keyMap.entrySet()) {
			boolean isEqual = true;
			for (int i = 0; i < keyCount; i++) {
				// Stored key elements must be non-null.
				if (!entry.getValue()[i].equals(key[i])) {
					isEqual = false;
					break;
				}
			}
			if (isEqual) {
				return valueMap.get(entry.getKey());
			}
		}
		return null;
	}

}
