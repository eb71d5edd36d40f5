// Stand-in for the game engine (headless): a GL blend function pair, kept as state.
package com.wiyun.engine.types;

public class WYBlendFunc {
	public int src, dst;

	public WYBlendFunc(int src, int dst) {
		this.src = src;
		this.dst = dst;
	}
}
