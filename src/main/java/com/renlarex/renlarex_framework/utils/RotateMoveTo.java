/*
 * Stores a duration, start and end angles, and start and end positions, then runs a move and a
 * rotation on a node together. Each run builds fresh actions, so one instance can drive several
 * nodes.
 */
package com.renlarex.renlarex_framework.utils;

import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.nodes.Node;

public class RotateMoveTo {
	private float _duration;
	private float _angle;
	private float _toAngle;
	private float _x;
	private float _y;
	private float _toX;
	private float _toY;

	public RotateMoveTo(float duration, float angle, float toAngle, float x,
			float y, float toX, float toY) {
		_duration = duration;
		_angle = angle;
		_toAngle = toAngle;
		_x = x;
		_y = y;
		_toX = toX;
		_toY = toY;
	}

	public void runAction(Node node) {
		MoveTo walk = (MoveTo) MoveTo.make(_duration, _x, _y, _toX, _toY)
				.autoRelease();
		RotateTo rotate = (RotateTo) RotateTo.make(_duration, _angle,
				_toAngle).autoRelease();
		// Both actions start on the node separately, so they run in parallel over the same
		// duration rather than one after the other.
		node.runAction(walk);
		node.runAction(rotate);
	}

	public void runActionRepeat(Node node) {
		MoveTo walk = (MoveTo) MoveTo.make(_duration, _x, _y, _toX, _toY)
				.autoRelease();
		RotateTo rotate = (RotateTo) RotateTo.make(_duration, _angle,
				_toAngle).autoRelease();
		// Each action repeats on its own, and the shared duration keeps the two loops in step.
		RepeatForever forever = (RepeatForever) RepeatForever.make(walk)
				.autoRelease();
		RepeatForever rotateForever = (RepeatForever) RepeatForever.make(
				rotate).autoRelease();
		node.runAction(forever);
		node.runAction(rotateForever);
	}
}
