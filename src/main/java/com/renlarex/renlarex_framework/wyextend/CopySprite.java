/*
 * Takes a still copy of any node. make draws the node once into an off-screen RenderTexture the
 * size of the node, wraps the resulting texture in a sprite and registers that sprite with
 * DynamicSpriteFactory. The RenderTexture is kept, so saveDynamicTex can store its buffer and
 * restore can later rebuild the sprite's texture from it. recycle removes the texture, the
 * registration and the render target.
 */
package com.renlarex.renlarex_framework.wyextend;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 复制精灵
 */
public class CopySprite extends Sprite implements DynamicSpriteInterface
{
	private RenderTexture mrt;
	public int dynamic_width;
	public int dynamic_height;

	private CopySprite(Texture2D tex)
	{
		super(tex);
	}

	@Override
	public Texture2D initDynamicTex() {
		return null;
	}

	public static CopySprite make(Node cp)
	{
		// Width and height are cut down to int, so a node 100.7 wide gives a target 100 pixels
		// wide.
		int dynamic_width = (int) cp.getWidth();
		int dynamic_height = (int) cp.getHeight();
		RenderTexture mrt = RenderTexture.make(dynamic_width, dynamic_height);

		mrt.beginRender();
		cp.visit();
		mrt.endRender();

		Texture2D tex = mrt.createTexture();

		CopySprite spr = new CopySprite(tex);

		spr.setFlipY(true);
		spr.dynamic_width = dynamic_width;
		spr.dynamic_height = dynamic_height;
		spr.setMrt(mrt);
		DynamicSpriteFactory.getInstance().registerDynamicSprite(spr);

		return spr;
	}

	@Override
	public void startRender(float x, float y)
	{

	}

	@Override
	public void saveDynamicTex()
	{
		mrt.saveBuffer(0, 0);
	}

	@Override
	public void restoreDynamicTex()
	{
		// restore is looked up by its name "restore" and runs once when the scheduler fires, so
		// that method must stay public and keep its name.
		scheduleOnce(new TargetSelector(this, "restore", null));
	}

	public void restore()
	{
		// The copy is made from mrt before the old texture is dropped from TextureManager, and
		// only then does the sprite switch over to the copy.
		Texture2D copyTex = mrt.copyTexture(dynamic_width, dynamic_height);
		TextureManager.getInstance().removeTexture(getTexture(), true);
		setTexture(copyTex);
	}

	public void setMrt(RenderTexture mrt) {
		this.mrt = mrt;
	}

	/**
	 * 释放精灵以及其绑定的纹理
	 */
	public void recycle()
	{
		// mrt is null after recycle, so saveDynamicTex and restore must not be called on a
		// recycled sprite.
		TextureManager.getInstance().removeTexture(getTexture(), true);
		DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(this);
		mrt.autoRelease();
		mrt = null;
	}
}
