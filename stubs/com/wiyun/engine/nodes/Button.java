// Stand-in for the game engine (headless): a button the size of its normal node; it shows the
// selected node while pressed and calls its selector when a touch ends on it without a drag.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node normal, selected, disabled, focused;
	private final TargetSelector selector;
	private float downX, downY;
	private boolean pressed;

	public Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.focused = focused;
		this.selector = selector;
		setAnchor(0.5f, 0.5f);
		setContentSize(normal.getWidth(), normal.getHeight());
		for (Node n : new Node[] { normal, selected, disabled, focused }) {
			if (n != null) {
				n.setPosition(normal.getWidth() / 2, normal.getHeight() / 2);
				addChild(n, -1);
			}
		}
		setTouchEnabled(true);
		showState();
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return new Button(normal, selected, disabled, focused, new TargetSelector(target, method, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, selected, disabled, focused, null);
	}

	private void showState() {
		Node shown = !isEnabled() && disabled != null ? disabled : isSelected() && selected != null ? selected : normal;
		for (Node n : new Node[] { normal, selected, disabled, focused }) {
			if (n != null) {
				n.setVisible(n == shown);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		showState();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		showState();
	}

	/**
	 * Does nothing, so the focused node never shows; the engine shows it while focused.
	 */
	public void setFocused(boolean focused) {
	}

	/**
	 * Ignored; the engine scales the pressed button by this.
	 */
	public void setClickScale(float scale) {
	}

	/** Swaps the textures of the given state sprites; null leaves a state as it is. */
	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		Texture2D[] texs = { normalTex, selectedTex, disabledTex, focusedTex };
		Node[] nodes = { normal, selected, disabled, focused };
		for (int i = 0; i < 4; i++) {
			if (texs[i] != null && nodes[i] instanceof Sprite) {
				((Sprite) nodes[i]).setTexture(texs[i]);
			}
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		downX = p.x;
		downY = p.y;
		pressed = true;
		setSelected(true);
		// In a scrollable layer the layer takes the touch too, so a drag that starts here scrolls.
		for (Node up = getParent(); up != null; up = up.getParent()) {
			if (up instanceof ScrollableLayer) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (Math.abs(p.x - downX) > 15 || Math.abs(p.y - downY) > 15) {
			pressed = false;
			setSelected(false);
		}
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		setSelected(false);
		if (pressed && selector != null && hit(p.x, p.y)) {
			selector.invoke();
		}
		pressed = false;
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		pressed = false;
		setSelected(false);
		return false;
	}
}
