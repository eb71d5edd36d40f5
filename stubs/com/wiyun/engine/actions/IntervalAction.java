// Stand-in for the game engine: an action spread over a duration, updated with progress 0..1.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class IntervalAction extends FiniteTimeAction {
	protected final float duration;
	private float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void start(Node target) {
		elapsed = 0;
		super.start(target);
	}

	@Override
	protected float advance(float dt) {
		elapsed += dt;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		return t;
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}

	/** Sets the target to its state at progress t. */
	protected void update(float t) {
	}

	public IntervalAction reverse() {
		return this;
	}
}
