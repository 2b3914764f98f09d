/*
 * JUnit tests that fix the framework helpers by their results: date and time strings, the next
 * date a clock time comes round, collection and number utilities, the in-memory table, two
 * composite-key maps and the scroller. The MemoryTable tests share the three-row fixture from
 * table(). The date tests read the real clock, so their expected values are built from
 * Calendar.getInstance() rather than from fixed dates.
 */
package jp.co.obvotor.framework;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import jp.co.obvotor.framework.function.FunctionBase;
import jp.co.obvotor.framework.function.FunctionCollection;
import jp.co.obvotor.framework.function.FunctionDateTime;
import jp.co.obvotor.framework.object.CustomMap;
import jp.co.obvotor.framework.object.DoubleKeyMap;
import jp.co.obvotor.framework.object.MemoryTable;
import jp.co.obvotor.framework.object.MemoryTable.MDBColumnMeta;
import jp.co.obvotor.framework.object.MemoryTable.MDBWhere;
import jp.co.obvotor.framework.object.Scroller;

public class HelpersTest {

	enum Kind { A, B }

	@Test
	public void dateTimeStringsPadAndSplitAsDocumented() {
		assertEquals("07:05", FunctionDateTime.getTimeString(7, 5));
		// 187005 ms is 3 m, 7 s and 5 ms. 3723000 ms is 62 minutes and 3 seconds, and the simple
		// form keeps minutes past 60 instead of rolling into hours.
		assertEquals("3m7s5", FunctionDateTime.getTimeString(187005L));
		assertEquals("62:03", FunctionDateTime.getTimeStringSimple(3723000L));
		// The unpadded hour "9:07" is accepted and comes back as "09:07:00".
		Calendar calendar = FunctionDateTime.getCalendar("2024/04/05", "9:07");
		assertEquals("2024/04/05", FunctionDateTime.getDateString(calendar));
		assertEquals("20240405", FunctionDateTime.getDateStringWithoutSlash(calendar));
		assertEquals("09:07:00", FunctionDateTime.getTimeString(calendar));
		assertEquals("2024/04/05 09:07:03", FunctionDateTime.getDateTimeString(Timestamp.valueOf("2024-04-05 09:07:03")));
		// Fractional seconds are dropped, so both timestamps give the same string.
		assertEquals("2024/04/05 09:07:03", FunctionDateTime.getDateTimeString(Timestamp.valueOf("2024-04-05 09:07:03.123")));
	}

	@Test
	public void timeComeDateTreatsTheCurrentMinuteAsPassedAndSkipsToAChosenWeekday() {
		Calendar now = Calendar.getInstance();
		// This minute counts as already passed, so the next occurrence is tomorrow at the same
		// minute with seconds at 0.
		String time = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
		Calendar tomorrow = (Calendar) now.clone();
		tomorrow.add(Calendar.DATE, 1);
		Calendar next = FunctionDateTime.getTimeComeDate(time);
		assertEquals(FunctionDateTime.getDateString(tomorrow), FunctionDateTime.getDateString(next));
		assertEquals(now.get(Calendar.MINUTE), next.get(Calendar.MINUTE));
		assertEquals(0, next.get(Calendar.SECOND));
		// a time still ahead comes today (or tomorrow once it is past midnight)
		Calendar later = (Calendar) now.clone();
		later.add(Calendar.MINUTE, 2);
		assertEquals(FunctionDateTime.getDateString(later), FunctionDateTime.getTimeComeDateString(
				later.get(Calendar.HOUR_OF_DAY) + ":" + later.get(Calendar.MINUTE)));

		// only today's weekday is allowed, and today's time has passed: one week on
		boolean[] days = new boolean[7];
		// Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) onto the flag order the method takes: Monday 2
		// gives (2 + 5) % 7 = 0, and Sunday 1 gives 6.
		days[(now.get(Calendar.DAY_OF_WEEK) + 5) % 7] = true;
		Calendar week = (Calendar) now.clone();
		week.add(Calendar.DATE, 7);
		assertEquals(FunctionDateTime.getDateString(week), FunctionDateTime.getTimeComeDateString(time,
				days[0], days[1], days[2], days[3], days[4], days[5], days[6]));
		// only 1 selects a day
		assertNull(FunctionDateTime.getTimeComeDateString(time, 2, 0, -1, 0, 0, 0, 0));
	}

	@Test
	public void collectionHelpersSortPickAndJoin() {
		Map<Integer, String> map = new HashMap<>();
		map.put(30, "c");
		map.put(-5, "a");
		map.put(7, "b");
		assertEquals(Arrays.asList(-5, 7, 30), FunctionCollection.getMapIntegerKeySortedList(map));
		assertEquals(Arrays.asList("a", "b", "c"), FunctionCollection.getMapIntegerKeySortedValueList(map));
		assertEquals(30, FunctionCollection.getMapIntegerKeyMax(map));
		assertEquals(Integer.valueOf(7), FunctionCollection.getMapKey(map, "b"));
		// getRandom must return one of the map's values, and it throws on an empty collection.
		assertTrue(map.containsValue(FunctionCollection.getRandom(map.values())));
		assertThrows(RuntimeException.class, () -> FunctionCollection.getRandom(new ArrayList<String>()));

		List<String> texts = Arrays.asList("ab", "cd", "e");
		// "ab" and "cd" are equally long and the first wins. An empty list yields null.
		assertEquals("ab", FunctionCollection.getMostLongText(texts));
		assertNull(FunctionCollection.getMostLongSize(new ArrayList<>()));
		assertEquals("ab|cd|e", FunctionCollection.listToLine(texts, "|"));
		// Both bounds are inclusive, and a start past the end gives an empty list.
		assertEquals(Arrays.asList(3, 4, 5), FunctionCollection.getNumberList(3, 5));
		assertTrue(FunctionCollection.getNumberList(3, 2).isEmpty());
	}

	@Test
	public void baseHelpersFollowTheirRules() {
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 1000; i++) {
			// Over 1000 draws every face from 1 to 6 must appear and none outside it. With 100f
			// each chance draw is true, and with 0f each is false.
			int dice = FunctionBase.getRandom(6, 1);
			assertTrue(dice >= 1 && dice <= 6);
			seen.add(dice);
			assertTrue(FunctionBase.getRandom(100f));
			assertFalse(FunctionBase.getRandom(0f));
		}
		assertEquals(6, seen.size());
		assertTrue(FunctionBase.getBoolean(1));
		assertFalse(FunctionBase.getBoolean(2));
		// Digits are cut toward zero, so -1.239 becomes -1.23 and not -1.24.
		assertEquals(1.23f, FunctionBase.getRoundDownFloat(1.239f, 2), 0);
		assertEquals(-1.23f, FunctionBase.getRoundDownFloat(-1.239f, 2), 0);
		assertEquals(0.7f, FunctionBase.getRoundDownFloat(0.7f, 1), 0);
		assertEquals(28.0, FunctionBase.getTouhiSuuretu(2, 7, 2), 0);
		// Small kana and voiced kana pass, while one katakana character fails the whole string.
		assertTrue(FunctionBase.checkHiragana("あいうがっ"));
		assertTrue(FunctionBase.checkHiragana("きょう"));
		assertFalse(FunctionBase.checkHiragana("あイ"));
		assertEquals(14, FunctionBase.getCalcValue(100, 10, 12));
		assertEquals("Hello", FunctionBase.toUpperCaseTop("hELLO"));
		assertTrue(FunctionBase.containsEnumValue(Kind.class, "B"));
		assertFalse(FunctionBase.containsEnumValue(Kind.class, "Z"));
	}

	/**
	 * id and kind, the columns flagged true, act as the key, as the tests below show. The three
	 * rows differ in the (id, kind) pair.
	 */
	private static MemoryTable table() {
		MemoryTable table = new MemoryTable();
		table.addColumn(new MDBColumnMeta("id", Integer.class, true));
		table.addColumn(new MDBColumnMeta("kind", String.class, true));
		table.addColumn(new MDBColumnMeta("score", Long.class, false));
		table.insert(1, "a", 10L);
		table.insert(1, "b", 20L);
		table.insert(2, "a", 10L);
		return table;
	}

	@Test
	public void memoryTableChecksColumnsTypesAndKeys() {
		MemoryTable table = table();
		// Rejected in order: a second id column, too few values, an Integer in the Long column, a
		// repeat of key (1, "b"), an unknown column, a key lookup without kind, and a key lookup
		// naming the non-key score.
		assertThrows(RuntimeException.class, () -> table.addColumn(new MDBColumnMeta("id", Long.class, false)));
		assertThrows(RuntimeException.class, () -> table.insert(3, "a"));
		assertThrows(RuntimeException.class, () -> table.insert(3, "a", 10));
		assertThrows(RuntimeException.class, () -> table.insert(1, "b", 99L));
		assertThrows(RuntimeException.class, () -> table.select(new MDBWhere("missing", 1)));
		assertThrows(RuntimeException.class, () -> table.selectFromKey(new MDBWhere("id", 1)));
		assertThrows(RuntimeException.class, () -> table.selectFromKey(new MDBWhere("id", 1), new MDBWhere("score", 10L)));

		// without a key column, equal rows are no duplicate
		MemoryTable noKey = new MemoryTable();
		noKey.addColumn(new MDBColumnMeta("note", String.class, false));
		noKey.insert("a");
		noKey.insert("a");
		assertEquals(2, noKey.select().size());
	}

	@Test
	public void memoryTableSelectsAndDeletesByAndedConditions() {
		MemoryTable table = table();
		// Values are matched by equals, so Long 10 finds rows (1, a) and (2, a) while Integer 10
		// finds none.
		assertEquals(2, table.select(new MDBWhere("score", 10L)).size());
		assertEquals(0, table.select(new MDBWhere("score", 10)).size());
		// Key conditions may come in any order. A key pair with no row gives null.
		assertEquals(Long.valueOf(20), table.selectFromKey(new MDBWhere("kind", "b"), new MDBWhere("id", 1)).getColumnData("score"));
		assertNull(table.selectFromKey(new MDBWhere("id", 2), new MDBWhere("kind", "b")));
		// Conditions are ANDed, so only (1, a, 10) meets both, leaving (1, b, 20) and (2, a, 10).
		assertEquals(1, table.delete(new MDBWhere("id", 1), new MDBWhere("score", 10L)));
		assertEquals(2, table.select().size());
		// Key (1, a) is free again after the delete. Kind a then matches (2, a, 10) and (1, a,
		// 30).
		table.insert(1, "a", 30L);
		assertEquals(2, table.delete(new MDBWhere("kind", "a")));
	}

	@Test
	public void doubleKeyMapJoinsBothKeysWithTheSeparator() {
		// Both keys are joined with "." into one key, so put(1, 2) and put("1", "2") share "1.2"
		// and the second overwrites the first. remove then returns "string".
		DoubleKeyMap<String> map = new DoubleKeyMap<>(".");
		map.put(1, 2, "int");
		map.put("1", "2", "string");
		map.put("a", "b", "ab");
		assertEquals(2, map.entrySet().size());
		assertEquals("string", map.remove(1, 2));
		// Entries split the joined key back into its two parts, and an empty second key comes back
		// as "".
		DoubleKeyMap.Entry<String> entry = map.entrySet().get(0);
		assertEquals(Arrays.asList("a", "b", "ab"), Arrays.asList(entry.getKey1(), entry.getKey2(), entry.getValue()));
		map.clear();
		map.put("c", "", "empty");
		assertEquals("", map.entrySet().get(0).getKey2());
	}

	@Test
	public void customMapMatchesOnlyTheFirstKeyCountKeys() {
		// Only the first 2 keys form the lookup key, and extra keys in put or get are ignored. A
		// put with the same first two replaces the value.
		CustomMap map = new CustomMap(2, 1);
		map.put(new Object[] {"a", 1, "ignored"}, new Object[] {"A1"});
		map.put(new Object[] {"a", 2}, new Object[] {"A2"});
		assertArrayEquals(new Object[] {"A1"}, map.get(new Object[] {"a", 1, "other"}));
		assertArrayEquals(new Object[] {"A2"}, map.get(new Object[] {"a", 2}));
		assertNull(map.get(new Object[] {"b", 1}));
		map.put(new Object[] {"a", 1}, new Object[] {"A1 new"});
		assertArrayEquals(new Object[] {"A1 new"}, map.get(new Object[] {"a", 1, "other"}));
	}

	@Test
	public void scrollerMovesWithTheFingerAndStaysInsideTheBorder() {
		Scroller scroller = new Scroller(0, 0, 100f, 100f, 50f, 200f, 10f);
		scroller.scroll(MotionEvent.ACTION_DOWN, 10, 10, true);
		scroller.scroll(MotionEvent.ACTION_MOVE, 15, 30, true);
		// The finger moved 5 right and 20 down from the down point, so x is 0 + 5 and y is 1 + 20.
		assertEquals(5f, scroller.addPaintPointX(0), 0);
		assertEquals(21f, scroller.addPaintPointY(1), 0);
		// With the last flag false the move is ignored, so x still reads 5 after the up.
		scroller.scroll(MotionEvent.ACTION_MOVE, 100, 100, false);
		scroller.scroll(MotionEvent.ACTION_UP, 0, 0, true);
		assertEquals(5f, scroller.addPaintPointX(0), 0);
		// a small object may go out until only the border shows; a large one the same
		scroller.setPaintPoint(-45, -195);
		// The clamped limits match the constructor numbers: -40 is 10 - 50, -190 is 10 - 200, and
		// 90 is 100 - 10.
		assertEquals(-40f, scroller.addPaintPointX(0), 0);
		assertEquals(-190f, scroller.addPaintPointY(0), 0);
		scroller.setPaintPoint(95, 95);
		assertEquals(90f, scroller.addPaintPointX(0), 0);
		assertEquals(90f, scroller.addPaintPointY(0), 0);
		// Built with two arguments, the scroller applies no limit.
		Scroller free = new Scroller(0, 0);
		free.setPaintPoint(-1000, 1000);
		assertEquals(-1000f, free.addPaintPointX(0), 0);
	}
}
