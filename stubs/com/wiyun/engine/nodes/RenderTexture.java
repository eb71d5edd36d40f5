// Stand-in for the game engine (headless, no pixels): a render target that counts what is drawn
// into it between beginRender and endRender.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class RenderTexture extends Node {
	static RenderTexture current;
	private int drawCount;

	protected RenderTexture(int w, int h) {
		setContentSize(w, h);
	}

	public static RenderTexture make(int w, int h) {
		return new RenderTexture(w, h);
	}

	public void beginRender() {
		current = this;
	}

	public void endRender() {
		current = null;
	}

	void drawn(Node n) {
		drawCount += n instanceof MotionStreak ? ((MotionStreak) n).getPointCount() : 1;
	}

	/** How many nodes and stroke points were drawn into this target. */
	public int getDrawCount() {
		return drawCount;
	}

	/** A texture that shows this target's contents, now and later. */
	public Texture2D createTexture() {
		return Texture2D.make((int) getWidth(), (int) getHeight());
	}

	public void saveBuffer(int x, int y) {
	}

	public Texture2D copyTexture(int w, int h) {
		return Texture2D.make(w, h);
	}
}
