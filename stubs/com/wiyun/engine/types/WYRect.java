// Stand-in for the game engine (headless): a rectangle, origin at its bottom left.
package com.wiyun.engine.types;

public class WYRect {
	public WYPoint origin;
	public float width;
	public float height;

	public static WYRect make(float x, float y, float w, float h) {
		WYRect r = new WYRect();
		r.origin = WYPoint.make(x, y);
		r.width = w;
		r.height = h;
		return r;
	}
}
