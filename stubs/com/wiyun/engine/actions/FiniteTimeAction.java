// Stand-in for the game engine: an action with a known duration.
package com.wiyun.engine.actions;

public class FiniteTimeAction extends Action {
	@Override
	public FiniteTimeAction autoRelease() {
		return this;
	}

	public float getDuration() {
		return 0;
	}
}
