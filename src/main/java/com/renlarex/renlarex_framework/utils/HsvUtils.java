/*
 * Builds color-matrix filters that adjust hue, saturation and brightness. Each adjust method
 * clamps its input, builds one matrix and post-concatenates it onto the caller's matrix.
 * getHsvFilter therefore applies hue first, then saturation, then brightness.
 */
package com.renlarex.renlarex_framework.utils;

import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;

/**
 * 色调调整幅度范围[-180~180]，饱和度调整幅度范围[-100~100]
 */
public class HsvUtils {
	/**
	 * 调节色调
	 * @param cm
	 * @param value
	 */
	public static void adjustHue(ColorMatrix cm, int value) {
		value = applyLimit(value, 180);
		// Maps the clamped value to radians, e.g. 90 gives π/2, where cos is 0 and sin is 1; -180
		// and 180 both give π.
		float degree = value / 180f * ((float)Math.PI);
		// A zero hue leaves the matrix untouched.
		if (degree != 0) {
			float cosVal = (float) Math.cos(degree);
			float sinVal = (float) Math.sin(degree);
			float lumR = 0.212671f;
			float lumG = 0.715160f;
			float lumB = 0.072169f;

			float[] mat = new float[] {
					lumR + (1 - lumR) * cosVal + (-lumR * sinVal),
					lumG + (-lumG * cosVal) + (-lumG * sinVal),
					lumB + (-lumB * cosVal) + ((1 - lumB) * sinVal),
					0.0f,
					0.0f,

					lumR + (-lumR * cosVal) + (0.143f * sinVal),
					lumG + ((1 - lumG) * cosVal) + (0.140f * sinVal),
					lumB + (-lumB * cosVal) + (-0.283f * sinVal),
					0.0f,
					0.0f,

					lumR + (-lumR * cosVal) + ((-(1 - lumR)) * sinVal),
					lumG + (-lumG * cosVal) + (lumG * sinVal),
					lumB + ((1 - lumB) * cosVal) + (lumB * sinVal),
					0.0f,
					0.0f,

					0f,
					0f,
					0f,
					1f,
					0f
				};
			cm.postConcat(ColorMatrix.make(mat));
		}
	}
	
	/**
	 * 调节饱和度
	 * @param cm
	 * @param value
	 */
	public static void adjustSaturation(ColorMatrix cm, int value) {
		value = applyLimit(value, 100);
		float s;
		if (value > 0) {
			// Positive values raise saturation up to four times, while negative ones lower it to
			// zero. For example, 50 gives s=2.5, and -100 gives s=0, a gray built from the lum
			// weights.
			s = 1 + (value * 3 / 100f);
		} else {
			s = 1 + (value / 100f);
		}
		float lumR = 0.3086f;
		float lumG = 0.6094f;
		float lumB = 0.0820f;

		float[] mat = new float[] {
				lumR * (1 - s) + s, lumG * (1 - s), lumB * (1 - s), 0, 0,
				lumR * (1 - s), lumG * (1 - s) + s, lumB * (1 - s), 0, 0,
				lumR * (1 - s), lumG * (1 - s), lumB * (1 - s) + s, 0, 0,
				0, 0, 0, 1.0f, 0f,
				0, 0, 0, 0, 1.0f
		};
		cm.postConcat(ColorMatrix.make(mat));
	}

	/**
	 * 调节明亮度
	 * @param cm
	 * @param value
	 */
	public static void adjustBrightness(ColorMatrix cm, int value) {
		// Adds the same offset to red, green and blue, e.g. a value of 20 adds 0.2 to each.
		float val = value / 100f;
		if (val > 1) {
			val = 0;
		}
		float[] mat = new float[] {
				1, 0, 0, 0, val,
				0, 1, 0, 0, val,
				0, 0, 1, 0, val,
				0, 0, 0, 1, 0,
				0, 0, 0, 0, 1
		};
		cm.postConcat(ColorMatrix.make(mat));
	}

	private static int applyLimit(int value, int limit) {
		// Clamps to [-limit, limit], e.g. 250 with limit 180 becomes 180 and -300 becomes -180.
		return Math.max(-limit, Math.min(value, limit));
	}
	
	/**
	 * hsv must hold at least three entries, in the order hue, saturation, brightness.
	 */
	public static ColorMatrixColorFilter getHsvFilter(int[] hsv) {
		ColorMatrix cm = ColorMatrix.make();
		adjustHue(cm, hsv[0]);
		adjustSaturation(cm, hsv[1]);
		adjustBrightness(cm, hsv[2]);
		ColorMatrixColorFilter filter = ColorMatrixColorFilter.make(cm);
		return filter;
	}
}
