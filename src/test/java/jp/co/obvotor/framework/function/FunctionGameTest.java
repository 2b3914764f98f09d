/*
 * Checks geometry and scoring helpers: distance, rectangle overlap, touch hit tests, competition
 * ranking, direction between two points, shifting a point, and the stored point total. Rectangles
 * come from the rect helper, an anonymous RectObject holding a Point and a Scale that can be
 * replaced. Only the last test builds an activity, for its preferences.
 */
package jp.co.obvotor.framework.function;

import static org.junit.Assert.*;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.obvotor.framework.object.Point;
import jp.co.obvotor.framework.object.RectObject;
import jp.co.obvotor.framework.object.RectObject.Dist4;
import jp.co.obvotor.framework.object.RectObject.Dist8;
import jp.co.obvotor.framework.object.Scale;
import jp.co.obvotor.openseven.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class FunctionGameTest {

	/**
	 * Builds a RectObject at (x, y) with width w and height h; the setters swap in new Point and
	 * Scale objects.
	 */
	private static RectObject rect(float x, float y, float w, float h) {
		return new RectObject() {
			Point p = new Point(x, y);
			Scale s = new Scale(w, h);
			public Point getPoint() { return p; }
			public void setPoint(Point point) { p = point; }
			public Scale getScale() { return s; }
			public void setScale(Scale scale) { s = scale; }
		};
	}

	@Test
	public void distanceAndOverlapWhereTouchingEdgesDoNotOverlap() {
		// A 3-4-5 triangle gives exactly 5.
		assertEquals(5.0, FunctionGame.getDistance(0, 0, 3, 4), 1e-9);
		assertTrue(FunctionGame.isOverlap(rect(0, 0, 10, 10), rect(9, 9, 5, 5)));
		// A box spanning 0 to 10 and one starting at 10 share only an edge, so they do not
		// overlap. A start at 9 lies inside.
		assertFalse(FunctionGame.isOverlap(rect(0, 0, 10, 10), rect(10, 0, 5, 5)));
		// each value is cut to int first: 1.9 + 2.9 ends at 3, so a box from 3 does not overlap
		assertFalse(FunctionGame.isOverlap(new Point(1.9f, 0), new Scale(2.9f, 5), new Point(3, 0), new Scale(5, 5)));
		assertTrue(FunctionGame.isOverlap(new Point(0, 0), new Scale(5, 5), new Point(4, 4), new Scale(5, 5)));
	}

	@Test
	public void touchCountsEdgesAsInside() {
		// The rectangle spans x 10 to 40 and y 20 to 60. The far corner (40, 60) counts as a hit,
		// and 40.5 does not.
		RectObject ro = rect(10, 20, 30, 40);
		MotionEvent corner = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0);
		MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40.5f, 60, 0);
		assertTrue(FunctionGame.isTouch(corner, ro));
		assertFalse(FunctionGame.isTouch(outside, ro));
		assertTrue(FunctionGame.isTouch(corner, 10, 20, 30, 40));
		// The first two arguments are the touch point; y 19.9 lies just above the top edge.
		assertFalse(FunctionGame.isTouch(10, 19.9f, 10, 20, 30, 40));
	}

	@Test
	public void rankMapGivesCompetitionRanksWithTies() {
		// Two ids tie at 20, two at 10 and one at 5. The 20s share rank 1, the 10s get rank 3
		// because two ids are ahead, and 5 gets rank 5. An empty input gives an empty map.
		Map<Integer, Integer> points = new HashMap<>();
		points.put(1, 10);
		points.put(2, 20);
		points.put(3, 10);
		points.put(4, 5);
		points.put(5, 20);
		Map<Integer, List<Integer>> expected = new HashMap<>();
		expected.put(1, Arrays.asList(2, 5));
		expected.put(3, Arrays.asList(1, 3));
		expected.put(5, Arrays.asList(4));
		assertEquals(expected, FunctionGame.getRankMap(points));
		assertTrue(FunctionGame.getRankMap(new HashMap<>()).isEmpty());
	}

	@Test
	public void eightDirectionsUseTheTwoThirdsShare() {
		Point o = new Point(0, 0);
		// y grows downward. Offsets in a 1:2 or 1:3 ratio give a straight direction, while 2:3 and
		// 1:1 give a diagonal.
		assertEquals(Dist4.RIGHT, FunctionGame.getDist(o, new Point(2, 1)));
		assertEquals(Dist8.DOWN_RIGHT, FunctionGame.getDist(o, new Point(3, 2)));
		assertEquals(Dist4.DOWN, FunctionGame.getDist(o, new Point(1, 2)));
		assertEquals(Dist8.UP_LEFT, FunctionGame.getDist(o, new Point(-1, -1)));
		assertEquals(Dist4.LEFT, FunctionGame.getDist(o, new Point(-3, -1)));
		assertEquals(Dist8.UP_RIGHT, FunctionGame.getDist(o, new Point(1, -1)));
		assertEquals(Dist8.DOWN_LEFT, FunctionGame.getDist(o, new Point(-1, 1)));
		// straight up: equal x counts as the right side
		assertEquals(Dist4.UP, FunctionGame.getDist(o, new Point(0, -5)));
		// A zero offset has no direction, so the result is null.
		assertNull(FunctionGame.getDist(o, new Point(0, 0)));
	}

	@Test
	public void fourDirectionsSplitAtHalfWithTiesGoingVertical() {
		Point o = new Point(5, 5);
		// Only four results are possible. Equal offsets such as (6,6) from (5,5) go vertical,
		// while (7,4) is 2 across and 1 up, so it goes RIGHT.
		assertEquals(Dist4.DOWN, FunctionGame.getDist4(o, new Point(6, 6)));
		assertEquals(Dist4.UP, FunctionGame.getDist4(o, new Point(4, 4)));
		assertEquals(Dist4.RIGHT, FunctionGame.getDist4(o, new Point(7, 4)));
		assertEquals(Dist4.LEFT, FunctionGame.getDist4(o, new Point(3, 6)));
		assertNull(FunctionGame.getDist4(o, new Point(5, 5)));
	}

	@Test
	public void revisionPointMovesTheGivenPoint() {
		PointF p = new PointF(10, 10);
		// The given PointF is changed in place and returned. From (10,10), UP 3 then RIGHT 2 gives
		// (12,7), and DOWN 1 then LEFT 4 gives (8,8).
		assertSame(p, FunctionGame.getDist4RevisionPoint(Dist4.UP, p, 3));
		FunctionGame.getDist4RevisionPoint(Dist4.RIGHT, p, 2);
		assertEquals(new PointF(12, 7), p);
		FunctionGame.getDist4RevisionPoint(Dist4.DOWN, p, 1);
		FunctionGame.getDist4RevisionPoint(Dist4.LEFT, p, 4);
		assertEquals(new PointF(8, 8), p);
	}

	@Test
	public void updatePointAddsToTheStoredTotal() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Each call adds the change to the total stored under the app's point key and returns the
		// new total: 0 + 5 = 5, then 5 - 2 = 3.
		assertEquals(5, FunctionGame.updatePoint(activity, 5));
		assertEquals(3, FunctionGame.updatePoint(activity, -2));
		assertEquals(3, activity.getPref().getLong(activity.getApp().getPointPrefKey(), -1));
	}
}
