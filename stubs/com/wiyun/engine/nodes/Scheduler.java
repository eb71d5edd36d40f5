// Stand-in for the game engine: global timers, run by the Director's frame loop.
package com.wiyun.engine.nodes;

public class Scheduler {
	private static final Scheduler INSTANCE = new Scheduler();

	public static Scheduler getInstance() {
		return INSTANCE;
	}

	public void schedule(Timer timer) {
		Director.getInstance().timers.add(timer);
	}
}
