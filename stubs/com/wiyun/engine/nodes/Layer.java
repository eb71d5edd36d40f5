// Stand-in for the game engine (headless): a layer, the window's size by default, placed by its
// bottom-left corner; a clip rect of zero size hides it from drawing and touches.
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

public class Layer extends Node {
	private WYRect clipRect;

	public Layer() {
		setAnchor(0.5f, 0.5f);
		setRelativeAnchorPoint(false);
		setContentSize(Director.getInstance().getBaseWidth(), Director.getInstance().getBaseHeight());
	}

	public static Layer make() {
		return new Layer();
	}

	/**
	 * worldCoordinates is ignored here; the rect is only stored.
	 */
	public void setClipRect(WYRect rect, boolean worldCoordinates) {
		clipRect = rect;
	}

	/** Used by ClipIn/ClipOut; null shows the whole layer. */
	public WYRect getClipRect() {
		return clipRect;
	}

	@Override
	boolean isShown() {
		return super.isShown() && (clipRect == null || (clipRect.width > 0 && clipRect.height > 0));
	}
}
