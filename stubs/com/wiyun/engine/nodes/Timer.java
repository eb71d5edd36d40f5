// Stand-in for the game engine: calls a selector every interval, at most maxInvocation times.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Timer {
	private final TargetSelector selector;
	private final float interval;
	private int maxInvocation = -1;
	private int invocations;
	private float elapsed;

	public Timer(TargetSelector selector, float seconds) {
		this.selector = selector;
		this.interval = seconds;
	}

	public Timer(Object target, String selector, float seconds) {
		this(new TargetSelector(target, selector, null), seconds);
	}

	public void setMaxInvocation(int max) {
		maxInvocation = max;
	}

	/** Returns true once the timer is spent. */
	boolean advance(float dt) {
		elapsed += dt;
		while (elapsed >= interval && (maxInvocation < 0 || invocations < maxInvocation)) {
			elapsed -= interval;
			invocations++;
			selector.invoke();
		}
		return maxInvocation >= 0 && invocations >= maxInvocation;
	}
}
