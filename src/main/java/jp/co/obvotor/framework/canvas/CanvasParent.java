/*
 * Holds the background, frame and text paints shared by canvas widgets. A subclass calls setParam
 * before createPaint, so supplied paints are kept and createPaint fills only the ones still null
 * with defaults.
 */
package jp.co.obvotor.framework.canvas;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Class Name   : キャンバス親クラス
 */
public class CanvasParent {

    /** 背面ペイント フィールド */
    public Paint pntBack;
    /** フレームペイント フィールド */
    public Paint pntFrame;
    /** テキストペイント フィールド */
    public Paint pntText;



    /**
     * method name  :ペイントのセット
     * @param param CanvasParam
     */
    public void setParam(CanvasParam param) {

        // ペイントのセット
        if (param != null) {
            if (param.pntBack != null) {
                // The paint is assigned by reference, so later changes made through the
                // CanvasParam's paint also show up here.
                pntBack = param.pntBack;
            }
            if (param.pntFrame != null) {
                pntFrame = param.pntFrame;
            }
            if (param.pntText != null) {
                pntText = param.pntText;
            }
        }
    }

    /**
     * method name  :ペイントの生成
     */
    public void createPaint() {

        // 背面ペイント
        if (pntBack == null) {
            // Each default is built only when no paint is set, so calling createPaint again never
            // replaces an existing paint.
            pntBack = new Paint();
            pntBack.setColor(Color.argb(230, 255, 255, 255));
            pntBack.setStyle(Paint.Style.FILL);
        }

        // フレームペイント
        if (pntFrame == null) {
            pntFrame = new Paint();
            pntFrame.setColor(Color.BLACK);
            pntFrame.setStrokeWidth(2);
            pntFrame.setStyle(Paint.Style.STROKE);
        }

        // テキストペイント
        if (pntText == null) {
            pntText = new Paint();
            pntText.setColor(Color.BLACK);
            pntText.setTextSize(25);
            pntText.setAntiAlias(true);
        }
    }
}
