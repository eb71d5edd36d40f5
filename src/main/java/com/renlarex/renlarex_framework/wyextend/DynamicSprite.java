/*
 * Base class for sprites whose texture is redrawn at run time through a RenderTexture. Subclasses
 * build src from src_tex in initDynamicTex and do their drawing in startRender. While isdaub is
 * true, touches are converted to GL coordinates, shifted by the anchor offset and passed to
 * startRender, and the end of a touch saves the buffer. restoreDynamicTex schedules restore, which
 * copies the render texture into a new texture, drops the old one from TextureManager and passes
 * the new one to an optional listener. renderTexture and the dynamic size are never created here
 * and must be set through the setters.
 */
package com.renlarex.renlarex_framework.wyextend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 动态纹理sprite
 * 
 */
public class DynamicSprite extends MKSprite implements DynamicSpriteInterface {

	/**
	 * renderTexture is the surface that subclasses draw into; dynamic_width and dynamic_height set
	 * the size of restore's copy and the anchor offset used in touch handling.
	 */
	protected RenderTexture renderTexture;
	protected int dynamic_width;
	protected int dynamic_height;

	public boolean isdaub = true;

	protected Texture2D src_tex;
	protected Texture2D render_tex;

	public Sprite src;
	public Sprite dst;

	/**
	 * Copies of the anchor, kept in step by the setAnchor override and read by the touch handlers.
	 */
	protected float anchorX;
	protected float anchorY;

	protected DynamicSprite(Texture2D tex) {
		super(tex);
		isDynamicSprite = true;
		src_tex = tex;
		// Touch is turned on and the anchor is copied, so the touch handlers can add the anchor
		// offset even before setAnchor is ever called.
		setTouchEnabled(true);
		anchorX = getAnchorX();
		anchorY = getAnchorY();
	}

	protected DynamicSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
		isDynamicSprite = true;
	}

	public boolean isIsdaub() {
		return isdaub;
	}

	public void setIsdaub(boolean isdaub) {
		this.isdaub = isdaub;
	}

	@Override
	public void saveDynamicTex() {
		renderTexture.saveBuffer(0, 0);

	}

	@Override
	public void restoreDynamicTex() {
		// restore is looked up by its name "restore", so it must stay public and keep that name.
		scheduleOnce(new TargetSelector(this, "restore", null));
	}

	private OnRestoreListener onRestoreListener = null;

	public void restore() {
		// The copy is made before the old texture is removed; the listener gets the new texture
		// after setTexture.
		Texture2D copyTex = renderTexture.copyTexture(dynamic_width,
				dynamic_height);
		TextureManager.getInstance().removeTexture(getTexture(), true);
		setTexture(copyTex);

		if (onRestoreListener != null) {
			onRestoreListener.restored(copyTex);
		}
	}

	public interface OnRestoreListener {
		void restored(Texture2D newTex);
	}

	/**
	 * 初始化动态纹理
	 */
	@Override
	public Texture2D initDynamicTex() {
		src = Sprite.make(src_tex);
		// Anchored at the bottom-left and placed at the origin, so when visited it covers the
		// render texture starting at (0, 0); the null return is replaced by subclasses.
		src.setAnchor(0, 0);
		src.setPosition(0, 0);

		return null;
	}

	@Override
	public void startRender(float x, float y) {

	}

	public RenderTexture getRenderTexture() {
		return renderTexture;
	}

	public void setRenderTexture(RenderTexture renderTexture) {
		this.renderTexture = renderTexture;
	}

	public int getDynamic_width() {
		return dynamic_width;
	}

	public void setDynamic_width(int dynamic_width) {
		this.dynamic_width = dynamic_width;
	}

	public int getDynamic_height() {
		return dynamic_height;
	}

	public void setDynamic_height(int dynamic_height) {
		this.dynamic_height = dynamic_height;
	}

	public Texture2D getSrc_tex() {
		return src_tex;
	}

	public void setSrc_tex(Texture2D src_tex) {
		this.src_tex = src_tex;
	}

	public Texture2D getRender_tex() {
		return render_tex;
	}

	public void setRender_tex(Texture2D render_tex) {
		this.render_tex = render_tex;
	}

	@Override
	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
		super.setAnchor(ax, ay);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (isdaub) {
			WYPoint pt = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			// Example: with anchor (0.5, 0.5) on a 200 by 100 sprite, a touch at GL point (300,
			// 250) calls startRender(400, 300).
			startRender(pt.x + anchorX * dynamic_width, pt.y + anchorY
					* dynamic_height);
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if (isdaub) {
			WYPoint pt = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			startRender(pt.x + anchorX * dynamic_width, pt.y + anchorY
					* dynamic_height);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Only ended checks isdaub before saving; cancelled saves in every case.
		if (isdaub) {
			saveDynamicTex();
		}
		return false;
	}

	public void startRenderExternal(float x, float y) {
		// Unlike the touch handlers, no GL conversion is done, so x and y must already be in GL
		// coordinates.
		startRender(anchorX * dynamic_width + x, anchorY * dynamic_height + y);
	}

	public void endRenderExternal() {
		saveDynamicTex();
	}

	public Sprite getSrc() {
		return src;
	}

	public void setSrc(Sprite src) {
		this.src = src;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		saveDynamicTex();
		return false;
	}

	public OnRestoreListener getOnRestoreListener() {
		return onRestoreListener;
	}

	public void setOnRestoreListener(OnRestoreListener onRestoreListener) {
		this.onRestoreListener = onRestoreListener;
	}
}
