/*
 * A draggable sprite that tells a SlideListener about drags and clicks. Touch begin records the
 * start point and optionally brings the sprite to the front of its parent. After moveDelay move
 * events the sprite follows the finger: onBegan fires once per gesture, and onMoved fires every
 * moveInterval moves. Touch end and cancel report onEnded, and a touch end with no drag and little
 * travel also reports onClick. restorePositon animates back to the point saved by
 * setRestorePosition, and bringToTop and restoreZOrder are used as a pair.
 */
package com.renlarex.renlarex_framework.extend;

import android.view.MotionEvent;

import com.renlarex.renlarex_framework.other.App;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class SlideSprite extends Sprite {

	protected float oldX = 0;
	protected float oldY = 0;
	/**
	 * Set in wyTouchesBegan from the point just stored, so they are 0 after every touch begin and
	 * the sprite is placed at the finger point itself.
	 */
	protected float offsetX;
	protected float offsetY;
	protected float posX = 0;
	protected float posY = 0;
	protected int moveDelay = 5;
	protected int moveInterval = 3;
	protected int count = 0;
	protected boolean isBringToFront = true;
	protected SlideListener slideListener = null;
	/**
	 * Click travel limit per axis in pixels scaled by density; with a density of 2 it is 40.
	 */
	protected float clickLimit = 20 * App.density;
	/**
	 * True once a drag has begun in the current gesture; touch end and cancel clear it.
	 */
	protected boolean isTouchTrigger = false;
	protected int originalZOrder;

	public static interface SlideListener {
		public void onMoved(SlideSprite node, WYPoint p);

		public void onBegan(SlideSprite node, WYPoint p);

		public void onEnded(SlideSprite node, WYPoint p);

		public void onClick(SlideSprite node);

	}

	/**
	 * Saves the point restorePositon returns to and moves there at once.
	 */
	public void setRestorePosition(float x, float y) {
		posX = x;
		posY = y;
		setPosition(x, y);
	}

	public SlideSprite(Texture2D tex) {
		super(tex);
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		count = 0;

		WYPoint p = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		oldX = p.x;
		oldY = p.y;

		offsetX = p.x - oldX;
		offsetY = p.y - oldY;
		if (isBringToFront) {
			getParent().bringToFront(this);
		}

		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		count++;

		boolean canMove = false;
		// With moveDelay 5 and moveInterval 3, moves 1 to 4 are ignored, the 5th starts the drag
		// and fires onBegan, and onMoved fires at counts 6, 9, 12 and so on.
		if (count >= moveDelay) {
			if (!isTouchTrigger) {
				isTouchTrigger = true;
				if (slideListener != null) {
					slideListener.onBegan(this, p);
				}
			}
			changePosition(p.x + offsetX, p.y + offsetY);
			canMove = true;
			if (slideListener != null && count % moveInterval == 0) {
				// The listener gets the sprite position minus the offset.
				slideListener.onMoved(this, WYPoint
						.make(getPositionX() - offsetX, getPositionY()
								- offsetY));
			}
		}

		// Returns true only once the drag has started.
		return canMove;
	}

	public void changePosition(float x, float y) {
		setPosition(x, y);
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {

		if (slideListener != null) {
			WYPoint p = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			slideListener.onEnded(this, p);
		}
		isTouchTrigger = false;
		return false;
	}

	/**
	 * 
	 * 通知监听器， 判断焦点点击处是否是此Node
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {

		if (slideListener != null) {
			WYPoint p = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			slideListener.onEnded(this, p);
			// onEnded always comes first; onClick follows only when no drag began and the end
			// point is within clickLimit of the start on both axes, and neither is sent without a
			// listener.
			if (!isTouchTrigger && Math.abs(p.x - oldX) < clickLimit
					&& Math.abs(p.y - oldY) < clickLimit) {
				slideListener.onClick(this);
			}
		}

		isTouchTrigger = false;

		return false;
	}

	/**
	 * @return the isBringToFront
	 */
	public boolean isBringToFront() {
		return isBringToFront;
	}

	/**
	 * @param isBringToFront
	 *            the isBringToFront to set
	 */
	public void setBringToFront(boolean isBringToFront) {
		this.isBringToFront = isBringToFront;
	}

	public SlideListener getSlideListener() {
		return slideListener;
	}

	public void setSlideListener(SlideListener slideListener) {
		this.slideListener = slideListener;
	}

	public boolean isTouchTrigger() {
		return isTouchTrigger;
	}

	public int getMoveDelay() {
		return moveDelay;
	}

	public void setMoveDelay(int moveDelay) {
		this.moveDelay = moveDelay;
	}

	public int getMoveInterval() {
		return moveInterval;
	}

	public void setMoveInterval(int moveInterval) {
		this.moveInterval = moveInterval;
	}

	public void bringToTop() {
		// The earlier z order is saved for restoreZOrder; calling restoreZOrder without bringToTop
		// first restores the field's initial value of 0.
		originalZOrder = getZOrder();
		setZOrder(1000);
		visit();
	}

	public void restoreZOrder() {
		setZOrder(originalZOrder);
	}

	public void restorePositon() {
		// Half-second move from the current position to the saved one. onStart disables the
		// sprite, and onStop re-enables it and snaps it to the exact saved point.
		MoveTo moveTo = MoveTo.make(0.5f, getPositionX(), getPositionY(), posX,
				posY);
		moveTo.setCallback(new Action.Callback() {
			@Override
			public void onUpdate(int actionPointer, float dt) {
			}

			@Override
			public void onStop(int actionPointer) {
				setEnabled(true);
				setPosition(posX, posY);
			}

			@Override
			public void onStart(int actionPointer) {
				setEnabled(false);
			}
		});
		moveTo.autoRelease();
		runAction(moveTo);
	}

	public void restoreRotation() {
		// Rotates back to 0 degrees over half a second from the current angle.
		RotateTo rotateTo = RotateTo.make(0.5f, getRotation(), 0);
		rotateTo.autoRelease();
		runAction(rotateTo);
	}
}
