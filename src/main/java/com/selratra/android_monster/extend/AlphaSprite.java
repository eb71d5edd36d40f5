/*
 * A textured sprite that starts fully transparent and is faded by the caller in steps of
 * alphaUnit. It forwards only every moveInterval-th touch-move event to the MKSprite touch
 * listener, which reduces how often the move callback runs while dragging.
 */
package com.selratra.android_monster.extend;

import android.view.MotionEvent;

import com.renlarex.renlarex_framework.wyextend.MKSprite;
import com.wiyun.engine.opengl.Texture2D;

public class AlphaSprite extends MKSprite {
	public static final int alphaUnit = 10; // 透明度渐变单位
	private boolean mDuab = false;
	
	public AlphaSprite(Texture2D tex) {
		super(tex);
		setCompleteDown(false);
		// Starts at alpha 0, so the sprite stays invisible until improveAlpha is called.
		setAlpha(0);
		//控件出现后可以移动
		setTouchEnabled(true);
		setMultiTouchClickable(false);
	}
	public boolean ismDuab() {
		return mDuab;
	}
	public void setmDuab(boolean mDuab) {
		this.mDuab = mDuab;
	}

	
	/**
	 * Lowers alpha by one step and clamps it at 0; for example, 5 becomes 0, not -5.
	 */
	public void reduceAlpha() {
		int alpha = getAlpha();
		
		alpha -= alphaUnit;
		
		if (alpha < 0) {
			alpha = 0;
		}
		
		setAlpha(alpha);
	}
	
	public void improveAlpha() {
		int alpha = getAlpha();
		
		alpha += alphaUnit;
		
		// Caps alpha at 255; for example, 250 becomes 255.
		if (alpha > 255) {
			alpha = 255;
		}
		
		setAlpha(alpha);
	}
	
	protected int moveInterval = 3;
	/**
	 * Counts every move event for the sprite's lifetime and is never reset. With moveInterval 3,
	 * the 3rd, 6th and 9th events reach the listener.
	 */
	protected int count = 0; 
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		count++;
		if (onMKSpriteTouchListener != null && (count % moveInterval == 0)) {
			onMKSpriteTouchListener.onMoveSprite(this, getTag(), 0, event);
		}
		
		// Returns false in every case, including when the listener was called.
		return false;			
	}
}
