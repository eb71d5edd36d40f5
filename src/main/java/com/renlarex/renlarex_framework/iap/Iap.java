/*
 * Keeps purchased ids in a map used as a set, with null values. After each putIap, once the
 * subclass's isUnLockAll reports true, an unlock-all flag is saved in preferences.
 * isUnlockAllLocal reads that saved flag, so it stays true even after onDestory clears the
 * in-memory ids.
 */
package com.renlarex.renlarex_framework.iap;

import com.wiyun.engine.utils.PrefUtil;

import java.util.HashMap;

public abstract class Iap {
	protected HashMap<String, String> iaps; 
	final protected String UNLOCK_ALL_TAG = "unlock_all";
	
	public Iap(){
		iaps = new HashMap<String, String>();
	}
	
	/**
	 * 放如已购list
	 * @param id
	 */
	public void putIap(String id) {
		iaps.put(id, null);
		
		if (isUnLockAll()) {
			if (!PrefUtil.getBoolPref(UNLOCK_ALL_TAG, false)) {
				PrefUtil.setBoolPref(UNLOCK_ALL_TAG, true);
			}
		}
	}
	
	/**
	 * 获取本地是否全解锁
	 * @return
	 */
	public boolean isUnlockAllLocal() {
		return PrefUtil.getBoolPref(UNLOCK_ALL_TAG, false); 
	}
	
	/**
	 * 是否含有该模板
	 * @param id
	 * @return
	 */
	public boolean isContain(String id) {
		return iaps.containsKey(id);
	}
	
	public abstract boolean isUnLockAll();
	
	public void onDestory() {
		iaps.clear();
	}
	
}
