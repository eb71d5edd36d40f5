// Stand-in for the game engine: a colour matrix kept as numbers (4x5 or 5x5, row-major).
package com.wiyun.engine.filters;

public class ColorMatrix {
	private float[] m = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1 };

	public static ColorMatrix make() {
		return new ColorMatrix();
	}

	public static ColorMatrix make(float[] values) {
		ColorMatrix cm = new ColorMatrix();
		for (int r = 0; r < values.length / 5; r++) {
			System.arraycopy(values, r * 5, cm.m, r * 5, 5);
		}
		return cm;
	}

	/** this = other * this, on 5x5 matrices. */
	public void postConcat(ColorMatrix other) {
		float[] out = new float[25];
		for (int r = 0; r < 5; r++) {
			for (int c = 0; c < 5; c++) {
				for (int k = 0; k < 5; k++) {
					out[r * 5 + c] += other.m[r * 5 + k] * m[k * 5 + c];
				}
			}
		}
		m = out;
	}
}
