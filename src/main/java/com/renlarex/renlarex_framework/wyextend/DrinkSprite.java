/*
 * Makes a drink look as if it is being drunk. An eraser sprite, dst, is built from render_tex with
 * a blend that clears the pixels under its opaque areas. Each step moves dst up and draws it into
 * the render texture, while the whole sprite moves down by the same amount. startDrink runs
 * drinkCall over and over as a forever action; once currentDrinkProgress passes drinkHeight, it
 * notifies the listener, stops all actions and sets isDrinkOff. drinkTo jumps ahead in steps of
 * dinkToSpeed and then saves, and endDrink saves and stops.
 */
package com.renlarex.renlarex_framework.wyextend;

import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * drink精灵
 * 
 */
public class DrinkSprite extends DynamicSprite {

	/**
	 * 饮料速度
	 */
	private float drinkSpeed = 1;

	/**
	 * 饮料是否已经喝完
	 */
	private boolean isDrinkOff = false;

	/**
	 * 饮料高度
	 */
	private float drinkHeight = 800;

	/**
	 * 饮料当前进度
	 */
	private float currentDrinkProgress = 0;
	
	/**
	 * 快速喝速度
	 */
	private float dinkToSpeed =20;
	
	/**
	 * 饮料被喝完s回调
	 */
	private OnDrinkOffListener drinkOffListener = null;

	protected DrinkSprite(Texture2D tex) {
		super(tex);
		setEnabled(false);
	}

	public DrinkSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
		setEnabled(false);

	}

	@Override
	public Texture2D initDynamicTex() {
		// src is drawn into renderTexture once, so the texture starts full; renderTexture and
		// render_tex must already be set.
		super.initDynamicTex();

		renderTexture.beginRender();
		src.visit();
		renderTexture.endRender();
		// 新建用于擦除的精灵
		dst = Sprite.make(render_tex);
		// With GL_ZERO and GL_ONE_MINUS_SRC_ALPHA, dst erases where it is opaque.
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA));

		return renderTexture.createTexture();
	}

	
	/**
	 * Same as initDynamicTex(), but it uses the given sprite as src and skips the super call, so
	 * that sprite keeps its own anchor and position.
	 */
	public Texture2D initDynamicTex(Sprite sprite) {
		setSrc(sprite);
		
		renderTexture.beginRender();
		src.visit();
		renderTexture.endRender();
		// 新建用于擦除的精灵
		dst = Sprite.make(render_tex);
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_ALPHA));

		return renderTexture.createTexture();
	}

	/**
	 * Each step moves dst on from where it currently is, so this should be set before draining
	 * starts.
	 */
	public void setCupPosition(float x, float y) {
		dst.setPosition(x, y);
	}

	/**
	 * The check comes before the step, so progress can overshoot. With drinkHeight 800 and
	 * drinkSpeed 3, the 267th call raises progress from 798 to 801, and the 268th call fires
	 * drinkOff.
	 */
	public void drinkCall() {

		// 如果超出饮料高度则，取消，反之，则做
		if (currentDrinkProgress > drinkHeight) {
			if (drinkOffListener != null)
				drinkOffListener.drinkOff();

			stopAllActions();
			isDrinkOff = true;
		} else {
			drink();
		}

	}

	/**
	 * 喝一次
	 */
	public void drink() {
		// dst climbs by drinkSpeed in texture space, while the sprite itself moves down by
		// drinkSpeed.
		dst.setPosition(dst.getPositionX(), dst.getPositionY() + drinkSpeed);
		renderTexture.beginRender();
		dst.visit();
		renderTexture.endRender();

		setPosition(getPositionX(), getPositionY() - drinkSpeed);
		currentDrinkProgress += drinkSpeed;
	}

	/**
	 * 快速喝到某一位置
	 * @param height
	 */
	public void drinkTo(float height) {
		
		// Example: height 130 and dinkToSpeed 20 give count 6, or 120, and last = 130 % 20 = 10.
		// Both are computed on whole numbers, so a height of 130.7 also gives 130.
		int count = (int) (height / dinkToSpeed);
		int last = (int) height % (int)dinkToSpeed;
				
		for(int i = 0 ; i < count ; i++){
			dst.setPosition(dst.getPositionX(), dst.getPositionY() + dinkToSpeed);
			renderTexture.beginRender();
			dst.visit();
			renderTexture.endRender();

			setPosition(getPositionX(), getPositionY() - dinkToSpeed);
			currentDrinkProgress += dinkToSpeed;
		}
		
		
		dst.setPosition(dst.getPositionX(), dst.getPositionY() + last);
		renderTexture.beginRender();
		dst.visit();
		renderTexture.endRender();

		setPosition(getPositionX(), getPositionY() - last);
		currentDrinkProgress += last;

		// drinkTo saves the buffer itself, while the step-by-step path saves only in endDrink.
		saveDynamicTex();
	}

	public void startDrink() {
		// CallFunc finds drinkCall by its name, so that method must stay public and keep that
		// name.
		CallFunc startDrinkCall = (CallFunc) CallFunc.make(this, "drinkCall")
				.autoRelease();
		runActionForever(startDrinkCall);
	}

	public void endDrink() {
		// The buffer is saved before the actions stop, so the last erased state is stored.
		saveDynamicTex();
		stopAllActions();
	}

	public float getDrinkSpeed() {
		return drinkSpeed;
	}

	public void setDrinkSpeed(float drinkSpeed) {
		this.drinkSpeed = drinkSpeed;
	}

	public boolean isDrinkOff() {
		return isDrinkOff;
	}

	public void setDrinkOff(boolean isDrinkOff) {
		this.isDrinkOff = isDrinkOff;
	}

	public float getDrinkHeight() {
		return drinkHeight;
	}

	public void setDrinkHeight(float drinkHeight) {
		this.drinkHeight = drinkHeight;
	}

	public float getCurrentDrinkProgress() {
		return currentDrinkProgress;
	}

	public void setCurrentDrinkProgress(float currentDrinkProgress) {
		this.currentDrinkProgress = currentDrinkProgress;
	}

	public OnDrinkOffListener getDrinkOffListener() {
		return drinkOffListener;
	}

	public void setDrinkOffListener(OnDrinkOffListener drinkOffListener) {
		this.drinkOffListener = drinkOffListener;
	}

	
	
	public float getDinkToSpeed() {
		return dinkToSpeed;
	}

	public void setDinkToSpeed(float dinkToSpeed) {
		this.dinkToSpeed = dinkToSpeed;
	}

	public interface OnDrinkOffListener {
		void drinkOff();
	};
}
