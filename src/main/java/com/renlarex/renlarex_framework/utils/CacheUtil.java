/*
 * Chooses a folder path: "dress" on external storage when it is mounted, otherwise "snapshot"
 * under the app's private files; the folder itself is not created.
 */
package com.renlarex.renlarex_framework.utils;

import android.content.Context;
import android.os.Environment;

public class CacheUtil {
	public static String getCacheDir(Context context) {
		String dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			dir = Environment.getExternalStorageDirectory() + "/dress";
		} else {
			dir = context.getFilesDir() + "/snapshot";
		}
		return dir;
	}
}
