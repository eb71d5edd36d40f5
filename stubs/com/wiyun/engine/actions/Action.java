// Stand-in for the game engine: an action run on a node by the Director's frame loop, reporting
// to its Callback when it starts, every frame, and once when it stops.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Action {
	public interface Callback {
		void onStart(int actionPointer);

		void onUpdate(int actionPointer, float t);

		void onStop(int actionPointer);
	}

	private static int nextPointer = 1;
	private final int pointer = nextPointer++;
	private Callback callback;
	protected Node target;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Action autoRelease() {
		return this;
	}

	public int getPointer() {
		return pointer;
	}

	public Node getTarget() {
		return target;
	}

	/** Called when a node starts running this action. */
	public void start(Node target) {
		this.target = target;
		if (callback != null) {
			callback.onStart(pointer);
		}
	}

	/** Advances by dt seconds; returns true when done. */
	public boolean step(float dt) {
		float t = advance(dt);
		if (callback != null) {
			callback.onUpdate(pointer, t);
		}
		return isDone();
	}

	/** Moves the action on and returns its progress; overridden by the concrete actions. */
	protected float advance(float dt) {
		return 1;
	}

	public boolean isDone() {
		return true;
	}

	/** Called once when the action is done. */
	public void stop() {
		if (callback != null) {
			callback.onStop(pointer);
		}
	}
}
