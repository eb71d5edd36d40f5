package com.renlarex.renlarex_framework.wyextend;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYBlendFunc;
import com.wiyun.engine.types.WYRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * 模拟擦桌子的精灵
 *
 */
public class WipeSprite extends DynamicSprite {
	/** 是否反转Y轴坐标，窗口坐标与OpenGL坐标Y轴刚好相反 */
	private boolean isReversalY=false;
	/** x坐标刷子的偏移 */
	private float offsetX=0.0f;
	/** y坐标刷子的偏移 */
	private float offsetY=0.0f;

	/**
	 * make a WipeSprite form a texture
	 * 
	 * @param tex
	 *            纹理
	 */
	public WipeSprite(Texture2D tex) {
		super(tex);
	}

	/**
	 * Make a Sprite from a texture and a rect in the texture.
	 * 
	 * @param tex
	 *            纹理
	 * @param texRect
	 *            所要的区域
	 */
	public WipeSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
	}

	/**
	 * 初始化动态纹理，一定要执行。
	 * 
	 * @return 经过蒙板的纹理
	 */
	public Texture2D initDynamicTex() {
		// 初始化基本数据
		super.initDynamicTex();
		// 每次指定绘制到纹理，涵盖渲染过程
		renderTexture.beginRender();
		// The source is drawn into the render texture once; later brush strokes only remove from
		// it.
		src.visit();
		renderTexture.endRender();
		// 上面完成了把src（即传入的src_texture）绘制到了开辟好的渲染纹理中
		// 桌布是本精灵src，而被刷的桌子则是另一个精灵dst（其纹理为render_tex）

		// 存放被刷对象（目标纹理）的精灵
		dst = Sprite.make(render_tex);
		// 用dst擦过的地方按其alpha把渲染纹理擦除
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO,
				GL10.GL_ONE_MINUS_SRC_ALPHA));

		return renderTexture.createTexture();
	}

	/**
	 * 初始化动态纹理,传入初始化src精灵
	 * @return 経過蒙板的纹理
	 */
	public Texture2D initDynamicTex(Sprite src) {
		setSrc(src);
		// 每次指定绘制到纹理，涵盖渲染过程
		renderTexture.beginRender();
		this.src.visit();
		renderTexture.endRender();
		// 上面完成了把src绘制到了开辟好的渲染纹理中
		// 桌布是本精灵src，而被刷的桌子则是另一个精灵dst（其纹理为render_tex）

		// 存放被刷对象（目标纹理）的精灵
		dst = Sprite.make(render_tex);
		dst.setBlendFunc(new WYBlendFunc(GL10.GL_ZERO,
				GL10.GL_ONE_MINUS_SRC_ALPHA));

		return renderTexture.createTexture();
	}
	/**
	 * Y正向是从上到下 GL的则恰恰相反
	 */
	public void startRender(float x, float y) {
		// 每次指定本实例绘制到纹理（刷新），涵盖渲染过程
		renderTexture.beginRender();
		// 关于坐标系，界面坐标系是左上角为原点，竖直向下为y轴正向；
		// 而OpenGL的坐标系则是左下角为原点
		// 将传入坐标转化为RenderTexture坐标
		if (isReversalY) {
			// Converts a screen point to render texture space relative to this sprite. With height
			// 200, sprite Y 50 and offset 0, screen y 30 gives 200-30+50 = 220.
			x=x-this.getPositionX()-offsetX;
			y=dynamic_height-y+this.getPositionY()+offsetY;
		} else {
			x=x - this.getPositionX()-offsetX;
			y=y-(this.getPositionY() +offsetY);
		}
		// 刷子位置
		dst.setPosition(x, y);
		dst.visit();
		/**
		 * stop render
		 */
		renderTexture.endRender();
	}
	/**
	 * @return the isReversalY
	 */
	public boolean isReversalY() {
		return isReversalY;
	}

	/**
	 * @param isReversalY the isReversalY to set 此设置要放在render之前，即没有flipY情况下
	 */
	public void setReversalY(boolean isReversalY) {
		// Reversing Y and flipping the sprite are kept opposite, so this must be set before
		// rendering for strokes to land where touched.
		if(isReversalY){
			this.setFlipY(false);
		}else{
			this.setFlipY(true);
		}
		this.isReversalY = isReversalY;
	}

	/**
	 * @return the offsetX
	 */
	public float getOffsetX() {
		return offsetX;
	}

	/**
	 * @param offsetX the offsetX to set
	 */
	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	/**
	 * @return the offsetY
	 */
	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * @param offsetY the offsetY to set
	 */
	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

}
