package jp.co.obvotor.framework.object;

/**
 * 大きさクラス
 */
public class Scale {

	/** 横幅 */
	public float width;

	/** 縦幅 */
	public float height;

	/**
	 * コンストラクタ
	 * @param width 横幅
	 * @param height 縦幅
	 */
	public Scale(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
