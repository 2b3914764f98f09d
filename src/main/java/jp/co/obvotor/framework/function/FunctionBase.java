package jp.co.obvotor.framework.function;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * 単発の静的メソッドを処理する基底クラスです.
 * <p>
 * 汎用的に使用できると判断されるもののみ格納するようにしてください.
 */
public abstract class FunctionBase {

	/**
	 * valueがnullの場合0を返します.
	 * 
	 * @param value
	 *            値
	 * @return value
	 */
	public static int ifNullToZero(Integer value) {
		return (value == null) ? 0 : value;
	}

	/**
	 * valueがnullの場合0を返します.
	 * 
	 * @param value
	 *            値
	 * @return value
	 */
	public static long ifNullToZero(Long value) {
		return (value == null) ? 0 : value;
	}

	/**
	 * マックスの数値までを返します. 例えば、100が来た場合は0～100となります。
	 * 
	 * @param maxNumber
	 *            最大数
	 * @return 乱数
	 */
	public static int getRandom(int maxNumber) {
		// Math.random() is in [0, 1), so flooring its product with maxNumber + 1 gives
		// 0..maxNumber inclusive; 99 yields 0..99.
		return (int) Math.floor(Math.random() * (maxNumber + 1));
	}

	/**
	 * マックスの数値とミニマムの数値を含む間の値を返します。
	 * 
	 * @param max
	 *            最大値
	 * @param min
	 *            最小値
	 * @return 乱数
	 */
	public static int getRandom(int max, int min) {
		// Both ends are inclusive: max 6, min 1 scales to 0..5.99, truncates to 0..5 and shifts to
		// 1..6.
		return (int) (Math.random() * (max + 1 - min)) + min;
	}

	/**
	 * 確率を作成してします。
	 * 
	 * @param percent
	 *            めやす
	 * @return true/false
	 */
	public static boolean getRandom(float percent) {
		// 100 or more always wins without drawing.
		if (percent >= 100) {
			return true;
		}
		int random = getRandom(99);
		// percent is compared against 99 - percent over a draw of 0..99, so 30 wins on 70..99,
		// which is 30 of 100 values. Zero or below never wins.
		if (random > 99 - percent) {
			return true;
		}
		return false;
	}

	/**
	 * リストからランダムの値を返します。
	 * 
	 * @param array
	 *            型
	 * @return 型
	 */
	public static <T> T getRandom(T[] array) {
		// An empty array reaches the exception in FunctionCollection.getRandom.
		return FunctionCollection.getRandom(Arrays.asList(array));
	}

	/**
	 * 引数の配列の文字列配列を作成します。
	 * 
	 * @param objS
	 *            オブジェクト配列
	 * @return 文字列配列
	 */
	public static String[] getStringAry(Object[] objS) {
		// null elements become the string "null" through String.valueOf.
		return FunctionCollection.getStringList(Arrays.asList(objS)).toArray(
				new String[objS.length]);
	}

	/**
	 * Enumの中に含まれている確認
	 * 
	 * @param enumClass
	 *            種類
	 * @param enumInterface
	 *            対象文字列
	 * @return true/false
	 */
	public static <T extends Enum<T>> boolean containsEnumValue(
			Class<T> enumClass, Object enumInterface) {
		try {
			if (Enum.valueOf(enumClass, enumInterface.toString()) != null) {
				return true;
			}
		} catch (IllegalArgumentException e) {
			// 含まれていない名前はvalueOfが例外を投げる
		}
		return false;
	}

	/**
	 * intの1がtrue/それ以外はfalseを返します
	 * 
	 * @param i
	 *            対象int
	 * @return true/false
	 */
	public static boolean getBoolean(int i) {
		boolean result = false;
		// Only exactly 1 counts as true; 2 and -1 are false.
		if (i == 1) {
			result = true;
		}
		return result;
	}

	/**
	 * 特定整数以下を切り捨てます。
	 * 
	 * @param value
	 *            対象の値
	 * @param newScale
	 *            切り捨て位置
	 * @return 切れ端
	 */
	public static float getRoundDownFloat(float value, int newScale) {
		// 10進の表記から作る(2進の値そのままだと0.7が0.6999...となり1桁落ちる)
		BigDecimal bd = new BigDecimal(Float.toString(value));
		// ROUND_DOWN truncates toward zero, so 1.239f at scale 2 gives 1.23 and -1.239f gives
		// -1.23.
		return bd.setScale(newScale, BigDecimal.ROUND_DOWN).floatValue();
	}

	/**
	 * 底数、数値、乗数から等比数列の値を取得する
	 * 
	 * @param radix
	 *            底数 例: 2
	 * @param number
	 *            数値 例: 7
	 * @param n
	 *            累乗 例: 2^n
	 * @return number × radix^n の値を返します。
	 */
	public static double getTouhiSuuretu(double radix, int number, int n) {
		double retNum = number;
		// A non-positive n leaves number unchanged. Radix 2, number 7 and n 2 gives 28.
		for (int i = 0; i < n; i++) {
			retNum *= radix;
		}
		return retNum;
	}
	
	/**
	 * 文字列がすべてひらがなで構成されているか確認します。
	 * @param str 文字列
	 * @return trueはOK/falseはNG
	 */
	public static boolean checkHiragana(String str) {
		boolean result = true;
		int length = str.length();
		// Each char must appear in the literal below; an empty string passes because the loop
		// never runs.
		for (int i = 0; i < length; i++) {
			CharSequence code = str.subSequence(i, i + 1);
			if (!"ぁぃぅぇぉっゃゅょゎあいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽ"
					.contains(code)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * ベース値をsizeで割り、参考値より大きくなるまでsizeを減らして割り算した値を返します。
	 * 
	 * @param basicValue
	 *            ベース値
	 * @param size
	 *            引数の長さ
	 * @param refer
	 *            参考地
	 * @return 計算した値
	 */
	public static int getCalcValue(int basicValue, int size, int refer) {
		// Shrinks the divisor until the quotient exceeds refer: 100, 10, 12 tries 10, 11 and 12,
		// then returns 14 at size 7. If size reaches zero first, the division throws
		// ArithmeticException.
		while (true) {
			int cal = basicValue / size;
			if (cal > refer) {
				return cal;
			} else {
				size--;
			}
		}
	}

	/**
	 * 先頭の文字だけアルファベットの大文字にして返します。
	 * 
	 * @param text 文字列
	 * @return 先頭が大文字の文字列
	 */
	@SuppressLint("DefaultLocale")
	public static String toUpperCaseTop(String text) {
		// text needs at least one character, or substring throws. The rest is lowercased, so
		// "hELLO" becomes "Hello".
		return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
	}
}
