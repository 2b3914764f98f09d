/*
 * Holds a fixed set of characters, each with a number, a name string id and a display color, plus
 * lookups keyed by that number. getChara searches by number. The three map builders index every
 * constant by number, for its name, its color or the constant itself. getImageIdList finds a
 * character's three drawable images by name.
 */
package jp.co.obvotor.framework.special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.views.ParentActivity;

public interface Vocaloid {

	/**
	 * VOCALOIDキャラ列挙型
	 */
	public enum Chara {

		/** ミク 色1 */
		MIKU(1, R.string.miku, Color.rgb(0, 240, 240)),

		/** リン 色2 */
		RIN(2, R.string.rin, Color.rgb(255, 255, 170)),
		/** レン 色3 */
		LEN(3, R.string.len, Color.rgb(255, 128, 30)),
		/** ルカ 色4 */
		LUKA(4, R.string.luka, Color.rgb(255, 150, 255)),
		/** グミ 色5 */
		GUMI(5, R.string.gumi, Color.rgb(160, 250, 120)),
		/** カイト 色6 */
		KAITO(6, R.string.kaito, Color.rgb(50, 50, 255)),
		/** メイコ 色7*/
		MEIKO(7, R.string.meiko, Color.rgb(255, 60, 60)),
		/** リリィ 色8*/
		LILY(8, R.string.lily, Color.rgb(255, 255, 20)),

		/** がくっぽいど 色9 */
		GAKUPO(9, R.string.gakupo, Color.rgb(110, 83, 163));


		/**
		 * キャラクタ名StringID
		 */
		public int nameStringId;

		/**
		 * キャラ番号
		 */
		public int charaNo;

		/**
		 * 色
		 */
		public int color;

		/**
		 * コンストラクタ
		 */
		Chara(int charaNo, int nameStringId, int color) {
			this.charaNo = charaNo;
			this.nameStringId = nameStringId;
			this.color = color;
		}

		/**
		 * 画像FileIdを取得する
		 *
		 * @param activity ParentActivity
		 * @return キャラ全画像が格納されたList
		 */
		@SuppressLint("DefaultLocale")
		public List<Integer> getImageIdList(ParentActivity activity) {

			// Resource names are chara_ plus the lowercased constant name plus 1, 2 and 3, and the
			// ids are added in that order, so index 0 holds image 1.
			List<Integer> imageIdList = new ArrayList<Integer>(3);
			for (int i = 1; 3 >= i; i++) {
				imageIdList.add(FunctionAndroid.getResourceIdDrawable(activity, "chara_" + this.name().toLowerCase() + i));
			}
			return imageIdList;
		}

		/**
		 * キャラ情報を返す
		 *
		 * @param charaNo キャラ番号
		 * @return キャラ情報
		 */
		public static Chara getChara(int charaNo) {

			// Linear search over all constants; numbers run from 1 to 9 without gaps, so 0, 10 or
			// any other value returns null.
			for (Chara chara : Chara.values()) {
				if (charaNo == chara.charaNo) {
					return chara;
				}
			}
			return null;
		}

		/**
		 * キャラ情報を取得する
		 *
		 * @return キャラ番号とキャラ情報のマップ
		 */
		public static Map<Integer, Chara> getMap() {

			// Character numbers are unique, so the map ends with one entry per constant, nine in
			// all.
			Map<Integer, Chara> resultMap = new HashMap<Integer, Chara>(Chara.values().length);
			for (Chara chara : Chara.values()) {
				resultMap.put(chara.charaNo, chara);
			}
			return resultMap;
		}

		/**
		 * キャラの名前をマップと一緒に取得する
		 *
		 * @param context Context
		 * @return キャラ名
		 */
		public static Map<Integer, String> getNameMap(Context context) {

			Map<Integer, String> resultMap = new HashMap<Integer, String>(Chara.values().length);
			for (Chara chara : Chara.values()) {
				// Each name is read through the given Context, so the text follows that Context's
				// resources.
				resultMap.put(chara.charaNo, context.getString(chara.nameStringId));
			}
			return resultMap;
		}

		/**
		 * キャラの色をマップと一緒に取得する
		 *
		 * @return キャラ色
		 */
		public static Map<Integer, Integer> getColorMap() {

			Map<Integer, Integer> resultMap = new HashMap<Integer, Integer>(Chara.values().length);
			for (Chara chara : Chara.values()) {
				// Values are packed ARGB ints from Color.rgb with full alpha, ready for Paint or
				// View color setters.
				resultMap.put(chara.charaNo, chara.color);
			}
			return resultMap;
		}

	}
}
