// Stand-in for the game engine (headless): a text node; its size is estimated from the text.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private final String text;
	private WYColor3B color;

	protected Label(String text, float size, float lineWidth) {
		this.text = text == null ? "" : text;
		setAnchor(0.5f, 0.5f);
		float oneLine = this.text.length() * size * 0.55f;
		if (lineWidth > 0) {
			setContentSize(lineWidth, (float) Math.max(1, Math.ceil(oneLine / lineWidth)) * size * 1.2f);
		} else {
			setContentSize(oneLine, size * 1.2f);
		}
	}

	/**
	 * Font, smoothing and alignment are ignored; nothing is rendered here.
	 */
	public static Label make(String text, float size, String font, boolean smooth, float lineWidth, int align) {
		return new Label(text, size, lineWidth);
	}

	public static Label make(String text, float size) {
		return new Label(text, size, 0);
	}

	public String getText() {
		return text;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public void setFontStyle(int style) {
	}

	/** The texture the text would be rendered to. */
	public Texture2D getTexture() {
		return Texture2D.make((int) getWidth(), (int) getHeight());
	}
}
