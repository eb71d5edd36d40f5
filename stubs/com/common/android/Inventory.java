// Stand-in for the maker's common SDK inventory: the owned purchases, never null.
package com.common.android;

import java.util.List;

public class Inventory {
	private final List<PurchaseBean> purchases;

	Inventory(List<PurchaseBean> purchases) {
		this.purchases = purchases;
	}

	public List<PurchaseBean> getAllPurchases() {
		return purchases;
	}
}
