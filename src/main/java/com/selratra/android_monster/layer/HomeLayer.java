/*
 * Builds the start screen: a background, more-games, optional shop and info buttons, and a page
 * control whose clicks push the spa, make-up or dress-up scene. The info button disables
 * decorateLayer and lays a dimmed dialog over operatelayer. That dialog's three buttons all call
 * infoButtonClick(int) with an id constant, and it always closes the dialog first, freeing its
 * textures and re-enabling decorateLayer, before acting. Back opens a confirm dialog that pops the
 * scene.
 */
package com.selratra.android_monster.layer;

import android.content.Intent;

import com.selratra.android_monster.MainActivity;
import com.selratra.android_monster.PrivacyActivity;
import com.selratra.android_monster.R;
import com.selratra.android_monster.ads.MoPubViewFull;
import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.extend.BaseViewLayer;
import com.selratra.android_monster.extend.IapDialog;
import com.selratra.android_monster.extend.StereoPageControl;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.extend.BaseScene;
import com.renlarex.renlarex_framework.extend.DialogBuilder;
import com.renlarex.renlarex_framework.extend.DialogCallBack;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.menu.DressSettingMenu;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class HomeLayer extends BaseViewLayer
{
	/**
	 * Passed as TargetSelector arguments so that infoButtonClick(int) can tell the three dialog
	 * buttons apart.
	 */
	private static final int BUTTON_RATE_US = 11;
	private static final int BUTTON_PRIVACY = 12;
	private static final int BUTTON_CLOSE = 13;

	private static final String dir = "ui/home";
	private Sprite bg;
	ColorLayer infolayer;

	public HomeLayer()
	{
		AndroidAudio.getInstance().playBackgroundMusic("main.mp3");
		bg = createSpritePNGAuto(dir, "bg_1");
		// Anchoring 7/8 up the image and placing it at 7/8 of screen height keeps that point fixed
		// while maxScale enlarges the image, so 7/8 of the growth goes below it.
		bg.setAnchor(0.5f, 0.875f);
		bg.setPosition(App.assumedWidth / 2, App.assumedHeight * 0.875f);
		bg.setScale(App.maxScale);
		decorateLayer.addChild(bg);
		moreGames = Button.make(createSpritePNGAuto(dir, "game"), null, null, null, this, "moreGameClick");
		moreGames.setPosition(App.blackWidth / 2 + 520, App.blackHeight / 2 + 70);
		moreGames.setTouchPriority(1);
		// On platform 32 more-games moves to the centre, and the shop button takes its usual spot
		// at blackWidth/2 + 520.
		if (Global.PLATFORM == 32)
		{
			moreGames.setPosition(App.assumedWidth / 2, App.blackHeight / 2 + 70);
		}
		decorateLayer.addChild(moreGames);
		if (Global.PLATFORM == 32)
		{
			shopButton = Button.make(createSpritePNGAuto(dir, "shop_btn"), null, null, null, this, "shopButtonClick");
			shopButton.setPosition(App.blackWidth / 2 + 520, App.blackHeight / 2 + 70);
			shopButton.setTouchPriority(1);
			decorateLayer.addChild(shopButton);

		}
		infoButton = Button.make(createSpritePNGAuto(dir, "i"), null, null, null, this, "infoButtonClick");
		infoButton.setPosition(App.blackWidth / 2 + 120, App.blackHeight / 2 + 70);
		infoButton.setTouchPriority(1);
		decorateLayer.addChild(infoButton);

		createSelect();

		MainActivity.mStartFinsh = true;
		MainActivity act = (MainActivity) Director.getInstance().getContext();
		act.doNewsBlast(null);

		MoPubViewFull.getInstance().showad();

	}

	private void createSelect()
	{

		StereoPageControl pageControl = new StereoPageControl(null);
		pageControl.setPageSpacing(20);
		pageControl.addPages();
		decorateLayer.addChild(pageControl);
		pageControl.setListener(listener);
	}

	StereoPageControl.IPageControlListener listener = new StereoPageControl.IPageControlListener()
	{

		@Override
		public void onPageChanged(int index)
		{
		}

		@Override
		public void onPageClicked(int index)
		{
			AndroidAudio.getInstance().playSound("button.mp3");
			// Page 0 opens the spa, 1 make-up and 2 dress-up; any other index only plays the
			// sound.
			switch (index)
			{
				case 0:
					SceneManager.pushScene(new BaseScene(new SpaLayer()));
					break;

				case 1:
					SceneManager.pushScene(new BaseScene(new MakeUpLayer()));
					break;

				case 2:
					SceneManager.pushScene(new BaseScene(new DressLayer()));
					break;
			}
		}

	};

	private Button moreGames;
	private Button shopButton;
	private Button infoButton;

	public void gameChoice(int which)
	{
	}

	public void shopButtonClick()
	{
		IapDialog.show(null);
	}

	@Override
	public void onResume()
	{
		AndroidAudio.getInstance().playBackgroundMusic("main.mp3");
		// On resume the banner is hidden, and the full-screen ad is shown only on platform 32,
		// while the constructor shows it on every platform.
		MoPubViewManager.getInstance().hideAd();
		if (Global.PLATFORM == 32)
			MoPubViewFull.getInstance().showad();
		super.onResume();
	}

	@Override
	public void onBackClick()
	{

		DialogBuilder.show(R.string.exit_content, new DialogCallBack()
		{

			@Override
			public void onClick(int which)
			{
				// Only callback value 1 exits; any other value does nothing.
				if (which == 1)
				{
					exit();
				}

			}
		}, new int[] { R.string.str_yes, R.string.str_cancel });

	}

	public void exit()
	{
		Director.getInstance().popScene();
	}

	@Override
	public void reset()
	{
	}

	public void infoButtonClick()
	{
		AndroidAudio.getInstance().playSound("button.mp3");
		// Stops the home buttons and pages from reacting while the overlay is open; closeInfo
		// turns them back on.
		decorateLayer.setEnabled(false);
		createinfoDialog();
	}

	private void createinfoDialog()
	{
		// Black at alpha 150 dims the screen behind the dialog.
		infolayer = ColorLayer.make(new WYColor4B(0, 0, 0, 150));
		operatelayer.addChild(infolayer);
		Sprite infoBg = createSpriteFromPNG(dir, "v2_info");
		infoBg.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);
		infolayer.addChild(infoBg);
		// The selector calls infoButtonClick(int) with BUTTON_RATE_US, so this button shares one
		// handler with the other two.
		Button rateButton = Button.make(createSpritePNGAuto(dir, "v2_rate_us"), null, null, null,
				new TargetSelector(this, "infoButtonClick(int)", new Integer[] { BUTTON_RATE_US }));
		rateButton.setPosition(infoBg.getWidth() / 2, infoBg.getHeight() / 2 + 40);
		infoBg.addChild(rateButton);
		Button privacyButton = Button.make(createSpritePNGAuto(dir, "v2_privacy"), null, null, null,
				new TargetSelector(this, "infoButtonClick(int)", new Integer[] { BUTTON_PRIVACY }));
		privacyButton.setPosition(infoBg.getWidth() / 2, infoBg.getHeight() / 2 - 95);
		infoBg.addChild(privacyButton);
		Button closeButton = Button.make(createSpritePNGAuto(dir, "v2_x"), null, null, null,
				new TargetSelector(this, "infoButtonClick(int)", new Integer[] { BUTTON_CLOSE }));
		// The close button sits on the dialog's right edge, 30 below its top.
		closeButton.setPosition(infoBg.getWidth(), infoBg.getHeight() - 30);
		infoBg.addChild(closeButton);
	}

	@Override
	protected void showIapDialog()
	{
	}

	public void infoButtonClick(int buttonId)
	{
		AndroidAudio.getInstance().playSound("button.mp3");
		// Runs before the switch, so every button, including close, dismisses the dialog.
		closeInfo();
		switch (buttonId)
		{
			case BUTTON_RATE_US:
				DressSettingMenu.launchMarket();
				break;
			case BUTTON_PRIVACY:
				Intent intent = new Intent(Director.getInstance().getContext(), PrivacyActivity.class);
				Director.getInstance().getContext().startActivity(intent);
				break;

			default:
				break;
		}
	}

	private void closeInfo()
	{
		// Gets the textures for the four dialog images by the same names and drops them from the
		// TextureManager, then removes the overlay with cleanup.
		TextureManager.getInstance().removeTexture(createTexFromPNG(dir, "v2_info"), true);
		TextureManager.getInstance().removeTexture(createTexFromPNG(dir, "v2_rate_us"), true);
		TextureManager.getInstance().removeTexture(createTexFromPNG(dir, "v2_privacy"), true);
		TextureManager.getInstance().removeTexture(createTexFromPNG(dir, "v2_x"), true);
		operatelayer.removeChild(infolayer, true);
		decorateLayer.setEnabled(true);
	}
}
