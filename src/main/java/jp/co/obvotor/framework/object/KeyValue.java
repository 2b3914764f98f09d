package jp.co.obvotor.framework.object;

/**
 * キー値クラス
 *
 * @param <T> キーの型
 * @param <U> 値の型
 */
public class KeyValue<T, U> {

	/** キー */
	public T key;

	/** 値 */
	public U value;

	/**
	 * コンストラクタ
	 * @param key キー
	 * @param value 値
	 */
	public KeyValue(T key, U value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * デフォルトコンストラクタ
	 */
	public KeyValue() {
		// Leaves key and value null. The fields are public for direct assignment.
		super();
	}
}
