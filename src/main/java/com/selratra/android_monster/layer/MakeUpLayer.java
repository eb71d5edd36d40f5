/*
 * Builds and runs the makeup screen: a background, a settings menu, next and more-games buttons,
 * the model, a three-page tool bar along the bottom, and a right-side secondary menu listing the
 * items of one category. Tool sliders send their touches to MySlideListener: a tap rebuilds the
 * secondary menu for that tool's category, a drag paints on the DaubWipeSprite that erasableMap
 * holds for the category, and release puts the tool back. Picking a secondary-menu item goes to
 * menuItemClickListener, which opens the purchase dialog for locked items and otherwise undresses
 * the model, changes a tool's item and icon, or dresses the model. State shared across these paths
 * is erasableMap, the static BODY_INDEX and HARI_INDEX, menuSelectRecord and pageIndex, and reset
 * and onResume rebuild or reapply parts of it.
 */
package com.selratra.android_monster.layer;

import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.extend.BaseViewLayer;
import com.selratra.android_monster.extend.IapDialog;
import com.selratra.android_monster.extend.MakeUpModelLayer;
import com.selratra.android_monster.extend.MenuSelectRecord;
import com.selratra.android_monster.extend.MenuSliderSprite;
import com.selratra.android_monster.extend.SecondaryMenu;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.extend.BaseScene;
import com.renlarex.renlarex_framework.extend.DaubWipeSprite;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.extend.SlideSprite;
import com.renlarex.renlarex_framework.extend.ViewLayer;
import com.renlarex.renlarex_framework.menu.DressSettingMenu;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.renlarex.renlarex_framework.wyextend.CopySprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.DotPageIndicator;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.PageIndicator;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Controls are added to operatelayer and the model to decorateLayer, both inherited from
 * BaseViewLayer.
 */
public class MakeUpLayer extends BaseViewLayer {
	
	private SecondaryMenu secondaryMenu;
	/**
	 * One record is handed to every SecondaryMenu that createMenu builds, so the selection state
	 * outlives each rebuild of the menu; onResume also writes the hair index into it.
	 */
	private MenuSelectRecord menuSelectRecord = new MenuSelectRecord();
	
	private static final String MENU_BODY = "body";
	private static final String MENU_HAIR = "hair";		
	private static final String MENU_HAIREAR = "hairwear";	
	private static final String MENU_EYES ="eyes";		
	private static final String MENU_NECKLACE = "necklace";
	private static final String MENU_EARRINGS ="earrings";	
	/**
	 * Both indexes are set from secondary-menu clicks and set back to 0 by createModel and reset;
	 * onResume uses HARI_INDEX to dress the hair again.
	 */
	public static int BODY_INDEX = 0;
	public static int HARI_INDEX = 0;

	private static final String MENU_EYELASH = "eyelash";
	private static final String MENU_EYELINER = "eyeliner";
	private static final String MENU_EYEBROWS = "eyebrows";
	private static final String MENU_EYESHADOW = "eyeshadow";
	private static final String MENU_BLUSHER = "blusher";
	private static final String MENU_MOUTH = "mouth";
	
	/**
	 * These sliders are kept as fields so menu clicks can change the item they carry and their
	 * icon.
	 */
	private MenuSliderSprite eyelinerSlider;
	private MenuSliderSprite eyelashSlider;
	private MenuSliderSprite eyeshadowSlider;
	private MenuSliderSprite mouthSlider;
	private MenuSliderSprite eyebrowsSlider;
	private MenuSliderSprite blusherSlider;
	DressSettingMenu mySettingMenu;
	private MakeUpModelLayer modelLayer;
	
	private boolean mReset;
	
	/**
	 * Its keys are the five paintable categories, each starting with a null value; a drag on a
	 * tool whose entry is still null paints nothing.
	 */
	private HashMap<String, DaubWipeSprite> erasableMap;
	private HashMap<String, WYPoint> erasableOffsetMap;
	private Sprite bodySprite;

	/**
	 * Starts at 0 to match the body menu that the constructor builds first.
	 */
	private int pageIndex = 0;
	
	public MakeUpLayer() {
		AndroidAudio.getInstance().playBackgroundMusic("makeup.mp3");
		
		//bg sprite
		Sprite bg = createUiSpriteFromPNG("bg_1");
		bg.setPosition(App.assumedWidth/2,App.assumedHeight/2);
		bg.setAnchor(0.5f, 0.5f);
		bg.setScale(App.maxScale);
		this.addChild(bg);		

		createSettingMenu();
		createButton();
		createModel();
		createBottom();
		createMenu(MENU_BODY);
		createerasableOffset();
		
        // The banner listener is registered before the ad is shown so that onAdLoad can shift this
        // layer once the banner appears.
        if (Global.PLATFORM == 32) {
			MoPubViewManager.getInstance().registerListener(bannerListener);
			MoPubViewManager.getInstance().showAd();
		}
	}	
	private void createerasableOffset (){
		erasableOffsetMap = new HashMap<String, WYPoint>();
	}
	
	/**
	 * Only one secondary menu is kept: the old one is destroyed and removed from operatelayer
	 * before the new one is built from the "makeup" entry of Global.dressInfo for the given
	 * category.
	 */
	private void createMenu(String menu)
	{
		if (secondaryMenu != null) {
			secondaryMenu.onDestory();
			operatelayer.removeChild(secondaryMenu, true);
		}
		secondaryMenu = new SecondaryMenu(Global.dressInfo.get("makeup").get(
				menu), 121, 530, 85, 83, "ui/option (2).png",
				"makeup");
		secondaryMenu.setMenuSelectRecord(menuSelectRecord);
		secondaryMenu.createMenu();
		secondaryMenu.setAnchor(0.5f, 1.0f);
		// With anchor (0.5, 1), an x of assumedWidth minus half the width puts the menu's right
		// edge on the screen's right edge, and its top sits 280 below the top of the screen.
		secondaryMenu.setPosition(App.assumedWidth - secondaryMenu.getWidth()
				/ 2.0f, App.assumedHeight - 280);
		secondaryMenu.setMenuItemClickListener(menuItemClickListener);
		operatelayer.addChild(secondaryMenu);
	}
	
	/**
	 * Builds three pages 250 high and full width: body, hair and eyes tools on the first;
	 * eyeshadow, blusher and mouth on the second; eyeliner, eyebrows and eyelash on the third. The
	 * page order must match the switch in pageControlCallback.
	 */
	private void createBottom()
	{
		//pageControl
		Sprite zhuozi = createUiSpriteFromPNG("zhuozi");
		// Stretches the sprite horizontally by assumedWidth over Global.RES_WIDTH; if assumedWidth
		// is 1.2 times RES_WIDTH, the sprite is widened by 1.2.
		zhuozi.setScaleX((float)App.assumedWidth/Global.RES_WIDTH);
		zhuozi.setPosition(App.assumedWidth / 2, zhuozi.getHeight()/2.0f-1.0f);
		operatelayer.addChild(zhuozi);
		PageControl pageControl = PageControl.make ();
		pageControl.setPageSpacing(0.001f);
		pageControl.setContentSize(App.assumedWidth, 250);
		operatelayer.addChild(pageControl);
		
		PageIndicator pageIndicator= DotPageIndicator.make(TexUtils.createTexFromPNG("ui/dian1.png"), TexUtils.createTexFromPNG("ui/dian2.png"));
		pageIndicator.setPosition(App.assumedWidth / 2, 20);
		pageControl.setPageIndicator(pageIndicator);
		
		Layer page1 = Layer.make();
		page1.setContentSize(App.assumedWidth, 250);
		pageControl.addPage(page1);
		
		MenuSliderSprite skinSlider = new MenuSliderSprite(MENU_BODY, createUiTexPNGAuto("fuse"));
		skinSlider.setRestorePosition(120, 125);
		skinSlider.setSlideListener(new MySlideListener());
		// These three page-one tools cannot be moved; their tap handler, onClick, opens the menu
		// named after them.
		skinSlider.setmCanmove(false);
		page1.addChild(skinSlider);
		
		MenuSliderSprite hairSlider = new MenuSliderSprite(MENU_HAIR, createUiTexPNGAuto("hair"));
		hairSlider.setRestorePosition(App.assumedWidth / 2, 125);
		hairSlider.setSlideListener(new MySlideListener());
		hairSlider.setmCanmove(false);
		page1.addChild(hairSlider);
		
		MenuSliderSprite eyeSlider = new MenuSliderSprite(MENU_EYES, createUiTexPNGAuto("eyes"));
		eyeSlider.setRestorePosition(App.assumedWidth-120, 125);
		eyeSlider.setSlideListener(new MySlideListener());
		eyeSlider.setmCanmove(false);
		page1.addChild(eyeSlider);
		
		Layer page2 = Layer.make();
		page2.setContentSize(App.assumedWidth, 250);
		pageControl.addPage(page2);
		
		Sprite eyeshadowbg = createUiSpritePNGAuto("eye shadow");
		eyeshadowbg.setPosition(120, 125);
		page2.addChild(eyeshadowbg);
		
		eyeshadowSlider = new MenuSliderSprite(MENU_EYESHADOW, createUiTexFromPNG("eyeshadow_toolcolor/eyeshadow_1"));
		// Starts with the first eyeshadow item, so a drag dresses it in onBegan before any menu
		// pick.
		eyeshadowSlider.setDreItem(Global.dressInfo.get("makeup").get(MENU_EYESHADOW).get(0));
		eyeshadowSlider.setSlideListener(new MySlideListener());
		eyeshadowSlider.setRestorePosition(125, 122);
		eyeshadowSlider.setFlipX(true);
		page2.addChild(eyeshadowSlider);
		                   
		Sprite blusherbg = createUiSpritePNGAuto("blusher");
		blusherbg.setPosition(App.assumedWidth / 2,125);
		page2.addChild(blusherbg);
		
		blusherSlider = new MenuSliderSprite(MENU_BLUSHER, createUiTexFromPNG("blusher_tools/blusher_tool_1"));
		blusherSlider.setDreItem(Global.dressInfo.get("makeup").get(MENU_BLUSHER).get(0));
		blusherSlider.setSlideListener(new MySlideListener());
		blusherSlider.setRestorePosition(App.assumedWidth / 2+20,108);
		page2.addChild(blusherSlider);
		
		Sprite mouthbg = createUiSpritePNGAuto("mouth2");
		mouthbg.setPosition(App.assumedWidth-120,125);
		page2.addChild(mouthbg);
		
		mouthSlider = new MenuSliderSprite(MENU_MOUTH,createUiTexFromPNG("mouth_tools/icon_mouth_1"));
		mouthSlider.setSlideListener(new MySlideListener());
		mouthSlider.setDreItem(Global.dressInfo.get("makeup").get(MENU_MOUTH).get(1));
		mouthSlider.setRestorePosition(App.assumedWidth-105, 122);
		page2.addChild(mouthSlider);
		
		Layer page3 = Layer.make();
		page3.setContentSize(App.assumedWidth, 250);
		pageControl.addPage(page3);
		
		Sprite eyelinerbg = createUiSpritePNGAuto("eyeliner");
		eyelinerbg.setPosition(120, 125);
		page3.addChild(eyelinerbg);
		
		// Eyeliner and eyelash start with no item, so onBegan dresses nothing for them until one
		// is picked from the menu.
		eyelinerSlider = new MenuSliderSprite(MENU_EYELINER, createUiTexPNGAuto("eyeliner_tool"));
		eyelinerSlider.setSlideListener(new MySlideListener());
		eyelinerSlider.setRestorePosition(140, 125);
		page3.addChild(eyelinerSlider);
		
		Sprite eyebrowsbg = createUiSpritePNGAuto("eyebrows");
		eyebrowsbg.setPosition(App.assumedWidth / 2, 125);
		page3.addChild(eyebrowsbg);
		
		eyebrowsSlider = new MenuSliderSprite(MENU_EYEBROWS, createUiTexPNGAuto("eyebrows_tool"));
		eyebrowsSlider.setSlideListener(new MySlideListener());
		eyebrowsSlider.setmCanmove(false);
		eyebrowsSlider.setRestorePosition(App.assumedWidth / 2+20, 108);
		page3.addChild(eyebrowsSlider);
		
		Sprite eyelashbg = createUiSpritePNGAuto("eyelash ping");
		eyelashbg.setPosition(App.assumedWidth-120, 125);
		page3.addChild(eyelashbg);
		
		eyelashSlider = new MenuSliderSprite(MENU_EYELASH, createUiTexPNGAuto("eyelash_tool"));
		eyelashSlider.setSlideListener(new MySlideListener());
		eyelashSlider.setRestorePosition(App.assumedWidth - 100, 125);
		page3.addChild(eyelashSlider);
		
		pageControl.setCallback(pageControlCallback);
	}
	PageControl.IPageControlCallback pageControlCallback = new PageControl.IPageControlCallback() {
		
		public void onPagePositionChanged(int pageControlPointer, int pagePointer, float position) {
			
		}
		
		public void onPageClicked(int pageControlPointer, int pagePointer) {
			
		}
		
		// Acts only when the page really changes, then shows the menu for the first tool of the
		// new page: 0 gives body, 1 gives eyeshadow, 2 gives eyeliner. Any other index still
		// updates pageIndex but keeps the current menu.
		public void onPageChanged(int pageControlPointer, int pagePointer) {
			if(pageIndex!=pagePointer) {
				pageIndex = pagePointer;
				switch (pageIndex) {
				case 0:
					createMenu(MENU_BODY);
					break;
				case 1:
					createMenu(MENU_EYESHADOW);
					break;
				case 2:
					createMenu(MENU_EYELINER);
					break;
				}
			}
		}
	};
	/**
	 * Resets both static indexes, builds the model from the first entry of Global.models, and adds
	 * the mouth at z 150 and the head at z 20, so the mouth draws above the head.
	 */
	private void createModel()
	{
		BODY_INDEX=0;
		HARI_INDEX=0;
		modelLayer = new MakeUpModelLayer(Global.models.get(0));
		modelLayer.initModel(true, null);
		
		//mouth
		Sprite mouthSprite = createSpriteFromPNG("content/makeup/mouth", "mouth_0");
		modelLayer.setDressPosition(mouthSprite, 254, 474);
		modelLayer.addChild(mouthSprite,150);
		decorateLayer.addChild(modelLayer);
		// The map is filled before it is given to the model layer.
		erasableMap = new HashMap<String, DaubWipeSprite>();
		erasableMap.put(MENU_BLUSHER, null);
		erasableMap.put(MENU_EYELASH, null);
		erasableMap.put(MENU_EYELINER, null);
		erasableMap.put(MENU_EYESHADOW, null);
		erasableMap.put(MENU_MOUTH, null);
		modelLayer.setErasableMap(erasableMap);
		bodySprite = createSpriteFromPNG("content/makeup/head", "model_1");
		// Anchor (0, 1) makes this point the head's top-left corner.
		bodySprite.setPosition(App.blackWidth/2+16,832);
		bodySprite.setAnchor(0f, 1f);
		modelLayer.addChild(bodySprite,20);
	}
	
	@Override
	public void reset() {
		modelLayer.setErasableMap(null);
		modelLayer.resetModel();
	    // Loads the default head again, matching BODY_INDEX 0, since body index i uses model_(i +
	    // 1).
	    bodySprite.setTexture(createTexFromPNG("content/makeup/head", "model_1"));
		BODY_INDEX = 0;
	    HARI_INDEX = 0;
		erasableMap = new HashMap<String, DaubWipeSprite>();
		erasableMap.put(MENU_BLUSHER, null);
		erasableMap.put(MENU_EYELASH, null);
		erasableMap.put(MENU_EYELINER, null);
		erasableMap.put(MENU_EYESHADOW, null);
		erasableMap.put(MENU_MOUTH, null);
		modelLayer.setErasableMap(erasableMap);

	}
	/**
	 * Builds five entries, or six when Global.PLATFORM is 32; in that case the y value passed to
	 * DressSettingMenu also grows from 480 to 570. The music entry carries three images, the
	 * others one.
	 */
	private void createSettingMenu() {
		List<MenuItemBean> menuItems = new ArrayList<MenuItemBean>();

		menuItems.add(new MenuItemBean("home", new String[] { "ui/setting/v2_home.png" }));
		menuItems.add(new MenuItemBean("back", new String[] { "ui/setting/v2_back.png" }));
		menuItems.add(new MenuItemBean("reset",new String[] {"ui/setting/v2_reset.png"}));
		menuItems.add(new MenuItemBean("music", new String[] {
				"ui/setting/v2_music_on.png","ui/setting/v2_music_on.png", "ui/setting/v2_music_off.png" }));
		menuItems.add(new MenuItemBean("share", new String[] { "ui/setting/v2_share.png" }));
		float y = 480;
		if (Global.PLATFORM == 32) {
			menuItems.add(new MenuItemBean("backcancel", new String[] { "ui/setting/v2_shop.png" }));
			y = 570;
		}
		mySettingMenu = new DressSettingMenu(menuItems,
				"ui/setting/v2_shezhi.png", "ui/setting/v2_shezhi_kuang.png",
				87, y, 87, 63, 65);
		mySettingMenu.setAnchor(0.5f, 1);
		mySettingMenu.setPosition(65, App.assumedHeight -130);
		mySettingMenu.setListener(_settingListener);
		// Z order 10 keeps the settings menu above operatelayer children added without a z value.
		operatelayer.addChild(mySettingMenu,10);
	}
	private void createButton()
	{
		// The button calls the method named by the string on this layer, so renaming nextScene or
		// moreGameClick breaks the link.
		Button nextButton = Button.make(createUiSpriteFromPNG("next"), null, null, null, this, "nextScene");
		nextButton.setPosition(App.assumedWidth - 70, App.assumedHeight - 170);
		operatelayer.addChild(nextButton);
		
		Button moreButton = Button.make(createUiSpriteFromPNG("setting/v2_more_games"), null, null, null, this, "moreGameClick");
		moreButton.setPosition(195, App.assumedHeight - 170);
		operatelayer.addChild(moreButton);
	}
	
	@Override
	public void nextScene(){
		stopAllActions();	
		modelLayer.setVsiableByCategory(MENU_BODY, false);
		modelLayer.setVsiableByCategory(MENU_HAIR, false);
		CopySprite modelSprite = CopySprite.make(modelLayer);
		AndroidAudio.getInstance().playSound("next_s.mp3");
		modelLayer.setVsiableByCategory(MENU_BODY, true);
		modelLayer.setVsiableByCategory(MENU_HAIR, true);
		 ViewLayer layer = new DressLayer(modelSprite);
	     SceneManager.pushScene(new BaseScene(layer));
	      
	}
	
	// bounces the slider up by 40 and back
	private void playShake(final Node node)
    {
		// The node must be a MenuSliderSprite, or the cast throws; each leg of the move takes 0.4
		// seconds, so the bounce lasts 0.8.
		MenuSliderSprite msm = (MenuSliderSprite)node;
          MoveTo moveUp = (MoveTo) MoveTo.make(0.4f,
        		  msm.getX(), msm.getY(),
        		  node.getPositionX(), node.getPositionY() + 40).autoRelease();
          final Sequence moveAction = Sequence.make(moveUp,
                          (MoveTo) moveUp.reverse().autoRelease());
          moveAction.setCallback(new Action.Callback() {
              
              public void onUpdate(int actionPointer, float normalizedTime) {

              }
              
              public void onStop(int actionPointer) {
                  
              }
              
              public void onStart(int actionPointer) {
                  
              }
          });
          
          // The action is started through runOnGLThread so it runs on the engine's GL thread,
          // whichever thread playShake is called from.
          Director.getInstance().runOnGLThread(new Runnable() {
			
			public void run() {
				  node.runAction(moveAction);
			}
		});
    }
	
	
	 /**
	  * Holds no state, so each slider can have its own instance with identical behaviour.
	  */
	 class MySlideListener implements SlideSprite.SlideListener{
         /**
          * Paints at the touch point shifted by a per-category offset: blusher (-36, +21);
          * eyebrows, eyeliner and eyelash (-36, +33); mouth (0, +76); any other category uses no
          * shift. For example, a blusher touch at (200, 300) paints at (164, 321).
          */
         public void onMoved(SlideSprite slideSprite,WYPoint touchPoint){
        	MenuSliderSprite msm = (MenuSliderSprite)slideSprite; 
			DaubWipeSprite erasable = erasableMap.get(msm.getMenuName());
			if(erasable != null)
			{
				if(msm.getMenuName().equals(MENU_BLUSHER)){
					erasable.startDraw(touchPoint.x - 36, touchPoint.y + 21);
				}
				else if(msm.getMenuName().equals(MENU_EYEBROWS)){
					erasable.startDraw(touchPoint.x - 36, touchPoint.y + 33);
				}
				else if(msm.getMenuName().equals(MENU_MOUTH)){
					erasable.startDraw(touchPoint.x, touchPoint.y + 76);
				}
				else if(msm.getMenuName().equals(MENU_EYELINER))
				{
					erasable.startDraw(touchPoint.x - 36, touchPoint.y + 33);
				}
				else if(msm.getMenuName().equals(MENU_EYELASH))
				{
					erasable.startDraw(touchPoint.x - 36, touchPoint.y + 33);
				}
				else{
					erasable.startDraw(touchPoint.x, touchPoint.y);
				}
			}
           }
         /**
          * Undoes the -50 rotation set in onBegan, returns the tool to its restore position and
          * ends the current stroke, if there is one.
          */
         public void onEnded(SlideSprite slideSprite,WYPoint touchPoint){
        	 slideSprite.restoreRotation();
        	 slideSprite.restorePositon();
        	 MenuSliderSprite msm = (MenuSliderSprite)slideSprite; 
        	 DaubWipeSprite erasable = erasableMap.get(msm.getMenuName());
        	 if(erasable != null)
     			erasable.endDraw();
         }
         /**
          * Bounces the tool and shows the secondary menu for its category.
          */
         public void onClick(SlideSprite slideSprite){
        	 MenuSliderSprite menu = (MenuSliderSprite)slideSprite;
        	 playShake(slideSprite);
        	 createMenu(menu.getMenuName());
         }
         /**
          * Dresses the model with the tool's current item when a touch starts, so painting uses
          * the latest menu pick. Eyeliner and eyelash tools are tilted to -50 while dragged.
          */
         public void onBegan(SlideSprite slideSprite, WYPoint touchPoint){
        	 MenuSliderSprite msm = (MenuSliderSprite)slideSprite;
           	 if (msm.getDreItem() != null)
           		 modelLayer.onDress(msm.getDreItem());
        	 if(msm.getMenuName().equals(MENU_EYELINER) || msm.getMenuName().equals(MENU_EYELASH))
        	 {
        		 slideSprite.setRotation(-50);
        	 }
         }
    }

	@Override
	public void onResume() {
		// Undoes any upward shift that onAdLoad applied earlier.
		setPosition(0,0);
		resumeAllActions();
		// Dresses the hair again from HARI_INDEX and marks the same index in menuSelectRecord, so
		// the model and the menu agree on the hair after returning.
		DressItemInfoWrapper haireitem = Global.dressInfo.get("makeup").get("hair").get(HARI_INDEX);
		modelLayer.onDress(haireitem);
		menuSelectRecord.onDress("hair", HARI_INDEX);
		mySettingMenu.refreshMnusicState();
		AndroidAudio.getInstance().playBackgroundMusic("makeup.mp3");
		if (Global.PLATFORM == 32) {
			MoPubViewManager.getInstance().registerListener(bannerListener);
			MoPubViewManager.getInstance().showAd();
			secondaryMenu.refreshMenu();
		}
	}
	
    /**
     * Redraws the secondary menu once the purchase dialog closes, so its items show their current
     * state.
     */
    IapDialog.IapCloseCallBack iapCloseCallBack = new IapDialog.IapCloseCallBack() {
		
		@Override
		public void onClose() {
			secondaryMenu.refreshMenu();
			
		}
	};
	
    @Override
    protected void showIapDialog() {
		IapDialog.show(iapCloseCallBack);
	}
    
	SecondaryMenu.MenuItemClickListener menuItemClickListener = new SecondaryMenu.MenuItemClickListener() {
		@Override
		public void onDress(DressItemInfoWrapper item, int index) {
			String category = item.category;
			if (item.isLock) {
			     IapDialog.show(iapCloseCallBack);
			} else
			if (item.icon.startsWith("clear")) {
				AndroidAudio.getInstance().playSound("icon_s.mp3");
				modelLayer.offDress(item);	
				// Only the eyeliner and eyelash tools lose their item on clear; the other tools
				// keep theirs.
				if(category.equals(MENU_EYELINER))
				{
					eyelinerSlider.setDreItem(null);
					 playShake(eyelinerSlider);
				}
				else if(category.equals(MENU_EYELASH))
				{
					eyelashSlider.setDreItem(null);
					 playShake(eyelashSlider);
				}
			}else if (erasableMap.containsKey(category)) {
				if (category.equals(MENU_EYESHADOW)) {
					eyeshadowSlider.setDreItem(item);
					// The old icon texture is removed from the texture manager before the new one
					// is loaded.
					TextureManager.getInstance().removeTexture(eyeshadowSlider.getTexture(),true);
					// Eyeshadow and blusher icons use index + 1: index 0 gives eyeshadow_1, as at
					// the start. Mouth uses index as-is: its start item is mouth[1].
					eyeshadowSlider.setTexture(createTexFromPNG("ui/eyeshadow_toolcolor", "eyeshadow_" + (index + 1)));
					playShake(eyeshadowSlider);
				} else if (category.equals(MENU_BLUSHER)) {
					blusherSlider.setDreItem(item);
					TextureManager.getInstance().removeTexture(blusherSlider.getTexture(),true);
					// For example, index 2 loads blusher_tool_3.
					blusherSlider.setTexture(createTexFromPNG("ui/blusher_tools", "blusher_tool_" + (index + 1)));
					playShake(blusherSlider);
				} else if (category.equals(MENU_MOUTH)) {
					mouthSlider.setDreItem(item);
					TextureManager.getInstance().removeTexture(mouthSlider.getTexture(),true);
					// For example, index 3 loads icon_mouth_3.
					mouthSlider.setTexture(createTexFromPNG("ui/mouth_tools", "icon_mouth_" + (index)));
					playShake(mouthSlider);
				}else if (category.equals(MENU_EYELINER)) {
					eyelinerSlider.setDreItem(item);
					playShake(eyelinerSlider);
				}else if (category.equals(MENU_EYELASH)) {
					eyelashSlider.setDreItem(item);
					playShake(eyelashSlider);
				}
				AndroidAudio.getInstance().playSound("icon_s.mp3");
			}else if(category.equals(MENU_BODY)){
				// Index 2 loads head model_3 and stores BODY_INDEX 2.
				TextureManager.getInstance().removeTexture(bodySprite.getTexture(),false);
				bodySprite.setTexture(createTexFromPNG("content/makeup/head", "model_"+(index+1)));
				BODY_INDEX=index;
				modelLayer.onDress(item);
				AndroidAudio.getInstance().playSound("icon_s.mp3");
			}else if(category.equals(MENU_HAIR)){
				// Stored so that onResume can dress the same hair again.
				HARI_INDEX=index;
				modelLayer.onDress(item);
				AndroidAudio.getInstance().playSound("icon_s.mp3");
			} else {
				AndroidAudio.getInstance().playSound("icon_s.mp3");
				modelLayer.onDress(item);
			}
		}
	};
	
	/**
	 * Moves the whole layer up by the banner's height when an ad loads and back to (0, 0) when it
	 * closes.
	 */
	private MoPubViewManager.BannerListener bannerListener = new MoPubViewManager.BannerListener (){

		@Override
		public void onAdClose() {
			MakeUpLayer.this.setPosition(0, 0);
		}

		@Override
		public void onAdLoad() {
			MakeUpLayer.this.setPosition(0, MoPubViewManager.getInstance().getHeight());
		}

		
	};

}
