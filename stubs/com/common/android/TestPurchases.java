// Stand-in helper for the maker's common SDK billing, FOR TESTS ONLY: a test records a purchase here; the game, its start, settings and data never call it.
package com.common.android;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TestPurchases {
	private static final Set<String> skus = new LinkedHashSet<String>();

	/** For tests only: after this, purchasing sku succeeds and query/restore list it. */
	public static synchronized void recordPurchase(String sku) {
		skus.add(sku);
	}

	/** For tests only: back to unpaid. */
	public static synchronized void clearPurchases() {
		skus.clear();
	}

	static synchronized boolean isRecorded(String sku) {
		return skus.contains(sku);
	}

	static synchronized List<PurchaseBean> purchases() {
		List<PurchaseBean> list = new ArrayList<PurchaseBean>();
		for (String sku : skus) {
			list.add(new PurchaseBean(sku));
		}
		return list;
	}
}
