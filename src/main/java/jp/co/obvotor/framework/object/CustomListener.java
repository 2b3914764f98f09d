package jp.co.obvotor.framework.object;

/**
 * Callbackリスナ<br>
 * <br>
 * 汎用的なイベント処理インタフェース
 */
public interface CustomListener {

	/**
	 * アクション
	 * @param i 呼び出し元の番号
	 */
    void action(int i);
}
