// Stand-in for the game engine: the cache of textures loaded from image assets.
package com.wiyun.engine.opengl;

import java.util.HashMap;

public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();
	final HashMap<String, Texture2D> cache = new HashMap<String, Texture2D>();

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public void removeTexture(Texture2D tex, boolean removeFromCache) {
		if (tex != null && tex.getPath() != null && cache.get(tex.getPath()) == tex) {
			cache.remove(tex.getPath());
		}
	}

	public int getTextureCount() {
		return cache.size();
	}
}
