/*
 * Contract for locking a dress list and unlocking items by purchase key, either overall or for one
 * model.
 */
package com.renlarex.renlarex_framework.lock;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;

import java.util.List;

public interface LockInterface {
	public void doLock(List<DressItemInfoWrapper> dressList);
	public boolean unLock(String IAPKEY);
	public boolean unLock(ModelBean model, String IAPKEY);
}
