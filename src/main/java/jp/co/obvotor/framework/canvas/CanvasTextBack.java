/*
 * Draws a filled, framed rectangle at a fixed position and size. It takes paints from an optional
 * CanvasParam and uses defaults for any that are missing.
 */
package jp.co.obvotor.framework.canvas;

import android.graphics.Canvas;

/**
 * Class Name   : 背面付きテキストキャンバス
 */
public class CanvasTextBack extends CanvasParent {

    /** キャンバス座標 X */
    private float x;
    /** キャンバス座標 Y */
    private float y;
    /** 横幅 */
    private float width;
    /** 縦幅 */
    private float height;



    public CanvasTextBack(float x, float y,float width, float height) {
        // Passing null makes setParam do nothing, so all three paints come from createPaint's
        // defaults.
        this(x, y, width, height, null);
    }
    public CanvasTextBack(float x, float y,float width, float height, CanvasParam param) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.setParam(param);
        this.createPaint();
    }


    /**
     * method name  :キャンバス描画
     * @param canvas 描画キャンバス
     */
    public void show(Canvas canvas) {

        canvas.drawRect(
                x, y,
                x + width,
                y + height,
                pntBack);

        // The frame is drawn after the fill, so the fill cannot cover the stroke.
        canvas.drawRect(
                x, y,
                x + width,
                y + height,
                pntFrame);
    }

}
