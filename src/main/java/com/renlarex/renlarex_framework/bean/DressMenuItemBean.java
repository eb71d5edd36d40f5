/*
 * Menu item bean that adds a category string to MenuItemBean; the two constructors differ only in
 * whether an explicit id is passed to the parent constructor.
 */
package com.renlarex.renlarex_framework.bean;

public class DressMenuItemBean extends MenuItemBean {
	
	protected String category;
	
	public DressMenuItemBean(String category, String iconName,
			String[] sprites) {
		super(iconName, sprites);
		this.category = category;
	}
	
	public DressMenuItemBean(String category, int id, String iconName,
			String[] sprites) {
		super(id, iconName, sprites);
		this.category = category;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
