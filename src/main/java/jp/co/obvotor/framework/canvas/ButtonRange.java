package jp.co.obvotor.framework.canvas;

/**
 * Class Name   : ボタン範囲
 */
public class ButtonRange {

    /** キャンバス座標 X */
    public float x;
    /** キャンバス座標 Y */
    public float y;
    /** 横幅 */
    public float width;
    /** 縦幅 */
    public float height;
    /** ボタンキー */
    public ButtonKey key;

    /**
     * コンストラクタ
     * @param x キャンバス座標 X
     * @param y キャンバス座標 Y
     * @param width 横幅
     * @param height 縦幅
     * @param key ボタンキー
     */
    public ButtonRange(float x, float y, float width, float height, ButtonKey key) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.key = key;
    }

    /**
     * method name  :タップ判定
     * @param touchX タップクォード座標 x
     * @param touchY タップクォード座標 y
     * @return true : タッチ検知
     */
    public boolean isTouch(float touchX, float touchY) {
        // 端もボタン内とする（CanvasButton.isTouchと同じ）
        return (
                x <= touchX && touchX <= x + width &&
                y <= touchY && touchY <= y + height);
    }

    /**
     * ボタンキーを表すマーカーインタフェース（各アプリの列挙型が実装する）
     */
    public interface ButtonKey {
    }
}
