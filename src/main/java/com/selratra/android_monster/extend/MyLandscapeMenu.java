/*
 * Builds a horizontally scrolling row of buttons, one per menu item, and passes each click on as
 * the item's name. Each button's TargetSelector calls onMenuItemClicked, which forwards the name
 * to the registered listener when one is set. Textures created for the buttons are collected in
 * cache, and onDestory removes them from TextureManager and detaches the menu from its parent.
 */
package com.selratra.android_monster.extend;

import android.view.MotionEvent;

import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.menu.DressMenu;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class MyLandscapeMenu extends DressMenu{
	/**
	 * Handed to TexUtils.createSpriteTFromPNG; every texture in it is removed from TextureManager
	 * in onDestory.
	 */
	private List<Texture2D> cache = new ArrayList<Texture2D>();
	private List<Button> buttonCache = new ArrayList<Button>();
	private List<MenuItemBean> items;
	private ScrollableLayer realLayer;
	private MenuItemClickListener menuItemClickListener;
	
	public MyLandscapeMenu(List<MenuItemBean> items,float menuWidth, float menuHeight,float menuItemWidth, float menuItemHeight) {
		super(items,menuWidth, menuHeight,menuItemWidth, menuItemHeight);
		this.items = items;
		this.setContentSize(menuWidth, menuHeight);
		this.setDoubleTapEnabled(true);
		this.setDoubleTapPriority(1);
		// createMenu runs only after items is stored, because it reads that list.
		createMenu();
	}


	@Override
	public void onMenuItemClicked(String menuName){
			if(menuItemClickListener!=null)
				menuItemClickListener.onClikc(menuName);
	}
	
	@Override
	protected void createMenu() {
		// The scrolling layer fills the menu and sits 25 units above its bottom edge.
		realLayer = ScrollableLayer.make();
		realLayer.setHorizontal(true);
		realLayer.setContentSize(menuWidth, menuHeight);
		realLayer.setPosition(0,25);
		this.addChild(realLayer);
		for ( int i = 0; i < items.size(); i++ ){
			Button button = createButton(i);
			button.setTouchPriority(1);
			// Buttons are spaced by item width plus 25; with width 100 they sit at x = 0, 125,
			// 250.
			button.setPosition((menuItemWidth+25) * i , 0);
			buttonCache.add(button);
			realLayer.addScrollableChild(button);
			
		}
		realLayer.setBottomMargin(0);
	}

	@Override
	public void refreshMenu() {
		
	}
	
	@Override
	public void onDestory() {
		for ( Texture2D tex : cache ){
			TextureManager.getInstance().removeTexture(tex, false);
		}
		cache.clear();
		buttonCache.clear();
		this.getParent().removeChild(this, true);
	}


	/**
	 * One texture gives a button with only its first image, two textures add the second as its
	 * next image, and any other count returns null.
	 */
	public Button createButton(int index){
		MenuItemBean menuItemBean = items.get(index);
		String[] textures = menuItemBean.getTextures();
		Button button = null;
		if ( textures.length == 1 ){
			button = Button.make(TexUtils.createSpriteTFromPNG(textures[0],cache), null, null, null, new TargetSelector(this, "onMenuItemClicked(String)", new String[]{menuItemBean.getName()}));
		}else if ( textures.length == 2 ){
			button = Button.make(TexUtils.createSpriteTFromPNG(textures[0],cache), TexUtils.createSpriteTFromPNG(textures[1],cache), null, null, new TargetSelector(this, "onMenuItemClicked(String)", new String[]{menuItemBean.getName()}));
		}
		return button;
	}


    
    public MenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }


    public void setMenuItemClickListener(
        MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }
    


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    public interface MenuItemClickListener{
	    void onClikc(String menuName);
	}

	
}
