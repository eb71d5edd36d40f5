/*
 * Button click listener for DialogBuilder; tag is BTN_ONE or BTN_TWO.
 */
package com.renlarex.renlarex_framework.extend;

public interface DialogCallBack {
	public static final int BTN_ONE = 1;
	public static final int BTN_TWO = 2;

	void onClick(int tag);
}
