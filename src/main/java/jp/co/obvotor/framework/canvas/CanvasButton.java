package jp.co.obvotor.framework.canvas;

import android.graphics.Canvas;

import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * Class Name   : ボタンキャンバス
 */
public class CanvasButton extends CanvasParent {

    /** キャンバス座標 X */
    public float x;
    /** キャンバス座標 Y */
    public float y;
    /** 横幅 */
    public float width;
    /** 縦幅 */
    public float height;
    /** ラベル */
    public String label;



    /**
     * Makes a button with no label; show(Canvas) will then draw this.label, so set label or use
     * show(Canvas, String).
     */
    public CanvasButton(float x, float y,float width, float height) {
        this(x, y, width, height, null);
    }
    public CanvasButton(float x, float y,float width, float height, String label) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;

        // The button never calls setParam, so it always gets the default paints from createPaint
        // unless the public paint fields are set later.
        this.createPaint();
    }



    /**
     * method name  :タップ判定
     * @param touchX タップクォード座標 x
     * @param touchY タップクォード座標 y
     * @return true : タッチ検知
     */
    public boolean isTouch(float touchX, float touchY) {
        // Edges count as inside: a tap exactly on x + width or y + height is a hit.
        return (
                x <= touchX && touchX <= x + width &&
                y <= touchY && touchY <= y + height);
    }
    /**
     * method name  :キャンバス描画
     * @param canvas 描画キャンバス
     */
    public void show(Canvas canvas) {
        // Draws the stored label, which may be changed between frames through the public field.
        this.show(canvas, this.label);
    }
    /**
     * method name  :キャンバス描画
     * @param canvas 描画キャンバス
     * @param label  ラベル
     */
    public void show(Canvas canvas, String label) {
        // The fill is drawn before the frame so the 2px stroke stays visible on top of it.
        canvas.drawRect(
                x, y,
                x + width,
                y + height,
                pntBack);

        canvas.drawRect(
                x, y,
                x + width,
                y + height,
                pntFrame);

        // ascent() is negative, so its absolute value moves the baseline down from the top; the
        // text block height is |ascent| + descent, and that block is centred in the button.
        canvas.drawText(label,
                x + FunctionAndroid.getLayoutCenter(
                        width, pntText.measureText(label)),
                y + Math.abs(pntText.ascent()) + FunctionAndroid.getLayoutCenter(
                        height, Math.abs(pntText.ascent()) + pntText.descent()),
               pntText);
    }

}
