// Stand-in for the game engine: runs an action a given number of times.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Repeat extends IntervalAction {
	private final FiniteTimeAction action;
	private final int times;
	private int count;

	protected Repeat(FiniteTimeAction action, int times) {
		super(action.getDuration() * times);
		this.action = action;
		this.times = times;
	}

	public static Repeat make(FiniteTimeAction action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		count = 0;
		action.start(target);
	}

	@Override
	protected float advance(float dt) {
		if (count < times && action.step(dt)) {
			action.stop();
			if (++count < times) {
				action.start(target);
			}
		}
		return (float) count / times;
	}

	@Override
	public boolean isDone() {
		return count >= times;
	}
}
