/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. An anchored
 * adaptive banner is 15% of the screen's current height, kept within 50 to 90 dp.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {

	private final int height;

	private AdSize(int height) {
		this.height = height;
	}

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenHeight = Math.round(metrics.heightPixels / metrics.density);
		return new AdSize(Math.max(50, Math.min(90, Math.round(screenHeight * 0.15f))));
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}
}
