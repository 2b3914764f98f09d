package jp.co.obvotor.framework.object;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * スクロール処理管理
 * 
 *
 */
public class Scroller {
	/** 画面サイズ */
	private Float dispWidth, dispHeight;
	/** 対象サイズ */
	private Float objWidth, objHeight;
	/** 表示座標 */
	private PointF paintPoint;
	/** 移動量：前回の値の保存用 */
	private PointF beforePoint;
	/** 余白 */
	private Float borderline;
	
	/**
	 * コンストラクタ
	 * 
	 * @param paintX スクロール対象の座標X
	 * @param paintY スクロール対象の座標Y
	 */
	public Scroller(float paintX, float paintY) {
		paintPoint = new PointF(paintX, paintY);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param paintX スクロール対象の座標X
	 * @param paintY スクロール対象の座標Y
	 * @param dispWidth 画面横サイズ
	 * @param dispHeight 画面縦サイズ
	 * @param objWidth スクロール対象の横サイズ
	 * @param objHeight スクロール対象の縦サイズ
	 * @param borderline 左・上・右・下の余白数
	 */
	public Scroller(float paintX, float paintY, Float dispWidth, Float dispHeight, Float objWidth, Float objHeight, Float borderline) {
		this(paintX, paintY);
		this.dispWidth = dispWidth;
		this.dispHeight = dispHeight;
		this.objWidth = objWidth;
		this.objHeight = objHeight;
		this.borderline = borderline;
	}
	
	/**
	 * 表示座標を設定する.
	 * 
	 * @param x 座標X
	 * @param y 座標Y
	 */
	public void setPaintPoint(float x, float y) {
		this.setPaintPoint(new PointF(x, y));
	}
	
	/**
	 * 表示座標を設定する.
	 * 
	 * @param point 表示座標
	 */
	public void setPaintPoint(PointF point) {
		this.paintPoint = revisionPoint(point);
	}
	
	/**
	 * 画面サイズ、対象サイズ等を元に座標を修正する.
	 * 
	 * @param point 変更座標
	 * @return 変更後座標
	 */
	public PointF revisionPoint(PointF point) {
		/* null対応 */
		if ((dispWidth != null) && (objWidth != null)) {
			/* 画面サイズより対象サイズが小さいか */
			if (dispWidth >= objWidth) {
				/* 左右共に以下の処理 */
				/* 対象の座標が左はみ出し過ぎか */
				if ((point.x + objWidth - borderline) < 0f) {
					point.x = -1*objWidth + borderline;
				}
				/* 対象の座標が右はみ出し過ぎか */
				if (dispWidth < point.x + borderline) {
					point.x = dispWidth - borderline;
				}
			} else {
				/* 対象の座標が左はみ出し過ぎか */
				if ((point.x + objWidth - borderline) < 0f) {
					point.x = -1*objWidth + borderline;
				}
				/* 対象の座標が右はみ出し過ぎか */
				if (point.x > dispWidth + 0f - borderline) {
					point.x = dispWidth + 0f - borderline;
				}
			}
		}
		/* null対応 */
		if ((dispHeight != null) && (objHeight != null)) {
			/* 画面サイズより対象サイズが小さいか */
			if (dispHeight >= objHeight) {
				/* 上下共に以下の処理 */
				/* 対象の座標が上はみ出し過ぎか */
				if ((point.y + objHeight - borderline) < 0f) {
					point.y = -1*objHeight + borderline;
				}
				/* 対象の座標が下はみ出し過ぎか */
				if (dispHeight < point.y + borderline) {
					point.y = dispHeight - borderline;
				}
			} else {
				/* 対象の座標が上はみ出し過ぎか */
				if ((point.y + objHeight - borderline) < 0f) {
					point.y = -1*objHeight + borderline;
				}
				/* 対象の座標が下はみ出し過ぎか */
				if (point.y > dispHeight + 0f - borderline) {
					point.y = dispHeight + 0f - borderline;
				}
			}
		}
		/* 変更後座標を返す */
		return point;
	}
	
	/**
	 * スクロール処理.
	 * 
	 * @param action
	 *            MotionEvent.ACTION_DOWN等
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param actionMove
	 *            移動を反映するか
	 */
	public void scroll(int action, float x, float y, boolean actionMove) {
		/* スクロールの実行 */
		if ((action == MotionEvent.ACTION_DOWN) 
				|| (action == MotionEvent.ACTION_MOVE)) {
			/*
			 * 画面のスクロール処理 移動後に指定範囲外になった時は座標を修正する
			 */
			if ((action == MotionEvent.ACTION_MOVE) && (actionMove)
					&& (paintPoint != null) && (beforePoint != null)) {
				float newX = paintPoint.x + x - beforePoint.x;
				float newY = paintPoint.y + y - beforePoint.y;
				PointF newPoint = new PointF(newX, newY);
				paintPoint.set(revisionPoint(newPoint));
			}
			beforePoint = new PointF(x, y);
		}
	}
	
	/**
	 * 座標計算：X座標.
	 * 
	 * @param x 対象値
	 * @return 座標X+対象値
	 */
	public float addPaintPointX(float x) {
		return paintPoint.x + x;
	}
	
	/**
	 * 座標計算：Y座標.
	 * 
	 * @param y 対象値
	 * @return 座標Y+対象値
	 */
	public float addPaintPointY(float y) {
		return paintPoint.y + y;
	}
}
