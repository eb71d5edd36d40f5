/*
 * Builds a right-aligned vertical scroll menu of dress items. A menu name selects a list from the
 * registered map, and each item becomes an icon button stacked down a scroll layer, with an
 * optional lock overlay and one shared select marker. registerDressesInfo must be called before
 * any refresh or click, since both read that map. Switching to another menu frees the previous
 * menu's icon textures. A click finds the item by id, moves the marker for unlocked items and
 * passes the item to the listener.
 */
package com.renlarex.renlarex_framework.menu;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.utils.RGBUtils;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.List;
import java.util.Map;

public class VerticalMenu extends DressMenu{

	/**
	 * Item lists keyed by menu name; the same name is also the icon folder in getPath and recycle.
	 */
	protected Map<String,List<DressItemInfoWrapper>> mDressesInfo;
	protected IDressMenuListener mMenuListener = null;
	protected ScrollableLayer negativeScrollLayer;
	protected Layer negativeMenuLayer;
	/**
	 * Size of the scroll layer, separate from the menu size; mScrollHeight is the top edge from
	 * which item slots and the marker are measured.
	 */
	protected float mScrollWidth;
	protected float mScrollHeight;
	/**
	 * Null until the first refresh; compared on later refreshes to skip or recycle, and read by
	 * clicks, the no-argument refresh and onDestory.
	 */
	protected String currentMenu = null;
	/**
	 * Replaced with a new sprite on every refresh that finds items, so onSelect needs such a
	 * refresh to have run first.
	 */
	protected Sprite selectSprite = null;
	protected String bgStr;
	protected String lockStr;
	protected String selectStr;
	/**
	 * Serves both as the scroll layer's top margin and as the gap added between item slots.
	 */
	private final static float SCROLL_BUTTON_MARGIN = 30f;
	
	public VerticalMenu(String bgStr, String lockStr, String selectStr, float menuWidth, float menuHeight,
			float menuItemWidth, float menuItemHeight, float scrollWidth, float scrollHeight) {
		super(null, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
		this.bgStr = bgStr;
		this.lockStr = lockStr;
		this.selectStr = selectStr;
		this.mScrollWidth = scrollWidth;
		this.mScrollHeight = scrollHeight;
		// createMenu reads bgStr and the scroll sizes, so it can only run after those fields are
		// assigned.
		createMenu();
	}	
	
	public void registerDressesInfo(Map<String,List<DressItemInfoWrapper>> infosMap){
		this.mDressesInfo = infosMap;
	}
	
	public void setListener(IDressMenuListener listener){
		mMenuListener = listener;
	}
	
	@Override
	protected void createMenu() {
		
		setContentSize(menuWidth, menuHeight);
		
		negativeMenuLayer = Layer.make();
		negativeMenuLayer.setContentSize(menuWidth, menuHeight);
		negativeMenuLayer.setAnchor(0.5f, 0.5f);
		negativeMenuLayer.setRelativeAnchorPoint(true);
		negativeMenuLayer.setPosition(menuWidth/2, menuHeight/2);
        addChild(negativeMenuLayer,0);
        
		// The background and the scroll layer are both anchored right-middle at (menuWidth,
		// menuHeight/2), so they share a right edge and vertical centre whatever their widths.
		Sprite backmenuBG = TexUtils.createSpriteFromPNG(bgStr);
		backmenuBG.setAnchor(1.0f, 0.5f);
		backmenuBG.setPosition(menuWidth, menuHeight/2);
        negativeMenuLayer.addChild(backmenuBG,0);
        
        negativeScrollLayer = ScrollableLayer.make();
        negativeScrollLayer.setContentSize(mScrollWidth, mScrollHeight);
        negativeScrollLayer.setRelativeAnchorPoint(true);
        negativeScrollLayer.setAnchor(1.0f, 0.5f);
        negativeScrollLayer.setTopMargin(SCROLL_BUTTON_MARGIN);
        negativeScrollLayer.setPosition(menuWidth, menuHeight/2);
        negativeScrollLayer.setHorizontal(false);
        negativeScrollLayer.setVertical(true);
        // Z-order 2 keeps the scroll layer above the background added at 0.
        negativeMenuLayer.addChild(negativeScrollLayer, 2);
        negativeScrollLayer.setOffsetY(0);
	}

	/**
	 * Same menu without isForce returns at once; same menu with isForce rebuilds without
	 * recycling; a different menu frees the old menu's icons first, then rebuilds.
	 */
	public void refreshNegativeScrollItem(String menu,boolean isForce){
		if(currentMenu !=null){
			if(currentMenu.equals(menu)){
				if(isForce){
					
				}else{
					return;
				}
			}else{
				recycle(currentMenu);
			}
		}
		// The clear and the currentMenu update happen before the map lookup, so an unknown menu
		// leaves an empty layer with no select marker.
		negativeScrollLayer.removeAllScrollableChildrenLocked(true);
			currentMenu = menu;
			List<DressItemInfoWrapper> dressItemList = mDressesInfo.get(menu);
			if(dressItemList == null) return;
			
			int realIndex = 0;
			// realIndex advances once per item, so here it always equals index; it tags the
			// button, picks its slot and is passed to the click handler with index.
			for(int index=0,size=dressItemList.size();index<size;index++){
				DressItemInfoWrapper dressInfo = dressItemList.get(index);
				String iconImg =getPath(menu, dressInfo.icon);
				Texture2D tex = TexUtils.createTexFromPNG(iconImg);
				// Tinted items get a cloned texture so the colour filter does not alter the shared
				// icon texture; the clone key names the icon and its tint.
				if(dressInfo.hue != 0||dressInfo.saturation!=0||dressInfo.brightness!=0){
					tex = tex.clone(tintCloneKey(iconImg, dressInfo));
					tex.setColorFilter(RGBUtils.getRGBFilter(dressInfo.hue, dressInfo.saturation, dressInfo.brightness));
				}

				// The selector calls onNegativeMenuItemClicked by its signature string, with the
				// item id, list index and slot index as arguments.
				Button button = Button.make(Sprite.make(tex), null, null, null,
						new TargetSelector(this, "onNegativeMenuItemClicked(int,int,int)", new Object[]{dressInfo.id,index,realIndex}));
				button.autoRelease();
				button.setTag(realIndex);
				
				// Separate x and y scales stretch each icon to exactly menuItemWidth by
				// menuItemHeight, e.g. a 50x40 icon with 100x100 item size gets 2 by 2.5.
				button.setScale(menuItemWidth/button.getWidth(), menuItemHeight/button.getHeight());
				button.setClickScale(button.getScale()*1.1f);
				button.setAnchor(0.0f, 1.0f);
				button.setRelativeAnchorPoint(true);
				// Top-anchored slots stacked downward by the scaled item height, as the select
				// marker is: slot 2 with menuItemHeight 100 is at mScrollHeight - 260.
				button.setPosition(0f, mScrollHeight - (menuItemHeight + SCROLL_BUTTON_MARGIN)*realIndex);
				if(dressInfo.isLock){
					// The lock is centred on its button using the button's getWidth and getHeight.
					Sprite lock = TexUtils.createSpriteFromPNG(lockStr);
					lock.setAnchor(0.5f, 0.5f);
					lock.setRelativeAnchorPoint(true);
					lock.setPosition(button.getWidth()/2,button.getHeight()/2);
					button.addChild(lock);
				}
				negativeScrollLayer.addScrollableChild(button,0,realIndex);
				realIndex++;
			}
			// A fresh select marker is created hidden at slot 0 and stays hidden until onSelect
			// moves and shows it.
			selectSprite = TexUtils.createSpriteFromPNG(selectStr);
			selectSprite.setAnchor(0.0f, 1.0f);
			selectSprite.setPosition(0f, mScrollHeight);
			selectSprite.setVisible(false);
			negativeScrollLayer.addScrollableChild(selectSprite);
	}
	
	/**
	 * Menu "hat" and icon "h1" give icon_lists/hat/h1.png where the separator is '/'.
	 */
	public String getPath(String menu,String iconStr){
		StringBuilder sb = new StringBuilder();
		sb.append("icon_lists/");
		sb.append(menu);
		sb.append(File.separator);
		sb.append(iconStr);
		sb.append(".png");
		return sb.toString();
	}
	
	/**
	 * Rebuilds only when menu differs from the one already shown.
	 */
	public void refreshNegativeScrollItem(String menu){
		refreshNegativeScrollItem(menu, false);
	}
	
	/**
	 * Rebuilds the menu already shown, without recycling its textures.
	 */
	public void refreshNegativeScrollItem(){
		refreshNegativeScrollItem(currentMenu, true);
	}
	
	/**
	 * The parameter shadows the field; a null name or an unknown menu does nothing.
	 */
	public void recycle(String currentMenu){
		if(currentMenu == null) return;
		List<DressItemInfoWrapper> dressItemList = mDressesInfo.get(currentMenu);
		if(dressItemList == null) return;
		for(int index=0;index<dressItemList.size();index++){
			DressItemInfoWrapper dressInfo = dressItemList.get(index);
			// Each texture is fetched by the same path scheme as getPath, but with '/' written
			// directly, then removed from the TextureManager.
			String iconImg = "icon_lists/"+currentMenu+"/"+dressInfo.icon+".png";
			Texture2D tex = TexUtils.createTexFromPNG(iconImg);
			TextureManager.getInstance().removeTexture(tex,true);
		}
	}
	
	/**
	 * The first item whose id matches wins; a locked item still reaches the listener but does not
	 * move the marker.
	 */
	public void onNegativeMenuItemClicked(int componentId,int index,int tagIndex){
		if(currentMenu != null){
			List<DressItemInfoWrapper> dressItemList = mDressesInfo.get(currentMenu);
			DressItemInfoWrapper dressInfo = null;
			for(DressItemInfoWrapper item:dressItemList){
				if(componentId == item.id){
					dressInfo = item;
					break;
				}
			}
			if(dressInfo != null){
				if(!dressInfo.isLock){
					onSelect(tagIndex);
				}
				if(mMenuListener!=null){
					mMenuListener.onDress(dressInfo,index,tagIndex);
				}
			}
		}
	}
	
	/**
	 * Uses the same slot formula as the buttons, so the marker sits on slot realIndex, e.g. slot 1
	 * with menuItemHeight 100 is at mScrollHeight - 130.
	 */
	public void onSelect(int realIndex){
		selectSprite.setPosition(0f, mScrollHeight - (menuItemHeight + SCROLL_BUTTON_MARGIN)*realIndex);
		selectSprite.setVisible(true);
	}	

	@Override
	public void onMenuItemClicked(String menuName) {
	}

	@Override
	public void refreshMenu() {
	}

	@Override
	public void onDestory(){
		recycle(currentMenu);
	}
	
	public String getCurrentMenu(){
		return currentMenu;
	}
	
	/**
	 * Receives the item together with its list index and its slot index.
	 */
	public interface IDressMenuListener{
		
		public void onDress(DressItemInfoWrapper dressItemInfo,int index,int tagIndex);
		
	}
}
