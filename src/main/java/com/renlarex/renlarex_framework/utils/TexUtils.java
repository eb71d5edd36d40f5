/*
 * Builds WiEngine textures and sprites from PNG or JPG images, taken either from a full path or
 * from a directory plus a base name that gets a path separator and an extension appended. Every
 * texture and sprite returned has had autoRelease called on it. The overloads that take a List add
 * the new texture to it unless the list is null or already contains that texture, which leaves the
 * caller a list of what it loaded. The sprite builders wrap the matching texture builder.
 * loadAtlasPNG registers a sprite-sheet texture together with its plist, and the apply methods
 * install a color filter on a texture and apply it straight away.
 */
package com.renlarex.renlarex_framework.utils;

import com.wiyun.engine.filters.ColorMatrix;
import com.wiyun.engine.filters.ColorMatrixColorFilter;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;

import java.io.File;
import java.util.List;

public class TexUtils {

	/**
	 * Subdirectory names put in front of an image name: DIR_UI is fixed for the createUi methods
	 * and DIR_ATLAS for loadAtlasPNG.
	 */
	public static final String DIR_LOCAL = "local";
	public static final String DIR_UI = "ui";
	public static final String DIR_ATLAS = "atlas";
	/**
	 * Appended by the dir-and-name overloads, so those callers pass a base name without extension.
	 */
	public static final String PNG_POSFFIX = ".png";
	public static final String JPG_POSFFIX = ".jpg";

	/**
	 * 读取ui目录下的png图片
	 */
	public static Texture2D createUiTexFromPNG(String name) {
		return createTexFromPNG(DIR_UI, name);
	}

	/**
	 * 读取ui目录下的png图片,并且执行缓存
	 */
	public static Texture2D createUiTexFromPNG(String name,
			List<Texture2D> cache) {
		return createTexFromPNG(DIR_UI, name, cache);
	}

	/**
	 * 读取ui目录下的jpg图片
	 */
	public static Texture2D createUiTexFromJPG(String name) {
		return createTexFromJPG(DIR_UI, name);
	}

	/**
	 * 读取ui目录下的jpg图片,并且执行缓存
	 */
	public static Texture2D createUiTexFromJPG(String name,
			List<Texture2D> cache) {
		return createTexFromJPG(DIR_UI, name, cache);
	}

	/**
	 * 读取ui目录下的png图片，生成精灵
	 */
	public static Sprite createUiSpriteFromPNG(String name) {
		// The texture is marked autoRelease inside createTexFromPNG, and the sprite wrapping it is
		// marked too before it is returned; every sprite builder below follows this pattern.
		Sprite _sprite = Sprite.make(createTexFromPNG(DIR_UI, name));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取ui目录下的png图片，生成精灵,并且执行缓存
	 */
	public static Sprite createUiSpriteFromPNG(String name,
			List<Texture2D> cache) {
		Sprite _sprite = Sprite.make(createTexFromPNG(DIR_UI, name, cache));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取ui目录下的jpg图片，生成精灵
	 */
	public static Sprite createUiSpriteFromJPG(String name) {
		Sprite _sprite = Sprite.make(createTexFromJPG(DIR_UI, name));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取ui目录下的jpg图片，生成精灵,并且执行缓存
	 */
	public static Sprite createUiSpriteFromJPG(String name,
			List<Texture2D> cache) {
		Sprite _sprite = Sprite.make(createTexFromJPG(DIR_UI, name, cache));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取指定目录下的png图片，生成精灵
	 */
	public static Sprite createSpriteFromPNG(String dir, String name) {
		Sprite _sprite = Sprite.make(createTexFromPNG(dir, name));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取指定目录下的png图片，生成精灵,并且执行缓存
	 */
	public static Sprite createSpriteFromPNG(String dir, String name,
			List<Texture2D> cache) {
		Sprite _sprite = Sprite.make(createTexFromPNG(dir, name, cache));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取指定目录下的jpg图片，生成精灵
	 */
	public static Sprite createSpriteFromJPG(String dir, String name) {
		Sprite _sprite = Sprite.make(createTexFromJPG(dir, name));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取指定目录下的jpg图片，生成精灵,并且执行缓存
	 */
	public static Sprite createSpriteFromJPG(String dir, String name,
			List<Texture2D> cache) {
		Sprite _sprite = Sprite.make(createTexFromJPG(dir, name, cache));
		_sprite.autoRelease();
		return _sprite;
	}

	/**
	 * 读取指定路径的png图片
	 */
	public static Texture2D createTexFromPNG(String path) {
		// The path is used exactly as given, with no directory or extension added.
		Texture2D textrue = Texture2D.makePNG(path);
		return (Texture2D) textrue.autoRelease();
	}

	public static Sprite createSpriteFromPNG(String path) {
		Sprite sprite = Sprite.make(createTexFromPNG(path));
		sprite.autoRelease();
		return sprite;
	}

	/**
	 * 读取指定路径的png图片,并且执行缓存
	 */
	public static Texture2D createTexFromPNG(String path,
			List<Texture2D> cache) {
		Texture2D textrue = Texture2D.makePNG(path);
		// A null cache skips caching, and a texture that equals one already in the list is not
		// added a second time.
		if (cache != null && !cache.contains(textrue)) {
			cache.add(textrue);
		}
		// The list holds the same object that is returned; it is added before autoRelease is
		// called.
		return (Texture2D) textrue.autoRelease();
	}

	/**
	 * Path-based counterpart of createSpriteFromPNG(dir, name, cache): the texture is cached
	 * through createTexFromPNG(path, cache), and the sprite is then auto-released.
	 */
	public static Sprite createSpriteTFromPNG(String path,
			List<Texture2D> cache) {
		Sprite sprite = Sprite.make(createTexFromPNG(path, cache));
		sprite.autoRelease();
		return sprite;
	}

	/**
	 * 读取指定目录下的png图片
	 */
	public static Texture2D createTexFromPNG(String dir, String name) {
		// Example: dir "ui" and name "bg" give "ui/bg.png" where File.separator is "/"; a name
		// passed with its extension, such as "bg.png", would become "bg.png.png".
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name).append(PNG_POSFFIX);
		String filePath = sb.toString();
		Texture2D textrue = Texture2D.makePNG(filePath);
		return (Texture2D) textrue.autoRelease();
	}

	/**
	 * 读取指定目录下的png图片,并且执行缓存
	 */
	public static Texture2D createTexFromPNG(String dir, String name,
			List<Texture2D> cache) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name).append(PNG_POSFFIX);
		String filePath = sb.toString();
		Texture2D textrue = Texture2D.makePNG(filePath);
		if (cache != null && !cache.contains(textrue)) {
			cache.add(textrue);
		}
		return (Texture2D) textrue.autoRelease();
	}

	/**
	 * 读取指定路径的jpg图片
	 */
	public static Texture2D createTexFromJPG(String path) {
		// JPG counterpart of createTexFromPNG(path), using makeJPG instead of makePNG.
		Texture2D textrue = Texture2D.makeJPG(path);
		return (Texture2D) textrue.autoRelease();
	}

	public static Sprite createSpriteFromJPG(String path) {
		Sprite sprite = Sprite.make(createTexFromJPG(path));
		sprite.autoRelease();
		return sprite;
	}

	/**
	 * 读取指定路径的jpg图片,并且执行缓存
	 */
	public static Texture2D createTexFromJPG(String path,
			List<Texture2D> cache) {
		Texture2D textrue = Texture2D.makeJPG(path);
		if (cache != null && !cache.contains(textrue)) {
			cache.add(textrue);
		}
		return (Texture2D) textrue.autoRelease();
	}

	/**
	 * 读取指定路径的jpg图片，生成精灵,并且执行缓存
	 */
	public static Sprite createSpriteTFromJPG(String path,
			List<Texture2D> cache) {
		Sprite sprite = Sprite.make(createTexFromJPG(path, cache));
		sprite.autoRelease();
		return sprite;
	}

	/**
	 * 读取指定目录下的jpg图片
	 */
	public static Texture2D createTexFromJPG(String dir, String name) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name).append(JPG_POSFFIX);
		String filePath = sb.toString();
		Texture2D textrue = Texture2D.makeJPG(filePath);
		return (Texture2D) textrue.autoRelease();
	}

	/**
	 * 读取指定目录下的jpg图片,并且执行缓存
	 */
	public static Texture2D createTexFromJPG(String dir, String name,
			List<Texture2D> cache) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name).append(JPG_POSFFIX);
		String filePath = sb.toString();
		Texture2D textrue = Texture2D.makeJPG(filePath);
		if (cache != null && !cache.contains(textrue)) {
			cache.add(textrue);
		}
		return (Texture2D) textrue.autoRelease();
	}

	/**
	 * 读取atlas图片，自动加载同名的plist文件
	 */
	public static void loadAtlasPNG(String name) {
		// The plist path is built by hand as atlas/<name>.plist, while the image comes from
		// atlas/<name>.png, so both files must share one base name.
		StringBuilder sb = new StringBuilder(DIR_ATLAS);
		sb.append(File.separator).append(name).append(".plist");
		String plist = sb.toString();
		Texture2D tex = createTexFromPNG(DIR_ATLAS, name);
		// The texture is loaded before it is handed over, and the atlas is registered under the
		// bare name rather than the path.
		tex.loadTexture();
		ZwoptexManager.addZwoptex(name, plist, false, tex);
	}

	/**
	 * 设置增益HSB
	 */
	public static void applyHSB(Texture2D tex, int h, int s, int v) {
		// Each apply method sets the filter and then calls applyFilter on the same texture, in
		// that order; h, s and v go to HsvUtils as a three-element array in that order.
		tex.setColorFilter(HsvUtils.getHsvFilter(new int[] { h, s, v }));
		tex.applyFilter();
	}

	/**
	 * 设置增益RGB
	 */
	public static void applyRGB(Texture2D tex, int r, int g, int b) {
		tex.setColorFilter(RGBUtils.getRGBFilter(r, g, b));
		tex.applyFilter();
	}

	/**
	 * 设置alpha
	 */
	public static void applyAlpha(Texture2D tex, float alpha) {
		// Read as four rows of five, R, G and B pass through unchanged and only alpha is scaled:
		// with alpha 0.5, a pixel alpha of 255 becomes 127.5.
		tex.setColorFilter(ColorMatrixColorFilter.make(ColorMatrix.make(
				new float[] {
						1, 0, 0, 0, 0,
						0, 1, 0, 0, 0,
						0, 0, 1, 0, 0,
						0, 0, 0, alpha, 0
				})));
		tex.applyFilter();
	}

	/**
	 * 获得黑白效果的color filter
	 */
	public static ColorMatrixColorFilter getGrayFilter() {
		// The first three rows are identical, so R, G and B each become the same weighted sum of
		// the input R, G and B, giving a gray pixel. The weights add up to 1.0, so white (255,
		// 255, 255) stays 255, and the last row copies alpha unchanged. A new filter is built on
		// every call.
		return ColorMatrixColorFilter
				.make(ColorMatrix.make(new float[] {
						0.3086f,
						0.6094f,
						0.0820f,
						0.0f,
						0.0f,
						0.3086f,
						0.6094f,
						0.0820f,
						0.0f,
						0.0f,
						0.3086f,
						0.6094f,
						0.0820f,
						0.0f,
						0.0f,
						0.0f, 0.0f, 0.0f, 1.0f, 0.0f
				}));
	}
}
