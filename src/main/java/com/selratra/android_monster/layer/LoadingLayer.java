/*
 * Shows a full-screen loading image, then loads app data on a worker thread and plays an intro
 * animation before switching to the home scene. The worker clears and refills the shared Global
 * dress, decorate and conflict data from config.xml and JSON assets, creates the cache directory,
 * starts a purchase query and preloads sounds. When loading returns, it posts to the GL thread to
 * add a sprite and start the animations. Two sprite-sheet animations start together, and three
 * more run one after another through stop callbacks. The last stop callback calls replaceScene.
 * runAtlas builds and plays each animation, and getFrameRects cuts a texture grid into frames.
 */
package com.selratra.android_monster.layer;

import android.util.Log;

import com.selratra.android_monster.MainActivity;
import com.selratra.android_monster.Mylock;
import com.renlarex.renlarex_framework.DressActivity;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DecorateItemInfo;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.conflict.DressConflict;
import com.renlarex.renlarex_framework.extend.BaseScene;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.extend.ViewLayer;
import com.renlarex.renlarex_framework.iap.IDressPurchaseListener;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.parser.DecorateParser;
import com.renlarex.renlarex_framework.parser.JSONParser;
import com.renlarex.renlarex_framework.parser.XMLConfigParser;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.CacheUtil;
import com.wiyun.engine.actions.Action.Callback;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class LoadingLayer extends ViewLayer {

	private final String DIR_LOAD = "ui/load";
	private Texture2D[] tex = new Texture2D[20];
	private Sprite bgSprite;

	/**
	 * doLoad runs off the GL thread, and the sprite and animations are posted back only after it
	 * returns, so the intro animation never starts before loading has finished.
	 */
	class LoadingThread extends Thread {
		@Override
		public void run() {
			doLoad();
			Director.getInstance().runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Sprite sp = createSpritePNGAuto(DIR_LOAD, "bear");
					sp.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);
					addChild(sp, 10);
					playAnimation();
				}
			});
			super.run();
		}
	}

	/**
	 * The background is scaled separately on each axis to fill the assumed screen. For example, a
	 * 360-pixel-wide image with assumedWidth 720 gets an x scale of 2.
	 */
	public LoadingLayer(MainActivity con) {
		bgSprite = createUiSpriteJPGAuto("load/loading");
		bgSprite.setRelativeAnchorPoint(true);
		bgSprite.setAnchor(0.5f, 0.5f);
		bgSprite.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);
		bgSprite.setScale((float) App.assumedWidth / bgSprite.getWidth(),
				(float) App.assumedHeight / bgSprite.getHeight());
		addChild(bgSprite);

		// The loading thread starts only after the background is added, so the background stays
		// visible while data loads.
		Director.getInstance().runThread(new LoadingThread());
	}

	/**
	 * The shared Global maps are cleared first so a repeated load does not keep stale entries.
	 * lockInterface is replaced before parsing because parseJson passes it to JSONParser.
	 */
	public void doLoad() {
		MainActivity.mStartFinsh = false;
		Global.dressInfo.clear();
		Global.decorateInfo.clear();
		Global.conflicts.clear();

		// clean value of lock
		Global.lockInterface = new Mylock();

		// parse config file.
		Global.models = parseConfig();

		// With "share", a model reuses the map already stored under another model's name during
		// this same loop. That model must come earlier in config.xml, otherwise get returns null
		// and nothing is stored.
		for (ModelBean model : Global.models) {
			Map<String, List<DressItemInfoWrapper>> info = null;
			if ("json".equals(model.getDataType())) {
				info = parseJson(model.getData());
			} else if ("share".equals(model.getDataType())) {
				info = Global.dressInfo.get(model.getData());
			} else if ("xml".equals(model.getDataType())) {
			}
			// A null result, from a failed parse or an unhandled data type, leaves the model
			// without any entry.
			if (info != null) {
				Global.dressInfo.put(model.getName(), info);
			}

			// Previous data follows the same json/share scheme, but its results go into
			// decorateInfo.
			Map<String, List<DecorateItemInfo>> washInfo = null;
			if ("json".equals(model.getPreviousDataType())) {
				washInfo = parseWashInfo(model.getPreviousData());
			} else if ("share".equals(model.getPreviousDataType())) {
				washInfo = Global.decorateInfo.get(model.getPreviousData());
			} else if ("xml".equals(model.getPreviousDataType())) {

			}
			if (washInfo != null) {
				Global.decorateInfo.put(model.getName(), washInfo);
			}
		}
		// get cache directory
		Global.cacheDIR = CacheUtil.getCacheDir(Director.getInstance()
				.getContext());
		File cacheDir = new File(Global.cacheDIR);
		// mkdirs also creates missing parent directories. It returns false if the directory
		// already exists, and that result is ignored here.
		cacheDir.mkdirs();

		// add conflicts
		Global.conflicts.add(new DressConflict());
		// The cast requires the Director's context to be a DressActivity. Purchase results for
		// this query arrive in _listenr.
		DressActivity con = (DressActivity) Director.getInstance().getContext();
		con.query(_listenr);
		AndroidAudio instance = AndroidAudio.getInstance();
		instance.preloadSound("button.mp3");
		instance.preloadSound("back_s.mp3");
		instance.preloadSound("cleaner.mp3");
		instance.preloadSound("icon_s.mp3");
		instance.preloadSound("mask.mp3");
		instance.preloadSound("next_s.mp3");
		instance.preloadSound("seti_s.mp3");

		Global.dressInfo.size();
	}

	/**
	 * Only retCode 5 records the purchase and unlocks the item named by fullName. Every code, 5
	 * included, is logged.
	 */
	IDressPurchaseListener _listenr = new IDressPurchaseListener() {
		@Override
		public void onPurchaseResponse(int retCode, String fullName) {
			switch (retCode) {
			case 5:
				Global.iap.putIap(fullName);
				Global.lockInterface.unLock(fullName);
				break;
			}
			Log.e("retCode", retCode + "");
		}

		@Override
		public void onErrorResponse(int errorCode, String message) {
			if (message != null && !message.equals("")) {
			}
		}
	};

	/**
	 * parse config file for application.
	 * 
	 * @return parse result
	 */
	private List<ModelBean> parseConfig() {
		// The list starts empty, so if any exception is caught the caller gets an empty list and
		// the model loop in doLoad does nothing.
		List<ModelBean> models = new ArrayList<ModelBean>();
		SAXParserFactory saxpf = SAXParserFactory.newInstance();
		saxpf.setNamespaceAware(true);
		try {
			SAXParser saxp = saxpf.newSAXParser();
			XMLConfigParser configParser = new XMLConfigParser();
			InputStream config = Director.getInstance().getContext().getAssets()
					.open("config.xml");
			try {
				saxp.parse(config, configParser);
			} finally {
				// The finally block closes the asset stream even when parsing throws.
				config.close();
			}
			models = configParser.getModels();
		} catch (SAXException saxEx) {
			Log.w(getClass().getName(),
					"[parseConfig] SAXException:" + saxEx.getMessage());
		} catch (ParserConfigurationException configEx) {
			Log.w(getClass().getName(), "[parseConfig] ParserConfigurationException:" + configEx.getMessage());
		} catch (IOException ioEx) {
			Log.w(getClass().getName(), "[parseConfig] IOException:"
					+ ioEx.getMessage());
		}
		return models;
	}

	/**
	 * parse json files.
	 * 
	 * @param jsonFilePath
	 *            the file path.
	 * @return parse result
	 */
	private Map<String, List<DressItemInfoWrapper>> parseJson(
			String jsonFilePath) {
		// Stays null when the asset can't be opened or read, and doLoad then stores nothing for
		// the model.
		Map<String, List<DressItemInfoWrapper>> json = null;
		try {
			json = new JSONParser().parse(Director.getInstance().getContext()
					.getAssets().open(jsonFilePath), Global.lockInterface);
		} catch (IOException ex) {
			Log.w(getClass().getName(),
					"[parseJson] IOException:" + ex.getMessage());
		}
		return json;

	}

	// parse wash info for model from a json file
	private Map<String, List<DecorateItemInfo>> parseWashInfo(
			String jsonFilePath) {
		Map<String, List<DecorateItemInfo>> json = null;
		try {
			InputStream is = Director.getInstance().getContext().getAssets()
					.open(jsonFilePath);
			// Unlike parseJson, no lock interface is passed to this parser.
			json = new DecorateParser().parse(is, null);
		} catch (IOException ex) {
			Log.w(getClass().getName(),
					"[parseWashInfo IOException:]" + ex.getMessage());
		}

		return json;

	}

	/**
	 * Called only from the stop callback of the last animation in the chain.
	 */
	private void replaceScene() {
		BaseScene startLayerScene = new BaseScene(new HomeLayer());
		SceneManager.replaceScene(startLayerScene);
	}

	/**
	 * For the eye animation, 18 frames are cut from a 6×3 grid of a 384×77 sheet, so each frame is
	 * 64×25 because integer division drops the remainder. It starts at the same time as "left",
	 * whose stop starts "right1", whose stop starts "right2".
	 */
	public void playAnimation() {
		runAtlas("eye_animation", 11, WYPoint.make(310, 570), 0.2f, 
				getFrameRects(18, 6, 3, 384, 77), null);

		// 15 frames from an 8×2 grid of a 640×120 sheet give frames of 80×60.
		runAtlas("left", 9, WYPoint.make(67, 446), 0.1f, getFrameRects(15, 8, 2,
				640, 120), new Callback() {
			@Override
			public void onUpdate(int actionPointer, float t) {

			}

			@Override
			public void onStart(int actionPointer) {

			}

			@Override
			public void onStop(int actionPointer) {
				runAtlas("right1", 11, WYPoint.make(540, 585), 0.1f,
						getFrameRects(15, 8, 2, 592, 172), new Callback() {
							@Override
							public void onUpdate(int actionPointer, float t) {
								
							}

							@Override
							public void onStart(int actionPointer) {

							}

							@Override
							public void onStop(int actionPointer) {
								runAtlas("right2", 11,
										WYPoint.make(520, 446), 0.1f,
										getFrameRects(18, 6, 3, 234, 155),
										new Callback() {

											@Override
											public void onUpdate(
													int actionPointer, float t) {
											}

											@Override
											public void onStart(
													int actionPointer) {
											}

											@Override
											public void onStop(int actionPointer) {
												replaceScene();
											}
										});
							}
						});
			}
		});
	}

	/**
	 * The callback may be null. The sprite shows frameRects[0] until the action starts, so the
	 * array must not be empty.
	 */
	public void runAtlas(String img, int z, WYPoint p, float interval,
			WYRect[] frameRects, final Callback callback) {
		Texture2D texture = createTexPNGAuto(DIR_LOAD, img);
		final Sprite sprite = Sprite.make(texture, frameRects[0]);
		// Offsets the layout position by half the black border so the sprite lines up with the
		// centred content.
		sprite.setPosition(p.x + App.blackWidth / 2, p.y + App.blackHeight / 2);
		addChild(sprite, z);

		final Animation frameAnimation = new Animation(0);
		// Each frame rectangle is shown for interval seconds, so 18 frames at 0.2 last about 3.6
		// seconds.
		frameAnimation.addFrame(interval, frameRects);
		Animate animation = (Animate) Animate.make(frameAnimation).autoRelease();
		// Wraps the caller's callback so the last-frame step in onStop always runs before the
		// caller is notified.
		animation.setCallback(new Callback() {

			@Override
			public void onUpdate(int actionPointer, float t) {
				if (callback != null) {
					callback.onUpdate(actionPointer, t);
				}
			}

			@Override
			public void onStart(int actionPointer) {
				if (callback != null) {
					callback.onStart(actionPointer);
				}
			}

			@Override
			public void onStop(int actionPointer) {
				// keep the last frame visible after the animation ends
				sprite.setTextureRect(frameRects[frameRects.length - 1]);
				if (callback != null) {
					callback.onStop(actionPointer);
				}
			}
		});
		sprite.runAction(animation);
	}

	/**
	 * Frames are numbered row by row from the top-left corner, so index = width*i + j. Cells at or
	 * beyond total are skipped. For total 15 with an 8×2 grid, cell (i=1, j=7) would be index 15
	 * and is left out. If total is larger than width*height, the extra array slots stay null.
	 */
	public WYRect[] getFrameRects(int total, int width, int height,
			int texWidth, int texHeight) {
		int frameWidth = texWidth / width;
		int frameHeight = texHeight / height;
		WYRect[] frameRects = new WYRect[total];
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int idx = width * i + j;
				if (idx >= total) {
					continue;
				}
				frameRects[idx] = WYRect.make(j * frameWidth, i
						* frameHeight, frameWidth, frameHeight);
			}
		}
		return frameRects;
	}

}
