package com.renlarex.renlarex_framework.bean;

/**
 * One menu entry: its name (passed back on click) and its button textures (normal, selected,
 * disabled, ...).
 */
public class MenuItemBean {
	protected int id;
	protected String name;
	protected String[] textures;

	public MenuItemBean(String name, String[] textures) {
		// Without an id the item gets id 0; only name and textures have getters here.
		this(0, name, textures);
	}

	public MenuItemBean(int id, String name, String[] textures) {
		this.id = id;
		this.name = name;
		this.textures = textures;
	}

	public String getName() {
		return name;
	}

	public String[] getTextures() {
		return textures;
	}

	/**
	 * Z order of the item's button in its menu layer; 1 keeps it above the menu background,
	 * which is added at 0.
	 */
	public int getOrder() {
		return 1;
	}
}
