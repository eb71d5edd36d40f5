/*
 * Locks the second half of a dress list, and unlocks items held in Global.dressInfo, which maps a
 * model name to a map of item lists. Both unLock methods ignore IAPKEY. Both return true in every
 * case, including when Global.dressInfo is null.
 */
package com.renlarex.renlarex_framework.lock;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Lock_HalfAndHalf implements LockInterface {
	@Override
	public void doLock(List<DressItemInfoWrapper> dressList) {
		// Items from index count/2 onward are locked. For 5 items, 0 and 1 stay unlocked and 2 to
		// 4 are locked. An empty list is left unchanged.
		int count = dressList.size();
		for (int i = 0; i < count; i++) {
			if (i >= count / 2) {
				dressList.get(i).isLock = true;
			} else {
				dressList.get(i).isLock = false;
			}
		}
	}

	/**
	 * Unlocks every item in every list of one model. A model with no entry does nothing, but model
	 * itself must be non-null.
	 */
	public boolean unLock(ModelBean model, String IAPKEY) {
		if (Global.dressInfo == null) {
			return true;
		}
		Map<String, List<DressItemInfoWrapper>> dressMap = Global.dressInfo.get(model.getName());
		if (dressMap != null) {
			Iterator iterator = dressMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				List<DressItemInfoWrapper> dressList = ( List<DressItemInfoWrapper>)entry.getValue();
				for (int i = 0; i < dressList.size(); i++) {
					dressList.get(i).isLock = false;
				}
			}
		}

		return true;
	}

	@Override
	public boolean unLock(String IAPKEY) {
		if (Global.dressInfo == null) {
			return true;
		}
		Map<String, Map<String, List<DressItemInfoWrapper>>> dressMap = Global.dressInfo;
		Iterator _iterator = dressMap.entrySet().iterator();
		while (_iterator.hasNext()) {
			Map.Entry _entry = (Map.Entry) _iterator.next();
			Map<String, List<DressItemInfoWrapper>> dressList = (Map<String, List<DressItemInfoWrapper>>) _entry
					.getValue();
			if (dressList != null) {
				Iterator iterator = dressList.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					List<DressItemInfoWrapper> dict = (List<DressItemInfoWrapper>) entry
							.getValue();
					for (int i = 0; i < dict.size(); i++) {
						dict.get(i).isLock = false;
					}
				}
			}

		}
		return true;
	}
}
