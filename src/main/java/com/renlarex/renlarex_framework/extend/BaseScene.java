/*
 * Scene that hosts one ViewLayer at a time, notifies it once it is attached, and forwards
 * back-button presses to it.
 */
package com.renlarex.renlarex_framework.extend;

import com.wiyun.engine.nodes.Scene;

public class BaseScene extends Scene {

	private ViewLayer viewLayer;

	public BaseScene(ViewLayer viewLayer) {
		this.viewLayer = viewLayer;
		addChild(viewLayer);
		viewLayer.onAttachFinish();
		autoRelease(true);
	}

	@Override
	protected boolean onBackButton() {
		viewLayer.onBackClick();
		return false;
	}

	public ViewLayer getViewLayer() {
		return viewLayer;
	}

	/**
	 * The old layer is removed with cleanup, re-enabled and told it is destroyed before the new
	 * one is added and notified.
	 */
	public void replaceViewLayer(ViewLayer replaceViewLayer) {
		removeChild(viewLayer, true);
		viewLayer.setEnabled(true);
		viewLayer.onDestory();
		viewLayer = replaceViewLayer;
		addChild(replaceViewLayer);
		replaceViewLayer.onAttachFinish();
	}

}
