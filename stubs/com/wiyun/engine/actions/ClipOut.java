// Stand-in for the game engine: hides a layer by clipping it away over a duration.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYRect;

public class ClipOut extends IntervalAction {
	protected ClipOut(float duration) {
		super(duration);
	}

	/**
	 * Direction ignored, unlike the engine.
	 */
	public static ClipOut make(float duration, int direction) {
		return new ClipOut(duration);
	}

	@Override
	protected void update(float t) {
		Layer layer = (Layer) target;
		layer.setClipRect(WYRect.make(0, 0, layer.getWidth(), layer.getHeight() * (1 - t)), true);
	}
}
