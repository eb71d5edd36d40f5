// Stand-in for the game engine: the frames of an animation, each a texture or a texture rect.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Animation {
	public final List<Object> frames = new ArrayList<Object>();
	public final List<Float> durations = new ArrayList<Float>();

	public Animation(int id) {
	}

	public Animation(int id, float frameDuration, Texture2D[] textures) {
		for (Texture2D t : textures) {
			frames.add(t);
			durations.add(frameDuration);
		}
	}

	public void addFrame(float frameDuration, WYRect[] rects) {
		for (WYRect r : rects) {
			frames.add(r);
			durations.add(frameDuration);
		}
	}

	public Animation autoRelease() {
		return this;
	}
}
