// Stand-in for the game engine: runs its actions one after another.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private final FiniteTimeAction[] actions;
	private int index;

	protected Sequence(FiniteTimeAction[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static Sequence make(FiniteTimeAction first, FiniteTimeAction... rest) {
		FiniteTimeAction[] all = new FiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		float total = 0;
		for (FiniteTimeAction a : all) {
			total += a.getDuration();
		}
		return new Sequence(all, total);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	protected float advance(float dt) {
		while (index < actions.length && actions[index].step(dt)) {
			actions[index].stop();
			dt = 0;
			if (++index < actions.length) {
				actions[index].start(target);
			}
		}
		return super.advance(0);
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}
}
