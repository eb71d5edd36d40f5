/*
 * Draws a render_tex sprite into the render texture and then draws the mask sprite over it with
 * GL_DST_ALPHA and GL_ZERO, so each pixel becomes the mask colour scaled by the alpha already
 * drawn there. Both initDynamicTex forms return that result as a new texture; the second one uses
 * a mask sprite the caller supplies. All three touch handlers return false.
 */
package com.renlarex.renlarex_framework.wyextend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYPoint;

import javax.microedition.khronos.opengles.GL10;

/*
 * Purpose: for Mask
 * 透明遮罩精灵
 */
public class ShadeSprite extends DynamicSprite {
	public static WYPoint srcPosition = WYPoint.make(0, 0);
	public static float src_achor_x = 0.5f;
	public static float src_achor_y = 0.5f;

	protected ShadeSprite(Texture2D tex) {
		super(tex);

	}

	/**
	 * 初始化动态纹理
	 * 
	 * @return 被刷之后的纹理
	 */
	public Texture2D initDynamicTex() {
		// 初始化基本数据
		super.initDynamicTex();
		// 存放被刷对象（目标纹理）的精灵
		dst = Sprite.make(render_tex);
		dst.setPosition(0, 0);
		dst.setAnchor(0, 0);
		// 当用该mask盖住背景时候，一样是dst 黑色遮罩 src_tex
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA,
				GL10.GL_ZERO));
		// 每次指定绘制到纹理，涵盖渲染过程
		renderTexture.beginRender();
		// dst has to be drawn first, because the mask's GL_DST_ALPHA factor reads the alpha that
		// dst leaves behind.
		dst.visit();
		src.visit();
		renderTexture.endRender();
		return renderTexture.createTexture();
	}
	/**
	 * 传入外部黑色遮罩初始化动态纹理
	 */
	public Texture2D initDynamicTex(Sprite src) {
		// Unlike the no-argument form, this one does not call super.initDynamicTex.
		setSrc(src);
		// 当用该mask盖住背景时候，一样是dst 黑色遮罩 src_tex
		src.setBlendFunc(new WYBlendFunc(GL10.GL_DST_ALPHA,
				GL10.GL_ZERO));
		// 存放被刷对象（目标纹理）的精灵
		dst = Sprite.make(render_tex);
		dst.setPosition(0, 0);
		dst.setAnchor(0, 0);
		// 每次指定绘制到纹理，涵盖渲染过程
		renderTexture.beginRender();
		dst.visit();
		this.src.visit();
		renderTexture.endRender();
		return renderTexture.createTexture();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}
}
