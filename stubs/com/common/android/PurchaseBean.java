// Stand-in for the maker's common SDK purchase record: only the SKU.
package com.common.android;

public class PurchaseBean {
	private final String sku;

	PurchaseBean(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
