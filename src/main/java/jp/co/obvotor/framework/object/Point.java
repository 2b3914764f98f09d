package jp.co.obvotor.framework.object;

/**
 * 座標クラス
 */
public class Point {

	/** X座標 */
	public float x;

	/** Y座標 */
	public float y;

	/**
	 * コンストラクタ
	 * @param x X座標
	 * @param y Y座標
	 */
	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
