/*
 * Builds a row of icon buttons that act as a single-choice toggle bar. Each button shows its
 * normal icon until it is picked, and then shows its select icon. A click reaches onButtonClicked
 * with that button's index, which swaps the textures through setSelectButton and then tells the
 * optional listener. currentSelect is the shared state, with -1 meaning nothing is selected.
 * normalIcons, selectIcons, xs and ys are all read by the same index, so each must be at least as
 * long as normalIcons.
 */
package com.renlarex.renlarex_framework.extend;

import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

public class ToggleBarLayer extends Layer {
	private IItemClickListener itemClickListener;
	/**
	 * -1 means no button is selected; any other value is an index into buttons.
	 */
	private int currentSelect = -1;
	private Button[] buttons;
	private String[] normalIcons;
	private String[] selectIcons;

	public ToggleBarLayer(String[] normalIcons, String[] selectIcons,
			float[] xs, float[] ys, boolean isSlide) {
		this.normalIcons = normalIcons;
		this.selectIcons = selectIcons;
		buttons = new Button[normalIcons.length];
		// Each button gets its own TargetSelector with its index i bound as the argument, so one
		// handler serves every button.
		for (int i = 0; i < normalIcons.length; i++) {
			Sprite sprite = TexUtils.createUiSpriteFromPNG(normalIcons[i]);
			TargetSelector selector = new TargetSelector(this,
					"onButtonClicked(int)", new Object[] { i });
			Button button;
			// isSlide chooses an SButton instead of a plain Button; both are built from the same
			// sprite and selector.
			if (isSlide) {
				button = new SButton(sprite, null, null, null, selector);
			} else {
				button = Button.make(sprite, null, null, null, selector);
			}
			buttons[i] = button;
			button.setTouchPriority(10);
			button.setPosition(xs[i], ys[i]);
			addChild(button);
		}
		autoRelease();
	}

	/**
	 * The old selection gets its normal icon back before the new one gets its select icon, so at
	 * most one button is highlighted at a time. A negative select clears the selection without
	 * highlighting another button. A value of buttons.length or more fails on the array access.
	 */
	public void setSelectButton(int select) {
		if (currentSelect >= 0) {
			Button button = buttons[currentSelect];
			Texture2D tex = TexUtils.createUiTexFromPNG(normalIcons[currentSelect]);
			button.setTexture(tex, null, null, null);
		}

		if (select >= 0) {
			Button button = buttons[select];
			Texture2D tex = TexUtils.createUiTexFromPNG(selectIcons[select]);
			button.setTexture(tex, null, null, null);
		}
		currentSelect = select;
	}

	/**
	 * Unlike setSelectButton(-1), this does nothing when no button is selected.
	 */
	public void unselectButton() {
		if (currentSelect >= 0) {
			Button button = buttons[currentSelect];
			Texture2D tex = TexUtils.createUiTexFromPNG(normalIcons[currentSelect]);
			button.setTexture(tex, null, null, null);
			currentSelect = -1;
		}
	}

	/**
	 * A click on the button that is already selected returns early, so the listener fires only
	 * when the selection changes. Calling setSelectButton directly never fires the listener.
	 */
	public void onButtonClicked(int index) {
		if (currentSelect == index)
			return;
		
		setSelectButton(index);
		if (itemClickListener != null) {
			itemClickListener.onItemClickListener(index);
		}
	}

	public IItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(IItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getSelect() {
		return currentSelect;
	}

	public interface IItemClickListener {
		public void onItemClickListener(int index);
	}

	/**
	 * Builds a texture for each normal and select icon name and passes it to
	 * TextureManager.removeTexture with true.
	 */
	public void recycle() {
		TextureManager textureManager = TextureManager.getInstance();
		for (int i = 0; i < normalIcons.length; i++) {
			textureManager.removeTexture(TexUtils.createUiTexFromPNG(normalIcons[i]), true);
		}

		for (int i = 0; i < selectIcons.length; i++) {
			textureManager.removeTexture(TexUtils.createUiTexFromPNG(selectIcons[i]), true);
		}
	}
}
