/*
 * Builds a horizontally scrolling row of item buttons over a width-scaled background, then tracks
 * which single item is selected. The constructor maps each item name to its list index before
 * createMenu adds one button per item in that same order, so menuTag's indices also index buttons.
 * A click on a new item restores the old button's textures[0], gives the new one textures[1] and
 * tells the listener.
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

public class LandscapeStatefulMenu extends DressMenu {

	private Layer realLayer;

	private ScrollableLayer scrollableLayer;

	private String selectMenuName;

	/**
	 * Name to list index; with duplicate names the last index wins.
	 */
	private Map<String, Integer> menuTag = new HashMap<String, Integer>();

	private List<Button> buttons = new ArrayList<Button>();

	private Listener listener;

	private String bgTex;

	public LandscapeStatefulMenu(List<MenuItemBean> menuItems,
			float menuWidth, float menuHeight, float menuItemWidth,
			float menuItemHeight,  String bgTex) {
		super(menuItems, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
		this.bgTex = bgTex;

		for (int i = 0; i < this.menuItems.size(); i++) {
			this.menuTag.put(this.menuItems.get(i).getName(), i);
		}
		
		createMenu();
	}

	@Override
	public void onMenuItemClicked(String menuName) {
		// Clicking the item that is already selected does nothing and does not notify the
		// listener. A name missing from menuTag makes buttons.get receive a null Integer and
		// throws NullPointerException.
		if (!menuName.equals(selectMenuName)) {
			if (selectMenuName != null) {
				Integer selectIndex = menuTag.get(selectMenuName);				
				Button oldButton = buttons.get(selectIndex);
				oldButton.setTexture(TexUtils
						.createTexFromPNG(menuItems.get(selectIndex.intValue())
								.getTextures()[0]), null, null, null);
				selectMenuName = null;
			}			
			selectMenuName = menuName;
			Button newSelectButton = buttons.get(menuTag.get(selectMenuName));			
			newSelectButton.setTexture(TexUtils
					.createTexFromPNG(menuItems.get(menuTag.get(selectMenuName))
							.getTextures()[1]), null, null, null);
			if(listener != null) listener.onMenuChanged(menuName);
		}
	}

	@Override
	protected void createMenu() {
		this.setContentSize(menuWidth, menuHeight);

		//bg
		Sprite bgSprite = TexUtils.createSpriteFromPNG(bgTex);
		// Only the width is scaled, by assumedWidth / RES_WIDTH; the float cast avoids integer
		// division.
		bgSprite.setScaleX((float) App.assumedWidth/Global.RES_WIDTH);
		bgSprite.setAnchor(0, 0);
		addChild(bgSprite);
		
		realLayer = Layer.make();
		realLayer.setContentSize(menuWidth, menuHeight);
		addChild(realLayer);
		
		scrollableLayer = ScrollableLayer.make();
		scrollableLayer.setContentSize(menuWidth, menuHeight);
		// The top margin of menuHeight minus menuItemHeight leaves one item's height of content
		// area.
		scrollableLayer.setTopMargin(menuHeight-menuItemHeight);
		scrollableLayer.setHorizontal(true);
		realLayer.addChild(scrollableLayer);

		for (int i = 0; i < menuItems.size(); i++) {
			MenuItemBean menuItemBean = menuItems.get(i);
			Button button = createButton(menuItemBean.getTextures()[0],
					menuItemBean.getName());
			button.setTouchPriority(1);
			buttons.add(button);
			// Item i is centred at menuItemWidth * (i + 0.5); with a width of 100, item 0 sits at
			// x 50 and item 2 at x 250.
			button.setPosition(menuItemWidth * (i+0.5f), menuHeight/2);
			scrollableLayer.addScrollableChild(button);
		}
	}
	
	/**
	 * Marks index 0 as selected under the name "top"; a later click looks that name up in menuTag,
	 * so the first item must be named "top" for its texture to be restored.
	 */
	private void initState(){
		selectMenuName = "top";
		Button newSelectButton = buttons.get(0);			
		newSelectButton.setTexture(TexUtils
				.createTexFromPNG(menuItems.get(0)
						.getTextures()[1]), null, null, null);
	}

	@Override
	public void refreshMenu() {
	}

	@Override
	public void onDestory() {
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		
		public abstract void onMenuChanged(String menuName);
		
	}

}
