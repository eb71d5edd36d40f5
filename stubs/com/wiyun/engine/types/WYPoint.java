// Stand-in for the game engine (headless: no pixels are drawn): a point in base-size units.
package com.wiyun.engine.types;

public class WYPoint {
	public float x;
	public float y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static boolean near(WYPoint a, WYPoint b, float d) {
		float dx = a.x - b.x, dy = a.y - b.y;
		return dx * dx + dy * dy <= d * d;
	}
}
