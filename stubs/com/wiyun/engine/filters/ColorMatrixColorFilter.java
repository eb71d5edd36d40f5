// Stand-in for the game engine: a colour filter holding its matrix (no pixels are recoloured).
package com.wiyun.engine.filters;

public class ColorMatrixColorFilter {
	private ColorMatrix matrix;

	public static ColorMatrixColorFilter make(ColorMatrix matrix) {
		ColorMatrixColorFilter f = new ColorMatrixColorFilter();
		f.matrix = matrix;
		return f;
	}
}
