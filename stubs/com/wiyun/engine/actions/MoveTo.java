// Stand-in for the game engine: moves the node from one point to another over a duration.
package com.wiyun.engine.actions;

public class MoveTo extends IntervalAction {
	private final float fromX, fromY, toX, toY;

	protected MoveTo(float duration, float fromX, float fromY, float toX, float toY) {
		super(duration);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	public static MoveTo make(float duration, float fromX, float fromY, float toX, float toY) {
		return new MoveTo(duration, fromX, fromY, toX, toY);
	}

	@Override
	protected void update(float t) {
		target.setPosition(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}

	@Override
	public IntervalAction reverse() {
		return new MoveTo(duration, toX, toY, fromX, fromY);
	}
}
