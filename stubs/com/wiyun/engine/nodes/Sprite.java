// Stand-in for the game engine (headless): a node showing a texture or a rect of it; its size
// follows the texture. Centred on its position by default.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;
	private WYRect textureRect;
	private boolean flipX, flipY;
	private int alpha = 255;
	private WYBlendFunc blendFunc;

	protected Sprite(Texture2D tex) {
		this(tex, null);
	}

	protected Sprite(Texture2D tex, WYRect rect) {
		setAnchor(0.5f, 0.5f);
		texture = tex;
		setTextureRect(rect);
	}

	public static Sprite make(Texture2D tex) {
		return new Sprite(tex);
	}

	public static Sprite make(Texture2D tex, WYRect rect) {
		return new Sprite(tex, rect);
	}

	/** The same node, seen as a Sprite. */
	public static Sprite from_3(int pointer) {
		return (Sprite) fromPointer(pointer);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTexture(Texture2D tex) {
		texture = tex;
		setTextureRect(null);
	}

	public void setTextureRect(WYRect rect) {
		textureRect = rect;
		if (rect != null) {
			setContentSize(rect.width, rect.height);
		} else if (texture != null) {
			setContentSize(texture.getWidth(), texture.getHeight());
		}
	}

	public WYRect getTextureRect() {
		return textureRect;
	}

	/**
	 * Flips and the blend function are only stored; nothing is drawn here.
	 */
	public void setFlipX(boolean flip) {
		flipX = flip;
	}

	public void setFlipY(boolean flip) {
		flipY = flip;
	}

	public void setBlendFunc(WYBlendFunc f) {
		blendFunc = f;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}
}
