// Stand-in for the game engine (headless): a modal popup over the running scene. Its background,
// title, content and buttons are nodes of the scene; it takes every touch that its buttons don't.
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class Dialog extends Layer {
	private static final int TOP = 100000;
	private Node background, title, content;
	private float padLeft, padTop, padRight, padBottom;
	private final List<Button> buttons = new ArrayList<Button>();
	private final List<TargetSelector> selectors = new ArrayList<TargetSelector>();
	private int backIndex = -1;

	public static Dialog make_3() {
		return new Dialog();
	}

	public Dialog setBackground(Node bg) {
		background = bg;
		return this;
	}

	public Dialog setBackgroundPadding(float left, float top, float right, float bottom) {
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
		return this;
	}

	public Dialog setContent(Node content) {
		this.content = content;
		return this;
	}

	public Dialog setTitle(Node title) {
		this.title = title;
		return this;
	}

	/**
	 * Transition ignored; the engine animates the popup with it.
	 */
	public Dialog setTransition(DialogPopupTransition transition) {
		return this;
	}

	public Dialog setBackKeyEquivalentButtonIndex(int index) {
		backIndex = index;
		return this;
	}

	public void addButton(Node bg, Node label, TargetSelector selector) {
		Button b = Button.make(bg, null, null, null, selector);
		label.setPosition(b.getWidth() / 2, b.getHeight() / 2);
		b.addChild(label);
		buttons.add(b);
		selectors.add(selector);
	}

	public void addTwoColumnsButton(Node bg1, Node label1, TargetSelector s1, Node bg2, Node label2, TargetSelector s2) {
		addButton(bg1, label1, s1);
		addButton(bg2, label2, s2);
	}

	/** Lays the parts out in a column centred on the window and adds it on top of the scene. */
	public void show(boolean animate) {
		float buttonH = buttons.isEmpty() ? 0 : buttons.get(0).getHeight();
		float titleH = title == null ? 0 : title.getHeight() + 10;
		float w = content.getWidth() + padLeft + padRight;
		float h = padBottom + buttonH + 20 + content.getHeight() + titleH + padTop;
		float cx = getWidth() / 2, bottom = getHeight() / 2 - h / 2;
		background.setContentSize(w, h);
		background.setPosition(cx, getHeight() / 2);
		addChild(background);
		for (int i = 0; i < buttons.size(); i++) {
			Button b = buttons.get(i);
			b.setPosition(cx + (i - (buttons.size() - 1) / 2f) * (b.getWidth() + 20), bottom + padBottom + buttonH / 2);
			b.setTouchPriority(TOP + 1);
			addChild(b, 1);
		}
		content.setPosition(cx, bottom + padBottom + buttonH + 20 + content.getHeight() / 2);
		addChild(content, 1);
		if (title != null) {
			title.setPosition(cx, bottom + h - padTop - title.getHeight() / 2);
			addChild(title, 1);
		}
		setTouchEnabled(true);
		setTouchPriority(TOP);
		Director.getInstance().getRunningScene().addChild(this, TOP);
	}

	public void dismiss(boolean animate) {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
	}

	/** BACK acts as the button at the back-key index (the last one when there are fewer). */
	public void onBackKey() {
		if (!selectors.isEmpty() && backIndex >= 0) {
			selectors.get(Math.min(backIndex, selectors.size() - 1)).invoke();
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}
