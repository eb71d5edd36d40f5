/*
 * Builds wipe, daub, drink and shade sprites, each over a render texture the size of its source
 * texture, and keeps a shared registry of the sprites it made. The singleton owns the list. Each
 * create call registers its sprite. resume calls restoreDynamicTex on every registered sprite.
 * deleteDynamicSprite unregisters a sprite and removes its three textures from the texture
 * manager.
 */
package com.renlarex.renlarex_framework.wyextend;

import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

/*
 * Description:
 * 动态精灵工厂类
 */
public class DynamicSpriteFactory {
	// 刷
	public static final int DYNAMIC_WIPE = 1;	
	// 上色
	public static final int DYNAMIC_DAUB = 2;
	// 喝东西
	public static final int DYNAMIC_DRINK = 3;
	// 底图显示，遮罩显示
	public static final int DYNAMIC_SHADE = 4;
	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	public static DynamicSpriteFactory instance;
	/**
	 * Registry that restoreDynamicSprite walks; registerDynamicSprite keeps duplicates out of it.
	 */
	public ArrayList<DynamicSpriteInterface> sprites;	
	public TextureManager tm;
	protected DynamicSpriteFactory(){
		sprites=new ArrayList<DynamicSpriteInterface>();
		tm=TextureManager.getInstance();
	}
	public static DynamicSpriteFactory getInstance(){
		if(instance==null){
			instance=new DynamicSpriteFactory();
		}
		return instance;
	}
	/**
	 * A type outside the four constants matches no case, so null is returned and nothing is
	 * registered.
	 */
	public DynamicSprite createDynamicSprite(Texture2D src_tex,Texture2D render_tex,int type){
		DynamicSprite sprite = null;
		int w=(int)src_tex.getWidth();
		int h=(int)src_tex.getHeight();
		// The render texture uses the source size cut to whole pixels, e.g. a 100.7 by 50.2
		// texture gives 100 by 50.
		RenderTexture mrt=RenderTexture.make(w,h);
		
		switch (type) {
			case DYNAMIC_WIPE:
				// Each case sets render_tex, the render texture and the size before
				// initDynamicTex, because that call draws with them. Its returned texture becomes
				// the one shown, flipped in Y.
				sprite=new WipeSprite(src_tex);
				sprite.setRender_tex(render_tex);
				sprite.setRenderTexture(mrt);
				sprite.setDynamic_width(w);
				sprite.setDynamic_height(h);
				sprite.setTexture(sprite.initDynamicTex());
				sprite.setFlipY(true);
				
				registerDynamicSprite(sprite);
				break;
			case DYNAMIC_DAUB:
				sprite=new DaubSprite(src_tex);
				sprite.setRender_tex(render_tex);
				sprite.setRenderTexture(mrt);
				sprite.setDynamic_width(w);
				sprite.setDynamic_height(h);
				sprite.setTexture(sprite.initDynamicTex());
				sprite.setFlipY(true);
				
				registerDynamicSprite(sprite);
				break;
			case DYNAMIC_DRINK:
				sprite=new DrinkSprite(src_tex);
				sprite.setRender_tex(render_tex);
				sprite.setRenderTexture(mrt);
				sprite.setDynamic_width(w);
				sprite.setDynamic_height(h);
				sprite.setTexture(sprite.initDynamicTex());
				sprite.setFlipY(true);
				
				registerDynamicSprite(sprite);
				break;
			case DYNAMIC_SHADE:
				sprite=new ShadeSprite(src_tex);
				sprite.setRender_tex(render_tex);
				sprite.setRenderTexture(mrt);
				sprite.setDynamic_width(w);
				sprite.setDynamic_height(h);
				sprite.setTexture(sprite.initDynamicTex());
				sprite.setFlipY(true);
				
				registerDynamicSprite(sprite);
				break;
		}
		return sprite;
	}
	/**
	 * Same setup as the daub case, plus a background sprite, which is set before initDynamicTex
	 * runs.
	 */
	public DaubSprite createDaubSprite(Texture2D src_tex,Texture2D render_tex,Sprite bgSprite){
		DaubSprite s;
		int w=(int)src_tex.getWidth();
		int h=(int)src_tex.getHeight();
		RenderTexture mrt=RenderTexture.make(w,h);
		s=new DaubSprite(src_tex);
		s.setRender_tex(render_tex);
		s.setRenderTexture(mrt);
		s.setDynamic_width(w);
		s.setDynamic_height(h);
		s.setBgSprite(bgSprite);
		// 初始化动态纹理，此处需要强制执行一次
		s.setTexture(s.initDynamicTex());
		s.setFlipY(true);	
		registerDynamicSprite(s);
		return s;
	}
	/**
	 * 注册动态精灵
	 */
	public void registerDynamicSprite(DynamicSpriteInterface sprite){
		// contains compares with equals, so registering the same sprite twice keeps one entry.
		if(!sprites.contains(sprite)){
			sprites.add(sprite);
		}		
	}
	/**
	 * 反注册动态精灵
	 */
	public boolean unRegisterDynamicSprite(DynamicSpriteInterface sprite){
		// Returns true only if the sprite was in the list and is now removed.
		if (sprites.contains(sprite))
		{
			return sprites.remove(sprite);
		}
		else{
			return false;
		}
	}
	/**
	 * 清除注册精灵
	 */
	public void clearRegisterDynamicSprite(){
		sprites.clear();
	}
	/**
	 * 还原动态精灵
	 */
	public void restoreDynamicSprite(){
		// Redraws each registered sprite's dynamic texture; sprites that were never registered or
		// were unregistered are not touched.
		for (DynamicSpriteInterface sprite : sprites) {
			sprite.restoreDynamicTex();		
		}
	}
	/**
	 * 恢复
	 */
	public void resume(){
		// Same effect as restoreDynamicSprite.
		restoreDynamicSprite();
	}
	/**
	 * 删除动态精灵
	 */
	public void deleteDynamicSprite(DynamicSprite sprite){
		if(sprite!=null){
			// Unregistering before the textures are removed keeps a later resume from restoring a
			// sprite whose textures are gone.
			unRegisterDynamicSprite(sprite);
			tm.removeTexture(sprite.getSrc_tex(), false);
			tm.removeTexture(sprite.getRender_tex(), false);
			tm.removeTexture(sprite.getTexture(), true);
		}		
	}
	
}
