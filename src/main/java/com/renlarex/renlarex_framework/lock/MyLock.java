/*
 * Uses the same half-split locking as Lock_HalfAndHalf but skips some lists. Unlocking by key
 * touches only the first model in Global.models. The per-model unLock changes nothing and returns
 * false.
 */
package com.renlarex.renlarex_framework.lock;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyLock implements LockInterface {
	public final int LOCK_NO = -1;

	@Override
	public void doLock(List<DressItemInfoWrapper> dressList) {
		// When Global.PLATFORM equals 33, lists keep their current lock flags.
		if (Global.PLATFORM == 33) {
			return;
		}

		// The category comes from the first item, so the list must be non-empty. Lists whose
		// category is "body" or "bg" are never locked.
		String category = dressList.get(0).category;
		if (category.equals("body") || category.equals("bg")) {
			return;
		}

		// For 4 items, indices 0 and 1 are unlocked and 2 and 3 are locked.
		int count = dressList.size();
		for (int i = 0; i < count; i++) {
			if (i >= count / 2) {
				dressList.get(i).isLock = true;
			} else {
				dressList.get(i).isLock = false;
			}
		}
	}

	@Override
	public boolean unLock(String IAPKEY) {
		unLockAll();
		return true;
	}
	
	
	@Override
	public boolean unLock(ModelBean model, String IAPKEY) {
		return false;
	}

	/**
	 * Global.dressInfo must hold an entry for the first model's name. Every item in each of that
	 * model's lists is unlocked.
	 */
	public void unLockAll() {
		Map<String, List<DressItemInfoWrapper>> dressMap = Global.dressInfo
				.get(Global.models.get(0).getName());
		Iterator _iterator = dressMap.values().iterator();
		while (_iterator.hasNext()) {
			List<DressItemInfoWrapper> dressList = (List<DressItemInfoWrapper>) _iterator
					.next();
			for (int i = 0; i < dressList.size(); i++) {
				dressList.get(i).isLock = false;
			}
		}
	}

	/**
	 * Unlocks each item in just the given list, leaving Global.dressInfo otherwise untouched.
	 */
	public void unlock(List<DressItemInfoWrapper> dressList) {
		for (int i = 0; i < dressList.size(); i++) {
			dressList.get(i).isLock = false;
		}
	}
}
