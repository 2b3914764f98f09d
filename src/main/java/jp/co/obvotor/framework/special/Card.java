/*
 * Describes playing-card suits and finds card images in drawable resources. Each Mark constant
 * carries a name string id and an on and an off drawable id. The two static map builders decode
 * one bitmap per suit at a requested width through FunctionAndroid.getImage, and getCardBitmapId
 * finds a single card face by building a resource name from the suit and a number.
 */
package jp.co.obvotor.framework.special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import jp.co.obvotor.framework.R;
import jp.co.obvotor.framework.function.FunctionAndroid;
import jp.co.obvotor.framework.views.ParentActivity;

/**
 * カードに関する情報クラス
 */
public class Card {

	/**
	 * マーク列挙型
	 */
	public enum Mark {

		/** ♠ */
		SPADE(R.string.spade, R.drawable.mark_spade, R.drawable.mark_spade_off),
		/** ♣ */
		CLOVER(R.string.clover, R.drawable.mark_clover, R.drawable.mark_clover_off),
		/** ◆ */
		DIA(R.string.dia, R.drawable.mark_dia, R.drawable.mark_dia_off),
		/** ♥ */
		HEART(R.string.heart, R.drawable.mark_heart, R.drawable.mark_heart_off);

		/** マークの名前StringID */
		public int nameStringId;

		/** マークのImageId(ON) */
		public int onImageId;

		/** マークのImageId(OFF) */
		public int offImageId;

		// コンストラクタ
		private Mark(int nameStringId, int onImageId, int offImageId) {
			this.nameStringId = nameStringId;
			this.onImageId = onImageId;
			this.offImageId = offImageId;
		}

		/**
		 * マークのイメージ情報マップを取得する(ON)
		 *
		 * @param context ContextのImplementsクラス
		 * @param width 画像の横幅
		 * @return マークとバイナリデータのマップ
		 */
		public static Map<Mark, Bitmap> getIconOnBitmapMap(Context context, float width) {

			// Sized to the suit count, the map gets one entry per suit keyed by the enum constant,
			// so callers can look up a bitmap directly by Mark.
			Map<Mark, Bitmap> resultMap = new HashMap<Card.Mark, Bitmap>(Mark.values().length);
			for (Mark mark : Mark.values()) {
				resultMap.put(mark, FunctionAndroid.getImage(context, mark.onImageId, width));
			}
			return resultMap;
		}

		/**
		 * マークのイメージ情報マップを取得する(OFF)
		 *
		 * @param context ContextのImplementsクラス
		 * @param width 画像の横幅
		 * @return マークとバイナリデータのマップ
		 */
		public static Map<Mark, Bitmap> getIconOffBitmapMap(Context context, float width) {

			Map<Mark, Bitmap> resultMap = new HashMap<Card.Mark, Bitmap>(Mark.values().length);
			for (Mark mark : Mark.values()) {
				// Same as the on map but decodes offImageId, so both maps have the same keys and
				// the same width.
				resultMap.put(mark, FunctionAndroid.getImage(context, mark.offImageId, width));
			}
			return resultMap;
		}
	}

	/**
	 * @param activity ParentActivity
	 * @param mark マーク
	 * @param numFileName ファイルに対する数字
	 * @return 対象とするFileId
	 */
	@SuppressLint("DefaultLocale")
	public static int getCardBitmapId(ParentActivity activity, Mark mark, int numFileName) {

		// Lowercases the constant name and appends the number, e.g. HEART with 12 gives
		// card_heart12; the result is the id of the drawable with exactly that name.
		return FunctionAndroid.getResourceIdDrawable(activity, "card_" + mark.name().toLowerCase() + numFileName);
	}
}
