/*
 * Base surface view that runs a fixed-size frame loop on its own thread. Each pass runs gameLoop,
 * paints a white frame through paintLoop, then sleeps threadTime milliseconds. Touch handling and
 * the frame body share one lock, so a touch never changes subclass state in the middle of a frame.
 * Painting is skipped while the owning activity shows its back-key dialog, and interrupting the
 * thread ends the loop.
 */
package jp.co.obvotor.framework.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * SurfaceViewをカスタムしたクラス
 */
public abstract class CustomSurfaceView extends SurfaceView implements Runnable {

	/**
	 * 親Activity
	 */
	protected ParentActivity activity;

	/**
	 * 横幅
	 */
	protected int width;

	/**
	 * 縦幅
	 */
	protected int height;

	/**
	 * スレッド休止時間
	 */
	protected long threadTime;

	/**
	 * 排他制御オブジェクト
	 */
	protected Object excluciveObj;

	/**
	 * コンストラクタ
	 *
	 * @param activity ParentActivity
	 * @param width 横幅
	 * @param height 縦幅
	 * @param threadTime スレッド休止時間
	 */
	public CustomSurfaceView(ParentActivity activity, int width, int height, long threadTime) {

		super(activity);
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.threadTime = threadTime;
		excluciveObj = new Object();
	}

	@Override
	public void run() {

		while (true) {
			try {
				synchronized (excluciveObj) {
					// ゲームループ
					gameLoop();

					// 描画ループ
					Canvas canvas = getHolder().lockCanvas();
					if (canvas != null) {
						canvas.drawColor(Color.WHITE);
						if (activity.status != ParentActivity.BaseStatus.BACK_DIALOG) {
							paintLoop(canvas);
						}
						getHolder().unlockCanvasAndPost(canvas);
					}
				}
				// Sleeping outside the lock lets touch events take it between frames; an interrupt
				// that arrives during a frame stays pending and makes this sleep throw at once.
				Thread.sleep(threadTime);
				sleepAfterAction();
			} catch (InterruptedException e) {
				// 割り込みでループを終了する
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (excluciveObj) {
			return onTouchEventSub(event);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs and always reports the size passed to the constructor.
		setMeasuredDimension(width, height);
	}

	/**
	 * ゲームループを処理する
	 */
	protected abstract void gameLoop();

	/**
	 * 描画ループを処理する
	 *
	 * @param canvas Canvas
	 */
	protected abstract void paintLoop(Canvas canvas);

	/**
	 * ユーザーの操作を処理する
	 *
	 * @param event MotionEvent
	 * @return イベントの結果
	 */
	protected abstract boolean onTouchEventSub(MotionEvent event);

	/**
	 * スレッドの一番最後に実行される
	 */
	protected void sleepAfterAction() {

	}

	/**
	 * 長押しを判定する
	 *
	 * @param event MotionEvent
	 * @param time 長押し判定をするミリ秒
	 * @return long押したとみなすならtrue
	 */
	protected boolean isLong(MotionEvent event, long time) {

		// Time since the initial press, e.g. down at 1000 ms, this event at 1600 ms and a 500 ms
		// threshold gives true.
		return (event.getEventTime() - event.getDownTime() >= time);
	}
}
