package jp.co.obvotor.framework.object;

/**
 * 汎用コールバックインタフェース
 *
 * @param <R> 戻り値の型
 * @param <T> 引数の型
 */
public interface CallBacker<R, T> {

	/**
	 * 実行
	 * @param t 引数
	 * @return 実行結果
	 */
	R execute(T t);
}
