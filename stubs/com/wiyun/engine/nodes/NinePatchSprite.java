// Stand-in for the game engine (headless): a texture stretched to any content size.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Sprite {
	protected NinePatchSprite(Texture2D tex) {
		super(tex);
	}

	/**
	 * Insets are ignored here; a nine-patch keeps its inset borders unstretched.
	 */
	public static NinePatchSprite make(Texture2D tex, WYRect insets) {
		return new NinePatchSprite(tex);
	}
}
