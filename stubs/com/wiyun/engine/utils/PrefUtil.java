// Stand-in for the game engine: boolean preferences kept in the activity's SharedPreferences.
package com.wiyun.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wiyun.engine.nodes.Director;

public class PrefUtil {
	private static SharedPreferences prefs() {
		return Director.getInstance().getContext().getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
	}

	public static boolean getBoolPref(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public static void setBoolPref(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}
}
