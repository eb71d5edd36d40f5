/*
 * Copies this app's debug flag, platform code, license key and product IDs into the shared Global
 * fields. It also sets a 640 by 960 resolution and installs GirlIap as the purchase handler.
 * MainActivity calls init first in onCreate, so later code reads these values.
 */
package com.selratra.android_monster;

import com.renlarex.renlarex_framework.Global;

public class Config {

    public static void init() {
        Global.isDebug = isDebug;
        Global.PLATFORM = PLATFORM;
        Global.SECURITY_KEY = SECURITY_KEY;
        Global.IAPS = IAPS;

        Global.RES_HEIGHT = 960;
        Global.RES_WIDTH = 640;

        Global.iap = new GirlIap();
    }

    public static boolean isDebug = false;
    public static int PLATFORM = 32;
    public final static String FLURRY_KEY_AMAZON = "YOUR_FLURRY_KEY_AMAZON";
    public final static String FLURRY_KEY_GOOGLE = "YOUR_FLURRY_KEY_GOOGLE";
    public final static String SECURITY_KEY = "YOUR_LICENSE_PUBLIC_KEY";

/**
 * Order matters: Mylock.unLock and GirlIap.isUnLockAll look products up by index, and index 0 is
 * the unlock-all product.
 */
private static String[] IAPS = {
        "com.selratra.android_monster.billing_unlock_all",
        "com.selratra.android_monster.billing_hairstyle",
        "com.selratra.android_monster.billing_hairpieces",
        "com.selratra.android_monster.billing_lipstick",
        "com.selratra.android_monster.billing_dress",
        "com.selratra.android_monster.billing_eyeshadow",
        "com.selratra.android_monster.billing_shoes",
        "com.selratra.android_monster.billing_necklace",
        "com.selratra.android_monster.billing_earring"
    };


}
