// Stand-in for the maker's common SDK purchase callback.
package com.common.android;

public interface OnPurchaseListener {
	public void onIabPurchaseFinished(IapResult result, PurchaseBean purchase);
}
