/*
 * Carries up to three paints into CanvasParent.setParam. Any field left null, as the no-arg
 * constructor leaves all three, keeps the receiver's existing paint.
 */
package jp.co.obvotor.framework.canvas;

import android.graphics.Paint;

/**
 * Class Name   : キャンバスのペイントクラス
 */
public class CanvasParam {

    /** 背面ペイント フィールド */
    public Paint pntBack;
    /** フレームペイント フィールド */
    public Paint pntFrame;
    /** テキストペイント フィールド */
    public Paint pntText;


    public CanvasParam() {}
    public CanvasParam(Paint pntBack, Paint pntFrame, Paint pntText) {
        this.pntBack = pntBack;
        this.pntFrame = pntFrame;
        this.pntText = pntText;
    }
}
