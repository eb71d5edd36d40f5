/*
 * Extends ModelLayer so that dress items in the categories keyed in erasableMap are shown as
 * disabled daub sprites over a tissue mask. Other items become plain sprites with an optional HSB
 * filter. The layer position is forwarded to the daub sprite as its offset, both when the sprite
 * is built and on each setPosition.
 */
package com.renlarex.renlarex_framework.extend;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressTextureInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.renlarex.renlarex_framework.wyextend.DaubSprite;
import com.renlarex.renlarex_framework.wyextend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErasableModelLayer extends ModelLayer {
	/**
	 * Only the keys, which are category names, are read here.
	 */
	private HashMap<String, String> erasableMap = null;
	/**
	 * Holds the last daub sprite created. It is reset to null for each non-erasable texture, so it
	 * stays set only if the last texture processed was erasable.
	 */
	private DaubSprite dressDaub;
	
	public ErasableModelLayer(ModelBean model) {
		super(model);

	}
	
	/**
	 * 设置可擦拭的图层
	 * @param erasableMap key:图层分类
	 */
	public void setErasableMap(HashMap<String, String> erasableMap){
		this.erasableMap = erasableMap;
	}
	/**
	 * 获取可擦拭的图层
	 */
	public DaubSprite getDressDaub() {
		return dressDaub;
	}
	
	@Override
	protected List<Sprite> getSprites(String model,DressItemInfoWrapper item) {
		List<Sprite> sprites = new ArrayList<Sprite>();
		for (DressTextureInfoWrapper t : item.textures) {
			Sprite sprite;
			if (erasableMap!= null && erasableMap.containsKey(item.category)) {
				dressDaub = (DaubSprite) DynamicSpriteFactory.getInstance().createDynamicSprite(TexUtils.createTexFromPNG(getDressPath(item.category)+t.name+".png"), TexUtils.createTexFromPNG("ui/salon/daub_tissues.png"), DynamicSpriteFactory.DYNAMIC_DAUB);
				// The daub sprite is created with input disabled.
				dressDaub.setEnabled(false);
				sprite = dressDaub;
				dressDaub.setOffsetX(getPositionX());
				dressDaub.setOffsetY(getPositionY());
			}else{
				dressDaub = null;
				Texture2D texture;
				// Only the categories "bg" and "bg2" load JPG files; all others load PNG.
				if (item.category.equals("bg") || item.category.equals("bg2")) {
					texture = TexUtils.createTexFromJPG(getDressPath(item.category)+t.name+".jpg");
				}else{
					texture = TexUtils.createTexFromPNG(getDressPath(item.category)+t.name+".png");
				}
				// When hue, saturation and brightness are all zero, any colour filter is cleared
				// instead of applying HSB.
				if (item.hue == 0 && item.saturation == 0 && item.brightness == 0) {
					texture.setColorFilter(null);
					texture.applyFilter();
				} else {
					TexUtils.applyHSB(texture, item.hue, item.saturation, item.brightness);
				}
				
				sprite= Sprite.make(texture);
			}
			if (item.category.startsWith("bg")) {
				setBgDressPosition(sprite);
			}else{
				sprite.setAnchor(0, 1);
				// Item positions are halved and measured from the top: position (100,40), height
				// 800 and a zero offset give (50,780), with a top-left anchor.
				sprite.setPosition(t.position[0]/2.0f+offsetPoint.x, getHeight()-t.position[1]/2.0f+offsetPoint.y);
			}
			sprite.setZOrder(t.order);
			if (item.category != null && dressTag.get(item.category) != null) {
				sprite.setTag(dressTag.get(item.category));
			}

			sprites.add(sprite);
		}
		return sprites;
	}
	@Override
	public void setPosition(float x, float y) {
		// The daub offset is updated before the layer itself moves.
		if (dressDaub != null) {
			dressDaub.setOffsetX(x);
			dressDaub.setOffsetY(y);
		}
		super.setPosition(x, y);
	}

}
