/*
 * Paints by dragging a finger. Each touch point is added to a MotionStreak, and its ribbon is then
 * drawn, with the source sprite, into the render texture inherited from DynamicSprite. The ribbon
 * is hidden except during those draws, so it shows up only through the render texture. When a
 * background sprite is set, strokes go into a second RenderTexture, and renderTexture is rebuilt
 * from the background plus that layer at every point. When a touch ends, the streak is reset and
 * an optional callback runs.
 */
package com.renlarex.renlarex_framework.wyextend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.MotionStreak;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Ribbon;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * 笔刷sprite
 * 
 */
public class DaubSprite extends DynamicSprite {

	public MotionStreak motionStreak;

	public Ribbon mRibbon;

	private RenderTexture rt;;


	private float offsetX = 0;
	private float offsetY = 0;
	private Sprite bgSprite = null;

	private DaubEndCallBack daubEndCallBack ; 

	public DaubSprite(Texture2D tex) {
		super(tex);
	}

	public interface DaubEndCallBack{
		public void onDaubEnd();
	}
	
	public DaubSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);

	}

	@Override
	public Texture2D initDynamicTex() {
		// renderTexture, render_tex and the dynamic size must already be set, and setBgSprite must
		// be called before this if a background is wanted, because bgSprite is read here to decide
		// whether rt is created.
		super.initDynamicTex();

		// With GL_DST_ALPHA and GL_ZERO, src is drawn weighted by the alpha already in the buffer.
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA, GL10.GL_ZERO));

		// 初始化MotionStreak
		motionStreak = MotionStreak.make(0.0f, render_tex, new WYColor4B(255,
				255, 255, 255), 0);
		// 获取拖尾的Ribbon
		mRibbon = Ribbon.from_2(motionStreak.getRibbon());
		// Hidden so the streak is not drawn as an ordinary child; startRender shows it only while
		// it is drawing into a texture.
		mRibbon.setNoDraw(true);
		addChild(motionStreak);

		// 背景层
		if (bgSprite != null) {
			// The background is drawn into renderTexture once here, so the texture returned
			// already shows it.
			renderTexture.beginRender();
			bgSprite.visit();
			renderTexture.endRender();
			rt = RenderTexture.make(dynamic_width, dynamic_height);
			rt.setAnchor(0, 0);
		}

		return renderTexture.createTexture();
	}

	@Override
	public void startRender(float x, float y) {
		// Converts the touch into texture space. Example: touch x 300, sprite x 100 and offsetX 20
		// give renderX 180. When isWillToEat is set, Y is mirrored, so with dynamic_height 400 a
		// renderY of 50 becomes 350.
		float renderX = x - getPositionX() - offsetX;
		float renderY = y - getPositionY() - offsetY;

		if (isWillToEat)
			renderY = dynamic_height - renderY;

		motionStreak.addPoint(renderX, renderY);
		// 画痕迹

		if (bgSprite == null) {
			renderTexture.beginRender();
			mRibbon.setNoDraw(false);
			motionStreak.visit();
			// src is drawn after the streak, so its DST_ALPHA blend uses the alpha that the stroke
			// just left in the buffer.
			src.visit();
			mRibbon.setNoDraw(true);
			renderTexture.endRender();
		} else {
			// The blending happens inside rt; renderTexture then gets the background first and rt
			// on top.
			rt.beginRender();
			mRibbon.setNoDraw(false);
			motionStreak.visit();
			src.visit();
			mRibbon.setNoDraw(true);
			rt.endRender();

			renderTexture.beginRender();
			if (bgSprite != null)
				bgSprite.visit();

			rt.visit();
			renderTexture.endRender();
		}

	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// The streak is reset so the next touch starts a new stroke, and the callback runs before
		// DynamicSprite saves the buffer.
		motionStreak.reset();
		
		if(daubEndCallBack!=null){
			daubEndCallBack.onDaubEnd();
		}
	
		return super.wyTouchesEnded(event);
	}

	public float getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public Sprite getBgSprite() {
		return bgSprite;
	}

	public void setBgSprite(Sprite bgSprite) {
		this.bgSprite = bgSprite;
	}

	public RenderTexture getRt() {
		return rt;
	}
	
	public DaubEndCallBack getDaubEndCallBack() {
		return daubEndCallBack;
	}

	public void setDaubEndCallBack(DaubEndCallBack daubEndCallBack) {
		this.daubEndCallBack = daubEndCallBack;
	}
}
