/*
 * Stand-in for the old Google AdMob SDK (com.google.ads), which no registry serves.
 * Only the members that Open Seven calls; it fetches no ad.
 */
package com.google.ads;

/**
 * 広告の大きさ（スタンドイン）
 */
public class AdSize {

	/** バナー（320x50dp） */
	public static final AdSize BANNER = new AdSize(320, 50);

	/** 横幅（dp） */
	final int width;

	/** 縦幅（dp） */
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
