/*
 * Places text and bitmaps on a canvas using a three-way Layout choice, measured against the
 * display size given at construction. drawText and the first drawBitmap choose the horizontal
 * start and take y from the caller. The second drawBitmap does the reverse, reading LEFT as top
 * and RIGHT as bottom.
 */
package jp.co.obvotor.framework.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * Class Name   : キャンバスヘルパー
 */
public class CanvasHelper {

    /** レイアウト */
    public static enum Layout {
        LEFT,
        CENTER,
        RIGHT
    }

    /** 画面サイズ 幅   */
    private int displayWidth;
    /** 画面サイズ 高さ */
    private int displayHeight;



	public CanvasHelper(int displayWidth, int displayHeight) {
	    this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
	}



	public void drawText(Canvas canvas,
	        String text, Layout layout, float y, Paint pntTxt) {

	    // Every case of the switch assigns x, so the unboxing in canvas.drawText never meets null;
	    // a null layout fails at the switch itself.
	    Integer x = null;
        switch (layout) {
	    case LEFT:
	        x = 0;
            break;
        case CENTER:
            x = FunctionAndroid.getLayoutCenter(
                    displayWidth, (int)pntTxt.measureText(text));
            break;
        case RIGHT:
            // The subtraction is done in float and then truncated: displayWidth 720 and a text
            // width of 100.5 give 619.5, which becomes 619.
            x = (int)(displayWidth - pntTxt.measureText(text));
            break;
        }

	    // Canvas.drawText takes a baseline, so adding |ascent| makes y the text's top edge: y 100
	    // with ascent -20 puts the baseline at 120.
	    canvas.drawText(
	            text,
                x, Math.abs(pntTxt.ascent()) + y,
	            pntTxt);
	}

	public void drawBitmap(Canvas canvas,
	        Bitmap bitmap, Layout layout, float y) {
	    Integer x = null;
	    switch (layout) {
        case LEFT:
            x = 0;
            break;
        case CENTER:
            x = FunctionAndroid.getLayoutCenter(
                    displayWidth, bitmap.getWidth());
            break;
        case RIGHT:
            x = displayWidth - bitmap.getWidth();
            break;
        }

	    canvas.drawBitmap(bitmap, x, y, null);
	}

    public void drawBitmap(Canvas canvas,
            Bitmap bitmap, float x, Layout layout) {
        Integer y = null;
        switch (layout) {
        case LEFT:
            y = 0;
            break;
        case CENTER:
            y = FunctionAndroid.getLayoutCenter(
                    displayHeight, bitmap.getHeight());
            break;
        case RIGHT:
            // In this vertical variant, RIGHT puts the bitmap's bottom edge on the display's
            // bottom edge.
            y = displayHeight - bitmap.getHeight();
            break;
        }

        canvas.drawBitmap(bitmap, x, y, null);
    }
	
}
