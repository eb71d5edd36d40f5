package com.renlarex.renlarex_framework.wyextend;

import com.wiyun.engine.opengl.Texture2D;

/**
 * A sprite whose texture is redrawn at runtime; the factory keeps such sprites registered so
 * restoreDynamicTex can rebuild them.
 */
public interface DynamicSpriteInterface {
	/**
	 * 初始化动态纹理
	 */
	public Texture2D initDynamicTex();
	/**
	 * 重新从src_tex绘制目标dst_tex
	 */
	public void restoreDynamicTex();
	/**
	 * 保存当前状态下的纹理到src_tex
	 */
	public void saveDynamicTex();
	/**
	 * 开始渲染
	 * @param posX 渲染的x坐标
	 * @param posY 渲染的y坐标（非OpenGL坐标，其实是反过来的）
	 */
	public void startRender(float posX,float posY);
	
}
