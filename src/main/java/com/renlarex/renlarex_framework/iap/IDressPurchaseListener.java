/*
 * Callbacks that receive a code and content after a purchase or an error.
 */
package com.renlarex.renlarex_framework.iap;

public interface IDressPurchaseListener {
	/** 购买后的回调 */
	public void onPurchaseResponse(int code, String content);
	
	public void onErrorResponse(int code, String content);
}
