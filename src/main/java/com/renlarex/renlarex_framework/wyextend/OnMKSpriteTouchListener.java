/*
 * Callbacks an MKSprite sends on touch down, on touch up or cancel, and on every movefrequency-th
 * drag move with a running count.
 */
package com.renlarex.renlarex_framework.wyextend;

import android.view.MotionEvent;

public interface OnMKSpriteTouchListener {
	/**
	 * 精灵的响应事件MoveSprite
	 */
	 void onMoveSprite(MKSprite sprite,int tag,int movecount, MotionEvent event);
	/**
	 * 精灵的响应事件onClickDownSprite
	 */
	 void onClickDownSprite(MKSprite sprite,int tag, MotionEvent event);
	/**
	 * 精灵的响应事件onClickUpSprite
	 */
	 void onClickUpSprite(MKSprite sprite,int tag, MotionEvent event);
}
