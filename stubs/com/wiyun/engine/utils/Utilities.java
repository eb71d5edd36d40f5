// Stand-in for the game engine: random helpers.
package com.wiyun.engine.utils;

import java.util.Random;

public class Utilities {
	private static final Random RANDOM = new Random();

	public static int rand(int n) {
		return RANDOM.nextInt(n);
	}

	public static float randZeroToOne() {
		return RANDOM.nextFloat();
	}

	public static float randMinusOneToOne() {
		return RANDOM.nextFloat() * 2 - 1;
	}
}
