/*
 * A modal shop overlay dims the screen and lists unlock offers in a vertically scrolling layer on
 * a background sprite. Each offer button calls buy(int), which maps its id to an entry of
 * Global.IAPS and asks the host activity to purchase it. One listener receives the responses to
 * query, purchase and restore: success codes record and unlock the item and grey out the matching
 * buttons. Open it through show(), which disables the scene's view layer first, and close it
 * through closeIap(), which releases the cached textures, detaches the layer, re-enables the view
 * layer and fires the close callback.
 */
package com.selratra.android_monster.extend;

import android.util.Log;
import android.view.KeyEvent;

import com.selratra.android_monster.R;
import com.selratra.android_monster.ads.MoPubViewManager;
import com.renlarex.renlarex_framework.DressActivity;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.extend.DialogBuilder;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.iap.IDressPurchaseListener;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class IapDialog extends ColorLayer {

	/**
	 * Asset folder passed to every TexUtils call in this class.
	 */
	private static final String dir = "ui/shop";

	/**
	 * Ids passed as the TargetSelector argument to buy(int); 11 through 19 map in order to
	 * Global.IAPS indices 0 through 8, so 15 buys IAPS[4].
	 */
	private static final int BUTTON_UNLOCK_ALL = 11;
	private static final int BUTTON_UNLOCK_HAIR_STYLE = 12;
	private static final int BUTTON_UNLOCK_HAIR_PIECESS = 13;
	private static final int BUTTON_UNLOCK_LIP_ = 14;
	private static final int BUTTON_UNLOCK_DRESS = 15;
	private static final int BUTTON_UNLOCK_EYE_SHADOW_AND_MASCARA = 16;
	private static final int BUTTON_UNLOCK_SHOES = 17;
	private static final int BUTTON_UNLOCK_NECKLACES = 18;
	private static final int BUTTON_UNLOCK_EARRUBGS = 19;
	private static final int BUTTON_UNLOCK_CLOSE = 20;
	private static final int BUTTON_UNLOCK_RESOTE = 21;

	private Button unlockAllButton;
	private Button unlockHair;
	private Button unlockHairwear;
	private Button unlockLip;
	private Button unlockDress;
	private Button unlockEyeShadow;
	private Button unlockShoes;
	private Button unlockNecklaces;
	private Button unlockErrings;

	/**
	 * Passed to TexUtils for the background, row and restore sprites; closeIap removes each
	 * collected texture from the TextureManager and then empties the list.
	 */
	private List<Texture2D> cache = new ArrayList<Texture2D>();

	/**
	 * Taken from the Director's context; the cast throws ClassCastException if that context is not
	 * a DressActivity.
	 */
	private DressActivity act;

	public interface IapCloseCallBack {
		public void onClose();
	}

	private IapCloseCallBack closeCallBack;

	/**
	 * Alpha 150 of 255 gives a translucent black backdrop. init runs before query so the button
	 * fields are set if a query response reaches updateView.
	 */
	public IapDialog() {
		super(new WYColor4B(0, 0, 0, 150));

		act = (DressActivity) Director.getInstance().getContext();

		init();
		act.query(_purchaseListenr);
	}

	/**
	 * 
	 * Display IAP process Dialog
	 * 
	 * @param closeCallBack
	 */
	public static void show(IapCloseCallBack closeCallBack) {
		// Disabling the current scene's view layer stops touches from reaching it while the dialog
		// is open, and z order 100000 keeps the dialog above the scene's other children; closeIap
		// undoes the disable.
		SceneManager.getCurrentScene().getViewLayer().setEnabled(false);
		IapDialog dialog = new IapDialog();
		dialog.setCloseCallBack(closeCallBack);
		SceneManager.getCurrentScene().addChild(dialog, 100000);

	}

	private void init() {
		// Key input is enabled so wyKeyDown can close the dialog.
		setKeyEnabled(true);
		setKeyPriority(1);

		Sprite bg = TexUtils.createSpriteFromPNG(dir, "shop", cache);
		bg.setPosition(App.assumedWidth / 2, App.assumedHeight / 2);
		addChild(bg);

		// A 511 by 437 viewport placed at (37, 100) inside the background; rows are stacked inside
		// it from y 1085 (unlock-all) down to y 70, with the item rows 120 apart (910, 790, ...
		// 70).
		ScrollableLayer scrollableLayer = ScrollableLayer.make();
		scrollableLayer.setContentSize(511, 437);
		scrollableLayer.setVertical(true);
		scrollableLayer.setPosition(37, 100);
		bg.addChild(scrollableLayer);

		scrollableLayer.setLeftMargin(20f);

		Sprite unlockAllBg = TexUtils.createSpriteFromPNG(dir, "unlockall_bg",
				cache);
		unlockAllBg
				.setPosition(scrollableLayer.getWidth() / 2, 1085);
		scrollableLayer.addScrollableChild(unlockAllBg);

		Sprite unlockAlllabel = TexUtils.createSpriteFromPNG(dir, "unlockall",
				cache);
		// With anchor (1, 1) the label's top-right corner sits 30 px left of and 85 px below the
		// row background's top-right corner.
		unlockAlllabel.setPosition(unlockAllBg.getWidth() - 30,
				unlockAllBg.getHeight() - 85);
		unlockAlllabel.setAnchor(1, 1);
		unlockAllBg.addChild(unlockAlllabel);

		// Only the normal-state sprite is given; the TargetSelector invokes buy(int) with the
		// boxed id when the button is tapped.
		unlockAllButton = Button.make(
				TexUtils.createSpriteFromPNG(dir, "get_it"), null, null, null,
				new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_ALL }));
		unlockAllButton.setPosition(unlockAllBg.getWidth() - 20,
				unlockAllBg.getHeight() - 150);
		unlockAllButton.setAnchor(1, 1);
		unlockAllBg.addChild(unlockAllButton);

		Sprite hairBg = TexUtils.createSpriteFromPNG(dir, "hair", cache);
		hairBg.setPosition(scrollableLayer.getWidth() / 2, 910);
		scrollableLayer.addScrollableChild(hairBg);

		unlockHair = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_HAIR_STYLE }));
		// Buttons are centred vertically on their row and 60 px in from its right edge.
		unlockHair.setPosition(hairBg.getWidth() - 60, hairBg.getHeight() / 2);
		hairBg.addChild(unlockHair);

		Sprite hairpiecesBg = TexUtils.createSpriteFromPNG(dir, "hairwear",
				cache);
		hairpiecesBg.setPosition(scrollableLayer.getWidth() / 2, 790);
		scrollableLayer.addScrollableChild(hairpiecesBg);

		unlockHairwear = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_HAIR_PIECESS }));
		unlockHairwear.setPosition(hairBg.getWidth() - 60, hairBg.getHeight() / 2);
		hairpiecesBg.addChild(unlockHairwear);

		Sprite lipBg = TexUtils.createSpriteFromPNG(dir, "mouth", cache);
		lipBg.setPosition(scrollableLayer.getWidth() / 2, 670);
		scrollableLayer.addScrollableChild(lipBg);

		unlockLip = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_LIP_ }));
		unlockLip.setPosition(hairBg.getWidth() - 60, hairBg.getHeight() / 2);
		lipBg.addChild(unlockLip);

		Sprite dressBg = TexUtils.createSpriteFromPNG(dir, "dress", cache);
		dressBg.setPosition(scrollableLayer.getWidth() / 2, 550);
		scrollableLayer.addScrollableChild(dressBg);

		unlockDress = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_DRESS }));
		unlockDress.setPosition(dressBg.getWidth() - 60, dressBg.getHeight() / 2);
		dressBg.addChild(unlockDress);

		Sprite eyeShdowBg = TexUtils.createSpriteFromPNG(dir, "eyeshadow", cache);
		eyeShdowBg.setPosition(scrollableLayer.getWidth() / 2, 430);
		scrollableLayer.addScrollableChild(eyeShdowBg);

		unlockEyeShadow = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_EYE_SHADOW_AND_MASCARA }));
		unlockEyeShadow.setPosition(dressBg.getWidth() - 60, dressBg.getHeight() / 2);
		eyeShdowBg.addChild(unlockEyeShadow);
		
		Sprite shoesBg = TexUtils.createSpriteFromPNG(dir, "shoes", cache);
		shoesBg.setPosition(scrollableLayer.getWidth() / 2, 310);
		scrollableLayer.addScrollableChild(shoesBg);

		unlockShoes = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_SHOES}));
		unlockShoes.setPosition(dressBg.getWidth() - 60, dressBg.getHeight() / 2);
		shoesBg.addChild(unlockShoes);
		
		Sprite necklaceBg = TexUtils.createSpriteFromPNG(dir, "necklace", cache);
		necklaceBg.setPosition(scrollableLayer.getWidth() / 2, 190);
		scrollableLayer.addScrollableChild(necklaceBg);

		unlockNecklaces = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_NECKLACES}));
		unlockNecklaces.setPosition(dressBg.getWidth() - 60, dressBg.getHeight() / 2);
		necklaceBg.addChild(unlockNecklaces);
		
		Sprite earringsBg = TexUtils.createSpriteFromPNG(dir, "earrings", cache);
		earringsBg.setPosition(scrollableLayer.getWidth() / 2, 70);
		scrollableLayer.addScrollableChild(earringsBg);

		unlockErrings = Button.make(TexUtils.createSpriteFromPNG(dir, "buy"),
				null, null, null, new TargetSelector(this, "buy(int)",
						new Integer[] { BUTTON_UNLOCK_EARRUBGS}));
		unlockErrings.setPosition(dressBg.getWidth() - 60, dressBg.getHeight() / 2);
		earringsBg.addChild(unlockErrings);
		
		// Resets the scroll offset once every row has been added.
		scrollableLayer.setOffsetY(0f);

		// Close and restore are bound by method name, so closeIap and resotre must keep these
		// exact names and signatures.
		Button closeButton = Button.make(
				TexUtils.createSpriteFromPNG(dir, "x"), null, null, null, this,
				"closeIap");
		closeButton.setPosition(555, 570);
		bg.addChild(closeButton);

		Button restoreButton = Button.make(
				TexUtils.createSpriteFromPNG(dir, "restore", cache), null,
				null, null, this, "resotre");
		restoreButton.setPosition(bg.getWidth() / 2, 60);
		bg.addChild(restoreButton);
	}

	/**
	 * Uses the same listener as purchases, so restored items go through onPurchaseResponse and
	 * updateView too.
	 */
	public void resotre() {
		act.resotre(_purchaseListenr);
	}

	/**
	 * Textures are released first, then the layer leaves the scene and the view layer is
	 * re-enabled; the callback runs last, after the scene is usable again.
	 */
	public void closeIap() {
		for (Texture2D tex : cache) {
			TextureManager.getInstance().removeTexture(tex, true);
		}
		cache.clear();
		SceneManager.getCurrentScene().removeChild(this, true);
		SceneManager.getCurrentScene().getViewLayer().setEnabled(true);
		if (closeCallBack != null) {
			closeCallBack.onClose();
		}
	}

	public IapCloseCallBack getCloseCallBack() {
		return closeCallBack;
	}

	public void setCloseCallBack(IapCloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}

	/**
	 * The click sound plays for every id. An id outside 11 to 19 reaches the default branch and
	 * triggers no purchase.
	 */
	public void buy(int button) {
		AndroidAudio.getInstance().playSound("button.mp3");
		switch (button) {
		case BUTTON_UNLOCK_ALL:
			act.purchase(Global.IAPS[0], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_HAIR_STYLE:
			act.purchase(Global.IAPS[1], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_HAIR_PIECESS:
			act.purchase(Global.IAPS[2], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_LIP_:
			act.purchase(Global.IAPS[3], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_DRESS:
			act.purchase(Global.IAPS[4], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_EYE_SHADOW_AND_MASCARA:
			act.purchase(Global.IAPS[5], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_SHOES:
			act.purchase(Global.IAPS[6], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_NECKLACES:
			act.purchase(Global.IAPS[7], _purchaseListenr);
			break;
		case BUTTON_UNLOCK_EARRUBGS:
			act.purchase(Global.IAPS[8], _purchaseListenr);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by query, purchase and restore, so every response from the activity updates this
	 * dialog's buttons.
	 */
	IDressPurchaseListener _purchaseListenr = new IDressPurchaseListener() {
		@Override
		public void onPurchaseResponse(final int retCode, final String msg) {
			// Codes 0, 1 and 5 take msg as the item identifier: it is stored in Global.iap,
			// unlocked through Global.lockInterface, reflected in the buttons, and the ad view
			// visibility is refreshed. Code 4 shows msg in a dialog. Every code, handled or not,
			// is logged.
			switch (retCode) {
			case 0:
			case 1:
			case 5:
				Global.iap.putIap(msg);
				Global.lockInterface.unLock(msg);
				updateView(msg);
				MoPubViewManager.getInstance().updateVisibility();
				break;
			case 4:
				DialogBuilder.show(act.getString(R.string.dress_back_title),
						msg, null, new String[] { "OK" });
				break;
			}
			Log.e("retCode", retCode + "");
		}

		@Override
		public void onErrorResponse(final int retCode, final String msg) {
			// An error is shown only when msg is non-empty and the code is 2 or 3; all other
			// errors are dropped without a message.
			if (msg != null && !msg.equals("")) {
				switch (retCode) {
				case 3:
				case 2:
					DialogBuilder.show(act.getString(R.string.dress_back_title)
							, msg, null, new String[] { "OK" });
					break;
				}
			}
		}

	};

	/**
	 * Any key-down closes the dialog, not only back, and returning true consumes the event. A
	 * detached dialog returns false so the key passes on.
	 */
	@Override
	public boolean wyKeyDown(KeyEvent event) {
		Node parent = getParent();
		if (parent == null) {
			return false;
		}
		closeIap();
		return true;
	}
	
	/**
	 * The else-if chain compares iap with IAPS[1] to IAPS[8] and greys at most one item button.
	 * IAPS[0] matches no branch, so when iap equals IAPS[0] only the isUnLockAll block below can
	 * disable buttons, and it greys all nine when Global.iap reports that everything is unlocked.
	 */
	protected void updateView(String iap) {
		if(Global.IAPS[1].equals(iap)) {
			unlockHair.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockHair.setEnabled(false);
		} else if(Global.IAPS[2].equals(iap)) {
			unlockHairwear.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockHairwear.setEnabled(false);
		} else if(Global.IAPS[3].equals(iap)) {
			unlockLip.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockLip.setEnabled(false);
		} else if(Global.IAPS[4].equals(iap)) {
			unlockDress.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockDress.setEnabled(false);
		} else if(Global.IAPS[5].equals(iap)) {
			unlockEyeShadow.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockEyeShadow.setEnabled(false);
		} else if(Global.IAPS[6].equals(iap)) {
			unlockShoes.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockShoes.setEnabled(false);
		} else if(Global.IAPS[7].equals(iap)) {
			unlockNecklaces.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockNecklaces.setEnabled(false);
		} else if(Global.IAPS[8].equals(iap)) {
			unlockErrings.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockErrings.setEnabled(false);
		}
		if(Global.iap.isUnLockAll()){
			unlockAllButton.setTexture(TexUtils.createTexFromPNG(dir, "get_it_unable"), null, null, null);
			unlockAllButton.setEnabled(false);
			
			unlockHair.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockHair.setEnabled(false);
			unlockHairwear.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockHairwear.setEnabled(false);
			unlockLip.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockLip.setEnabled(false);
			unlockDress.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockDress.setEnabled(false);
			unlockEyeShadow.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockEyeShadow.setEnabled(false);
			unlockShoes.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockShoes.setEnabled(false);
			unlockNecklaces.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockNecklaces.setEnabled(false);
			unlockErrings.setTexture(TexUtils.createTexFromPNG(dir, "buy_unable"), null, null, null);
			unlockErrings.setEnabled(false);
		}
	}

}
