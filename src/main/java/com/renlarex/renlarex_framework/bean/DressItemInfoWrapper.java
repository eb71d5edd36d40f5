/*
 * Mutable holder for one dress item's icon, category, id, lock flag, hue, saturation, brightness
 * and texture list; DressConflict reads its category.
 */
package com.renlarex.renlarex_framework.bean;

import java.util.List;

public class DressItemInfoWrapper {
	public String icon;
	public String category; 
	public int id;
	public boolean isVisible = true;
	public boolean isLock;
	public int hue;
	public int saturation;
	public int brightness;
	public List<DressTextureInfoWrapper> textures;
	@Override
	public String toString() {
		return "DressItemInfoWrapper [icon=" + icon + ", id=" + id + ", category=" + category
				+ ", hue=" + hue + ", saturation=" + saturation
				+ ", brightness=" + brightness + "],isLock="+isLock;
	}
}
