// Stand-in for the game engine: runs its actions together.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends IntervalAction {
	private final FiniteTimeAction[] actions;
	private final boolean[] done;

	protected Spawn(FiniteTimeAction[] actions) {
		// The duration is fixed at 0 here, whatever its actions last, so a Sequence or Repeat
		// holding it counts it as taking no time; the engine's Spawn lasts as long as its longest
		// action.
		super(0);
		this.actions = actions;
		this.done = new boolean[actions.length];
	}

	public static Spawn make(FiniteTimeAction first, FiniteTimeAction... rest) {
		FiniteTimeAction[] all = new FiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new Spawn(all);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (int i = 0; i < actions.length; i++) {
			done[i] = false;
			actions[i].start(target);
		}
	}

	@Override
	protected float advance(float dt) {
		for (int i = 0; i < actions.length; i++) {
			if (!done[i] && actions[i].step(dt)) {
				done[i] = true;
				actions[i].stop();
			}
		}
		return isDone() ? 1 : 0;
	}

	@Override
	public boolean isDone() {
		for (boolean d : done) {
			if (!d) {
				return false;
			}
		}
		return true;
	}
}
