// Stand-in for the game engine (headless): the root of a screen; BACK goes to onBackButton.
package com.wiyun.engine.nodes;

public class Scene extends Layer {
	protected boolean onBackButton() {
		return false;
	}
}
