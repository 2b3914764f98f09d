/*
 * Shared constants: preference keys, a mode parameter key, MAX, which AppFunction uses to build
 * the starting index range 0 to MAX-1, and timing values.
 */
package jp.co.obvotor.openseven.etc;

public class AppConst {

	/** プリファレンスキー（点数） */
	public static final String PREF_KEY_POINT = "PREF_KEY_POINT";

	
	public static final int MAX = 7;
	public static final String PARAM_MODE_IS_OPEN = "PARAM_MODE_IS_OPEN";
	public static final String PREF_KEY_SOUND = "PREF_KEY_SOUND";
	public static final String PREF_KEY_VIBRATION = "PREF_KEY_VIBRATION";
	public static final long ANIMATION_TIME = 1500;
	public static final long THREAD_TIME = 50;
	public static final long VIBRATE_TIME = 50;
}
