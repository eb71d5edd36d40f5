/*
 * Reports everything unlocked when the saved unlock-all flag is set, or the first product ID is in
 * the inherited iaps map, or that map holds at least one fewer entries than there are product IDs
 * (8 of 9).
 */
package com.selratra.android_monster;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.iap.Iap;
import com.wiyun.engine.utils.PrefUtil;

public class GirlIap extends Iap {

    @Override
    public  boolean isUnLockAll(){
        return PrefUtil.getBoolPref(Mylock.UNLOCK_ALL_TAG, false) || iaps.containsKey(Global.IAPS[0]) ||  iaps.size() >= Global.IAPS.length -1;
    }

}
