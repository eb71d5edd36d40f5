/*
 * Builds a filter that scales each channel by its argument over 255 and keeps alpha, e.g. 255
 * keeps red and 128 roughly halves it.
 */
package com.renlarex.renlarex_framework.utils;

import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;

/**
 * RGB调整幅度范围[0X0~0XFF]
 */
public class RGBUtils {
	public static ColorMatrixColorFilter getRGBFilter(int r, int g, int b) {
		float[] mat = new float[] {
			r/255f,0,0,0,0,
			0,g/255f,0,0,0,
			0,0,b/255f,0,0,
			0,0,0,1,0
		};
		ColorMatrix cm = ColorMatrix.make(mat);
		ColorMatrixColorFilter filter = ColorMatrixColorFilter.make(cm);
		return filter;
	}
}
