// Stand-in for the game engine (headless, no pixels): a stroke through the points added to it.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

public class MotionStreak extends Node {
	private final Ribbon ribbon = new Ribbon();
	private int points;

	/**
	 * Fade, texture, colour and mode are ignored here.
	 */
	public static MotionStreak make(float fade, Texture2D tex, WYColor4B color, int mode) {
		MotionStreak m = new MotionStreak();
		m.addChild(m.ribbon);
		return m;
	}

	public void addPoint(float x, float y) {
		points++;
	}

	public void reset() {
		points = 0;
	}

	int getPointCount() {
		return points;
	}

	public int getRibbon() {
		return ribbon.getPointer();
	}
}
