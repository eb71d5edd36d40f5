package com.renlarex.renlarex_framework.wyextend;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/*
 * Purpose: Let the sprite can be dragged
 * 可以拖动的精灵
 */

public class MKSprite extends Sprite {
	/** 是否能拖动，默认不能*/
	protected boolean isCanDrag=false;
	/* 是否动态精灵 ，默认不是*/
	protected boolean isDynamicSprite=false;
	// 此监听接口可以监听Down，Move，Up三种状态
	protected OnMKSpriteTouchListener onMKSpriteTouchListener;
	/** 旧的X值*/
	protected float oldX=0.0F;
	/** 旧的Y值*/
	protected float oldY=0.0F;
	// 每移动多少次才调用一次onMoveSprite
	protected int movefrequency = 10;
	/**
	 * Counts move events since the last onMoveSprite call; reset on touch down and after each
	 * callback.
	 */
	protected int count = 0;
	/**
	 * 移动次数的记录
	 */
	protected int movecount = 0;
	//是否即将吃掉
	protected boolean isWillToEat = false;	
	//是否完全按下（是否继续向父容器传递按下时间）
	protected boolean isCompleteDown = true;
	// 是否将自己移到最前面
	protected boolean isBringToFront = true;
	/**
	 * Saved only by bringToTop; restoreZOrder before any bringToTop sets the z order to 0.
	 */
	private int originalZOrder;
	/**
	 * Make a MKSprite form a texture
	 * 从一个纹理，创建一个拖动精灵
	 * @param tex 纹理
	 */
	public MKSprite(Texture2D tex) {
		super(tex);		
	}
	/**
	 * Make a Sprite from a texture and a rect in the texture.
	 * 从一个纹理中的特定矩形区域中，创建出精灵。
	 * @param tex 纹理
	 * @param texRect 所要的区域
	 */
	public MKSprite(Texture2D tex, WYRect texRect) {
		super(tex,texRect);
	}
	/**
	 * 从一个纹理，创建出一个拖动精灵。
	 * @param tex 纹理
	 * @param isCanDrag 是否可以拖动，也可以在运行时改动
	 */
	public MKSprite(Texture2D tex,boolean isCanDrag){
		super(tex);
		this.isCanDrag=isCanDrag;
		this.setTouchEnabled(true);
	}
		/**
		 * 从一个纹理中的特定矩形区域中，创建出一个拖动精灵。
		 * @param tex 纹理
		 * @param texRect 所要的区域
		 * @param isCanDrag 是否可以拖动，也可以在运行时改动
		 */
	public MKSprite(Texture2D tex,WYRect texRect,boolean isCanDrag){
		super(tex,texRect);
		this.isCanDrag=isCanDrag;
		this.setTouchEnabled(true);
	}
	/**
	 * 对Sprite执行一个永久动作
	 * @param a 所要执行的动作 例如：runActionForever(MoveBy.make(1, 10, 20, false));
	 */
	public void runActionForever(FiniteTimeAction a) {
		this.runAction((Action) RepeatForever.make(a).autoRelease());
	}
	/**
	 * 对Sprite执行一个重复动作
	 * @param a 所要执行的动作 例如：runActionRepeat(MoveBy.make(1, 10, 20, false), 3);
	 * @param repeatTime 重复次数
	 */	
	public void runActionRepeat(FiniteTimeAction a,int repeatTime) { 
		this.runAction((Action) Repeat.make(a, repeatTime).autoRelease());
	}
	/**
	 * 执行一个动作序列，按照前后的顺序执行。

	 * @param first 动作1
	 * @param more 后续动作...
	 */
	public void runActionSeq(FiniteTimeAction first, FiniteTimeAction... more) {
		this.runAction((Action) Sequence.make(first, more).autoRelease());
	}	
	/**
	 * 执行一个组合动作，同一时间执行所有的动作。
	 * @param first 动作1
	 * @param more 后续动作...
	 */
	public void runActionSpawn(FiniteTimeAction first, FiniteTimeAction... more) {
		this.runAction((Action) Spawn.make(first,more).autoRelease());
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The listener hears touch down even when dragging is off; only the drag state below
		// depends on isCanDrag.
		if(onMKSpriteTouchListener!=null){
			onMKSpriteTouchListener.onClickDownSprite(this,getTag(), event);
		}
		if(isCanDrag){
			count=0;
			// Touch points are converted to GL coordinates so the deltas in wyTouchesMoved match
			// setPosition, whose Y axis points up.
			WYPoint p=Director.getInstance().convertToGL(event.getX(), event.getY());
			oldX=p.x;
			oldY=p.y;
			if(isBringToFront){
				getParent().bringToFront(this);
			}
		}
		// The return value decides whether the touch is consumed; when isCompleteDown is false the
		// event goes on to other handlers.
		return isCompleteDown;
	}
	/**
	 * @return 移动的次数
	 */
	public int getMovecount() {
		return movecount;
	}
	public void setMovecount(int movecount) {
		this.movecount = movecount;
	}
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if(isCanDrag){
			WYPoint p=Director.getInstance().convertToGL(event.getX(), event.getY());				
			// Moves by the delta since the last event, not to the touch point, so the sprite keeps
			// its offset from the finger.
			setPosition(getPositionX()+(p.x-oldX),getPositionY()+(p.y-oldY));
			oldX=p.x;
			oldY=p.y;
			// 如果是move动作就在类里加count
			if(onMKSpriteTouchListener!=null){
				count++;
				// With the default frequency of 10, the 10th, 20th, 30th move events call
				// onMoveSprite with movecount 1, 2, 3; a frequency of 0 or less fires on every
				// move.
				if(count>=movefrequency){
					// 调用一次listener外部就将计数器+1
					movecount++;
					onMKSpriteTouchListener.onMoveSprite(this,getTag(),movecount, event);
					count=0;
				}
			}
		}
		return isCompleteDown;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		// Cancel is reported as touch up, so listeners cannot tell the two apart.
		if(onMKSpriteTouchListener!=null)
		onMKSpriteTouchListener.onClickUpSprite(this,getTag(), event);
		return isCompleteDown;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if(onMKSpriteTouchListener!=null)
		onMKSpriteTouchListener.onClickUpSprite(this,getTag(), event);
		return isCompleteDown;
	}
	/**
	 * @return the isCompleteDown
	 */
	public boolean isCompleteDown() {
		return isCompleteDown;
	}
	/**
	 * @param isCompleteDown the isCompleteDown to set
	 */
	public void setCompleteDown(boolean isCompleteDown) {
		this.isCompleteDown = isCompleteDown;
	}
	/**
	 * @return the isCanDrag
	 */
	public boolean isCanDrag() {
		return isCanDrag;
	}
	/**
	 * @param isCanDrag the isCanDrag to set
	 */
	public void setCanDrag(boolean isCanDrag) {
		this.isCanDrag = isCanDrag;
	}
	/**
	 * @return the onMKSpriteTouchListener
	 */
	public OnMKSpriteTouchListener getOnMKSpriteTouchListener() {
		return onMKSpriteTouchListener;
	}
	/**
	 * @param onMKSpriteTouchListener the onMKSpriteTouchListener to set
	 */
	public void setOnMKSpriteTouchListener(
			OnMKSpriteTouchListener onMKSpriteTouchListener) {
		this.onMKSpriteTouchListener = onMKSpriteTouchListener;
	}
	/**
	 * @return 是否移到最前面
	 */
	public boolean isBringToFront() {
		return isBringToFront;
	}
	/**
	 * @param isBringToFront 是否移到最前面
	 */
	public void setBringToFront(boolean isBringToFront) {
		this.isBringToFront = isBringToFront;
	}
	/**
	 * @return the movefrequency
	 */
	public int getMovefrequency() {
		return movefrequency;
	}
	/**
	 * @param movefrequency the movefrequency to set
	 */
	public void setMovefrequency(int movefrequency) {
		this.movefrequency = movefrequency;
	}
	
	public void bringToTop(){
		this.originalZOrder = this.getZOrder();
		// Z order 100 lifts the sprite above siblings with lower z orders; visit draws it at once.
		this.setZOrder(100);
		this.visit();
	}
	public void restoreZOrder(){
		this.setZOrder(originalZOrder);
	}
}
