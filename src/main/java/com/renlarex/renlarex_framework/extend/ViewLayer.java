/*
 * Base layer for scenes. It offers empty lifecycle hooks (attach, resume, pause, screen capture,
 * next scene) and back-button handling. It also has helpers that load PNG or JPG textures and
 * sprites from a directory, which is "ui" for the createUi* variants. Paths are built as dir +
 * File.separator + name + extension. The "Auto" variants and putCache record textures in cacheMap,
 * keyed by path, and onDestory removes every cached texture from TextureManager and empties the
 * map. onBackClick pops the scene unless a registered onSceneCallBack returns false.
 */
package com.renlarex.renlarex_framework.extend;

import android.util.Log;

import com.renlarex.renlarex_framework.other.App;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.io.File;
import java.util.HashMap;

public class ViewLayer extends Layer {
	public static final String METHOD_BACK = "onBackClick";
	public static final String DIR_UI = "ui";
	/**
	 * Textures keyed by file path. The first texture stored for a path is kept, and later ones for
	 * the same path are not added.
	 */
	private HashMap<String, Texture2D> cacheMap = new HashMap<String, Texture2D>();
	/**
	 * When this is null, onBackClick always pops the scene.
	 */
	private onSceneCallBack sceneCallBack = null;

	public void onAttachFinish() {

	}

	/** 返回按钮按下 */
	public void onBackClick() {
		// The callback can stop the pop by returning false.
		if (sceneCallBack != null) {
			if (sceneCallBack.onBack()) {
				SceneManager.popScene();
			}
		} else {
			SceneManager.popScene();
		}
	}

	/** 截屏处理 */
	public void onDirectorScreenCaptured(String path) {
	}

	public void nextScene() {
	}

	public void onResume() {

	}

	public void onPause() {

	}

	/**
	 * Logs how many textures are about to be released, then removes each one with false as the
	 * second argument. The map is cleared afterwards, so a second call removes nothing.
	 */
	public void onDestory() {
		Log.i("-------------------------->recycleCount",
				String.valueOf(cacheMap.size()));

		for (Texture2D tex : cacheMap.values()) {
			TextureManager.getInstance().removeTexture(tex, false);
		}
		cacheMap.clear();
	}

	// ---------------------------------如下是资源生成-----------------------------------

	public Texture2D createUiTexFromPNG(String name) {
		return createTexFromPNG(DIR_UI, name);
	}
	
	public Texture2D createUiTexPNGAuto(String name) {
		return createTexPNGAuto(DIR_UI, name);
	}
	public Texture2D createUiTexFromJPG(String name) {
		return createTexFromJPG(DIR_UI, name);
	}
	
	public Texture2D createUiTexJPGAuto(String name) {
		return createTexJPGAuto(DIR_UI, name);
	}

	public Sprite createUiSpriteFromPNG(String name) {
		Sprite sprite = Sprite.make(createTexFromPNG(DIR_UI, name));
		sprite.autoRelease();
		return sprite;
	}
	
	public Sprite createUiSpritePNGAuto(String name) {
		Sprite sprite = Sprite.make(createTexPNGAuto(DIR_UI, name));
		sprite.autoRelease();
		return sprite;
	}

	public Sprite createUiSpriteFromJPG(String name) {
		Sprite sprite = Sprite.make(createTexFromJPG(DIR_UI, name));
		sprite.autoRelease();
		return sprite;

	}
	
	public Sprite createUiSpriteJPGAuto(String name) {
		Sprite sprite = Sprite.make(createTexJPGAuto(DIR_UI, name));
		sprite.autoRelease();
		return sprite;
	}

	public Sprite createSpriteFromPNG(String dir, String name) {
		Sprite sprite = Sprite.make(createTexFromPNG(dir, name));
		sprite.autoRelease();
		return sprite;
	}

	public Sprite createSpritePNGAuto(String dir, String name) {
		Sprite sprite = Sprite.make(createTexPNGAuto(dir, name));
		sprite.autoRelease();
		return sprite;
	}
	
	public Sprite createSpriteFromJPG(String dir, String name) {
		Sprite sprite = Sprite.make(createTexFromJPG(dir, name));
		sprite.autoRelease();
		return sprite;
	}

	public Sprite createSpriteJPGAuto(String dir, String name) {
		Sprite sprite = Sprite.make(createTexJPGAuto(dir, name));
		sprite.autoRelease();
		return sprite;
	}

	/**
	 * For dir "ui" and name "btn" the path is "ui", then File.separator, then "btn.png", which
	 * gives ui/btn.png on Android. Nothing is cached here, unlike createTexPNGAuto.
	 */
	public Texture2D createTexFromPNG(String dir, String name) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name + ".png");
		String filePath = sb.toString();

		Texture2D textrue = Texture2D.makePNG(filePath);
		textrue.autoRelease();
		return (Texture2D) textrue.autoRelease();
	}

	public Texture2D createTexPNGAuto(String dir, String name) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name + ".png");
		String filePath = sb.toString();

		Texture2D textrue = Texture2D.makePNG(filePath);
		textrue.autoRelease();
		// If the path is already present, the earlier texture stays in the map. The new one is
		// still returned, but onDestory will not remove it.
		if (!cacheMap.containsKey(filePath)) {
			cacheMap.put(filePath, textrue);
		}
		return (Texture2D) textrue.autoRelease();
	}
	
	public Texture2D createTexFromJPG(String dir, String name) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name + ".jpg");
		String filePath = sb.toString();

		Texture2D textrue = Texture2D.makeJPG(filePath);
		textrue.autoRelease();
		return (Texture2D) textrue.autoRelease();
	}
	

	/**
	 * Same as createTexPNGAuto but for a ".jpg" file loaded with makeJPG.
	 */
	public Texture2D createTexJPGAuto(String dir, String name) {
		StringBuilder sb = new StringBuilder(dir);
		sb.append(File.separator);
		sb.append(name + ".jpg");
		String filePath = sb.toString();

		Texture2D textrue = Texture2D.makeJPG(filePath);

		if (!cacheMap.containsKey(filePath)) {
			cacheMap.put(filePath, textrue);
		}
		return (Texture2D) textrue.autoRelease();
	}
	
	/**
	 * Loads an uncached JPG, scales it by App.maxScale and centres it with a centre anchor. For
	 * example, an assumed size of 480 by 800 puts it at (240, 400).
	 */
	public Sprite createBgSprite(String dir, String name){
		Sprite sprite = createSpriteFromJPG(dir, name);
		sprite.setScale(App.maxScale);
		sprite.setAnchor(0.5f, 0.5f);
		sprite.setPosition(App.assumedWidth / 2, App.assumedHeight / 2); 
		
		return sprite;
		
	}
	
	public Sprite createUiBgSprite( String name){
		Sprite sprite = createUiSpriteFromJPG(name);
		sprite.setScale(App.maxScale);
		sprite.setAnchor(0.5f, 0.5f);
		sprite.setPosition(App.assumedWidth / 2, App.assumedHeight / 2); 
		
		return sprite;
		
	}

	/**
	 * Same placement as createBgSprite, but the texture is recorded in cacheMap so onDestory
	 * releases it.
	 */
	public Sprite createBgSpriteAuto(String dir, String name) {
		Sprite sprite = createSpriteJPGAuto(dir, name);
		sprite.setScale(App.maxScale);
		sprite.setAnchor(0.5f, 0.5f);
		sprite.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);

		return sprite;

	}
	
	public Sprite createUiBgSpriteAuto( String name) {
		Sprite sprite = createUiSpriteJPGAuto(name);
		sprite.setScale(App.maxScale);
		sprite.setAnchor(0.5f, 0.5f);
		sprite.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);

		return sprite;

	}

	/**
	 * Returns true only when the key was new; an existing entry is never replaced. Callers can use
	 * this to put textures loaded elsewhere under onDestory's cleanup.
	 */
	public boolean putCache(String key, Texture2D tex) {
		boolean added = false;
		if (!cacheMap.containsKey(key)) {
			cacheMap.put(key, tex);
			added = true;
		}
		return added;
	}
	
	
	/***
	 * 获取字符串资源
	 * @param id
	 * @return
	 */
	public String getString(int id){
		return Director.getInstance().getContext().getResources()
				.getString(id);
	}

	/**
	 * onBack returning true lets onBackClick pop the scene, and false keeps it.
	 */
	public interface onSceneCallBack {
		/**
		 * 实现返回接口
		 */
		public boolean onBack();
	}

	public void setSceneCallBack(onSceneCallBack sceneCallBack) {
		this.sceneCallBack = sceneCallBack;
	}

}
