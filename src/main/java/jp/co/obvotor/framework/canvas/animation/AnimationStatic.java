package jp.co.obvotor.framework.canvas.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import jp.co.obvotor.framework.function.FunctionAndroid;

/**
 * Class Name   : アニメーション（静的アニメーション用）
 */
public class AnimationStatic {

    /** 画像 */
    public Bitmap bitmap;

    /** 時間 指定のある場合のみ使用 */
    public long time;
    /** 時間設定フラグ trueでtime 有効 */
    public boolean isSetTime;

    /** 描画位置 Left */
    public Integer paintLeft;
    /** 描画位置 Top */
    public Integer paintTop;

    /** 中央よせ描画位置キャッシュ Left */
    public Integer paintCenterCasheLeft;
    /** 中央よせ描画位置キャッシュ Top */
    public Integer paintCenterCasheTop;



    /**
     * constructor
     * @param bitmap BITMAP オブジェクト
     */
    public AnimationStatic(Bitmap bitmap) {
        // Without a time this object never reports removal.
        this.bitmap = bitmap;

        // 時間が指定されていない
        this.isSetTime = false;
    }

    /**
     * constructor
     * @param bitmap BITMAP オブジェクト
     * @param paintLeft 描画位置 Left
     * @param paintTop 描画位置 Top
     */
    public AnimationStatic(Bitmap bitmap, int paintLeft, int paintTop) {
        this.bitmap = bitmap;

        // 時間が指定されていない
        this.isSetTime = false;

        this.paintLeft = paintLeft;
        this.paintTop = paintTop;
    }

    /**
     * constructor
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     */
    public AnimationStatic(Bitmap bitmap, long time) {
        this.bitmap = bitmap;
        this.time = time;

        // 時間が指定された
        this.isSetTime = true;
    }

    /**
     * constructor
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     * @param paintLeft 描画位置 Left
     * @param paintTop 描画位置 Top
     */
    public AnimationStatic(Bitmap bitmap, long time, int paintLeft, int paintTop) {
        this.bitmap = bitmap;
        this.time = time;

        // 時間が指定された
        this.isSetTime = true;

        this.paintLeft = paintLeft;
        this.paintTop = paintTop;
    }



    /**
     * method : 時間を減算し削除の判定
     * @param threadTime スレッドタイム
     * @return true 時間指定があり且つ時間が終わっている  false 時間指定が無い or 時間が終わっていない
     */
    public boolean subtractTimeAndIsRemove(long threadTime) {
        // 時間を減算して削除判定など
        boolean isRemove = false;
        // Untimed objects are never removed here and their time is left untouched.
        if (this.isSetTime) {
            this.time = this.time - threadTime;
            // Zero counts as expired, so time equal to threadTime removes it in that same call.
            if (this.time <= 0) {
                isRemove = true;
            }
        }
        return isRemove;
    }

    /**
     * method : アニメーションを中央に表示する
     */
    public void showCenter(Canvas canvas, int width, int height) {
        // 位置キャッシュがnullの場合のみ設定
        if (this.paintCenterCasheLeft == null) {
            // The centre is worked out on the first call only; later calls with another width or
            // height reuse the cached value.
            this.paintCenterCasheLeft = FunctionAndroid.getLayoutCenter(
                    width, this.bitmap.getWidth());
        }
        if (this.paintCenterCasheTop == null) {
            this.paintCenterCasheTop = FunctionAndroid.getLayoutCenter(
                    height, this.bitmap.getHeight());
        }

        canvas.drawBitmap(this.bitmap, this.paintCenterCasheLeft, this.paintCenterCasheTop, null);
    }

    /**
     * method : アニメーションを表示する
     */
    public void show(Canvas canvas) {
        // paintLeft and paintTop are set only by the constructors that take a position.
        canvas.drawBitmap(this.bitmap, this.paintLeft, this.paintTop, null);
    }

}
