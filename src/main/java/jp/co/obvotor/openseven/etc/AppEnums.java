/*
 * Groups the game's enums: background colours with a helper that lists all but one colour, sounds
 * that play and vibrate through a ParentActivity, game modes with integer codes, game statuses,
 * and animation kinds mapped to drawable ids.
 */
package jp.co.obvotor.openseven.etc;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.obvotor.framework.object.Status;
import jp.co.obvotor.framework.views.ParentActivity;
import jp.co.obvotor.openseven.R;

public interface AppEnums {

	/** 背景色 */
	public enum BackColor {
		GREEN(Color.rgb(204, 255, 153)),
		YELLOW(Color.rgb(255, 255, 190)),
		BLUE(Color.rgb(204, 204, 255)),
		PINK(Color.rgb(255, 204, 255)),
		;
		
		private BackColor(int value) {
			this.value = value;
		}
		
		public int value;
		/**
		 * 指定したものを除いたリストを取得する
		 * @param backColor 除くBackColor
		 */
		public static List<BackColor> valuesIgnore(BackColor backColor) {
			// A new ArrayList copy is needed because the list from Arrays.asList has a fixed size
			// and its remove would throw; a null argument removes nothing, so all four colours
			// come back.
			List<BackColor> list = new ArrayList<BackColor>(Arrays.asList(values()));
			if (backColor != null) {
				list.remove(backColor);
			}
			return list;
		}
	}
	
	/** 音再生名 */
	public enum SoundKind {
		START(R.raw.pinpon2),
		OPEN(R.raw.chun),
		GAMEOVER(R.raw.howahowa),
		CLEAR(R.raw.finish_happy4),
		;
		
		private SoundKind(int soundId) {
			this.soundId = soundId;
		}
		public int soundId;
		/**
		 * Every play call also vibrates, so callers always get both effects together.
		 */
		public void play(ParentActivity parentActivity) {
			parentActivity.playSound(soundId);
			parentActivity.vibrate();
		}
	}
	
	/** ゲームモード */
	public enum GameMode {
		CLOSE(1),
		OPEN(2),
		;
		
		private GameMode(int code) {
			this.code = code;
		}
		public int code;
	}
	
	/** ゲームステータス */
	public enum GameStatus implements Status {
		/** プレイ中 */
		PLAYING,
		/** ゲームオーバーアニメーション再生中 */
		GAMEOVER_ANI,
		/** クリアアニメーション再生中 */
		CLEAR_ANI,
		/** ゲームオーバーダイアログ表示中 */
		GAMEOVER_DIALOG,
		/** クリアダイアログ表示中 */
		CLEAR_DIALOG,
	}
	
	
	/** アニメーション種類 */
	public enum AnimationKind {
		START(R.drawable.animation_start),
		GAMEOVER(R.drawable.animation_gameover),
		CLEAR(R.drawable.animation_clear),
		/**
		 * ADD_POINT has a null imageId, so any code reading imageId must handle null.
		 */
		ADD_POINT(null),
		;
		private AnimationKind(Integer imageId) {
			this.imageId = imageId;
		}
		
		/** 利用する画像リソースID(加算ポイントは可変のためここでは持たない) */
		public Integer imageId;
	}

}
