/*
 * Applies outfit rules on the registered layer: choosing a dress removes any top and bottom nodes,
 * and choosing a top or bottom removes any dress and then asks the layer for the default of the
 * other half.
 */
package com.renlarex.renlarex_framework.conflict;

import android.util.Log;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import java.io.Serializable;
import java.util.List;

public class DressConflict extends Conflict implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public void doConflict(DressItemInfoWrapper dressInfo,List<Sprite> existSprites) throws Exception {
		if(gameLayer == null){
			throw new Exception("gameLayer is null!");
		}
		Log.i("", "gameScene:"+gameLayer);
		// category must be non-null, because equals is called on it directly.
		if (dressInfo.category.equals("dress")) {
			Node[] bottoms = findSpriteByTag("bottom");
			if (bottoms != null && bottoms.length > 0) {
				gameLayer.removeChildFromLayer(bottoms, true);
			}
			Node[] tops = findSpriteByTag("top");
			if (tops != null && tops.length > 0) {
				gameLayer.removeChildFromLayer(tops, true);
			}
		}

		if (dressInfo.category.equals("top") || dressInfo.category.equals("bottom")) {
			Node[] dresses = findSpriteByTag("dress");
			// The default is restored only when a dress was actually removed; for example, picking
			// a top while a dress is shown removes the dress and sets the bottom default.
			if (dresses != null && dresses.length > 0) {
				this.gameLayer.removeChildFromLayer(dresses, true);
				if (dressInfo.category.equals("top")) {
					gameLayer.setDefaultByCategory("bottom");
				} else if (dressInfo.category.equals("bottom")) {
					gameLayer.setDefaultByCategory("top");
				}
			}
		}
	}

}
