/*
 * Builds the dress-up screen: a model layer on decorateLayer, plus a setting menu, next and
 * more-games buttons, a bottom category menu and a per-category item menu on operatelayer. A
 * category click goes through menuItemClickListener to createMenu, which swaps in a new
 * SecondaryMenu for that category. An item click goes to _secondListener, which either opens the
 * purchase dialog, whose close callback refreshes the item menu, or dresses the model. The static
 * MakeUpLayer.HARI_INDEX and BODY_INDEX pick the hair and body applied in createModel and reset.
 * createModel must run before createMenu, because item clicks dress modelLayer.
 */
package com.selratra.android_monster.layer;

import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.extend.BaseViewLayer;
import com.selratra.android_monster.extend.IapDialog;
import com.selratra.android_monster.extend.MenuSelectRecord;
import com.selratra.android_monster.extend.MyLandscapeMenu;
import com.selratra.android_monster.extend.MyModelLayer;
import com.selratra.android_monster.extend.SecondaryMenu;
import com.selratra.android_monster.extend.ShareMenu;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.menu.DressSettingMenu;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.wyextend.CopySprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class DressLayer extends BaseViewLayer
{
	private MyModelLayer modelLayer;
	private SecondaryMenu secondaryMenu;
	/**
	 * Passed to the model layer in createModel: x is 50 and y is half of App.blackHeight.
	 */
	WYPoint offsetPoint = WYPoint.make(50, App.blackHeight / 2);
	private String shareType;
	/**
	 * The same instance is handed to every SecondaryMenu that createMenu builds, so it outlives
	 * each rebuilt menu.
	 */
	private MenuSelectRecord menuSelectRecord = new MenuSelectRecord();
	private CopySprite copySprite;

	public DressLayer()
	{
		// Reset before createModel reads it, so a fresh screen starts on hair entry 0; BODY_INDEX
		// keeps whatever value it already had.
		MakeUpLayer.HARI_INDEX = 0;
		createModel();
		createSettingMenu();
		createButton();
		createMenuBottom();
		// Opens on the "hair" items, the first entry of the bottom menu.
		createMenu("hair");
	}

	public DressLayer(CopySprite sprite)
	{
		// set before createModel so the model is initialised for the copied sprite
		copySprite = sprite;
		AndroidAudio.getInstance().playBackgroundMusic("dressup.mp3");
		createModel();
		copySprite = sprite;
		sprite.setScale(0.22615804f);
		sprite.setPosition(App.assumedWidth / 2 + 8, App.blackHeight / 2 + 765);
		createSettingMenu();
		createButton();
		createMenuBottom();
		createMenu("hair");
		// Added after createModel has built modelLayer, at z-order 20.
		modelLayer.addChild(sprite, 20);
		// Only on platform 32 is the banner listener registered before the ad is shown, so the
		// layer moves when the banner loads or closes.
		if (Global.PLATFORM == 32)
		{
			MoPubViewManager.getInstance().registerListener(bannerListener);
			MoPubViewManager.getInstance().showAd();
		}
	}

	private void createMenuBottom()
	{
		Sprite bg = createUiSpriteFromPNG("zhuozi");
		// Stretches the table art horizontally from Global.RES_WIDTH to the assumed screen width.
		bg.setScaleX(App.assumedWidth / (float) Global.RES_WIDTH);
		bg.setPosition(App.assumedWidth / 2, bg.getHeight() / 2 - 1);
		operatelayer.addChild(bg);

		List<MenuItemBean> beans = new ArrayList<MenuItemBean>();

		MenuItemBean bean = new MenuItemBean("hair", new String[] { "ui/hair.png" });
		beans.add(bean);

		bean = new MenuItemBean("top", new String[] { "ui/top.png" });
		beans.add(bean);

		bean = new MenuItemBean("bottom", new String[] { "ui/bottom.png" });
		beans.add(bean);

		bean = new MenuItemBean("dress", new String[] { "ui/dress.png" });
		beans.add(bean);

		bean = new MenuItemBean("shoes", new String[] { "ui/shoes.png" });
		beans.add(bean);

		bean = new MenuItemBean("hold", new String[] { "ui/hold.png" });
		beans.add(bean);

		bean = new MenuItemBean("hairwear", new String[] { "ui/hairwear.png" });
		beans.add(bean);

		bean = new MenuItemBean("necklace", new String[] { "ui/necklace.png" });
		beans.add(bean);

		bean = new MenuItemBean("earrings", new String[] { "ui/earrings.png" });
		beans.add(bean);

		bean = new MenuItemBean("bracelet", new String[] { "ui/bracelet.png" });
		beans.add(bean);

		bean = new MenuItemBean("deco", new String[] { "ui/deco.png" });
		beans.add(bean);

		bean = new MenuItemBean("bg", new String[] { "ui/bg.png" });
		beans.add(bean);

		// The bean order sets the menu order. Each id is later passed to createMenu as a key into
		// dressInfo "dressup", so every id needs an entry there.
		MyLandscapeMenu landscapeMenu = new MyLandscapeMenu(beans, App.assumedWidth, 289, 194, 289);
		landscapeMenu.setAnchor(0, 0);
		landscapeMenu.setPosition(0, 0);
		landscapeMenu.setMenuItemClickListener(menuItemClickListener);
		operatelayer.addChild(landscapeMenu);
	}

	MyLandscapeMenu.MenuItemClickListener menuItemClickListener = new MyLandscapeMenu.MenuItemClickListener()
	{
		public void onClikc(String menu)
		{
			createMenu(menu);
		}
	};

	private MoPubViewManager.BannerListener bannerListener = new MoPubViewManager.BannerListener()
	{
		@Override
		public void onAdLoad()
		{
			// Lifts the whole layer by the banner height so the banner does not cover the bottom
			// menu; onAdClose moves it back to 0.
			setPosition(0, MoPubViewManager.getInstance().getHeight());
		}

		@Override
		public void onAdClose()
		{
			setPosition(0, 0);
		}
	};

	private void createModel()
	{
		modelLayer = new MyModelLayer(Global.models.get(1));
		modelLayer.setOffsetPoint(offsetPoint);
		// When the layer was built from a copied sprite, initModel gets false and six part names;
		// otherwise it gets true and null.
		if (copySprite != null)
		{
			modelLayer.initModel(false, new String[] { "body", "bg", "bottom", "hair", "shoes", "top" });
		}
		else
		{
			modelLayer.initModel(true, null);
		}
		decorateLayer.addChild(modelLayer, 100);

		// Body, then hair, are taken from the dressup lists at the static indices, so both indices
		// must be within their lists.
		modelLayer.onDress(Global.dressInfo.get("dressup").get("body").get(MakeUpLayer.BODY_INDEX));
		modelLayer.onDress(Global.dressInfo.get("dressup").get("hair").get(MakeUpLayer.HARI_INDEX));
	}

	@Override
	public void reset()
	{
		modelLayer.resetModel();
		mReset = true;
		// Recycles and detaches the copied sprite, then nulls it, so onDestory will not recycle it
		// a second time.
		if (copySprite != null)
		{
			copySprite.recycle();
			modelLayer.removeChild(copySprite, true);
			copySprite = null;
		}
		// Both indices return to 0, and the first hair and body are put back on the cleared model.
		MakeUpLayer.BODY_INDEX = 0;
		MakeUpLayer.HARI_INDEX = 0;
		modelLayer.onDress(Global.dressInfo.get("dressup").get("hair").get(MakeUpLayer.HARI_INDEX));
		modelLayer.onDress(Global.dressInfo.get("dressup").get("body").get(MakeUpLayer.BODY_INDEX));
	}

	SecondaryMenu.MenuItemClickListener _secondListener = new SecondaryMenu.MenuItemClickListener()
	{
		@Override
		public void onDress(DressItemInfoWrapper info, int index)
		{
			// Locked items open the purchase dialog instead of dressing; closing it refreshes the
			// item menu through iapCloseCallBack.
			if (info.isLock)
			{
				IapDialog.show(iapCloseCallBack);
			}
			else
			{

				// The chosen hair index is stored in the static HARI_INDEX, which createModel and
				// reset read.
				if (info.category.equals("hair"))
				{
					MakeUpLayer.HARI_INDEX = index;
					modelLayer.onDress(info);
				}
				// registerConflicts is called before every unlocked item is put on.
				modelLayer.registerConflicts();
				modelLayer.onDress(info);
			}
		}
	};

	ShareMenu.IDressSettingListener shareDressSettingListener = new ShareMenu.IDressSettingListener()
	{
		@Override
		public void onMenuItemClicked(String id, String extra)
		{
			// The share layer is hidden before the screenshot, so the capture shows the dressed
			// model without it; the clicked id is kept in shareType.
			sharelayer.setVisible(false);
			Director director = Director.getInstance();
			String filename = Global.nextSnapshot();
			director.makeScreenshot(filename);
			shareType = id;
		}
	};
	IapDialog.IapCloseCallBack iapCloseCallBack = new IapDialog.IapCloseCallBack()
	{
		@Override
		public void onClose()
		{

			secondaryMenu.refreshMenu();
		}
	};

	private void createSettingMenu()
	{
		List<MenuItemBean> menuBeans = new ArrayList<MenuItemBean>();
		MenuItemBean menuBean = new MenuItemBean("home", new String[] { "ui/setting/v2_home.png" });
		menuBeans.add(menuBean);
		menuBean = new MenuItemBean("back", new String[] { "ui/setting/v2_back.png" });
		menuBeans.add(menuBean);
		menuBean = new MenuItemBean("reset", new String[] { "ui/setting/v2_reset.png" });
		menuBeans.add(menuBean);
		menuBean = new MenuItemBean("music", new String[] { "ui/setting/v2_music_on.png", "ui/setting/v2_music_on.png",
				"ui/setting/v2_music_off.png" });
		menuBeans.add(menuBean);

		menuBean = new MenuItemBean("share", new String[] { "ui/setting/v2_share.png" });
		menuBeans.add(menuBean);

		float y = 480;
		// On platform 32 a sixth entry is appended, and the menu's y argument grows from 480 to
		// 570.
		if (Global.PLATFORM == 32)
		{
			MenuItemBean shopBean = new MenuItemBean("backcancel", new String[] { "ui/setting/v2_shop.png" });
			y = 570;
			menuBeans.add(shopBean);
		}

		DressSettingMenu mySettingMenu = new DressSettingMenu(menuBeans, "ui/setting/v2_shezhi.png", "ui/setting/v2_shezhi_kuang.png", 87, y, 87, 63, 65);

		mySettingMenu.setAnchor(0.5f, 1);
		mySettingMenu.setPosition(65, App.assumedHeight - 130);
		mySettingMenu.setListener(_settingListener);
		operatelayer.addChild(mySettingMenu, 10);
	}

	private void createButton()
	{
		// Buttons call their target method by name, so renaming nextScene or moreGameClick
		// silently breaks these buttons.
		Button nextScene = Button.make(createUiSpriteFromPNG("next"), null, null, null, this, "nextScene");
		nextScene.setPosition(App.assumedWidth - 70, App.assumedHeight - 170);
		operatelayer.addChild(nextScene);
		Button moreGames = Button.make(createUiSpriteFromPNG("setting/v2_more_games"), null, null, null, this,
				"moreGameClick");
		moreGames.setPosition(70 + 125, App.assumedHeight - 170);
		operatelayer.addChild(moreGames);
	}

	private void createMenu(String menu)
	{

		// The old menu is destroyed and removed first, so operatelayer holds only one
		// SecondaryMenu at a time.
		if (secondaryMenu != null)
		{
			secondaryMenu.onDestory();
			operatelayer.removeChild(secondaryMenu, true);
		}
		secondaryMenu = new SecondaryMenu(Global.dressInfo.get("dressup").get(menu), 121, 530, 85, 103,
				"ui/option (2).png", "dressup");
		secondaryMenu.setMenuSelectRecord(menuSelectRecord);
		secondaryMenu.createMenu();
		secondaryMenu.setAnchor(0.5f, 1);
		// With anchor (0.5, 1), an x of width minus half the menu width aligns its right edge to
		// the screen edge; its top sits 250 below the top.
		secondaryMenu.setPosition(App.assumedWidth - secondaryMenu.getWidth() / 2, App.assumedHeight - 250);
		secondaryMenu.setMenuItemClickListener(_secondListener);
		operatelayer.addChild(secondaryMenu);
	}

	@Override
	public void nextScene()
	{
		AndroidAudio.getInstance().playSound("next_s.mp3");
		setShareLayerVisable(true);
	}

	@Override
	public void onResume()
	{
		AndroidAudio.getInstance().playBackgroundMusic("dressup.mp3");
		if (Global.PLATFORM == 32)
		{
			// Only on platform 32 is the item menu refreshed on resume.
			secondaryMenu.refreshMenu();
		}
	}

	@Override
	public void onDestory()
	{
		super.onDestory();
		if (copySprite != null)
		{
			copySprite.recycle();
		}
	}

	@Override
	protected void showIapDialog()
	{
		IapDialog.show(iapCloseCallBack);
	}
}
