package com.renlarex.renlarex_framework.menu;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

import java.util.List;

/**
 * dress menu base class.
 * 
 */
public abstract class DressMenu extends Node {

	public static final int ORIENTATION_HORIZONTAL = 1;
	public static final int ORIENTATION_VERTICAL   = 2;

	/* menu parameters */
	protected List<MenuItemBean> menuItems;
	protected float menuWidth;
	protected float menuHeight;
	protected float menuItemWidth;
	protected float menuItemHeight;

	/**
	 * constructor of DressMenu class.
	 * 
	 * @param menuItems     menu items parameters
	 * @param menuWidth     menu width
	 * @param menuHeight    menu height
	 * @param menuItemWidth menu item width
	 * @param menuItemHeight menu item height
	 */
	public DressMenu(List<MenuItemBean> menuItems, float menuWidth, float menuHeight, float menuItemWidth, float menuItemHeight ) {
		this.menuItems = menuItems;
		this.menuWidth = menuWidth;
		this.menuHeight = menuHeight;
		this.menuItemWidth = menuItemWidth;
		this.menuItemHeight = menuItemHeight;
	}

	public List<MenuItemBean> getItems() {
		return menuItems;
	}

	/**
	 * Key of a tinted icon's cloned texture: it names the icon and its tint, so a refresh reuses
	 * the clone and other tints get their own.
	 */
	protected static int tintCloneKey(String iconImg, DressItemInfoWrapper dressInfo) {
		return (iconImg + "," + dressInfo.hue + "," + dressInfo.saturation + ","
				+ dressInfo.brightness).hashCode();
	}

	/**
	 * construct a button.
	 * 
	 * @param normal     normal texture
	 * @param menuName   menu item name
	 * @return Button
	 */
	protected Button createButton(String normal, String menuName) {
		// Anchor (0, 1) is the top-left corner, so a position set later places the button's
		// top-left corner there; subclasses may override it, as DressSettingMenu does.
		Button btn = Button.make(TexUtils.createSpriteFromPNG(normal), null, null, null, 
				new TargetSelector(this, "onMenuItemClicked(String)", new String[] { menuName }));

		btn.setAnchor(0.0f, 1.0f);
		return btn;
	}
	
	/**
	 * construct a button.
	 * 
	 * @param normal   normal texture
	 * @param selected activated texture
	 * @param menuName menu item name
	 * @return Button
	 */
	protected Button createButton(String normal, String selected, String menuName) {
		// Same as the one-texture form, but with a texture for the selected state; the disabled
		// and focused states stay null.
		Button btn = Button.make(TexUtils.createSpriteFromPNG(normal),
				TexUtils.createSpriteFromPNG(selected), 
				null, null, 
				new TargetSelector(this, "onMenuItemClicked(String)", new String[] { menuName }));

		btn.setAnchor(0.0f, 1.0f);
		return btn;
	}

	/**
	 * construct a button.
	 * 
	 * @param normal     normal texture
	 * @param selected   activated texture
	 * @param disabled   disabled texture
	 * @param menuName   menu item name
	 * @return Button
	 */
	protected Button createButton(String normal, String selected, String disabled, String menuName) {
		// The focused state stays null; only normal, selected and disabled textures are loaded.
		Button btn = Button.make(TexUtils.createSpriteFromPNG(normal),
				TexUtils.createSpriteFromPNG(selected), 
				TexUtils.createSpriteFromPNG(disabled), 
				null, 
				new TargetSelector(this, "onMenuItemClicked(String)", new String[] { menuName }));

		btn.setAnchor(0.0f, 1.0f);
		return btn;
	}

	/**
	 * construct a button.
	 * 
	 * @param normal     normal texture
	 * @param selected   activated texture
	 * @param disabled   disabled texture
	 * @param focus      focused texture
	 * @param menuName   menu item name
	 * @return Button
	 */
	protected Button createButton(String normal, String selected, String disabled, String focus, String menuName) {

		// All four state textures are loaded from PNG; a missing name fails in TexUtils, not here.
		Button btn = Button.make(TexUtils.createSpriteFromPNG(normal), 
				TexUtils.createSpriteFromPNG(selected), 
				TexUtils.createSpriteFromPNG(disabled), 
				TexUtils.createSpriteFromPNG(focus), 
				new TargetSelector(this, "onMenuItemClicked(String)", new String[] { menuName }));

		btn.setAnchor(0.0f, 1.0f);
		return btn;
	}

	
	/**
	 * an abstract function to create menu.
	 */
	abstract protected void createMenu();

	/**
	 * refresh the menu,update the state or value.
	 *
     */
	abstract public void refreshMenu();
	
   /**
    * an abstract function to respond the menu item event.
    * @param name
    */
	abstract public void onMenuItemClicked(String name);
	
	/**
	 * Called when the menu is torn down; subclasses release what they hold here.
	 */
	abstract public void onDestory();
}
