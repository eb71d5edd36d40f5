// Stand-in for the maker's common SDK device id: ANDROID_ID, else a random UUID kept in SharedPreferences.
package com.common.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class UDID {
	private static final String PREFS = "udid";
	private static final String KEY = "udid";

	public static String getUDID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		id = prefs.getString(KEY, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY, id).apply();
		}
		return id;
	}
}
