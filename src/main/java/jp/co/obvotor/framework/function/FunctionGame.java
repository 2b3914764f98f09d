package jp.co.obvotor.framework.function;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.obvotor.framework.object.Point;
import jp.co.obvotor.framework.object.RectObject;
import jp.co.obvotor.framework.object.RectObject.Dist;
import jp.co.obvotor.framework.object.RectObject.Dist4;
import jp.co.obvotor.framework.object.RectObject.Dist8;
import jp.co.obvotor.framework.object.Scale;
import jp.co.obvotor.framework.views.ParentActivity;

/**
 * Static game helpers for distance, rectangle overlap, score ranking, direction between points,
 * the stored point total and touch hit tests.
 */
public class FunctionGame {

	/**
	 * 2点間の距離の取得
	 *
	 * @param x1
	 *            データ1のX座標
	 * @param y1
	 *            データ1のY座標
	 * @param x2
	 *            データ2のX座標
	 * @param y2
	 *            データ2のY座標
	 * @return 距離
	 */
	public static double getDistance(double x1, double y1, double x2, double y2) {
		// Straight-line distance. For example, (0,0) to (3,4) gives 5.
		return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
	}

	/**
	 * 四角形の重なり判定
	 *
	 * @param item1X
	 *            矩形1のX座標
	 * @param item1Y
	 *            矩形1のY座標
	 * @param item1Width
	 *            矩形1の幅
	 * @param item1Height
	 *            矩形1の高さ
	 * @param item2X
	 *            矩形2のX座標
	 * @param item2Y
	 *            矩形2のY座標
	 * @param item2Width
	 *            矩形2の幅
	 * @param item2Height
	 *            矩形2の高さ
	 * @return 重なった場合はtrue
	 */
	public static boolean isOverlap(float item1X, float item1Y, float item1Width, float item1Height,
			float item2X, float item2Y, float item2Width, float item2Height) {
		// Each coordinate and size is cut to int on its own before adding. For example, x 1.9 with
		// width 2.9 gives left 1 and right 3.
		Rect rct1 = new Rect((int) item1X, (int) item1Y,
				(int) item1X + (int) item1Width, (int) item1Y + (int) item1Height);
		Rect rct2 = new Rect((int) item2X, (int) item2Y,
				(int) item2X + (int) item2Width, (int) item2Y + (int) item2Height);
		// Rect.intersect also shrinks rct1 to the shared area, which does not matter because rct1
		// is local. Rectangles whose edges only touch do not count as overlapping.
		return rct1.intersect(rct2);
	}

	/**
	 * 四角形の重なり判定
	 *
	 * @param item1
	 *            矩形1
	 * @param item2
	 *            矩形2
	 * @return 重なった場合はtrue
	 */
	public static boolean isOverlap(RectObject item1, RectObject item2) {
		return isOverlap(item1.getPoint().x, item1.getPoint().y,
			item1.getScale().width, item1.getScale().height,
			item2.getPoint().x, item2.getPoint().y,
			item2.getScale().width, item2.getScale().height);
	}

	/**
	 * 四角形の重なり判定
	 *
	 * @param item1Point
	 *            矩形1の座標
	 * @param item1Scale
	 *            矩形1の幅高さ
	 * @param item2Point
	 *            矩形2の座標
	 * @param item2Scale
	 *            矩形2の幅高さ
	 * @return 重なった場合はtrue
	 */
	public static boolean isOverlap(Point item1Point, Scale item1Scale,
			Point item2Point, Scale item2Scale) {
		return isOverlap(item1Point.x, item1Point.y,
				item1Scale.width, item1Scale.height,
				item2Point.x, item2Point.y,
				item2Scale.width, item2Scale.height);
	}

	/**
	 * 点数連想配列からランク配列を取得する<br>
	 * 順位配列の順位と処理中のオブジェクトの順位が不一致の場合は
	 * 処理中のオブジェクト以降の順位を一つづつずらす
	 * @param pointMap 点数連想配列
	 * @return ランク配列
	 */
	public static Map<Integer, List<Integer>> getRankMap(Map<Integer, Integer> pointMap) {

		// キーの一覧を取得
		List<Integer> playerNoList = new ArrayList<Integer>(pointMap.keySet());

		// 点数ごとの一覧:Map (順位, プレイヤー番号のリスト)
		Map<Integer, ArrayList<Integer>> rankMap = new HashMap<Integer, ArrayList<Integer>>();

		// 点数の多い順に順位を算出
		for (int playerNo : playerNoList) {

			// The first player seeds rank 1. After that, ranks stay numbered 1..size with no gaps,
			// because every insertion shifts the ranks below it.
			if (rankMap.size() == 0) {
				// 最初の1回はrankMapが無いので作成する
				rankMap.put(1, new ArrayList<Integer>());
				rankMap.get(1).add(playerNo);
			} else {
				// 2回目からは点数ごとの一覧に沿って作成する
				int point = pointMap.get(playerNo);
				// Because the ranks have no gaps, reaching i == rankMap.size() means the score is
				// lower than every existing group.
				for (int i = 1; i <= playerNoList.size(); i++) {
					if (rankMap.get(i) == null || rankMap.get(i).size() == 0) {
						// 存在しない順位なら次へ
						continue;
					}

					// 点数ごとの一覧から比較用となる順位に対する点数を取得する
					int targetPoint = pointMap.get(rankMap.get(i).get(0));
					// Group i holds the first group whose score is not above this one. A higher
					// score makes a new group in front of it.
					if (point >= targetPoint) {
						if (point == targetPoint) {
							// 同じ点数ならListに追加
							rankMap.get(i).add(playerNo);
							// Tied players keep the order in which the key set yields them.
							break;
						} else {
							// 点数が多ければ順番を下にずらして追加
							HashMap<Integer, ArrayList<Integer>> nextRankMap
								= new HashMap<Integer, ArrayList<Integer>>();

							// A new map is built instead of renumbering keys while iterating.
							// Ranks from i downward move one place down to make room.
							Iterator<Map.Entry<Integer, ArrayList<Integer>>> iterator
								= rankMap.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry<Integer, ArrayList<Integer>> entry = iterator.next();

								if (i > entry.getKey()) {
									nextRankMap.put(entry.getKey(), entry.getValue());
								} else {
									nextRankMap.put(entry.getKey() + 1, entry.getValue());
								}
							}

							rankMap = nextRankMap;
							rankMap.put(i, new ArrayList<Integer>());
							rankMap.get(i).add(playerNo);
							break;
						}
					} else if (i == rankMap.size()) {
						// 点数が少ないが順番が最後ならそのまま追加
						rankMap.put(i + 1, new ArrayList<Integer>());
						rankMap.get(i + 1).add(playerNo);
						break;
					}
				}
			}
		}

		// ランクを表示順に更新
		int LineSize = 0;
		HashMap<Integer, List<Integer>> nextRankMap = new HashMap<Integer, List<Integer>>();
		// This turns dense ranks into competition ranks, where each group's rank is one more than
		// the number of players above it. For example, A10, B10, C5 give {1:[A,B],2:[C]} and then
		// {1:[A,B],3:[C]}. An empty pointMap gives an empty map.
		for (int i = 1; i <= playerNoList.size(); i++) {
			if (rankMap.get(i) == null || rankMap.get(i).size() == 0) {
				// 存在しない順位なら次へ
				continue;
			}

			if (i == 1) {
				// 1位は順番を変更しない
				nextRankMap.put(i, rankMap.get(i));
				LineSize += rankMap.get(i).size();
				continue;
			}

			// 2位以降は以前の順位との兼ね合いを調べる
			if (i < LineSize + 1) {
				// 以前の順位の人数が今の順位に自分自身を含めてかぶっている場合は下に下げる
				int diff = LineSize + 1 - i;
				nextRankMap.put(i + diff, rankMap.get(i));
			} else {
				// 以前の順位と重なりが無ければそのまま
				nextRankMap.put(i, rankMap.get(i));
			}
			LineSize += rankMap.get(i).size();
		}

		return nextRankMap;
	}

	/**
	 * 方向の算出(4方向)
	 *
	 * @param basePoint
	 *            基準点
	 * @param distPoint
	 *            比較先の点
	 * @return 方向 Dist4
	 */
	public static Dist4 getDist4(Point basePoint, Point distPoint) {
		// The cast holds because the is4 path returns only Dist4 values, or null.
		return (Dist4) getDist(basePoint, distPoint, true);
	}

	/**
	 * 方向の算出(8方向)
	 *
	 * @param basePoint
	 *            基準点
	 * @param distPoint
	 *            比較先の点
	 * @return 方向
	 */
	public static Dist getDist(Point basePoint, Point distPoint) {
		return getDist(basePoint, distPoint, false);
	}

	/**
	 * 方向の算出(4方向と8方向の共通部)
	 *
	 * @param basePoint
	 *            基準点
	 * @param distPoint
	 *            比較先の点
	 * @param is4
	 *            4方向で算出する場合はtrue
	 * @return 方向(同じ点の場合はnull)
	 */
	public static Dist getDist(Point basePoint, Point distPoint, boolean is4) {

		// The share of the absolute differences in distX+distY decides the direction, not the
		// angle. For example, base (0,0) and target (3,1) give percntX 0.75 and percntY 0.25.
		float distX = Math.abs(distPoint.x - basePoint.x);
		float distY = Math.abs(distPoint.y - basePoint.y);

		Dist ret = null;
		// The same point returns null, which also avoids dividing by zero.
		if (distX != 0 || distY != 0) {
			float percntX = distX / (distX + distY);
			float percntY = distY / (distX + distY);

			// With equal x the flag stays false, so a target straight above or below counts as
			// being on the right. Likewise, equal y counts as down.
			boolean isXMinus = false;
			boolean isYMinus = false;
			if (basePoint.x - distPoint.x > 0) {
				isXMinus = true;
			} else if (distPoint.x - basePoint.x > 0) {
				isXMinus = false;
			}
			if (basePoint.y - distPoint.y > 0) {
				isYMinus = true;
			} else if (distPoint.y - basePoint.y > 0) {
				isYMinus = false;
			}

			if (!is4) {
				ret = getDistResult8(isXMinus, isYMinus, percntX, percntY);
			} else {
				ret = getDistResult4(isXMinus, isYMinus, percntX, percntY);
			}
		}

		return ret;
	}

	/**
	 * 方向の算出(8方向)
	 *
	 * @param isXMinus
	 *            比較先が基準点より左にある場合はtrue
	 * @param isYMinus
	 *            比較先が基準点より上にある場合はtrue
	 * @param percntX
	 *            X方向の差の割合
	 * @param percntY
	 *            Y方向の差の割合
	 * @return 方向
	 */
	public static Dist getDistResult8(boolean isXMinus, boolean isYMinus, float percntX, float percntY) {
		// 比較先が基準点から見て「左下、右下、左上、右上」のどこにあるかを判定する
		// その際、基準点から見て斜めにあると判定した場合は、不達の無いように縦横の判定を行う

		Dist ret = null;
		if (isXMinus && isYMinus) {
			// 基準点から見て左上の場合
			if (percntX >= 0.66) {
				ret = Dist4.LEFT;
			} else {
				if (percntY >= 0.66) {
					ret = Dist4.UP;
				} else {
					ret = Dist8.UP_LEFT;
				}
			}
		} else if (!isXMinus && isYMinus) {
			// 基準点から見て右上の場合
			if (percntX >= 0.66) {
				ret = Dist4.RIGHT;
			} else {
				if (percntY >= 0.66) {
					ret = Dist4.UP;
				} else {
					ret = Dist8.UP_RIGHT;
				}
			}
		} else if (!isXMinus && !isYMinus) {
			// 基準点から見て右下の場合
			if (percntX >= 0.66) {
				ret = Dist4.RIGHT;
			} else {
				if (percntY >= 0.66) {
					ret = Dist4.DOWN;
				} else {
					ret = Dist8.DOWN_RIGHT;
				}
			}
		} else {
			// 基準点から見て左下の場合
			if (percntX >= 0.66) {
				ret = Dist4.LEFT;
			} else {
				if (percntY >= 0.66) {
					ret = Dist4.DOWN;
				} else {
					ret = Dist8.DOWN_LEFT;
				}
			}
		}

		return ret;
	}

	/**
	 * 方向の算出(4方向)
	 *
	 * @param isXMinus
	 *            比較先が基準点より左にある場合はtrue
	 * @param isYMinus
	 *            比較先が基準点より上にある場合はtrue
	 * @param percntX
	 *            X方向の差の割合
	 * @param percntY
	 *            Y方向の差の割合
	 * @return 方向
	 */
	public static Dist4 getDistResult4(boolean isXMinus, boolean isYMinus, float percntX, float percntY) {
		// 比較先が基準点から見て「左下、右下、左上、右上」のどこにあるかを判定する
		// その際、基準点から見て斜めにあると判定した場合は、不達の無いように縦横の判定を行う

		Dist4 ret = null;
		if (isXMinus && isYMinus) {
			// 基準点から見て左上の場合
			if (percntX > 0.5) {
				ret = Dist4.LEFT;
			} else {
				ret = Dist4.UP;
			}
		} else if (!isXMinus && isYMinus) {
			// 基準点から見て右上の場合
			if (percntX > 0.5) {
				ret = Dist4.RIGHT;
			} else {
				ret = Dist4.UP;
			}
		} else if (!isXMinus && !isYMinus) {
			// 基準点から見て右下の場合
			if (percntX > 0.5) {
				ret = Dist4.RIGHT;
			} else {
				ret = Dist4.DOWN;
			}
		} else {
			// 基準点から見て左下の場合
			if (percntX > 0.5) {
				ret = Dist4.LEFT;
			} else {
				ret = Dist4.DOWN;
			}
		}

		return ret;
	}

	/**
	 * 指定した方向に座標を補正する
	 * @param dist 方向
	 * @param point 座標
	 * @param revision 補正量
	 * @return 補正後の座標
	 */
	public static PointF getDist4RevisionPoint(Dist4 dist, PointF point, float revision) {
		// This changes and returns the PointF it was given. dist must not be null, because a
		// switch on a null enum throws NullPointerException. UP lowers y.
		switch (dist) {
		case UP:
			point.y -= revision;
			break;
		case RIGHT:
			point.x += revision;
			break;
		case DOWN:
			point.y += revision;
			break;
		case LEFT:
			point.x -= revision;
			break;
		}
		return point;
	}

	/**
	 * 保持しているポイントを更新する
	 * 
	 * @param activity
	 *            Activity
	 * @param addPoint
	 *            加算するポイント
	 * @return 合計ポイント
	 */
	public static long updatePoint(ParentActivity activity, long addPoint) {
		SharedPreferences pref = activity.getPref();
		String prefKeyPoint = activity.getApp().getPointPrefKey();

		// A missing key starts from 0. A negative addPoint lowers the total.
		long point = pref.getLong(prefKeyPoint, 0);

		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(prefKeyPoint, point + addPoint);
		// commit() writes synchronously before the new total is returned.
		editor.commit();

		return point + addPoint;
	}

	/**
	 * タッチした座標を判定してそれがオブジェクトと重なるか確認する
	 * @param event MotionEvent
	 * @param ro RectObject
	 * @return 重なった場合はtrue
	 */
	public static boolean isTouch(MotionEvent event, RectObject ro) {
		// All four edges are inclusive, so a touch exactly on the border counts. This differs from
		// isOverlap, where touching edges do not overlap.
		return (ro.getPoint().y <= event.getY())
			&& (event.getY() <= ro.getPoint().y + ro.getScale().height)
			&& (ro.getPoint().x <= event.getX())
			&& (event.getX() <= ro.getPoint().x + ro.getScale().width);
	}

	/**
	 * タッチした座標を判定してそれがオブジェクトと重なるか確認する
	 * @param event MotionEvent
	 * @param tgtX オブジェクトのX座標
	 * @param tgtY オブジェクトのY座標
	 * @param width 幅
	 * @param height 高さ
	 * @return 重なった場合はtrue
	 */
	public static boolean isTouch(MotionEvent event, float tgtX, float tgtY, float width, float height) {
		return (tgtY <= event.getY())
			&& (event.getY() <= tgtY + height)
			&& (tgtX <= event.getX())
			&& (event.getX() <= tgtX + width);
	}

	/**
	 * タッチした座標を判定してそれがオブジェクトと重なるか確認する
	 * 
	 * @param eventX
	 *            タッチした座標X
	 * @param eventY
	 *            タッチした座標Y
	 * @param tgtX
	 *            オブジェクトのX座標
	 * @param tgtY
	 *            オブジェクトのY座標
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 * @return 重なった場合はtrue
	 */
	public static boolean isTouch(float eventX, float eventY, float tgtX, float tgtY, float width, float height) {
		return (tgtY <= eventY)
			&& (eventY <= tgtY + height)
			&& (tgtX <= eventX)
			&& (eventX <= tgtX + width);
	}
}
