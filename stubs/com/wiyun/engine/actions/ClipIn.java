// Stand-in for the game engine: reveals a clipped layer over a duration (state only, no pixels).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYRect;

public class ClipIn extends IntervalAction {
	protected ClipIn(float duration) {
		super(duration);
	}

	/**
	 * Direction ignored, unlike the engine.
	 */
	public static ClipIn make(float duration, int direction) {
		return new ClipIn(duration);
	}

	@Override
	protected void update(float t) {
		Layer layer = (Layer) target;
		layer.setClipRect(t >= 1 ? null : WYRect.make(0, 0, layer.getWidth(), layer.getHeight() * t), true);
	}
}
