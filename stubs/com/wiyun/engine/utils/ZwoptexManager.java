// Stand-in for the game engine: sprite-sheet registry; the game never calls it at run time.
package com.wiyun.engine.utils;

import com.wiyun.engine.opengl.Texture2D;

public class ZwoptexManager {
	/**
	 * Empty in this stub, while the engine's manager registers the sheet's frames from the plist.
	 */
	public static void addZwoptex(String name, String plist, boolean override, Texture2D tex) {
	}
}
