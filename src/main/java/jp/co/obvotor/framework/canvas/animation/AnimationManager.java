package jp.co.obvotor.framework.canvas.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class Name   : アニメーション管理クラス
 */
public class AnimationManager<T> {

    /** アニメーションマップ フィールド */
    public Map<T, Animation> aniMap;

    /** 親キャンバス 幅   */
    public int width;
    /** 親キャンバス 高さ */
    public int height;



    /**
     * Width and height are read only when an animation is added, so changing them later does not
     * move existing ones.
     */
    public AnimationManager(int width, int height){
        // キャンバスサイズセット
        this.width = width;
        this.height = height;

        // マップ作成
	    this.aniMap = new HashMap<T, Animation>();
	}



    /**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param moveKind 移動する場合の x か y か
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     */
	public void add(T key, Animation.AnimationMoveKind moveKind,
	                Bitmap bitmap, long time) {

	    // put replaces any animation already stored under the same key, which restarts it.
	    this.aniMap.put(key,
                new Animation(moveKind, bitmap, time, this.width, this.height));
	}

	/**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param moveKind 移動する場合の x か y か
     * @param paint TEXT ペイント
     * @param text TEXT オブジェクト
     * @param time 時間
     */
    public void add(T key, Animation.AnimationMoveKind moveKind,
            Paint paint, String text, long time) {

        this.aniMap.put(key,
                new Animation(moveKind, paint, text, time, this.width, this.height));
    }

    /**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     * @param startX 開始 X 座標
     * @param endX 終了 X 座標
     * @param startY 開始 Y 座標
     * @param endY 終了 Y 座標
     */
	public void add(T key,
			Bitmap bitmap, long time,
			float startX, float endX, float startY, float endY) {

	    this.aniMap.put(key,
                new Animation(bitmap, time, startX, endX, startY, endY));
	}

	/**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param paint TEXT ペイント
     * @param text TEXT オブジェクト
     * @param time 時間
     * @param startX 開始 X 座標
     * @param endX 終了 X 座標
     * @param startY 開始 Y 座標
     * @param endY 終了 Y 座標
     */
    public void add(T key,
            Paint paint, String text, long time,
            float startX, float endX, float startY, float endY) {

        this.aniMap.put(key,
                new Animation(paint, text, time, startX, endX, startY, endY));
    }

    /**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     * @param startX 開始 X 座標
     * @param endX 終了 X 座標
     * @param y Y 座標
     */
    public void addX(T key, Bitmap bitmap, long time,
            float startX, float endX, float y) {

        // Horizontal move only: startY and endY are the same, so getRevision returns 0 for Y.
        this.aniMap.put(key, new Animation(
                bitmap, time, startX, endX, y, y));
    }

    /**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param paint TEXT ペイント
     * @param text TEXT オブジェクト
     * @param time 時間
     * @param startX 開始 X 座標
     * @param endX 終了 X 座標
     * @param y Y 座標
     */
    public void addX(T key, Paint paint, String text, long time,
            float startX, float endX, float y) {

        this.aniMap.put(key, new Animation(
                paint, text, time, startX, endX, y, y));
    }

    /**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param bitmap BITMAP オブジェクト
     * @param time 時間
     * @param x X 座標
     * @param startY 開始 Y 座標
     * @param endY 終了 Y 座標
     */
    public void addY(T key, Bitmap bitmap, long time,
            float x, float startY, float endY) {

        // Vertical move only: X stays fixed at x.
        this.aniMap.put(key, new Animation(
                bitmap, time, x, x, startY, endY));
    }

    /**
     * method : アニメーションオブジェクト追加
     * @param key キー
     * @param paint TEXT ペイント
     * @param text TEXT オブジェクト
     * @param time 時間
     * @param x X 座標
     * @param startY 開始 Y 座標
     * @param endY 終了 Y 座標
     */
    public void addY(T key, Paint paint, String text, long time,
            float x, float startY, float endY) {

        this.aniMap.put(key, new Animation(
                paint, text, time, x, x, startY, endY));
    }

    /**
     * method : 時間を減算して期限が切れているものをリスト
     * @param threadTime スレッドタイム
     * @return 期限が切れているもののキーのリスト
     */
    public List<T> subtractTimeAndIsRemove(long threadTime) {

        // 削除キーリスト
        List<T> removeList = new ArrayList<T>(0);

        // Keys are gathered first and removed after the loop, because removing from a HashMap
        // while iterating its entrySet throws ConcurrentModificationException.
        for (Map.Entry<T, Animation> entry : this.aniMap.entrySet()) {
            // 削除判定
            if (entry.getValue().subtractTimeAndIsRemove(threadTime)) {
                removeList.add(entry.getKey());
            }
        }

        // 削除実行
        for (T key : removeList) {
            // Every animation has its time reduced, including ones removed in this call.
            this.aniMap.remove(key);
        }

        // Keys removed in this call, empty when none expired; callers can use them to react to
        // finished animations.
        return removeList;
    }

    /**
     * method : アニメーションを表示する
     */
    public void show(Canvas canvas) {

        // 登録されているアニメーションを全て描画
        for (Animation ani : this.aniMap.values()) {
            // HashMap order is not defined, so overlapping animations have no fixed drawing order.
            ani.show(canvas);
        }
    }

}
