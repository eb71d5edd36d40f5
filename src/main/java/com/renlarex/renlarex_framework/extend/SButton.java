/*
 * A button that fires its selector only on taps, not drags: touch begin resets a move counter and
 * selects the button, each move event increments it, and touch end deselects and, if fewer than
 * moveDelay moves (default 10) happened, schedules callBack once, which invokes the stored
 * selector.
 */
package com.renlarex.renlarex_framework.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

public class SButton extends Button {

	private int moveDelay = 10;
	protected int count = 0;
	private TargetSelector selector;

	public SButton(Node normalSprite, Node selectedSprite, Node disabledSprite,
			Node focusedSprite, final TargetSelector selector) {
		// The Button superclass gets no selector; firing is decided by the move count here.
		super(normalSprite, selectedSprite, disabledSprite, focusedSprite,
				null);
		this.selector = selector;
		setTouchEnabled(true);
	
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		count = 0;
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
		if (count < moveDelay) {
			// The selector runs later through scheduleOnce rather than inside the touch handler.
			scheduleOnce(new TargetSelector(this, "callBack", null));
		}
		return false;
	}

	public void callBack() {
		selector.invoke();
	}

	public int getMoveDelay() {
		return moveDelay;
	}

	public void setMoveDelay(int moveDelay) {
		this.moveDelay = moveDelay;
	}

}
