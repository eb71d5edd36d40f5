/*
 * Runs a spa-treatment screen in which the player drags tools from a paged bottom tray over a
 * model to wipe, daub, foam and rinse overlay sprites. The constructor builds the background, the
 * model, the overlays, the tray, a grid of touch points, the settings menu and the navigation
 * buttons in that order, because later steps place sprites on the model layer or read its bounds.
 * Each tool's slide listener follows one cycle: onBegan closes the model's eyes and often creates
 * or swaps a dynamic sprite, onMoved renders onto that sprite or changes an overlay's alpha as
 * grid points are hit, and onEnded opens the eyes, sends the tool back and tidies up. The points
 * list is shared by the towel, the sprayers and the foam touch handler; a point that is hit is
 * removed, so it counts once until resetPoint rebuilds the grid.
 */
package com.selratra.android_monster.layer;

import android.util.Log;
import android.view.MotionEvent;

import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.extend.AlphaSprite;
import com.selratra.android_monster.extend.BaseViewLayer;
import com.selratra.android_monster.extend.IapDialog;
import com.selratra.android_monster.extend.MakeUpModelLayer;
import com.selratra.android_monster.extend.MenuSliderSprite;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.extend.BaseScene;
import com.renlarex.renlarex_framework.extend.SButton;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.extend.SlideSprite;
import com.renlarex.renlarex_framework.menu.DressSettingMenu;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.renlarex.renlarex_framework.wyextend.DaubSprite;
import com.renlarex.renlarex_framework.wyextend.DynamicSpriteFactory;
import com.renlarex.renlarex_framework.wyextend.MKSprite;
import com.renlarex.renlarex_framework.wyextend.OnMKSpriteTouchListener;
import com.renlarex.renlarex_framework.wyextend.WipeSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.DotPageIndicator;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.PageIndicator;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class SpaLayer extends BaseViewLayer {

	/**
	 * Asset folder for the spa content, passed to the create...FromPNG helpers together with a
	 * base image name.
	 */
	private static String DIR = "content/spa";

	DressSettingMenu mySettingMenu;

	class MySliderSprite extends SlideSprite {

		public final WYPoint leftEyePoint = WYPoint.make(369, 600);
		public final WYPoint rightEyePoint = WYPoint.make(548, 600);

		public MySliderSprite(Texture2D tex) {
			super(tex);
		}

	}

	/**
	 * Ids passed to onbuttonclick through a TargetSelector, or directly by slide listeners, and
	 * matched in its switch.
	 */
	private static final int XIFASHUI_BUTTON = 14;
	private static final int MAO_JIN_BUTTON = 15;
	private static final int PENGTOU1_BUTTON = 16;
	private static final int DOUDOU_TOOL_BUTTON = 17;

	private Sprite doudouSprite;
	private Sprite yandai;
	private Sprite shou;

	/**
	 * Index 0 is set when an eye patch is sent to the left-hand target and index 1 when one is
	 * sent to the right-hand target; updateYandai removes the yandai sprite once both are true.
	 */
	private boolean[] yandaiState = new boolean[2];

	private AlphaSprite wuzi;
	private Sprite zamaoSprite;
	/**
	 * Null until the first drag of the shuazi tool swaps the static zamaoSprite for this wipeable
	 * sprite, and null again when that drag ends.
	 */
	private WipeSprite zamao;
	/**
	 * Same lifecycle as zamao, but driven by the doudouTool drag and replacing doudouSprite.
	 */
	private WipeSprite doudou;
	/**
	 * Starts at alpha 0 and rises as foam is rubbed in; shifa is raised by the sprayer on page
	 * one, and both are lowered by the towel.
	 */
	private AlphaSprite maopao;
	private AlphaSprite shifa;
	private SButton xifashuiButton;
	private MenuSliderSprite maojin;
	private MenuSliderSprite pentou1;
	private MenuSliderSprite doudouTool;
	private MenuSliderSprite pentou2;
	private MenuSliderSprite pentou3;

	private MenuSliderSprite mianshangtool;
	private DaubSprite mianshuang;

	// 眼膜
	MenuSliderSprite eyeMaskLeft;
	MenuSliderSprite eyeMaskRight;

	// 面膜
	private DaubSprite mianmo;

	/**
	 * Parent of every face and hair overlay, so z-orders given to addChild decide what covers
	 * what: mouth 150, eyes-closed sprite 120, foam and shifa 200.
	 */
	private MakeUpModelLayer modelLayer;

	/**
	 * Call order matters: createDirty adds to modelLayer, so createModel must run first, and
	 * resetPoint reads the model's world bounds, so the overlays and tray are built before the
	 * grid.
	 */
	public SpaLayer() {
		AndroidAudio.getInstance().playBackgroundMusic("spa.mp3");
		Sprite bgSprite = createUiSpriteFromPNG("bg_1");
		bgSprite.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);
		bgSprite.setAnchor(0.5f, 0.5f);
		bgSprite.setScale(App.maxScale);
		addChild(bgSprite);
		createModel();
		createDirty();
		createBottom();
		resetPoint();
		createSettingMenu();
		createButton();

		Log.e("texture count",
				String.valueOf(TextureManager.getInstance().getTextureCount()));
		
		// Only when Global.PLATFORM equals 32 is the banner listener registered; onResume repeats
		// the same registration.
		if (Global.PLATFORM == 32) {
			MoPubViewManager.getInstance().registerListener(bannerListener);
			MoPubViewManager.getInstance().showAd();
		}
	}

	/**
	 * Button.make binds each button to a method of this layer by its name string, so nextScene and
	 * moreGameClick must keep those names.
	 */
	private void createButton() {
		Button nextButton = Button.make(createUiSpriteFromPNG("next"), null,
				null, null, this, "nextScene");
		nextButton.setPosition(App.assumedWidth - 70, App.assumedHeight - 170);

		operatelayer.addChild(nextButton);

		Button moreGamesButton = Button.make(
				createUiSpriteFromPNG("setting/v2_more_games"), null, null,
				null, this, "moreGameClick");
		moreGamesButton.setPosition(195, App.assumedHeight - 170);

		operatelayer.addChild(moreGamesButton);

	}

	/**
	 * Actions and the looping sound are stopped before the push; the pushed scene sits on top of
	 * this one, and onResume restarts the actions and the music when this layer shows again.
	 */
	@Override
	public void nextScene() {
		stopAllActions();
		AndroidAudio.getInstance().stoploopSound();
		AndroidAudio.getInstance().playSound("next_s.mp3");
		SceneManager.pushScene(new BaseScene(new MakeUpLayer()));
	}

	private void createSettingMenu() {

		List<MenuItemBean> settingItemList = new ArrayList<MenuItemBean>();

		// The music entry lists three image paths, the others one; the menu receives the paths as
		// given.
		settingItemList.add(new MenuItemBean("home", new String[] { "ui/setting/v2_home.png" }));
		settingItemList.add(new MenuItemBean("back", new String[] { "ui/setting/v2_back.png" }));
		settingItemList.add(new MenuItemBean("reset", new String[] { "ui/setting/v2_reset.png" }));
		settingItemList.add(new MenuItemBean("music", new String[] {
				"ui/setting/v2_music_on.png",
				"ui/setting/v2_music_on.png",
				"ui/setting/v2_music_off.png" }));
		settingItemList.add(new MenuItemBean("share", new String[] {
				"ui/setting/v2_share.png" }));

		// With the extra shop entry the menu frame grows by 90, from 480 to 570, to fit the sixth
		// item.
		float height = 480;
		if (Global.PLATFORM == 32) {
			settingItemList.add(new MenuItemBean("backcancel",
					new String[] { "ui/setting/v2_shop.png" }));
			height = 570;
		}

		mySettingMenu = new DressSettingMenu(settingItemList, "ui/setting/v2_shezhi.png", "ui/setting/v2_shezhi_kuang.png", 87, height, 87, 63, 65);
		mySettingMenu.setAnchor(0.5f, 1.0f);
		mySettingMenu.setPosition(65,
				App.assumedHeight - 130);
		mySettingMenu.setListener(_settingListener);
		operatelayer.addChild(mySettingMenu, 10);
	}

	/**
	 * Dresses the first model in Global.models, adds a mouth sprite above the face at z 150, and
	 * centres the yuyi sprite horizontally with its bottom edge on the model layer's bottom.
	 */
	private void createModel() {
		modelLayer = new MakeUpModelLayer(Global.models.get(0));
		modelLayer.initModel(true, null);
		Sprite mouthSprite = createSpriteFromPNG("content/makeup/mouth",
				"mouth_0");
		modelLayer.setDressPosition(mouthSprite, 254, 474);
		modelLayer.addChild(mouthSprite, 150);
		decorateLayer.addChild(modelLayer);
		Sprite yuyi = createSpritePNGAuto(DIR, "yuyi");
		yuyi.setPosition(modelLayer.getWidth() / 2.0f, yuyi.getHeight() / 2.0f);
		modelLayer.addChild(yuyi, 100);
	}

	/**
	 * Builds a four-page tray, each page 250 high and the full assumed width, laid over a bottom
	 * strip; the eye-patch listeners treat drops below y 230 as landing back in this tray.
	 */
	private void createBottom() {

		Sprite bottomBg = createUiSpriteFromPNG("zhuozi");
		// Stretches the strip horizontally by assumedWidth / RES_WIDTH so it spans the whole
		// assumed screen width whatever the resource width is.
		bottomBg.setScaleX((float) App.assumedWidth / Global.RES_WIDTH);
		bottomBg.setPosition(App.assumedWidth / 2, bottomBg.getHeight() / 2.0f);
		operatelayer.addChild(bottomBg);

		PageControl pageControl = PageControl.make();
		pageControl.setPageSpacing(0.001f);
		pageControl.setContentSize(App.assumedWidth, 250);
		operatelayer.addChild(pageControl);

		PageIndicator pageIndicator = DotPageIndicator.make(
				TexUtils.createTexFromPNG("ui/dian1.png"),
				TexUtils.createTexFromPNG("ui/dian2.png"));
		pageIndicator.setPosition(App.assumedWidth / 2, 20);
		pageControl.setPageIndicator(pageIndicator);

		{
			Layer page = Layer.make();
			page.setContentSize(App.assumedWidth, 250);
			pageControl.addPage(page);

			// The selector string must match onbuttonclick's name and int parameter, and the
			// Integer array supplies XIFASHUI_BUTTON as its argument.
			xifashuiButton = new SButton(createUiSpriteFromPNG("xifashui"),
					null, null, null,
					new TargetSelector(this, "onbuttonclick(int)",
							new Integer[] { XIFASHUI_BUTTON }));
			xifashuiButton.setPosition(100, 140);
			page.addChild(xifashuiButton);

			maojin = new MenuSliderSprite("maojin",
					createUiTexFromPNG("maojin"));
			maojin.setScale(0.8f);
			// Towel: dragging over grid points fades both the foam and the shifa overlay one step
			// per point.
			maojin.setSlideListener(new SlideSprite.SlideListener() {

				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					Log.d("maojin", "onMoved");
					for (int i = 0; i < points.size(); i++) {
						WYPoint curpoint = points.get(i);
						if (WYPoint.near(pos, curpoint, 80)) {

							maopao.reduceAlpha();
							shifa.reduceAlpha();

							points.remove(curpoint);
							break;
						}
					}
				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {
					openEyes();
					// The tool picture is swapped to maojin_tool during the drag and back to
					// maojin here, before the sprite returns to its tray slot.
					sprite.setTexture(createTexFromPNG("ui", "maojin"));
					sprite.restorePositon();
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					onbuttonclick(MAO_JIN_BUTTON);
					maopao.setmDuab(false);
				}

				@Override
				public void onBegan(SlideSprite slideSprite, WYPoint pos) {
					// Starting any tool other than the shampoo button turns foam rubbing off, so
					// the foam touch handler ignores moves until the shampoo button is pressed
					// again.
					maopao.setmDuab(false);
					slideSprite.setTexture(createTexFromPNG("ui", "maojin_tool"));
					closeEyes();
				}
			});

			maojin.setPosition(App.assumedWidth / 2, 140);
			maojin.setRestorePosition(App.assumedWidth / 2, 140);
			page.addChild(maojin);

			pentou1 = new MenuSliderSprite("pengpengtou",
					createUiTexFromPNG("pengpengtou"));
			pentou1.setRestorePosition(App.assumedWidth - 100, 120);
			// First sprayer: each grid point it passes raises the shifa overlay one step, and the
			// spray animation plays while the drag lasts.
			pentou1.setSlideListener(new SlideSprite.SlideListener() {
				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					Log.d("onMoved","");
					for (int i = 0; i < points.size(); i++) {
						WYPoint curpoint = points.get(i);
						if (WYPoint.near(pos, curpoint, 80)) {
							
							Log.d("提高头发的透明度","");

							shifa.improveAlpha();

							points.remove(curpoint);
							break;
						}
					}
				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {
					openEyes();
					// The grid is rebuilt after the drag so the next sweep of any tool can hit
					// every point again.
					resetPoint();
					clearSpray(pentou1);
					sprite.restorePositon();
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					onbuttonclick(PENGTOU1_BUTTON);
					maopao.setmDuab(false);
				}

				@Override
				public void onBegan(SlideSprite sprite, WYPoint pos) {
					maopao.setmDuab(false);
					closeEyes();
					
					playSpray(pentou1);
					
				}
			});

			page.addChild(pentou1);
		}

		{
			Layer page = Layer.make();
			page.setContentSize(App.assumedWidth, 250);
			pageControl.addPage(page);

			doudouTool = new MenuSliderSprite("fencizhen",
					createTexFromPNG("ui", "fencizhen"));
			doudouTool.setRestorePosition(100, 140);
			page.addChild(doudouTool);

			// Acne tool: the first drag replaces the static acne sprite with a wipeable one, and
			// when that drag ends the wipeable sprite is removed entirely, so the acne layer
			// disappears after the first stroke however much of it was wiped.
			doudouTool.setSlideListener(new SlideSprite.SlideListener() {

				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					if (doudou != null) {
						// The render point is the touch point shifted by (-64, +27) before it is
						// applied to the wipe sprite.
						doudou.startRenderExternal(pos.x - 64, pos.y + 27);
					}

				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {

					sprite.restorePositon();
					openEyes();
					if (doudou != null) {
						// External rendering is ended before the texture is dropped and the sprite
						// is unregistered and detached, and the field is cleared so later moves
						// and a second onBegan skip it.
						doudou.endRenderExternal();
						TextureManager.getInstance().removeTexture(
								doudou.getTexture(), true);
						DynamicSpriteFactory.getInstance()
								.unRegisterDynamicSprite(doudou);
						modelLayer.removeChild(doudou, true);
						doudou = null;
					}
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					playShake(slideSprite);
				}

				@Override
				public void onBegan(SlideSprite slideSprite, WYPoint pos) {
					maopao.setmDuab(false);
					closeEyes();
					// Runs only while the static doudouSprite still exists; it takes that sprite's
					// place at the same position and z 23, and its cast depends on the factory
					// returning a WipeSprite for kind 1.
					if (doudouSprite != null) {
						TextureManager.getInstance().removeTexture(
								doudouSprite.getTexture(), true);
						modelLayer.removeChild(doudouSprite, true);
						doudouSprite = null;
						doudou = (WipeSprite) DynamicSpriteFactory.getInstance()
								.createDynamicSprite(createTexFromPNG(DIR, "dou"),
										createUiTexFromPNG("wipe"),
										1);
						doudou.setEnabled(false);
						doudou.setPosition(App.assumedWidth / 2 + 10, 590);
						modelLayer.addChild(doudou, 23);
					}
				}
			});

			Sprite mianshuangpin = createUiSpriteFromPNG("ximiannai");
			mianshuangpin.setPosition(App.assumedWidth / 2 - 50, 140);
			page.addChild(mianshuangpin);

			mianshangtool = new MenuSliderSprite("ximiannai_tool",
					createUiTexPNGAuto("ximiannai_tool"));
			mianshangtool.setRestorePosition(App.assumedWidth / 2 + 40, 120);
			page.addChild(mianshangtool);

			// Cleanser tool: each drag starts a fresh daub layer of cleanser and plays a looping
			// sound; every move event also fades the wuzi dirt layer.
			mianshangtool.setSlideListener(new SlideSprite.SlideListener() {

				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					if (mianshuang != null) {

						mianshuang.startRenderExternal(pos.x, pos.y);
						if (wuzi != null) {
							// The dirt layer loses 10 alpha per move event and is removed once the
							// next step would reach zero: from 255 it reaches 5 after 25 moves,
							// and the 26th removes it.
							int alpha = wuzi.getAlpha();
							if (alpha - 10 <= 0) {
								TextureManager.getInstance().removeTexture(
										wuzi.getTexture(), true);
								modelLayer.removeChild(wuzi, true);
								wuzi = null;
							} else {
								wuzi.setAlpha(alpha - 10);
							}

						}
					}

				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {

					AndroidAudio.getInstance().stoploopSound();

					sprite.restorePositon();
					if (mianshuang != null) {
						mianshuang.endRenderExternal();
					}
					openEyes();
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					playShake(slideSprite);
					maopao.setmDuab(false);
				}

				@Override
				public void onBegan(SlideSprite slideSprite, WYPoint pos) {
					AndroidAudio.getInstance().playLoopSound("cleaner.mp3");

					maopao.setmDuab(false);
					closeEyes();
					// Any cleanser layer left from an earlier drag is discarded, so only the
					// current stroke is shown.
					if (mianshuang != null) {
						DynamicSpriteFactory.getInstance()
								.unRegisterDynamicSprite(mianshuang);
						TextureManager.getInstance().removeTexture(
								mianshuang.getTexture(), false);
						modelLayer.removeChild(mianshuang, true);
						mianshuang = null;
					}
					// Kind 2 must yield a DaubSprite for this cast; z 25 puts the cleanser over
					// the acne (23) and dirt (24) layers.
					mianshuang = (DaubSprite) DynamicSpriteFactory.getInstance()
							.createDynamicSprite(createTexFromPNG(DIR, "ximiannai"),
									createUiTexFromPNG("daub"),
									2);
					mianshuang.setPosition(App.assumedWidth / 2 + 10, 590);
					mianshuang.setEnabled(false);
					modelLayer.addChild(mianshuang, 25);
				}
			});

			pentou2 = new MenuSliderSprite("pengpengtou",
					createUiTexFromPNG("pengpengtou"));
			pentou2.setRestorePosition(App.assumedWidth - 100, 120);
			pentou2.setSlideListener(new SlideSprite.SlideListener() {
				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					Log.d("onMoved","");
					for (int i = 0; i < points.size(); i++) {
						WYPoint curpoint = points.get(i);
						if (WYPoint.near(pos, curpoint, 80)) {
							
							Log.d("提高头发的透明度","");

							points.remove(curpoint);
							// The second sprayer rinses off the cleanser: each grid point hit
							// lowers its alpha by 10, and once the next step would reach zero the
							// layer is unregistered and removed.
							if (mianshuang != null) {
								int alpha = mianshuang.getAlpha();
								if (alpha - 10 <= 0) {
									DynamicSpriteFactory.getInstance()
											.unRegisterDynamicSprite(mianshuang);
									TextureManager.getInstance()
											.removeTexture(
													mianshuang.getTexture(), false);
									modelLayer.removeChild(mianshuang, true);
									mianshuang = null;
								} else {
									mianshuang.setAlpha(alpha - 10);
								}
							}
							break;
						}
					}
				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {
					openEyes();
					resetPoint();
					clearSpray(pentou2);
					sprite.restorePositon();
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					playShake(slideSprite);
					maopao.setmDuab(false);
				}

				@Override
				public void onBegan(SlideSprite sprite, WYPoint pos) {
					maopao.setmDuab(false);
					closeEyes();
					
					playSpray(pentou2);
					
				}
			});

			page.addChild(pentou2);
		}
		// 第三页
		{
			Layer page = Layer.make();
			page.setContentSize(App.assumedWidth, 250);
			pageControl.addPage(page);

			Sprite mianmoping = createUiSpriteFromPNG("cream");
			mianmoping.setPosition(160, 140);
			page.addChild(mianmoping);

			// Face-mask brush: like the cleanser tool, each drag replaces the mask layer with a
			// new daub sprite at z 24, rendered at the touch point shifted by (-54, +20).
			SlideSprite mianmotool = new SlideSprite(
					createUiTexPNGAuto("mianmoshua"));
			mianmotool.setRestorePosition(160, 140);
			page.addChild(mianmotool);
			mianmotool.setSlideListener(new SlideSprite.SlideListener() {

				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					if (mianmo != null) {
						mianmo.startRenderExternal(pos.x - 54, pos.y + 20);

					}

				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {
					AndroidAudio.getInstance().stoploopSound();
					sprite.restorePositon();
					openEyes();
					if (mianmo != null) {
						mianmo.endRenderExternal();
					}

				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					playShake(slideSprite);
					maopao.setmDuab(false);
				}

				@Override
				public void onBegan(SlideSprite slideSprite, WYPoint pos) {
					AndroidAudio.getInstance().playLoopSound("mask.mp3");

					maopao.setmDuab(false);
					closeEyes();
					if (mianmo != null) {
						DynamicSpriteFactory.getInstance()
								.unRegisterDynamicSprite(mianmo);
						TextureManager.getInstance().removeTexture(
								mianmo.getTexture(), false);
						modelLayer.removeChild(mianmo, true);
						mianmo = null;
					}
					mianmo = (DaubSprite) DynamicSpriteFactory.getInstance()
							.createDynamicSprite(createTexFromPNG(DIR, "miaomo"),
									createUiTexFromPNG("daub"),
									2);
					mianmo.setPosition(App.assumedWidth / 2 + 10, 590);
					mianmo.setEnabled(false);
					modelLayer.addChild(mianmo, 24);
				}

			});
			pentou3 = new MenuSliderSprite("pengpengtou",
					createUiTexFromPNG("pengpengtou"));
			pentou3.setRestorePosition(App.assumedWidth - 180, 120);


			pentou3.setSlideListener(new SlideSprite.SlideListener() {
				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					Log.d("onMoved","");
					for (int i = 0; i < points.size(); i++) {
						WYPoint curpoint = points.get(i);
						if (WYPoint.near(pos, curpoint, 80)) {

							Log.d("提高头发的透明度","");
							
							points.remove(curpoint);
							// The third sprayer rinses the face mask with the same 10-per-point
							// fade and removal as the second sprayer uses for the cleanser.
							if (mianmo != null) {
								int alpha = mianmo.getAlpha();
								if (alpha - 10 <= 0) {
									DynamicSpriteFactory.getInstance()
											.unRegisterDynamicSprite(mianmo);
									TextureManager.getInstance()
											.removeTexture(
													mianmo.getTexture(), false);
									modelLayer.removeChild(mianmo, true);
									mianmo = null;
								} else {
									mianmo.setAlpha(alpha - 10);
								}
							}
							break;
						}
					}
				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {
					openEyes();
					resetPoint();
					clearSpray(pentou3);
					sprite.restorePositon();
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					playShake(slideSprite);
					maopao.setmDuab(false);
				}

				@Override
				public void onBegan(SlideSprite sprite, WYPoint pos) {
					maopao.setmDuab(false);
					closeEyes();
					
					playSpray(pentou3);
					
				}
			});

			page.addChild(pentou3);
		}
		{
			Layer page = Layer.make();
			page.setContentSize(App.assumedWidth, 250);
			pageControl.addPage(page);

			// Brow tool: follows the acne tool's pattern for the zamei overlay; the first drag
			// makes it wipeable and the end of that drag removes it.
			MenuSliderSprite shuazi = new MenuSliderSprite(
					createUiTexFromPNG("xiumeidao"));
			shuazi.setRestorePosition(160, 140);
			shuazi.setFlipX(true);
			page.addChild(shuazi);

			shuazi.setSlideListener(new SlideSprite.SlideListener() {
				@Override
				public void onMoved(SlideSprite sprite, WYPoint pos) {
					if (zamao != null) {

						zamao.startRenderExternal(pos.x, pos.y);
					}

				}

				@Override
				public void onEnded(SlideSprite sprite, WYPoint pos) {
					openEyes();
					sprite.restorePositon();
					if (zamao != null) {
						zamao.endRenderExternal();
						DynamicSpriteFactory.getInstance()
								.unRegisterDynamicSprite(zamao);
						TextureManager.getInstance().removeTexture(
								zamao.getTexture(), true);
						modelLayer.removeChild(zamao, true);
						zamao = null;
					}
				}

				@Override
				public void onClick(SlideSprite slideSprite) {
					playShake(slideSprite);
				}

				@Override
				public void onBegan(SlideSprite slideSprite, WYPoint pos) {
					maopao.setmDuab(false);
					// The swap happens only on the first drag while zamaoSprite exists; later
					// drags just close the eyes.
					if (zamaoSprite != null) {
						TextureManager.getInstance().removeTexture(
								zamaoSprite.getTexture(), true);
						modelLayer.removeChild(zamaoSprite, true);
						zamaoSprite = null;
						zamao = (WipeSprite) DynamicSpriteFactory.getInstance()
								.createDynamicSprite(createTexFromPNG(DIR, "zamei"),
										createUiTexFromPNG("wipe"),
										1);
						zamao.setEnabled(false);
						modelLayer.setDressPosition(zamao, 150, 150);
						modelLayer.addChild(zamao, 24);

					}
					closeEyes();
				}
			});
			{

				// Eye patches: each patch dropped on the face is re-created on decorateLayer and
				// slides to the nearer eye, and one dropped back in the tray is re-created on the
				// page and returns to its slot.
				Sprite panzi = createUiSpriteFromPNG("yanmotie_pan");
				panzi.setPosition(App.assumedWidth - 180, 140);
				page.addChild(panzi);

				// 左边眼膜
				eyeMaskLeft = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
				eyeMaskLeft.setRestorePosition(App.assumedWidth - 160, 140);

				// The listener passes itself to every replacement sprite, so a patch keeps the
				// same behaviour however many times it is re-created.
				eyeMaskLeft
						.setSlideListener(new SlideSprite.SlideListener() {

							@Override
							public void onMoved(SlideSprite sprite, WYPoint pos) {

							}

							@Override
							public void onEnded(SlideSprite sprite, WYPoint pos) {
								openEyes();
								WYPoint position = WYPoint.make(
										sprite.getPositionX(),
										sprite.getPositionY());

								MenuSliderSprite menu = (MenuSliderSprite) sprite;
								// Below y 230 the drop counts as back in the tray: the dragged
								// sprite is detached and a fresh patch is built at the drop point
								// on the page, then sent to its restore slot. A sprite that is
								// already detached ends the handler here.
								if (sprite.getPositionY() < 230) {
									if (menu.getParent() != null) {
										menu.getParent().removeChild(menu, true);
									} else {
										return;
									}

									menu = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
									menu.setRestorePosition(
											App.assumedWidth - 200, 140);
									menu.setPosition(position);
									menu.setSlideListener(this);
									page.addChild(menu);

									menu.restorePositon();

								} else {
									// A patch on the page is swapped for a new sprite on
									// decorateLayer at the same point; if the dragged sprite is
									// already detached, that same sprite is moved instead.
									if (menu.getParent() != null) {
										menu.getParent().removeChild(menu, true);

										menu = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
										menu.setRestorePosition(
												App.assumedWidth - 200, 140);
										menu.setSlideListener(this);
										menu.setPosition(sprite.getPositionX(),
												sprite.getPositionY());
										decorateLayer.addChild(menu);
									}
									// the patch moves onto the nearer eye
									int positionX;
									// Left of screen centre picks the left target x, blackWidth /
									// 2 + 220, otherwise blackWidth / 2 + 400; both targets sit at
									// y 590, and the matching yandaiState flag is set.
									if (menu.getPositionX() < App.assumedWidth / 2) {
										positionX = App.blackWidth / 2 + 220;
										yandaiState[0] = true;
									} else {
										positionX = App.blackWidth / 2 + 400;
										yandaiState[1] = true;
									}
									updateYandai();
									// Slides the patch over one second from the drop point to the
									// chosen eye target.
									MoveTo move = MoveTo.make(
											1.0f,
											position.x,
											position.y,
											positionX,
											590);
									menu.runAction(move);
								}

							}

							// A tap on a patch still in the tray only shakes it; a tap on a placed
							// patch rebuilds it on the page at its current point and sends it back
							// to the tray.
							@Override
							public void onClick(SlideSprite slideSprite) {
								WYPoint position = WYPoint.make(
										slideSprite.getPositionX(),
										slideSprite.getPositionY());

								MenuSliderSprite menu = (MenuSliderSprite) slideSprite;
								if (slideSprite.getPositionY() < 230) {
									playShake(slideSprite);
								} else {
									if (menu.getParent() != null) {
										menu.getParent().removeChild(menu, true);
									} else {
										return;
									}

									menu = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
									menu.setRestorePosition(
											App.assumedWidth - 160, 140);
									menu.setPosition(position);
									page.addChild(menu);
									menu.setSlideListener(this);
									menu.restorePositon();
								}

							}

							@Override
							public void onBegan(SlideSprite slideSprite,
									WYPoint pos) {
								maopao.setmDuab(false);
								closeEyes();

							}
						});
				page.addChild(eyeMaskLeft);
			}
			{
				// 右眼膜
				eyeMaskRight = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));

				// Right-hand patch: same drop and tap rules as the left one, with restore slots of
				// assumedWidth - 160 or -200 in the places shown.
				eyeMaskRight.setSlideListener(new SlideSprite.SlideListener() {

					@Override
					public void onMoved(SlideSprite sprite, WYPoint pos) {

					}

					@Override
					public void onEnded(SlideSprite sprite, WYPoint pos) {
						WYPoint position = WYPoint.make(
								sprite.getPositionX(),
								sprite.getPositionY());
						
						MenuSliderSprite menu = (MenuSliderSprite) sprite;
						openEyes();
						// A drop below y 230 returns the patch to the tray; a higher drop moves it
						// onto the face.
						if (sprite.getPositionY() < 230) {
							if (menu.getParent() != null) {
								menu.getParent().removeChild(menu, true);
							} else {
								return;
							}

							menu = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
							menu.setRestorePosition(App.assumedWidth - 160, 140);
							page.addChild(menu);
							menu.setSlideListener(this);
							menu.setPosition(position);
							menu.restorePositon();
						} else {
							// Re-creates the patch on decorateLayer unless it is already detached,
							// then picks the nearer eye as the left listener does.
							if (menu.getParent() != null) {
								menu.getParent().removeChild(menu, true);

								menu = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
								menu.setRestorePosition(App.assumedWidth - 160, 140);
								menu.setSlideListener(this);
								menu.setPosition(sprite.getPositionX(),
										sprite.getPositionY());
								decorateLayer.addChild(menu);
							}
							int positionX;
							if(menu.getPositionX()<App.assumedWidth/2){
								positionX = App.blackWidth / 2 + 220;
								yandaiState[0] = true;
							}else{
								positionX = App.blackWidth / 2 + 400;
								yandaiState[1] = true;
							}
							updateYandai();
							MoveTo move = MoveTo.make(1.0f, position.x,
									position.y, positionX,
									590);
							menu.runAction(move);
						}

					}

					// Tapping a placed patch sends a new copy back to the tray; tapping one in the
					// tray only shakes it.
					@Override
					public void onClick(SlideSprite slideSprite) {
						WYPoint position = WYPoint.make(
								slideSprite.getPositionX(),
								slideSprite.getPositionY());
						
						MenuSliderSprite menu = (MenuSliderSprite) slideSprite;
						if (slideSprite.getPositionY() < 230) {
							playShake(slideSprite);
						} else {

							if (menu.getParent() != null) {
								menu.getParent().removeChild(menu, true);
							} else {
								return;
							}

							menu = new MenuSliderSprite(TexUtils.createTexFromPNG("ui/yanmotie.png"));
							menu.setRestorePosition(App.assumedWidth - 200, 140);
							menu.setPosition(position);
							page.addChild(menu);
							menu.setSlideListener(this);
							menu.restorePositon();
						}

					}

					@Override
					public void onBegan(SlideSprite slideSprite, WYPoint pos) {
						maopao.setmDuab(false);
						closeEyes();

					}
				});
				// Restore slot is set after the listener; the patch's position in the tray comes
				// from restorePositon calls elsewhere.
				eyeMaskRight.setRestorePosition(App.assumedWidth - 200, 140);
				page.addChild(eyeMaskRight);
			}

		}

	}

	/**
	 * Both flags must be true and the sprite still present; the null check keeps a third or later
	 * placement from touching a removed sprite.
	 */
	protected void updateYandai() {
		if(yandaiState[0] && yandaiState[1] && yandai != null){
			TextureManager.getInstance().removeTexture(yandai.getTexture(), true);
			yandai.getParent().removeChild(yandai, true);
			yandai = null;
		}
	}

	/**
	 * Builds the dirt overlays on the model: static acne and brow sprites that the tools later
	 * swap for wipeable ones, a dirt layer at full alpha, the yandai sprite, foam and shifa at
	 * alpha 0. Dynamic sprites left from earlier use are unregistered and removed first.
	 */
	private void createDirty() {

		if (doudou != null) {

			DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(doudou);

			TextureManager.getInstance().removeTexture(doudou.getTexture(),
					false);
			modelLayer.removeChild(doudou, true);
			doudou = null;
		}

		// Acne starts as a plain sprite at z 23; the acne tool swaps it for a wipe sprite at the
		// same position.
		doudouSprite = createSpriteFromPNG(DIR, "dou");
		doudouSprite.setPosition(App.assumedWidth / 2 + 10, 590);
		modelLayer.addChild(doudouSprite, 23);

		{
			// The dirt layer starts opaque at 255 and is faded by the cleanser tool's move events.
			wuzi = new AlphaSprite(createTexFromPNG(DIR, "wuzi"));
			wuzi.setmDuab(false);
			wuzi.setAlpha(255);
			wuzi.setPosition(App.assumedWidth / 2 + 10, 590);
			modelLayer.addChild(wuzi, 24);
		}
		if (yandai != null) {
			TextureManager.getInstance().removeTexture(yandai.getTexture(),
					false);
			modelLayer.removeChild(yandai, true);
			yandai = null;
		}
		// yandai is removed only by updateYandai, once both eye patches are placed.
		yandai = this.createSpriteFromPNG(DIR, "yandai");
		modelLayer.setDressPosition(yandai, 150, 150);
		modelLayer.addChild(yandai, 24);
		if (zamao != null) {

			DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(zamao);
			TextureManager.getInstance().removeTexture(zamao.getTexture(),
					false);
			modelLayer.removeChild(zamao, true);
			zamao = null;
		}
		// Static brow overlay; disabled so it takes no touches before the brow tool swaps it.
		zamaoSprite = createSpriteFromPNG(DIR, "zamei");
		zamaoSprite.setEnabled(false);
		modelLayer.setDressPosition(zamaoSprite, 150, 150);
		modelLayer.addChild(zamaoSprite, 24);

		// The foam sprite is reused if it already exists, keeping its touch listener, and is only
		// reset to alpha 0.
		if (maopao != null) {

			maopao.setAlpha(0);
		} else {
			maopao = new AlphaSprite(createTexFromPNG(DIR, "paomo"));
			maopao.setAlpha(0);
			// Rubbing foam: touches only act while mDuab is true, which the shampoo button sets
			// and other tools clear.
			maopao.setOnMKSpriteTouchListener(new OnMKSpriteTouchListener() {

				@Override
				public void onMoveSprite(MKSprite sprite, int tag, int count,
						MotionEvent event) {
					WYPoint pos = Director.getInstance().convertToGL(
							event.getX(), event.getY());
					AlphaSprite s = (AlphaSprite) sprite;
					// While rubbing, the hand follows the finger, a bubble floats up from the
					// touch point, and each grid point hit raises the foam one step.
					if (s.ismDuab()) {

						shou.setPosition(pos);
						playColorbubbleAction(pos);
						for (int i = 0; i < points.size(); i++) {
							WYPoint curpoint = points.get(i);
							if (WYPoint.near(pos, curpoint, 80)) {
								maopao.improveAlpha();
								points.remove(curpoint);
								break;
							}
						}
					}
				}

				@Override
				public void onClickUpSprite(MKSprite sprite, int tag,
						MotionEvent event) {
					// The hand is only detached here, and a new one is made on the next
					// touch-down.
					if (shou != null) {
						operatelayer.removeChild(shou, true);
					}
				}

				@Override
				public void onClickDownSprite(MKSprite sprite, int tag,
						MotionEvent event) {
					// Each new rub starts from a full grid so every point can add foam again.
					resetPoint();
					WYPoint pos = Director.getInstance().convertToGL(
							event.getX(), event.getY());
					AlphaSprite s = (AlphaSprite) sprite;
					if (s.ismDuab()) {
						shou = createSpriteFromPNG("ui", "hand");
						shou.setPosition(pos);
						operatelayer.addChild(shou);

					}
				}

			});

		}

		// Foam is centred on the resource size and sits at z 200, above the mouth (150).
		maopao.setPosition(Global.RES_WIDTH / 2, Global.RES_HEIGHT / 2);
		maopao.setAnchor(0.5f, 0.5f);
		modelLayer.addChild(maopao, 200);
		// shifa is added at z 200 with dressing position (0, 0); a new instance keeps whatever
		// alpha its texture gives it, while an existing one is reset to 0.
		if (shifa != null) {

			shifa.setAlpha(0);
		} else {
			shifa = new AlphaSprite(createTexFromPNG(DIR, "shifa"));

		}
		modelLayer.setDressPosition(shifa, 0, 0);
		modelLayer.addChild(shifa, 200);

		// Cleanser and mask layers are only created by their tools; any left over are unregistered
		// and removed here.
		if (mianshuang != null) {

			DynamicSpriteFactory.getInstance()
					.unRegisterDynamicSprite(mianshuang);
			modelLayer.removeChild(mianshuang, true);
			mianshuang = null;
		}

		if (mianmo != null) {
			DynamicSpriteFactory.getInstance().unRegisterDynamicSprite(mianmo);
			modelLayer.removeChild(mianmo, true);
			mianmo = null;
		}

	}

	/**
	 * Touch targets shared by the towel, the sprayers and the foam handler; each one hit is
	 * removed, so it counts once until resetPoint refills the list.
	 */
	private List<WYPoint> points = new ArrayList<WYPoint>();

	/**
	 * Spawns one bubble at the touch point that drifts over 2 seconds to a random x within 240 of
	 * screen centre, 20 above the top edge, and removes itself when the move stops.
	 */
	protected void playColorbubbleAction(final WYPoint point) {
		MoveTo move = (MoveTo) MoveTo.make(2,
				point.x,
				point.y,
				App.assumedWidth / 2 + (240 * Utilities.randMinusOneToOne()),
				App.assumedHeight + 20).autoRelease();
		// The image suffix comes from Utilities.rand(4), and the scale from randZeroToOne() * 0.5
		// + 0.5, so from 0.5 to 1.0.
		final Sprite color = createSpriteFromPNG(DIR, "pao_"
				+ Utilities.rand(4));
		color.setScale(Utilities.randZeroToOne() * 0.5f + 0.5f);
		color.setPosition(point.x, point.y);
		operatelayer.addChild(color);
		move.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int actionPointer, float t) {

			}

			@Override
			public void onStop(int actionPointer) {
				operatelayer.removeChild(color, true);

			}

			@Override
			public void onStart(int actionPointer) {

			}
		});
		color.runAction(move);
	}

	/**
	 * Rebuilds the whole screen with a new SpaLayer, so every overlay, flag and grid starts fresh.
	 */
	@Override
	public void reset() {
		SceneManager.replaceScene(new BaseScene(new SpaLayer()));
	}

	/**
	 * Called through the TargetSelector string of the shampoo button and directly by listeners;
	 * the shampoo case turns foam rubbing on and shows the hand hint.
	 */
	public void onbuttonclick(int button) {

		switch (button) {

		case XIFASHUI_BUTTON:
			maopao.setmDuab(true);
			playShake(xifashuiButton);
			playHandTip();

			break;
		case MAO_JIN_BUTTON:
			playShake(maojin);
			break;
		case PENGTOU1_BUTTON:
			playShake(pentou1);
			break;
		}
	}

	/**
	 * Bobs a node 40 up over 0.4 s and back again, so a node at y 140 goes to 180 and returns
	 * after 0.8 s. The node is disabled while it runs, so taps during the bob are ignored.
	 */
	private void playShake(final  Node node) {

		final MoveTo moveUp = MoveTo.make(0.4f, node.getPositionX(),
				node.getPositionY(), node.getPositionX(),
				node.getPositionY() + 40);
		moveUp.autoRelease();
		// The reverse of moveUp supplies the return leg, so the node ends where it started.
		Sequence sequence = Sequence.make(moveUp, (MoveTo) moveUp
				.reverse().autoRelease());
		sequence.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int actionPointer, float t) {

			}

			@Override
			public void onStop(int actionPointer) {
				node.setEnabled(true);
			}

			@Override
			public void onStart(int actionPointer) {
				node.setEnabled(false);

			}
		});
		node.runAction(sequence);
	}

	/**
	 * Each call adds another eyes-closed sprite with tag 8000 at z 120; openEyes removes every
	 * child with that tag, so repeated calls are all undone together.
	 */
	private void closeEyes() {
		Sprite biyan = createSpriteFromPNG(DIR, "biyan");
		modelLayer.setDressPosition(biyan, 130, 246);
		biyan.setTag(8000);
		modelLayer.addChild(biyan, 120);
	}

	private void openEyes() {
		modelLayer.removeChildren(8000, true);
	}

	// rebuilds the 8 x 12 grid of touch points over the model
	private void resetPoint() {

		WYRect rect = modelLayer.getBoundingBoxRelativeToWorld();
		// With RES_WIDTH 640 the unit is 80: columns land at origin.x + 40, 120 up to 600, rows at
		// origin.y + 40 up to 920, 96 points in all.
		float unit = Global.RES_WIDTH / 8;
		WYPoint origin = rect.origin;
		points.clear();
		for (int h = 0; h < 12; h++) {
			for (int w = 0; w < 8; w++) {
				WYPoint p = WYPoint.make(origin.x + ((float) w + 0.5f) * unit,
						origin.y + ((float) h + 0.5f) * unit);
				points.add(p);
			}
		}
	}

	/**
	 * Hint for the shampoo button: a hand at (220, 760) moves to (280, 880) over 0.4 s, comes
	 * back, and then removes itself.
	 */
	private void playHandTip() {
		final Sprite hand = createSpriteFromPNG("ui", "hand");
		hand.setPosition(220, 760);
		operatelayer.addChild(hand, 200);

		final MoveTo moveTo = MoveTo.make(0.4f, hand.getPositionX(),
				hand.getPositionY(), hand.getPositionX() + 60,
				hand.getPositionY() + 120);
		moveTo.autoRelease();
		Sequence seq = Sequence.make(moveTo, (MoveTo) moveTo.reverse()
				.autoRelease());
		seq.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int actionPointer, float t) {

			}

			@Override
			public void onStop(int actionPointer) {
				hand.getParent().removeChild(hand, true);
			}

			@Override
			public void onStart(int actionPointer) {

			}
		});
		hand.runAction(seq);
	}

	/**
	 * Switches the sprayer to its active image, starts the water loop, and attaches a four-frame
	 * water animation at (-80, 0) that repeats forever, one frame every 0.1 s, until clearSpray
	 * removes it.
	 */
	private void playSpray(SlideSprite node) {
		
		node.setTexture(createTexFromPNG("ui", "pengpengtou_tool"));
		
		String[] pathes = { "content/spa/chongshui_1.png",
				"content/spa/chongshui_2.png", "content/spa/chongshui_3.png",
				"content/spa/chongshui_4.png" };


		Sprite shui = createSpriteFromPNG(DIR, "chongshui_1");
		
		AndroidAudio.getInstance().playLoopSound("water.mp3");

		Animation animation = new Animation(0, 0.1f, new Texture2D[] {
				TexUtils.createTexFromPNG(pathes[0]),
				TexUtils.createTexFromPNG(pathes[1]),
				TexUtils.createTexFromPNG(pathes[2]),
				TexUtils.createTexFromPNG(pathes[3]) });
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		shui.runAction((Action) RepeatForever.make(animate).autoRelease());
		shui.setPosition(-80, 0);
		node.addChild(shui);

	}

	/**
	 * Undoes playSpray: stopping the node's actions also ends any bob running on it, the image and
	 * sound are reset, textures for the four frame paths are released, and every child is removed,
	 * including the water sprite.
	 */
	private void clearSpray(SlideSprite node) {
		node.stopAllActions();
		node.setTexture(createTexFromPNG("ui", "pengpengtou"));
		AndroidAudio.getInstance().stoploopSound();
		String[] pathes = { "content/spa/chongshui_1.png",
				"content/spa/chongshui_2.png", "content/spa/chongshui_3.png",
				"content/spa/chongshui_4.png" };
		for (int i = 0; i < pathes.length; i++) {
			TextureManager.getInstance().removeTexture(
					TexUtils.createTexFromPNG(pathes[i]), true);
		}
		node.removeAllChildren(true);
	}

	/**
	 * Runs when this layer shows again after a pushed scene: the position is reset in case a
	 * banner had shifted it, and actions, the music icon state and the hair from the first makeup
	 * hair entry are restored on the GL thread.
	 */
	@Override
	public void onResume() {
		SpaLayer.this.setPosition(0, 0);
		Director.getInstance().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				SpaLayer.this.resumeAllActions();
				mySettingMenu.refreshMnusicState();
				
				DressItemInfoWrapper haireitem = Global.dressInfo.get("makeup").get("hair").get(0);
				
				modelLayer.onDress(haireitem);
			}
		});
		AndroidAudio.getInstance().playBackgroundMusic("spa.mp3");
		if (Global.PLATFORM == 32) {
			MoPubViewManager.getInstance().registerListener(bannerListener);
			MoPubViewManager.getInstance().showAd();
		}
		super.onResume();
	}

	@Override
	protected void showIapDialog() {
		IapDialog.show(null);
	}
	
	/**
	 * Moves the whole layer up by the banner height when an ad loads and back to the origin when
	 * it closes.
	 */
	private MoPubViewManager.BannerListener bannerListener = new MoPubViewManager.BannerListener() {
		
		@Override
		public void onAdLoad() {
			SpaLayer.this.setPosition(0, MoPubViewManager.getInstance().getHeight());
		}
		
		@Override
		public void onAdClose() {
			SpaLayer.this.setPosition(0, 0);
		}
	};
}
