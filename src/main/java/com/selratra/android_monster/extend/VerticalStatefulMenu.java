/*
 * A vertically scrolling single-select menu. Each item has a normal texture (index 0) and a
 * selected texture (index 1). Item names map to indices, which locate the matching button in a
 * parallel list. A click on a new item restores the old button's normal texture, highlights the
 * new one and notifies the listener.
 */
package com.selratra.android_monster.extend;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.menu.DressMenu;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerticalStatefulMenu extends DressMenu {
	private Layer realLayer;
	/**
	 * Maps an item name to its index; with duplicate names the later index wins.
	 */
	private Map<String,Integer> menuTag = new HashMap<String, Integer>();
	/**
	 * Filled in menuItems order, so an index from menuTag addresses both this list and menuItems.
	 */
	private List<Button> buttons = new ArrayList<Button>();
	private ScrollableLayer scrollableLayer;
	private String bgTex;
	private String selectMenuName;

	private Listener listener;

	public VerticalStatefulMenu(List<MenuItemBean> menuItems, float menuWidth, float menuHeight, float menuItemWidth,
			float menuItemHeight,String bgTex) {
		super(menuItems, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
		
		this.bgTex=bgTex;
		// Filled before createMenu so that name lookups work from the start.
		for(int i = 0; i < this.menuItems.size(); i ++){
			this.menuTag.put(this.menuItems.get(i).getName(), i);
		}
		createMenu();
	}

	public void onMenuItemClicked(String menuName) {
		// Clicking the item that is already selected does nothing and notifies no one.
		if(!menuName.equals(this.selectMenuName)){
			if(this.selectMenuName!=null){
				Integer selectIndex = this.menuTag.get(this.selectMenuName);
				Button oldButton = this.buttons.get(selectIndex);
				// Only the first two textures are ever used: index 0 when deselected and index 1
				// when selected.
				oldButton.setTexture(TexUtils.createTexFromPNG(this.menuItems.get(selectIndex).getTextures()[0]),null,null,null);
				selectMenuName= null;
			}

			this.selectMenuName = menuName;
			Button newSelectButton = this.buttons.get(this.menuTag.get(this.selectMenuName));
			newSelectButton.setTexture(TexUtils.createTexFromPNG(this.menuItems.get(this.menuTag.get(this.selectMenuName)).getTextures()[1]),null,null,null);
			if(listener!=null)listener.onMenuChanged(menuName);
		}
	}

	public void refreshMenu() {
	}

	public void onDestory() {
	}

	protected void createMenu() {
		this.setContentSize(menuWidth, menuHeight);
		
		if(this.bgTex!=null){
			Sprite bgSprite = TexUtils.createSpriteFromPNG(this.bgTex);
			// Stretched horizontally by App.assumedWidth / Global.RES_WIDTH; the float cast makes
			// the division floating-point.
			bgSprite.setScaleX((float)App.assumedWidth/Global.RES_WIDTH);
			bgSprite.setAnchor(0f, 0f);
			this.addChild(bgSprite);
		}
		
		realLayer = Layer.make();
		realLayer.setContentSize(menuWidth,
				menuHeight);
		this.addChild(realLayer);
		
		scrollableLayer = ScrollableLayer.make();
		scrollableLayer.setVertical(true);
		// 50 units shorter and raised by 25, which leaves a 25-unit margin above and below the
		// scroll area.
		scrollableLayer.setContentSize(menuWidth,
				menuHeight-50);
		scrollableLayer.setPosition(0, 25);
		this.realLayer.addChild(this.scrollableLayer);

		for (int i = 0; i < menuItems.size(); i++) {
			MenuItemBean menuItemBean = menuItems.get(i);
			Button button = super.createButton(menuItemBean.getTextures()[0], menuItemBean.getName());
			button.setTouchPriority(10);
			buttons.add(button);
			// Items are centred at menuItemHeight × (i + 0.5), stacked upward; for example, a
			// height of 80 gives centres at 40, 120, 200 and so on.
			button.setPosition(menuWidth / 2, menuItemHeight
					* (i + 0.5f));
			this.scrollableLayer.addScrollableChild(button);
		}

		this.initState();
	}
	
	private void initState(){
		// The selected name is fixed to "earring" whatever the last item is called. Clicking
		// "earring" is therefore ignored, and the next different click restores whichever button
		// menuTag maps "earring" to.
		this.selectMenuName = "earring";
		// the last item starts out selected
		Button newSelectButton = this.buttons.get(this.menuItems.size() - 1);
		newSelectButton.setTexture(TexUtils.createTexFromPNG(this.menuItems.get(this.menuItems.size() - 1).getTextures()[1]),null,null,null);
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public static interface Listener {
		public void onMenuChanged(String itemName);
	}
}
