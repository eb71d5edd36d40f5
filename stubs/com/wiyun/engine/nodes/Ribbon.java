// Stand-in for the game engine (headless): the drawn part of a MotionStreak.
package com.wiyun.engine.nodes;

public class Ribbon extends Node {
	public static Ribbon from_2(int pointer) {
		return (Ribbon) fromPointer(pointer);
	}

	public void setNoDraw(boolean noDraw) {
		setVisible(!noDraw);
	}
}
