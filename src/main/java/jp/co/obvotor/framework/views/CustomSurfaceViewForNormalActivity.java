/*
 * Surface view shown for a while inside a normal activity layout. start launches the frame thread,
 * and the first touch-down calls end, which puts the saved views back into the layout and
 * interrupts the thread. gameLoop does nothing, so subclasses only paint.
 */
package jp.co.obvotor.framework.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通常のActivityに遷移するSurfaceView
 */
public abstract class CustomSurfaceViewForNormalActivity extends CustomSurfaceView {

	/**
	 * 開始したViewのLinearLayout
	 */
	public ViewGroup lnlMain;

	/**
	 * 開始したViewのボタンリスト
	 */
	public List<View> viewList;

	/**
	 * 開始したスレッド
	 */
	public Thread thread;

	/**
	 * コンストラクタ
	 *
	 * @param activity ParentActivity
	 * @param width 横幅
	 * @param height 縦幅
	 * @param threadTime スレッド休止時間
	 */
	public CustomSurfaceViewForNormalActivity(ParentActivity activity, int width, int height, long threadTime) {

		super(activity, width, height, threadTime);
	}

	/**
	 * 当ビューを開始する
	 *
	 * @param lnlMain 親ボタンのLinearLayout
	 * @param viewList ボタンのリスト
	 */
	public void start(ViewGroup lnlMain, List<View> viewList) {

		this.lnlMain = lnlMain;
		this.viewList = viewList;
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * 当ビューを終了する
	 */
	public void end() {

		// Clears the group and re-adds the saved views in list order; start must have run first,
		// since lnlMain, viewList and thread are only set there.
		lnlMain.removeAllViews();
		for (View view : viewList) {
			lnlMain.addView(view);
		}
		thread.interrupt();
	}

	@Override
	protected boolean onTouchEventSub(MotionEvent event) {

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			end();
		}
		// Every touch is reported as consumed, including moves and ups after the down.
		return true;
	}

	@Override
	protected void gameLoop() {

	}
}
