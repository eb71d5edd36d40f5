// Stand-in for the game engine: how a dialog pops up (no animation is shown).
package com.wiyun.engine.dialog;

public class DialogPopupTransition {
	public static DialogPopupTransition make() {
		return new DialogPopupTransition();
	}
}
