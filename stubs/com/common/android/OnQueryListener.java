// Stand-in for the maker's common SDK inventory query callback.
package com.common.android;

public interface OnQueryListener {
	public void onQueryInventoryFinished(IapResult result, Inventory inventory);
}
