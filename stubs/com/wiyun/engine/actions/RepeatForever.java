// Stand-in for the game engine: runs an action again each time it ends, until stopped.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final FiniteTimeAction action;

	protected RepeatForever(FiniteTimeAction action) {
		this.action = action;
	}

	public static RepeatForever make(FiniteTimeAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	protected float advance(float dt) {
		if (action.step(dt)) {
			action.stop();
			action.start(target);
		}
		return 0;
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
