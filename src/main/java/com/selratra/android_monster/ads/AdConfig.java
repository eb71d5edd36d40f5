/*
 * Looks up ad unit ids for a banner or a full-screen ad. Each getter builds a key from the
 * platform code (33 or 32) and from whether the screen is tablet-sized, then reads the value
 * through Utils.getMetaData. For any other platform code the key stays empty. MoPubViewManager
 * uses the banner id and MoPubViewFull uses the full-screen id.
 */
package com.selratra.android_monster.ads;

import android.content.Context;
import android.content.res.Configuration;

import com.common.android.utils.Utils;
import com.renlarex.renlarex_framework.Global;

public class AdConfig {
	public static String getAdBanner (Context context) {
		String adMoPub = "";
		
		if (Global.PLATFORM == 33) {
			
			if (AdConfig.isTablet(context)) {
				adMoPub = "A_MoPub_tablet_banner";
			} else {
				adMoPub = "A_MoPub_phone_banner";
			}
		}  else if (Global.PLATFORM == 32) {
			if (AdConfig.isTablet(context)) {
				adMoPub = "G_MoPub_tablet_banner";
			} else {
				adMoPub = "G_MoPub_phone_banner";
			}
		}

		return Utils.getMetaData(context, adMoPub);
	}
	
	public static String getAdFull(Context context) {
		String adMoPub = "";
		if (Global.PLATFORM == 33) {
			if (AdConfig.isTablet(context)) {
				adMoPub = "A_MoPub_tablet_fullscreen";
			} else {
				adMoPub = "A_MoPub_phone_fullscreen";
			}
		}  else if (Global.PLATFORM == 32) {
			if (AdConfig.isTablet(context)) {
				adMoPub = "G_MoPub_tablet_fullscreen";
			} else {
				adMoPub = "G_MoPub_phone_fullscreen";
			}
		}
		
		return Utils.getMetaData(context, adMoPub);
	}
	
	/**
	 * Counts as a tablet when the screen-size bits of screenLayout are large or bigger, so xlarge
	 * screens also get the tablet ids.
	 */
	public static boolean isTablet(Context context) {  
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;  
	}  
}
