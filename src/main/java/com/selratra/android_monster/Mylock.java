/*
 * Decides which dress-up items are locked and unlocks them after purchases. doLock marks the items
 * of one category as free or locked, using a per-category count of free items. unLock(String)
 * clears isLock on whole categories in Global.dressInfo, depending on which product ID was bought.
 * Both read Global.PLATFORM or Global.IAPS, so Config.init must run first.
 */
package com.selratra.android_monster;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.lock.LockInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Mylock implements LockInterface{

	@Override
	public boolean unLock(ModelBean baseBean, String PlatformTAG) {
		// Always reports false; no item is unlocked through this overload.
		return false ;
	}


	@Override
	public void doLock(List<DressItemInfoWrapper> dressInfoList) {
		// Null or empty lists are left unchanged. So is every list on platform 33 and on any
		// platform other than 32.
		if(dressInfoList != null && dressInfoList.size()!=0){
		    if( Global.PLATFORM == 33){
		        return;
		    }
			if(Global.PLATFORM == 32){
			    // The first item's category stands for the whole list; an empty category, or one
			    // missing from lockMap, leaves every isLock flag as it was.
			    String lockType = dressInfoList.get(0).category;
			    if("".equals(lockType)){return;}
			    if(lockMap.containsKey(lockType)){
    			    int size = dressInfoList.size();
    			    for(int i = 0; i < size ; i++){
                        // Items before the free count are unlocked and the rest are locked: for
                        // top, with 2 free, a list of 5 gets indices 0 and 1 unlocked and indices
                        // 2 to 4 locked.
                        if(i >= lockMap.get(lockType)){
                            dressInfoList.get(i).isLock = true;
                        }else{
                            dressInfoList.get(i).isLock = false;
                        }
    			    }
			    }
			    
			}
		}
	}
	/**
	 * Preference key that GirlIap.isUnLockAll reads.
	 */
	public static final String UNLOCK_ALL_TAG = "unlock_all";
	/**
	 * Maps a category name to the number of free items at the front of that category's list; the
	 * constructor fills it.
	 */
	private Map<String,Integer> lockMap = new HashMap<String,Integer>();
	private Map<String,Integer> lockIndex = new HashMap<String,Integer>();
	public Mylock(){
        // number of free items per category; later items are locked
        lockMap.put("hair", 3);
        lockMap.put("eyeshadow", 5);
        lockMap.put("mouth", 4);
        lockMap.put("eyelash", 4);
        lockMap.put("top", 2);
        lockMap.put("bottom", 2);
        lockMap.put("dress", 2);
        lockMap.put("shoes", 2);
        lockMap.put("hairwear", 2);
        lockMap.put("necklace", 3);
        lockMap.put("earrings", 2);
	}

	@Override
	public boolean unLock(String purchasedProductId) {
	    // Compares with equals on the argument, so a null ID throws NullPointerException, and an
	    // ID matching no entry changes nothing. Index 0 runs every category helper below.
	    if(purchasedProductId.equals(Global.IAPS[0])){ // unlock all
    		unlockAll();
    		unlockhairstyle();
    		unlockhairpieces();
    		unlocklipstick();
    		unlockdress();
    		unlockeyeshadow();
    		unlockshoes();
    		unlocknecklace();
    		unlockearring();
    	}else  if(purchasedProductId.equals(Global.IAPS[1])){ // hairstyle
            unlockhairstyle();
            
        }else  if(purchasedProductId.equals(Global.IAPS[2])){ // hairpieces
            unlockhairpieces();
        }else  if(purchasedProductId.equals(Global.IAPS[3])){ // lipstick
            unlocklipstick();
        }else  if(purchasedProductId.equals(Global.IAPS[4])){ // dress
            unlockdress();
        }else  if(purchasedProductId.equals(Global.IAPS[5])){ // eyeshadow
            unlockeyeshadow();
        }else  if(purchasedProductId.equals(Global.IAPS[6])){ // shoes
            unlockshoes();
        }else  if(purchasedProductId.equals(Global.IAPS[7])){ // necklace
            unlocknecklace();
        }else  if(purchasedProductId.equals(Global.IAPS[8])){ // earring
            unlockearring();
        }
		
		// Returns false whatever was unlocked.
		return false;
	}

    private void unlockearring() {
        // Each helper clears isLock in place on every item of its categories; if the group or
        // category lookup yields null, the chained call or the loop throws NullPointerException.
        List<DressItemInfoWrapper> earring = Global.dressInfo.get("dressup").get("earrings");
        for (DressItemInfoWrapper dressItemInfoWrapper : earring) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlocknecklace() {
        List<DressItemInfoWrapper> necklace = Global.dressInfo.get("dressup").get("necklace");
        for (DressItemInfoWrapper dressItemInfoWrapper : necklace) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlockshoes() {
        List<DressItemInfoWrapper> shoes = Global.dressInfo.get("dressup").get("shoes");
        for (DressItemInfoWrapper dressItemInfoWrapper : shoes) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlockeyeshadow() {
        // The eyeshadow purchase also unlocks eyelashes.
        List<DressItemInfoWrapper> eyeshadows = Global.dressInfo.get("makeup").get("eyeshadow");
        for (DressItemInfoWrapper dressItemInfoWrapper : eyeshadows) {
            dressItemInfoWrapper.isLock=false;
        }
        List<DressItemInfoWrapper> eyelashes = Global.dressInfo.get("makeup").get("eyelash");
        for (DressItemInfoWrapper dressItemInfoWrapper : eyelashes) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlockdress() {
        // The dress purchase covers dresses, tops and bottoms.
        List<DressItemInfoWrapper> dresses = Global.dressInfo.get("dressup").get("dress");
        for (DressItemInfoWrapper dressItemInfoWrapper : dresses) {
            dressItemInfoWrapper.isLock=false;
        }
        List<DressItemInfoWrapper> tops = Global.dressInfo.get("dressup").get("top");
        for (DressItemInfoWrapper dressItemInfoWrapper : tops) {
            dressItemInfoWrapper.isLock=false;
        }
        List<DressItemInfoWrapper> bottoms = Global.dressInfo.get("dressup").get("bottom");
        for (DressItemInfoWrapper dressItemInfoWrapper : bottoms) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlocklipstick() {
        // The lipstick product maps to the makeup group's mouth category.
        List<DressItemInfoWrapper> mouths = Global.dressInfo.get("makeup").get("mouth");
        for (DressItemInfoWrapper dressItemInfoWrapper : mouths) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlockhairpieces() {
        // The hairpieces product maps to the hairwear category.
        List<DressItemInfoWrapper> hairwears = Global.dressInfo.get("dressup").get("hairwear");
        for (DressItemInfoWrapper dressItemInfoWrapper : hairwears) {
            dressItemInfoWrapper.isLock=false;
        }
    }

    private void unlockhairstyle() {
        // Hair is unlocked under both the dressup and makeup groups.
        List<DressItemInfoWrapper> hairs = Global.dressInfo.get("dressup").get("hair");
        for (DressItemInfoWrapper dressItemInfoWrapper : hairs) {
            dressItemInfoWrapper.isLock=false;
        }
        List<DressItemInfoWrapper> hairss = Global.dressInfo.get("makeup").get("hair");
        for (DressItemInfoWrapper dressItemInfoWrapper : hairss) {
            dressItemInfoWrapper.isLock=false;
        }
    }
	private void unlockAll() {
	}

}
