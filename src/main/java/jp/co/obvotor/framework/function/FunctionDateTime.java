package jp.co.obvotor.framework.function;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 時間・月・日・数値計算を返します
 */
public class FunctionDateTime {
	/**
	 * 時間表記の文字列を返します.
	 * <p>
	 * hh:mm
	 * </p>
	 * @param hour 時
	 * @param minute 分
	 * @return 時間文字列
	 */
	public static String getTimeString(int hour, int minute) {
		// "00" pads to at least two digits: 7 becomes "07" and 123 stays "123".
		DecimalFormat fmt2 = new DecimalFormat("00");
		return fmt2.format(hour) + ":" + fmt2.format(minute);
	}

	/**
	 * 時間表記の文字列を返します.
	 * <p>
	 * hh:mm:ss
	 * </p>
	 * @param hour
	 *            時
	 * @param minute
	 *            分
	 * @param second
	 *            秒
	 * @return 時間文字列
	 */
	public static String getTimeString(int hour, int minute, int second) {
		DecimalFormat fmt2 = new DecimalFormat("00");
		return fmt2.format(hour) + ":" + fmt2.format(minute) + ":" + fmt2.format(second);
	}

	/**
	 * カレンダーから時間表記の文字列を返します.
	 * 
	 * @param calendar
	 *            カレンダー
	 * @return 時間文字列
	 */
	public static String getTimeString(Calendar calendar) {
		return getTimeString(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
	}

	/**
	 * 指定時刻が次に来る日時のカレンダーを返します。
	 *  
	 * @param time
	 *            HH:mm
	 * @return カレンダー
	 */
	public static Calendar getTimeComeDate(String time) {
		// time must be "H:mm"-like with a colon. A missing colon throws
		// ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int hour = Integer.parseInt(time.split(":")[0]);
		int minute = Integer.parseInt(time.split(":")[1]);
		Calendar aCal = Calendar.getInstance();
		int year = aCal.get(Calendar.YEAR);
		int month = aCal.get(Calendar.MONTH);
		int day = aCal.get(Calendar.DAY_OF_MONTH);

		Calendar nowC = Calendar.getInstance();
		int hourNow = nowC.get(Calendar.HOUR_OF_DAY);
		int minuteNow = nowC.get(Calendar.MINUTE);
		// The empty branch keeps today because the time is still ahead. An equal minute counts as
		// passed, so at 10:30 the input "10:30" means tomorrow and "10:31" means today.
		if (hourNow < hour) {
		} else {
			if (hourNow == hour) {
				if (minuteNow >= minute) {
					day++;
				}
			} else {
				day++;
			}
		}

		// Calendar is lenient by default, so a day pushed past the month's end rolls into the next
		// month. This set leaves the milliseconds of the current instant in place.
		aCal.set(year, month, day, hour, minute, 0);
		return aCal;
	}

	/**
	 * カレンダーを返します。
	 *  
	 * @param time
	 *            HH:mm
	 * @param getu
	 *            月曜日
	 * @param ka
	 *            火曜日
	 * @param sui
	 *            水曜日
	 * @param moku
	 *            木曜日
	 * @param kin
	 *            金曜日
	 * @param _do
	 *            土曜日
	 * @param niti
	 *            日曜日
	 * @return カレンダー
	 */
	public static Calendar getTimeComeDate(String time, int getu, int ka, int sui, int moku,
			int kin, int _do, int niti) {
		// Only the value 1 selects a weekday.
		return getTimeComeDate(time, FunctionBase.getBoolean(getu), FunctionBase.getBoolean(ka), FunctionBase.getBoolean(sui),
				FunctionBase.getBoolean(moku), FunctionBase.getBoolean(kin), FunctionBase.getBoolean(_do), FunctionBase.getBoolean(niti));
	}

	/**
	 * カレンダーを返します。
	 *  
	 * @param time
	 *            HH:mm
	 * @param getu
	 *            月曜日
	 * @param ka
	 *            火曜日
	 * @param sui
	 *            水曜日
	 * @param moku
	 *            木曜日
	 * @param kin
	 *            金曜日
	 * @param _do
	 *            土曜日
	 * @param niti
	 *            日曜日
	 * @return カレンダー
	 */
	public static Calendar getTimeComeDate(String time, boolean getu, boolean ka, boolean sui,
			boolean moku, boolean kin, boolean _do, boolean niti) {

		// With no weekday selected this returns null. The guard also keeps the loop below from
		// running forever.
		if (getu || ka || sui || moku || kin || _do || niti) {
			Calendar aCal = getTimeComeDate(time);
			// Starts from the next occurrence of the time and steps one day at a time until an
			// allowed weekday, which takes at most six steps.
			label: while (true) {
				switch (aCal.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
					if (niti) {
						// A plain break only leaves the switch; the label is needed to leave the
						// loop.
						break label;
					}
					break;
				case Calendar.MONDAY:
					if (getu) {
						break label;
					}
					break;
				case Calendar.TUESDAY:
					if (ka) {
						break label;
					}
					break;
				case Calendar.WEDNESDAY:
					if (sui) {
						break label;
					}
					break;
				case Calendar.THURSDAY:
					if (moku) {
						break label;
					}
					break;
				case Calendar.FRIDAY:
					if (kin) {
						break label;
					}
					break;
				case Calendar.SATURDAY:
					if (_do) {
						break label;
					}
					break;
				}
				aCal.add(Calendar.DATE, 1);
			}
			return aCal;
		}
		return null;
	}

	/**
	 * Timestampから日時文字列を取得します。
	 *@param time タイムスタンプ
	 *@return 年/月/日 時:分:秒
	 */
	public static String getDateTimeString(Timestamp time) {
		String dateString = time.toString().replace("-", "/");
		// Timestamp.toString always ends in a fraction (".0" when there is none), cut at its dot.
		return dateString.substring(0, dateString.lastIndexOf('.'));
	}

	/**
	 * 本日の指定時刻のCalendarを取得します。
	 * <p>
	 * HH:mm
	 * </p>
	 *@param time 時間表記
	 *@return Calendar
	 */
	public static Calendar getCalendar(String time) {
		int hour = Integer.parseInt(time.split(":")[0]);
		int minute = Integer.parseInt(time.split(":")[1]);
		Calendar nowC = Calendar.getInstance();
		nowC.set(nowC.get(Calendar.YEAR), nowC.get(Calendar.MONTH), nowC.get(Calendar.DAY_OF_MONTH), hour, minute,
				0);
		return nowC;
	}
	
	/**
	 * Calendarを取得します。
	 * <p>
	 * yyyy/MM/dd HH:mm
	 * </p>
	 *@param date 年月日
	 *@param time 時間表記
	 *@return Calendar
	 */
	public static Calendar getCalendar(String date, String time) {
		int year = Integer.parseInt(date.split("/")[0]);
		// Calendar.MONTH is zero-based, so "/04/" becomes 3.
		int month = Integer.parseInt(date.split("/")[1]) - 1;
		int day = Integer.parseInt(date.split("/")[2]);
		int hour = Integer.parseInt(time.split(":")[0]);
		int minute = Integer.parseInt(time.split(":")[1]);
		Calendar nowC = Calendar.getInstance();
		nowC.set(year, month, day, hour, minute, 0);
		return nowC;
	}
	
	/**
	 * カレンダーから日付文字列を返します.
	 * <p>
	 * yyyyMMdd
	 * </p>
	 * 
	 * @param calendar
	 *            カレンダー
	 * @return 日付文字列
	 */
	public static String getDateStringWithoutSlash(Calendar calendar) {
		DecimalFormat fmt4 = new DecimalFormat("0000");
		DecimalFormat fmt2 = new DecimalFormat("00");

		// MONTH is zero-based, so 1 is added back for display.
		return fmt4.format(calendar.get(Calendar.YEAR))
				+ fmt2.format((calendar.get(Calendar.MONTH) + 1))
				+ fmt2.format(calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * カレンダーから日付文字列を返します.
	 * <p>
	 * yyyy/MM/dd
	 * </p>
	 * 
	 * @param calendar
	 *            カレンダー
	 * @return 日付文字列
	 */
	public static String getDateString(Calendar calendar) {
		DecimalFormat fmt4 = new DecimalFormat("0000");
		DecimalFormat fmt2 = new DecimalFormat("00");

		return fmt4.format(calendar.get(Calendar.YEAR)) + "/"
				+ fmt2.format((calendar.get(Calendar.MONTH) + 1)) + "/"
				+ fmt2.format(calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * [現在時間]から日付文字列を返します.
	 * <p>
	 * yyyyMMdd
	 * </p>
	 * 
	 * @return 日付文字列
	 */
	public static String getNowDateStringWithoutSlash() {
		return getDateStringWithoutSlash(Calendar.getInstance());
	}

	/**
	 * [現在時間]から日付文字列HHを返します.
	 * <p>
	 * yyyy/MM/dd HH:mm:ss
	 * </p>
	 * 
	 * @return 日付文字列
	 */
	public static String getNowString() {
		Calendar calendar = Calendar.getInstance();
		return getDateString(calendar) + " " + getTimeString(calendar);
	}

	/**
	 * 日本表記の[現在時間]から日付文字列HHを返します.
	 * <p>
	 * yyyy/MM/dd HH:mm:ss
	 * </p>
	 * 
	 * @return 日付文字列
	 */
	public static String getNowStringJapan() {
		// Locale.JAPAN chooses locale rules only; the time zone stays the device default.
		Calendar calendar = Calendar.getInstance(Locale.JAPAN);
		return getDateString(calendar) + " " + getTimeString(calendar);
	}

	/**
	 * 
	 * hh:mmの時間から日付文字列を取得します。
	 * <p>
	 * yyyy/MM/dd
	 * </p>
	 *@param time 時間
	 *@return 日付文字列
	 */
	public static String getTimeComeDateString(String time) {
		return getDateString(getTimeComeDate(time));

	}

	/**
	 * 
	 * hh:mmの時間から日付文字列を取得します。特定の曜日を受け付ける場合
	 * <p>
	 * yyyy/MM/dd
	 * </p>
	 *@param time 時間
	 *@param getu 月曜日
	 *@param ka 火曜日
	 *@param sui 水曜日
	 *@param moku 木曜日
	 *@param kin 金曜日
	 *@param _do 土曜日
	 *@param niti 日曜日
	 *@return 日付文字列
	 */
	public static String getTimeComeDateString(String time, int getu, int ka, int sui, int moku,
			int kin, int _do, int niti) {
		return getTimeComeDateString(time, FunctionBase.getBoolean(getu), FunctionBase.getBoolean(ka),
				FunctionBase.getBoolean(sui), FunctionBase.getBoolean(moku), FunctionBase.getBoolean(kin),
				FunctionBase.getBoolean(_do), FunctionBase.getBoolean(niti));
	}

	/**
	 * 
	 * hh:mmの時間から日付文字列を取得します。特定の曜日を受け付ける場合
	 * <p>
	 * yyyy/MM/dd
	 * </p>
	 *@param time 時間
	 *@param getu 月曜日
	 *@param ka 火曜日
	 *@param sui 水曜日
	 *@param moku 木曜日
	 *@param kin 金曜日
	 *@param _do 土曜日
	 *@param niti 日曜日
	 *@return 日付文字列
	 */
	public static String getTimeComeDateString(String time, boolean getu, boolean ka, boolean sui,
			boolean moku, boolean kin, boolean _do, boolean niti) {
		Calendar cal = getTimeComeDate(time, getu, ka, sui, moku, kin, _do, niti);
		// null means no weekday flag was set.
		if (cal == null) {
			return null;
		}
		return getDateString(cal);
	}

	/**
	 * ミリ秒から時間文字列を取得します.
	 * <p>
	 * [分]分[秒秒][ミリ秒]
	 * </p>
	 * 例 3分7秒5
	 * @param m 時間(ミリ秒)
	 * 
	 * @return x分x秒x
	 */
	public static String getTimeStringJP(long m) {

		// 187005 ms gives 3 minutes, 7005 ms left, 7 seconds and 5 ms, shown as "3分7秒5".
		// Milliseconds are not zero-padded.
		long min = m / 60000;
		long secAndMilliSec = m % 60000;
		long sec = secAndMilliSec / 1000;
		long millisecond = m % 1000;

		return min + "分" + sec + "秒" + millisecond;
	}

	/**
	 * ミリ秒から時間文字列を取得します.
	 * <p>
	 * [分]m[秒]s[ミリ秒]
	 * </p>
	 * 例 3m7s5
	 * @param m 時間(ミリ秒)
	 * @return xmxsx
	 */
	public static String getTimeString(long m) {
		long min = m / 60000;
		long secAndMilliSec = m % 60000;
		long sec = secAndMilliSec / 1000;
		long millisecond = m % 1000;

		return min + "m" + sec + "s" + millisecond;
	}

	/**
	 * ミリ秒から単純な時間文字列を取得します.
	 * <p>
	 * mm:ss
	 * </p>
	 * 例 03:07
	 * @param m 時間(ミリ秒)
	 * @return 0x分0x秒
	 */
	public static String getTimeStringSimple(long m) {
		DecimalFormat fmt2 = new DecimalFormat("00");
		// Minutes are not capped at 59: 3723000 ms shows as "62:03". Milliseconds are dropped.
		long min = m / 60000;
		long secAndMilliSec = m % 60000;
		long sec = secAndMilliSec / 1000;

		return fmt2.format(min) + ":" + fmt2.format(sec);
	}
}
