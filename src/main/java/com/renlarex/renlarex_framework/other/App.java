/*
 * Computes static screen-fit values from the display metrics and the design size Global.RES_WIDTH
 * by RES_HEIGHT. It picks the smaller axis ratio as a uniform scale, so the whole design fits the
 * screen. The extra space on the other axis becomes a larger design-space size, a margin and a
 * maxScale. init must be called with the app's Resources before any of these fields are read.
 */
package com.renlarex.renlarex_framework.other;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.renlarex.renlarex_framework.Global;

public class App extends Application {
	public static float maxScale;
	public static float scale;
	public static float textScale;
	public static float density;
	public static float assumedWidthScale;
	public static float assumedHeightScale;

	public static int blackWidth;
	public static int blackHeight;
	public static int correction;

	public static int assumedWidth;
	public static int assumedHeight;

	public static int screen_width;
	public static int screen_height;
	public static final int SCREEN_FLAG_NORMAL = 0;
	public static final int SCREEN_FLAG_WIDTH = 1;
	public static final int SCREEN_FLAG_HEIGHT = 2;

	public static boolean isBuying = false;

	public static int screenAdapterFlag;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void init(Resources resources) {
		initScale(resources);
	}

	private static void initScale(Resources r) {
		DisplayMetrics dm = r.getDisplayMetrics();
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		// Worked case with a 960x640 design and a 1280x720 screen: ratios 1.333 and 1.125, so the
		// height branch gives scale 1.125, maxScale 1.185, assumedWidth (int)(1280/1.125)=1137 and
		// correction (1137-960)/2=88.
		float init_scale_width = (screen_width * 1f) / Global.RES_WIDTH;
		float init_scale_height = (screen_height * 1f) / Global.RES_HEIGHT;
		// An exact float compare, so this branch runs only when both ratios come out identical;
		// correction is not assigned here, so it keeps its earlier value (0 on a first call).
		if (init_scale_width == init_scale_height) {
			scale = init_scale_width;
			maxScale = 1;
			screenAdapterFlag = SCREEN_FLAG_NORMAL;
			assumedWidth = Global.RES_WIDTH;
			assumedHeight = Global.RES_HEIGHT;
		} else {
			if (init_scale_width < init_scale_height) {
				scale = init_scale_width;
				maxScale = init_scale_height / scale;
				screenAdapterFlag = SCREEN_FLAG_WIDTH;

				assumedWidth = Global.RES_WIDTH;
				assumedHeight = (int) (screen_height / scale);
				correction = (assumedHeight - Global.RES_HEIGHT) / 2;
			} else {
				scale = init_scale_height;
				maxScale = init_scale_width / scale;
				screenAdapterFlag = SCREEN_FLAG_HEIGHT;

				assumedWidth = (int) (screen_width / scale);
				assumedHeight = Global.RES_HEIGHT;
				correction = (assumedWidth - Global.RES_WIDTH) / 2;
			}
		}
		density = dm.density;
		// Extra design units on the enlarged axis, 0 on the other, e.g. 177 and 0 in the case
		// above; the two scales that follow are 1137/960 and 1.
		blackWidth = assumedWidth - Global.RES_WIDTH;
		blackHeight = assumedHeight - Global.RES_HEIGHT;

		assumedWidthScale = (assumedWidth * 1f) / Global.RES_WIDTH;
		assumedHeightScale = (assumedHeight * 1f) / Global.RES_HEIGHT;
	}

}
