package jp.co.obvotor.framework.canvas.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * Class Name   : アニメーションクラス
 */
public class Animation {

    /** オブジェクト 画像かテキストか */
    public static enum AnimationObjectKind {
        BITMAP,
        TEXT
    }
    /** 移動する場合の x か y か */
    public static enum AnimationMoveKind {
        X,Y
    }



    /** 画像 */
    public Bitmap bitmap;

    /** ペイント */
    public Paint paint;
    /** 文字列 */
    public String text;

    /** 残り時間 */
    public long time;
    /** 初期時間 */
    public long initTime;

    /** オブジェクト種類 */
    public AnimationObjectKind objectKind;

    /** 開始 X 座標 */
    public Float startX;
    /** 終了 X 座標 */
    public Float endX;

    /** 開始 Y 座標 */
    public Float startY;
    /** 終了 Y 座標 */
    public Float endY;



    /**
     * constructor
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     * @param startX 開始 X 座標
     * @param endX 終了 X 座標
     * @param startY 開始 Y 座標
     * @param endY 終了 Y 座標
     */
    public Animation(Bitmap bitmap, long time,
            Float startX, Float endX, Float startY, Float endY) {

        this.objectKind = AnimationObjectKind.BITMAP;
        this.bitmap = bitmap;
        this.time = time;
        this.initTime = time;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }
    /**
     * constructor
     * @param moveKind 移動する場合の x か y か
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     * @param width キャンバスの横幅
     * @param height キャンバスの高さ
     */
    public Animation(AnimationMoveKind moveKind, Bitmap bitmap, long time,
                     int width, int height) {
        // All four coordinates start null and are always filled by the switch below, as it covers
        // both move kinds.
        this(bitmap, time, null, null, null, null);

        switch (moveKind) {
        case X:
            // Starts just past the right edge and ends when the bitmap's right side reaches 0, so
            // it crosses the whole canvas.
            this.startX = (float)width;
            this.endX = (float)(0 - bitmap.getWidth());
            this.startY = (float)FunctionAndroid.getLayoutCenter(height, bitmap.getHeight());
            this.endY = this.startY;
            break;
        case Y:
            this.startX = (float)FunctionAndroid.getLayoutCenter(width, bitmap.getWidth());
            this.endX = this.startX;
            this.startY = (float)height;
            // Moves from just below the bottom edge until fully above the top edge.
            this.endY = (float)(0 - bitmap.getHeight());
            break;
        }
    }
    /**
     * constructor
     * @param paint TEXT ペイント
     * @param text TEXT オブジェクト
     * @param time 時間
     * @param startX 開始 X 座標
     * @param endX 終了 X 座標
     * @param startY 開始 Y 座標
     * @param endY 終了 Y 座標
     */
    public Animation(Paint paint, String text, long time,
            Float startX, Float endX, Float startY, Float endY) {

        this.objectKind = AnimationObjectKind.TEXT;
        this.paint = paint;
        this.text = text;
        this.time = time;
        this.initTime = time;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }
    /**
     * constructor
     * @param moveKind 移動する場合の x か y か
     * @param paint paint TEXT ペイント
     * @param text TEXT オブジェクト
     * @param time 時間
     * @param width キャンバスの横幅
     * @param height キャンバスの高さ
     */
    public Animation(AnimationMoveKind moveKind, Paint paint, String text, long time,
                     int width, int height) {
        this(paint, text, time, null, null, null, null);

        switch (moveKind) {
        case X:
            this.startX = (float)width;
            // Ends once the whole text width has left the left edge.
            this.endX = (float)(0.0 - paint.measureText(text));
            this.startY = FunctionAndroid.getLayoutCenter(height, FunctionAndroid.getPaintTextHeight(paint));
            this.endY = this.startY;
            break;
        case Y:
            this.startX = FunctionAndroid.getLayoutCenter(width, paint.measureText(text));
            this.endX = this.startX;
            this.startY = (float)height;
            // Ends one text height above the top; drawText takes y as the baseline.
            this.endY = (float)(0.0 - FunctionAndroid.getPaintTextHeight(paint));
            break;
        }
    }



    /**
     * method : タイムマイナスと削除判定
     * @param threadTime
     * @return true で削除 false で存続
     */
    public boolean subtractTimeAndIsRemove(long threadTime) {
        // 残り時間から引く
        time  = time - threadTime;

        // アニメーション時間が終わったら削除
        return time <= 0;
    }

    /**
     * method : アニメーションを表示する
     */
    public void show(Canvas canvas) {

        // 現在の位置を計算
        // 終了位置に時間比率の比例座標を足す
        Float x = endX + getRevision(startX, endX);
        // Position is end + (start - end) * time / initTime: full start at the first frame, end
        // when time reaches 0. E.g. start 800, end -100, initTime 1000, time 250 gives -100 + 900
        // * 0.25 = 125.
        Float y = endY + getRevision(startY, endY);

        // コンテンツの種類毎に処理を実行
        switch (objectKind) {
        case BITMAP:
            canvas.drawBitmap(bitmap, x, y, null);
            break;
        case TEXT:
            canvas.drawText(text, x, y, paint);
            break;
        }
    }
    /**
     * method : 現在の位置を計算
     * @param start 開始座標
     * @param end 終了座標
     * @return 終了座標からの補正値
     */
    private float getRevision(float start, float end) {

        // 現在の位置を計算
        float revision = 0;

        // Skips the division when the axis does not move, so a fixed coordinate stays exactly at
        // end.
        if (start != end) {
            // 間の座標を出す
            float diff = start - end;
            // 残り時間から比率を出す
            float ratio = (float)time / initTime;

            // Once time has gone below zero the ratio is negative and the position moves past end;
            // the manager drops such entries right after subtracting.
            revision = diff * ratio;
        }

        return revision;
    }

}
