/*
 * Plain mutable holder for one decorate item's icon, image, tool name, id and category; toString
 * leaves out mEnabled, which starts false.
 */
package com.renlarex.renlarex_framework.bean;

public class DecorateItemInfo {
	public String mIconName;
	public String mImageName;
	public String mToolName;
	public int    mItemId;
	public String mCategory;
	public boolean mEnabled = false;
	
	@Override
	public String toString() {
		return "DecorateItemInfo [icon=" + mIconName + ", image=" + mImageName
				+ ", tool=" + mToolName + ", id=" + mItemId + ", category="
				+ mCategory + "]";
	}
	
}
