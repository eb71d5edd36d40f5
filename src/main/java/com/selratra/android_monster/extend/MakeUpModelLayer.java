/*
 * Builds and swaps the make-up layers of a dressed model, reusing the erasable-layer logic it
 * inherits and changing how nodes are built, where their images are loaded from and how old nodes
 * are removed. onDress drops the current children carrying the item's category tag, then asks
 * getNodes for replacements and adds them. getNodes creates one node per texture of the item:
 * categories keyed in erasableMap get a DaubWipeSprite that stays in the map between dressings,
 * and all others get a freshly loaded, optionally colour-adjusted Sprite.
 */
package com.selratra.android_monster.extend;

import android.util.Log;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressTextureInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.extend.DaubWipeSprite;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeUpModelLayer extends MultiErasableModelLayer {

	public MakeUpModelLayer(ModelBean model) {
		super(model);
	}

	@Override
	protected List<Node> getNodes(String name,DressItemInfoWrapper item) {
		List<Node> nodes = new ArrayList<Node>();
		for ( DressTextureInfoWrapper t : item.textures ){
			Node node;
			Texture2D texture;
			// A key present in erasableMap marks the category as erasable even when its value is
			// null.
			if(erasableMap!=null&&erasableMap.containsKey(item.category)){
				String path=getDressPath(item.category)+t.name+".png";
				DaubWipeSprite daubWipeSprite=erasableMap.get(item.category);
				// A null value means no daub sprite exists yet, for example on first use or after
				// offDress stored null, so a new one is created and put in the map.
				if(daubWipeSprite==null){
					DaubWipeSprite dressDaub=new DaubWipeSprite(path, "ui/daub.png", "ui/wipe.png");
					dressDaub.setEnabled(false);
					erasableMap.put(item.category, dressDaub);
					dressDaub.setOffset(getPositionX(), getPositionY());
					node=dressDaub;
				}
				else{
					// Only a category equal to the empty string rebuilds the sprite; the old
					// sprite is removed from the layer and its map entry is overwritten a few
					// lines below.
					if(item.category.equals("")){
						// rebuild the daub sprite on top of what has been wiped so far
						removeChild(daubWipeSprite, false);
						daubWipeSprite.setDaub(false);
						Sprite s=Sprite.make(daubWipeSprite.getWipeSprite().getRenderTexture().createTexture());
						s.setAnchor(0,0);
						DaubWipeSprite dressDaub=new DaubWipeSprite(path, "ui/daub.png", "ui/wipe.png",s);
						dressDaub.setEnabled(false);
						erasableMap.put(item.category, dressDaub);
						dressDaub.setOffset(getPositionX(), getPositionY());
						node=dressDaub;
					}
					else{
						// Any other erasable category keeps its existing sprite and only switches
						// the daub image; returning here skips the remaining textures and adds no
						// new node.
						daubWipeSprite.setDaubSrc(path);
						daubWipeSprite.setDaub(true);
						return nodes;
					}
				}
					
			}else{
			    if(item.category.equals("bg")||item.category.equals("bg2")){
			        texture=TexUtils.createTexFromJPG(getDressPath(item.category)+t.name+".jpg");
			        Log.d("texture path-------->", getDressPath(item.category)+t.name+".jpg");
			    }else{
			        texture=TexUtils.createTexFromPNG(getDressPath(item.category)+t.name+".png");
			        Log.d("texture path-------->", getDressPath(item.category)+t.name+".png");
			    }
			    // All three values at zero clear any earlier colour filter so a reused texture
			    // shows its plain colours; any non-zero value applies the HSB adjustment instead.
			    if(item.hue==0&&item.saturation==0&&item.brightness==0){
			        texture.setColorFilter(null);
			        texture.applyFilter();
			    }
			    else{
			        TexUtils.applyHSB(texture,item.hue,item.saturation, item.brightness);
			    }
			    node = Sprite.make(texture);
			}
			if ( item.category.startsWith("bg"))
			    setBgDressPosition(node);
			else{
			    // Texture positions are halved and measured down from the top, so with the
			    // top-left anchor, position {200, 100}, zero offset and height 800 place the node
			    // at (100, 750).
			    node.setAnchor(0, 1);
				node.setPosition(t.position[0]/2.0F+offsetPoint.x, getHeight()-t.position[1]/2.0F + offsetPoint.y);
			}
			node.setZOrder(t.order);
			if(item.category!=null&&dressTag.get(item.category)!=null)
				node.setTag(dressTag.get(item.category));
			nodes.add(node);			
		}
		return nodes;
	}

	@Override
	public String getDressPath(String category) {
		StringBuilder sb=new StringBuilder();
		sb.append("content").append(File.separator);
			sb.append(model.getName()).append(File.separator).append(category).append("/");
		return sb.toString();
		
	}
	
	/**
	 * Shows or hides every child carrying the category's tag, and does nothing when no children
	 * are found.
	 */
	public void setVsiableByCategory(String category,boolean visible){
		
		Integer tag = dressTag.get(category);
		Node[] nodes = getChildren(tag);
		if ( tag!=null && nodes != null ){
			for (Node n : nodes ){
			    n.setVisible(visible);
			}
		}
	}
	@Override
	public void onDress(DressItemInfoWrapper itemInfo) {
		if(itemInfo==null)
			return;
		if ( itemInfo.category != null ) {
			Integer tag = dressTag.get(itemInfo.category);
			Node[] removeNodes = getChildren(tag);
			if ( tag!=null && removeNodes != null ){
				for (Node n : removeNodes ){
					// Erasable categories keep their nodes here because getNodes either reuses or
					// rebuilds their daub sprite.
					if(erasableMap==null||!erasableMap.containsKey(itemInfo.category)){
						// The child is viewed as a Sprite through its pointer so its texture can
						// be released before the node is removed.
						Sprite s=Sprite.from_3(n.getPointer());
						if(itemInfo.category.equals("body"))
							TextureManager.getInstance().removeTexture(s.getTexture(),false);
						else
							TextureManager.getInstance().removeTexture(s.getTexture(),true);
						this.removeChild(n, true);
					}
				}
			}		
		}	
		List<Node> nodes = getNodes(model.getName(),itemInfo);
		for ( Node n : nodes ){
			this.addChild(n);
		}
	}
	
}
