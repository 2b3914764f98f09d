package jp.co.obvotor.framework.object;

import jp.co.obvotor.framework.R;

/**
 * 四角オブジェクトのインタフェース
 *
 */
public interface RectObject {

	/**
	 * 4つまたは8つの方向を示すインタフェース
	 */
	public interface Dist {}

	/**
	 * 4つの方向を示す列挙
	 */
	public  enum Dist4 implements Dist {

		/** 上 */
		UP(R.string.dist4_up),
		/** 右 */
		RIGHT(R.string.dist4_right),
		/** 下 */
		DOWN(R.string.dist4_down),
		/** 左 */
		LEFT(R.string.dist4_left),
		;

		/** 名前のリソースID */
		public int nameStringId;

		/** 
		 * コンストラクタ
		 * @param nameStringId 名前のリソースID
		 */
		Dist4(int nameStringId) {
			// nameStringId is an Android string resource ID for the direction's display name.
			this.nameStringId = nameStringId;
		}
	}

	/**
	 * 斜めの方向を示す列挙(Dist4と合わせて8方向)
	 */
	public enum Dist8 implements Dist {

		/** 右上 */
		UP_RIGHT(R.string.dist8_up_right),
		/** 左上 */
		UP_LEFT(R.string.dist8_up_left),
		/** 右下 */
		DOWN_RIGHT(R.string.dist8_down_right),
		/** 左下 */
		DOWN_LEFT(R.string.dist8_down_left),
		;

		/** 名前のリソースID */
		public int nameStringId;

		/** 
		 * コンストラクタ
		 * @param nameStringId 名前のリソースID
		 */
		Dist8(int nameStringId) {
			// Dist8 holds only diagonals. getDistResult8 returns Dist4 constants for straight
			// directions, so callers receive both types through Dist.
			this.nameStringId = nameStringId;
		}
	}

	/**
	 * 座標を取得する
	 * @return 座標
	 */
	Point getPoint();

	/**
	 * 座標をセットする
	 * @param point 座標
	 */
	void setPoint(Point point);

	/**
	 * 幅と高さを取得する
	 * @return 幅と高さ
	 */
	Scale getScale();

	/**
	 * 幅と高さをセットする
	 * @param scale 幅と高さ
	 */
	void setScale(Scale scale);
}
