/*
 * Thin wrappers over android.util.Log that only log while Global.isDebug is true; String.valueOf
 * lets any object be logged, with null printed as "null".
 */
package com.renlarex.renlarex_framework.utils;

import android.util.Log;

import com.renlarex.renlarex_framework.Global;

public class DLog {
	public static void i(String tag, Object obj) {
		if (Global.isDebug) {
			Log.i(tag, String.valueOf(obj));
		}
	}

	public static void d(String tag, Object obj) {
		if (Global.isDebug) {
			Log.d(tag, String.valueOf(obj));
		}
	}

	public static void w(String tag, Object obj) {
		if (Global.isDebug) {
			Log.w(tag, String.valueOf(obj));
		}
	}

	public static void e(String tag, Object obj) {
		if (Global.isDebug) {
			Log.e(tag, String.valueOf(obj));
		}
	}
}
