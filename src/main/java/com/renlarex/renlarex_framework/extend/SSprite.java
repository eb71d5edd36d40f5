/*
 * A sprite that invokes its selector on taps: touch begin resets a move counter and selects, each
 * move increments it, and touch end deselects and, with fewer than moveDelay moves (default 10),
 * runs the selector through Director.runThread.
 */
package com.renlarex.renlarex_framework.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class SSprite extends Sprite {
	
	private int moveDelay=10;
	protected int count=0;
	private TargetSelector selector;

	public SSprite(Texture2D tex,TargetSelector selector) {
		super(tex);
		this.selector=selector;
		setTouchEnabled(true);
	}


	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		count=0;
		setSelected(true);
		return false;
	}
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		count++;
		return false;
	}
	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {

		setSelected(false);
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {

		setSelected(false);
		// With the default of 10, a touch with 9 move events still counts as a tap, and one with
		// 10 does not.
		if(count<moveDelay){	
			Director.getInstance().runThread(new Runnable(){

				@Override
				public void run() {
					 selector.invoke();
				}});
		}	
		return false;
		
	}
	public int getMoveDelay() {
		return moveDelay;
	}

	public void setMoveDelay(int moveDelay) {
		this.moveDelay = moveDelay;
	}
}
