/*
 * Base for rules that settle clashes between a newly chosen dress item and what is already on a
 * ModelLayer. Call registerScene first, since both lookups throw while no layer is registered.
 */
package com.renlarex.renlarex_framework.conflict;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.extend.ModelLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import java.io.Serializable;
import java.util.List;

public abstract class Conflict implements Serializable{
	private static final long serialVersionUID = 1L;
	protected ModelLayer gameLayer;
	
	public void registerScene(ModelLayer scene) {
		this.gameLayer = scene;
	}

	public Node[] findSpriteByTag(int type) throws Exception {
		if (gameLayer == null) {
			throw new Exception("Not register the GameScene!");
		}
		return gameLayer.getChildren(type);
	}

	/**
	 * Maps the category to a tag through the layer; an unknown category yields null rather than an
	 * empty array, so callers must check for null.
	 */
	public Node[] findSpriteByTag(String category) throws Exception {
		if (gameLayer == null) {
			throw new Exception("Not register the GameScene!");
		}
		Integer nDressIndex = gameLayer.getDressTag(category);
		return nDressIndex ==null?null:findSpriteByTag(nDressIndex);
	}
	
	public abstract void doConflict(DressItemInfoWrapper spriteInfo,List<Sprite> existSprites) throws Exception;
	
}
