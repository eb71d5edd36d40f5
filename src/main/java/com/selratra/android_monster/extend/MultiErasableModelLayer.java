/*
 * Extends ModelLayer so that chosen dress categories become erasable DaubWipeSprites kept across
 * dress changes, while every other category is a plain Sprite that is replaced, with its texture
 * released, on each change. erasableMap is null until a caller supplies one; its keys name the
 * erasable categories and each value holds that category's current daub sprite or null. getNodes
 * builds or reuses the sprites, onDress and offDress add and remove them by category tag, and
 * setPosition keeps every daub sprite's offset equal to the layer position.
 */
package com.selratra.android_monster.extend;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressTextureInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.extend.DaubWipeSprite;
import com.renlarex.renlarex_framework.extend.ModelLayer;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiErasableModelLayer extends ModelLayer {
	/**
	 * A null value under a key means the category is erasable but has no sprite yet.
	 */
	protected HashMap<String,DaubWipeSprite> erasableMap=null;
	public MultiErasableModelLayer(ModelBean model) {
		super(model);
	}
	
	public HashMap<String,DaubWipeSprite> getErasableMap(){
		return erasableMap;
	}
	public void setErasableMap(HashMap<String,DaubWipeSprite> erasableMap){
		this.erasableMap=erasableMap;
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
					if(erasableMap==null||!erasableMap.containsKey(itemInfo.category)){
						Sprite s=Sprite.from_3(n.getPointer());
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
	@Override
	public void onDressNoConFlict(DressItemInfoWrapper itemInfo) {
		if(itemInfo==null)
			return;
		if ( itemInfo.category != null ){
			Integer tag = dressTag.get(itemInfo.category);
			if ( tag != null )
				this.removeChild(tag, true);
		}	
		List<Node> nodes = getNodes(model.getName(),itemInfo);
		for ( Node n : nodes ){
			this.addChild(n);
		}
	}
	protected List<Node> getNodes(String name,DressItemInfoWrapper item) {
		List<Node> nodes = new ArrayList<Node>();
		for ( DressTextureInfoWrapper t : item.textures ){
			Node node;
			Texture2D texture;
			// Erasable categories reuse or recreate their DaubWipeSprite instead of loading a
			// plain texture.
			if(erasableMap!=null&&erasableMap.containsKey(item.category)){
				String path=getDressPath(item.category)+t.name+".png";
				DaubWipeSprite daubWipeSprite=erasableMap.get(item.category);
				if(daubWipeSprite==null){
					DaubWipeSprite dressDaub=new DaubWipeSprite(path, "ui/daub.png", "ui/wipe.png");
					dressDaub.setEnabled(false);
					erasableMap.put(item.category, dressDaub);
					dressDaub.setOffset(getPositionX(), getPositionY());
					node=dressDaub;
				}
				else{
					// For "lip" and "eyebrow", the wiped result is copied into a new Sprite before
					// the old daub sprite is recycled, and that Sprite becomes the base of the
					// replacement.
					if(item.category.equals("lip")||item.category.equals("eyebrow")){
						// rebuild the daub sprite on top of what has been wiped so far
						removeChild(daubWipeSprite, false);
						daubWipeSprite.setDaub(false);
						Sprite s=Sprite.make(daubWipeSprite.getWipeSprite().getRenderTexture().createTexture());
						s.setAnchor(0,0);
						daubWipeSprite.recycle();
						DaubWipeSprite dressDaub=new DaubWipeSprite(path, "ui/daub.png", "ui/wipe.png",s);
						dressDaub.setEnabled(false);
						erasableMap.put(item.category, dressDaub);
						dressDaub.setOffset(getPositionX(), getPositionY());
						node=dressDaub;
					}
					else{
						// Other erasable categories keep their sprite, only switch the daub image
						// and return at once, so no new node is added.
						daubWipeSprite.setDaubSrc(path);
						daubWipeSprite.setDaub(true);
						return nodes;
					}
				}
					
			}else{
			    if(item.category.equals("bg")||item.category.equals("bg2"))
			        texture=TexUtils.createTexFromJPG(getDressPath(item.category)+t.name+".jpg");
			    else
			        texture=TexUtils.createTexFromPNG(getDressPath(item.category)+t.name+".png");
			    // Zero hue, saturation and brightness clear any colour filter; any other values
			    // apply the HSB adjustment.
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
			    node.setAnchor(0, 1);
				// Halved, top-measured coordinates: position {200, 100} with zero offset and
				// height 800 gives (100, 750) under the top-left anchor.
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
	public void offDress(DressItemInfoWrapper itemInfo) {
		if(itemInfo==null||itemInfo.category==null)
			return;
		Integer tag = dressTag.get(itemInfo.category);
		Node[] removeNodes = getChildren(tag);
		if ( tag!=null && removeNodes != null ){
			for (Node n : removeNodes ){
				if(erasableMap!=null&&erasableMap.containsKey(itemInfo.category)){
					DaubWipeSprite s=erasableMap.get(itemInfo.category);
					erasableMap.put(itemInfo.category, null);
					if(s!=null){
						s.recycle();
						this.removeChild(s,true);
					}
				}else{
					// Non-erasable children have their texture released before they are removed.
					Sprite s=Sprite.from_3(n.getPointer());
					TextureManager.getInstance().removeTexture(s.getTexture(),true);					
					this.removeChild(n, true);
				}
			}
		}	
	}

	@Override
	public void offDress(String category) {
		if(category==null)
			return;
		Integer tag = dressTag.get(category);
		Node[] removeNodes = getChildren(tag);
		if ( tag!=null && removeNodes != null ){
			for (Node n : removeNodes ){
				if(erasableMap!=null&&erasableMap.containsKey(category)){
					DaubWipeSprite s=erasableMap.get(category);
					erasableMap.put(category, null);
					if(s!=null){
						s.recycle();
						this.removeChild(s,true);
					}
				}else{
					Sprite s=Sprite.from_3(n.getPointer());
					TextureManager.getInstance().removeTexture(s.getTexture(),true);					
					this.removeChild(n, true);
				}
			}
		}	
	}
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if(erasableMap!=null){
			for(DaubWipeSprite dressDaub:erasableMap.values()){
				if(dressDaub!=null)
					dressDaub.setOffset(getPositionX(), getPositionY());
			}
		}
	}
	
	/**
	 * Each child with the category's tag is viewed as a Sprite through its pointer and shown or
	 * hidden.
	 */
	public void setDressVisible(String category,boolean visible){
		if(category==null)
			return;
		Integer tag = dressTag.get(category);
		Node[] nodes = getChildren(tag);
		if ( tag!=null && nodes != null ){
			for (Node n : nodes ){
					Sprite s=Sprite.from_3(n.getPointer());
					s.setVisible(visible);
				}
			}	
	}
}
