// Stand-in for the game engine: makes the node visible at once.
package com.wiyun.engine.actions;

public class Show extends IntervalAction {
	protected Show() {
		super(0);
	}

	public static Show make() {
		return new Show();
	}

	@Override
	protected void update(float t) {
		target.setVisible(true);
	}
}
