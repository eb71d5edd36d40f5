/*
 * Shows one image that the user can either paint onto (daub mode) or erase (wipe mode), built from
 * three PNG paths: the source image, the daub mask and the wipe mask. Only one drawing child is
 * active at a time, and isDaub says which one. startDraw and endDraw forward strokes to that
 * child. setPosition and setOffset copy the node's bottom-left corner, plus an extra offset, into
 * the active child so its drawing coordinates line up with the screen. Mode switches, source
 * changes and recycle create, unregister and remove the children's textures through
 * DynamicSpriteFactory and TextureManager.
 */
package com.renlarex.renlarex_framework.extend;

import com.renlarex.renlarex_framework.utils.TexUtils;
import com.renlarex.renlarex_framework.wyextend.DaubSprite;
import com.renlarex.renlarex_framework.wyextend.DynamicSpriteFactory;
import com.renlarex.renlarex_framework.wyextend.WipeSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

public class DaubWipeSprite extends Node {
	private DaubSprite daubSprite;
	private WipeSprite wipeSprite;
	
	/**
	 * After construction and after each mode switch, exactly one of daubSprite and wipeSprite is
	 * non-null, and it matches this flag.
	 */
	private boolean isDaub = true;
	/**
	 * Non-null only when it is passed to the second constructor or built in setDaub(true); its
	 * texture is removed whenever the node leaves daub mode.
	 */
	private Sprite bgSprite = null;
	private String src,daub,wipe;
	
	/**
	 * Extra shift added to both children's offsets; it is kept so that later setPosition calls
	 * still apply it.
	 */
	private float offsetX = 0,offsetY=0;
	
	/**
	 * 创建DaubWipeSprite.
	 * @param src 原图
	 * @param daub 蒙版图
	 * @param wipe 遮罩图
	 */
	public DaubWipeSprite(String src,String daub,String wipe){
		this.src = src;
		this.daub = daub;
		this.wipe = wipe;
		Texture2D srcTex = TexUtils.createTexFromPNG(src);
		Texture2D daubTex = TexUtils.createTexFromPNG(daub);
		// The node takes the source image's size, so the getWidth and getHeight used in the offset
		// maths are the image dimensions.
		this.setContentSize(srcTex.getWidth(), srcTex.getHeight());
		// The child's offset is not set here; it stays unset until setPosition or setOffset is
		// called.
		this.daubSprite = (DaubSprite) DynamicSpriteFactory.getInstance().createDynamicSprite(srcTex, daubTex, DynamicSpriteFactory.DYNAMIC_DAUB);
		this.daubSprite.setAnchor(0, 0);
		this.addChild(daubSprite);
	}
	
	/**
	 * 创建带背景层的DaubWipeSprite.
	 * @param src 原图
	 * @param daub 蒙版图
	 * @param wipe 遮罩图
	 * @param bgSprite 背景层
	 */
	public DaubWipeSprite(String src,String daub,String wipe,Sprite bgSprite){
		this.src = src;
		this.daub = daub;
		this.wipe = wipe;
		this.bgSprite = bgSprite;
		Texture2D srcTex = TexUtils.createTexFromPNG(src);
		Texture2D daubTex = TexUtils.createTexFromPNG(daub);
		this.setContentSize(srcTex.getWidth(), srcTex.getHeight());
		// Same as the first constructor, except the daub sprite is built by the factory variant
		// that also takes the background sprite.
		this.daubSprite = DynamicSpriteFactory.getInstance().createDaubSprite(srcTex, daubTex, bgSprite);
		this.daubSprite.setAnchor(0, 0);
		this.addChild(daubSprite);
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (daubSprite != null) {
			// The offset is the node's bottom-left corner plus the extra offset: x=100,
			// anchorX=0.5, width=200, offsetX=10 gives 100-100+10 = 10.
			daubSprite.setOffsetX(x - getAnchorX() * getWidth()+offsetX);
			daubSprite.setOffsetY(y - getAnchorY() * getHeight()+offsetY);
		}
		if (wipeSprite != null) {
			wipeSprite.setOffsetX(x - getAnchorX() * getWidth()+offsetX);
			wipeSprite.setOffsetY(y - getAnchorY() * getHeight()+offsetY);
		}
	}
	/**
	 * 是否是Daub模式
	 */
	public boolean isDaub() {
		return isDaub;
	}
	/**
	 * 设置是否是Daub模式.
	 */
	public void setDaub(boolean isDaub) {
		// Does nothing when the mode is unchanged, so repeated calls do not rebuild the children.
		if (this.isDaub != isDaub) {
			this.isDaub = isDaub;
			if (isDaub) {
				// The wipe sprite's current texture becomes the background sprite handed to the
				// newly built daub sprite.
				bgSprite = Sprite.make(wipeSprite.getTexture());
				bgSprite.setAnchor(0, 0);
				daubSprite = DynamicSpriteFactory.getInstance().createDaubSprite(TexUtils.createTexFromPNG(src), TexUtils.createTexFromPNG(daub), bgSprite);
				daubSprite.setAnchor(0, 0);
				daubSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
				daubSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
				this.addChild(daubSprite);
				// The new child is added first; the old one is then detached, unregistered from
				// the factory and dropped.
				this.removeChild(wipeSprite,false);
				DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(wipeSprite);
				wipeSprite = null;
			}else{
				if (bgSprite != null) {
					TextureManager.getInstance().removeTexture(bgSprite.getTexture(),true);
					bgSprite = null;
				}
				// The wipe layer is built on the daub sprite's current texture, so what has been
				// painted becomes the surface that gets wiped, with Y reversal enabled.
				this.wipeSprite = (WipeSprite) DynamicSpriteFactory.getInstance().createDynamicSprite(daubSprite.getTexture(), TexUtils.createTexFromPNG(wipe), DynamicSpriteFactory.DYNAMIC_WIPE);
				wipeSprite.setAnchor(0, 0);
				wipeSprite.setReversalY(true);
				wipeSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
				wipeSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
				this.addChild(wipeSprite);
				this.removeChild(daubSprite,false);
				DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(daubSprite);
				daubSprite = null;
			}
		}
	}
	/**
	 * 更改成全擦模式
	 */
	public void changeFullWipe(){
		// Acts only in daub mode. Unlike setDaub(false), it builds the wipe layer from the
		// original source PNG, not from the painted texture, and does not set Y reversal.
		if (isDaub) {
			isDaub = false;
			if (bgSprite != null) {
				TextureManager.getInstance().removeTexture(bgSprite.getTexture(),true);
				bgSprite = null;
			}
			this.wipeSprite = (WipeSprite) DynamicSpriteFactory.getInstance().createDynamicSprite(TexUtils.createTexFromPNG(src), TexUtils.createTexFromPNG(wipe), DynamicSpriteFactory.DYNAMIC_WIPE);
			wipeSprite.setAnchor(0, 0);
			wipeSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
			wipeSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
			this.addChild(wipeSprite);
			this.removeChild(daubSprite,false);
			DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(daubSprite);
			daubSprite = null;
		}
	}

	public DaubSprite getDaubSprite() {
		return daubSprite;
	}

	public WipeSprite getWipeSprite() {
		return wipeSprite;
	}

	public Sprite getBgSprite() {
		return bgSprite;
	}
	/**
	 * 开始绘制。
	 * @param wx
	 * @param wy
	 */
	public void startDraw(float wx,float wy){
		// Forwards to the child of the current mode and does nothing if that child is null.
		if (isDaub) {
			if (daubSprite != null) {
				daubSprite.startRender(wx, wy);
			}
		}else{
			if (wipeSprite != null) {
				wipeSprite.startRender(wx, wy);
			}
		}
	}
	/**
	 * 结束绘制
	 */
	public void endDraw(){
		if (isDaub) {
			if (daubSprite != null) {
				// A touches-ended call with a null event is what finishes the stroke on the child.
				daubSprite.wyTouchesEnded(null);
			}
		}else{
			if (wipeSprite != null) {
				wipeSprite.wyTouchesEnded(null);
			}
		}
	}
	/**
	 * 回收资源
	 */
	public void recycle(){
		// Unregisters each existing child and removes its textures, including the daub sprite's
		// render texture; the fields themselves are left set.
		if (daubSprite != null) {
			DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(daubSprite);
			TextureManager.getInstance().removeTexture(daubSprite.getTexture(),true);
			if (daubSprite.getRt() != null) {
				TextureManager.getInstance().removeTexture(daubSprite.getRt().createTexture(),true);
			}
		}
		if (bgSprite != null) {
			TextureManager.getInstance().removeTexture(bgSprite.getTexture(),true);
		}
		if (wipeSprite != null) {
			DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(wipeSprite);
			TextureManager.getInstance().removeTexture(wipeSprite.getTexture(),true);
		}
		TextureManager.getInstance().removeTexture(TexUtils.createTexFromPNG(src), false);
	}
	/**
	 * 设置Daub原图片路径
	 * @param srcPath
	 */
	public void setDaubSrc(String srcPath){
		// The old source texture is removed before the path changes. The rebuild below runs only
		// in daub mode with a daub sprite present; otherwise only the stored path is updated.
		TextureManager.getInstance().removeTexture(TexUtils.createTexFromPNG(this.src), true);
		this.src = srcPath;
		if (isDaub) {
			if (daubSprite != null) {
				// bgSprite is cleared before createDaubSprite, so the rebuilt daub sprite gets a
				// null background.
				if (bgSprite != null) {
					TextureManager.getInstance().removeTexture(bgSprite.getTexture(), true);
					bgSprite = null;
				}
				this.removeChild(daubSprite,false);
				DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(daubSprite);
				daubSprite = null;
				daubSprite = DynamicSpriteFactory.getInstance().createDaubSprite(TexUtils.createTexFromPNG(src), TexUtils.createTexFromPNG(daub), bgSprite);
				daubSprite.setAnchor(0, 0);
				daubSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
				daubSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
				this.addChild(daubSprite);
			}
		}
	}
	/**
	 * Rebuilds the daub sprite from the stored src and daub paths, which resets any painting. It
	 * does nothing outside daub mode.
	 */
	public void resetDaub(String srcPath){
		if (isDaub) {
			if (daubSprite != null) {
				if (bgSprite != null) {
					TextureManager.getInstance().removeTexture(bgSprite.getTexture(), true);
					bgSprite = null;
				}
				this.removeChild(daubSprite,false);
				DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(daubSprite);
				daubSprite = null;
				daubSprite = DynamicSpriteFactory.getInstance().createDaubSprite(TexUtils.createTexFromPNG(src), TexUtils.createTexFromPNG(daub), bgSprite);
				daubSprite.setAnchor(0, 0);
				daubSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
				daubSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
				this.addChild(daubSprite);
			}
		}
	}
	/**
	 * 获取擦除层的RenderTexture
	 */
	public RenderTexture getWipeRenderTexture(){
		// Only valid in wipe mode; in daub mode wipeSprite is null.
		return wipeSprite.getRenderTexture();
	}
	/**
	 * 设置OffsetX，OffsetY
	 * @param offsetX
	 * @param offsetY
	 */
	public void setOffset(float offsetX,float offsetY){
		// Stores the offset, then recomputes both children's offsets from the current position.
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		if (daubSprite != null) {
			daubSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
			daubSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
		}
		if (wipeSprite != null) {
			wipeSprite.setOffsetX(getPositionX() - getAnchorX()* getWidth()+offsetX);
			wipeSprite.setOffsetY(getPositionY() - getAnchorY()* getHeight()+offsetY);
		}
	}
}
