// Stand-in for the game engine (headless): one dot sprite per page, the current one selected.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class DotPageIndicator extends PageIndicator {
	private Texture2D normal, selected;

	public static DotPageIndicator make(Texture2D normal, Texture2D selected) {
		DotPageIndicator d = new DotPageIndicator();
		d.normal = normal;
		d.selected = selected;
		return d;
	}

	@Override
	void update(int pages, int current) {
		removeAllChildren(true);
		float step = normal.getWidth() + 10;
		for (int i = 0; i < pages; i++) {
			Sprite dot = Sprite.make(i == current ? selected : normal);
			dot.setPosition((i - (pages - 1) / 2f) * step, 0);
			addChild(dot);
		}
	}
}
