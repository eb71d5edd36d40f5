/*
 * Drives the whole game under Robolectric through GameDriver, tapping and dragging at screen
 * coordinates and then reading the current scene, the lock flags in Global.dressInfo, Global.iap
 * and the text of game.dump(). Every test starts its own game, so only static state carries over
 * between tests, and the purchase record is cleared after each one. A SKU is recorded before the
 * tap that buys or restores it, because LaunchActivity's billing checks TestPurchases only when
 * its posted request runs. Taps at 526,70 open the shop from Home and taps at 581,730 close it, as
 * the assertions that follow them show.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.common.android.TestPurchases;
import com.mopub.mobileads.MoPubView;
import com.renlarex.renlarex_framework.DressActivity;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.selratra.android_monster.ads.MoPubViewFull;
import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.extend.IapDialog;
import com.selratra.android_monster.layer.DressLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop and purchases; billing answers unpaid unless the test itself records a SKU. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Set by home(); tap(), toDress() and shows() all use it, so home() must run first.
	 */
	private GameDriver game;

	/**
	 * TestPurchases keeps its SKUs in a static set that outlives a test, so without this a SKU
	 * recorded in one test would make purchases succeed and queries list it in the next.
	 */
	@After
	public void unpaid() {
		TestPurchases.clearPurchases();
	}

	/**
	 * Seven seconds is the wait StartTest shows is enough to move the game from the loading layer
	 * to Home.
	 */
	private void home() {
		game = new GameDriver();
		game.waitSeconds(7);
	}

	/**
	 * The extra second lets the tap's result reach the scene before the caller asserts on it.
	 */
	private void tap(float x, float y) {
		game.tap(x, y);
		game.waitSeconds(1);
	}

	/** Home carousel to the Dress-up page, then open it. */
	private void toDress() {
		// Two right-to-left 300-pixel drags, each given two seconds to settle, move the carousel
		// two pages before the centre tap.
		game.drag(500, 480, 200, 480);
		game.waitSeconds(2);
		game.drag(500, 480, 200, 480);
		game.waitSeconds(2);
		tap(327, 480);
		game.waitSeconds(2);
	}

	/**
	 * Looks only at the scene's direct children and returns the first IapDialog, or null when none
	 * is attached, which the tests read as the shop being closed.
	 */
	private static IapDialog shop() {
		for (Node n : SceneManager.getCurrentScene().getChildren()) {
			if (n instanceof IapDialog) {
				return (IapDialog) n;
			}
		}
		return null;
	}

	/**
	 * The open shop turns this off (the tests assert false while it shows and true after it
	 * closes), so it tells whether the screen under the shop is disabled.
	 */
	private static boolean enabled() {
		return SceneManager.getCurrentScene().getViewLayer().isEnabled();
	}

	/**
	 * Reads isLock by model name, then category, then item position, so the index counts within
	 * one category.
	 */
	private static boolean locked(String model, String category, int index) {
		return Global.dressInfo.get(model).get(category).get(index).isLock;
	}

	/**
	 * Quoting the resolved text means only a whole quoted string in the dump matches, so longer
	 * text that merely contains the resource text does not count.
	 */
	private boolean shows(int string) {
		return game.dump().contains('"' + game.activity.getString(string) + '"');
	}

	/**
	 * Checks three ways in: Home's button, the taps at 65,800 then 65,313 on the dress screen, and
	 * a tap on a locked item at 633,250; the downward 200-pixel drag must leave hair.png at y 637
	 * while the shop is open.
	 */
	@Test
	public void shopOpensFromHomeSettingsAndLockedItemAndScrolls() {
		home();
		tap(526, 70);
		assertNotNull(shop());
		assertFalse(enabled());
		game.drag(319, 400, 319, 600);
		assertTrue(game.dump().contains("Sprite ui/shop/hair.png at 319,637"));
		tap(581, 730);

		toDress();
		tap(65, 800);
		game.waitSeconds(1);
		tap(65, 313);
		assertNotNull(shop());
		assertFalse(enabled());
		tap(581, 730);
		assertTrue(locked("dressup", "hair", 3));
		tap(633, 250);
		assertNotNull(shop());
	}

	/**
	 * IAPS[0] is the SKU whose purchase sets UNLOCK_ALL_TAG in the next test; unrecorded, billing
	 * answers BILLING_UNAVAILABLE, so the app shows the not-supported text and no lock changes.
	 */
	@Test
	public void buyingUnpaidShowsBillingNotSupportedAndUnlocksNothing() {
		home();
		tap(526, 70);
		tap(479, 517);
		assertTrue(shows(R.string.billing_not_supported_message));
		assertFalse(Global.iap.isContain(Global.IAPS[0]));
		assertFalse(Global.iap.isUnLockAll());
		assertTrue(locked("dressup", "hair", 3));
		assertTrue(locked("makeup", "eyeshadow", 5));
	}

	/**
	 * IAPS[5] unlocks makeup eyeshadow 5 and eyelash 4 but leaves dressup top 2 locked, so a SKU
	 * covers only its own categories; the upward drag from 650 to 250 brings IAPS[0]'s button back
	 * to 479,517, and buying it unlocks index 2 of every listed dressup category plus makeup
	 * items.
	 */
	@Test
	public void buyingRecordedSkuGreysItsRowAndUnlocksItsCategories() {
		home();
		TestPurchases.recordPurchase(Global.IAPS[5]);
		tap(526, 70);
		game.drag(319, 300, 319, 700);
		tap(499, 357);
		assertTrue(game.dump().contains("Sprite ui/shop/buy_unable.png at 499,357 size 100x60 disabled"));
		assertTrue(Global.iap.isContain(Global.IAPS[5]));
		assertFalse(locked("makeup", "eyeshadow", 5));
		assertFalse(locked("makeup", "eyelash", 4));
		assertTrue(locked("dressup", "top", 2));

		TestPurchases.recordPurchase(Global.IAPS[0]);
		game.drag(319, 650, 319, 250);
		tap(479, 517);
		assertTrue(game.dump().contains("Sprite ui/shop/get_it_unable.png at 479,517 size 120x60 disabled"));
		assertTrue(PrefUtil.getBoolPref(Mylock.UNLOCK_ALL_TAG, false));
		for (String category : new String[] { "hair", "top", "bottom", "dress", "shoes", "hairwear", "necklace", "earrings" }) {
			assertFalse(category, locked("dressup", category, 2));
		}
		assertFalse(locked("makeup", "hair", 3));
		assertFalse(locked("makeup", "mouth", 4));
	}

	/**
	 * Restore with nothing recorded reports no transactions; recording indexes 1 to the end but
	 * never 0 still yields unlock-all; then clearing the static DressActivity.purchaseReady makes
	 * the same tap give the not-supported text although SKUs are recorded.
	 */
	@Test
	public void restoreReportsNothingRestoresRecordedOrFailsWhenNotReady() {
		home();
		tap(526, 70);
		tap(326, 220);
		assertTrue(shows(R.string.str_notransactions));
		tap(327, 408);

		for (int i = 1; i < Global.IAPS.length; i++) {
			TestPurchases.recordPurchase(Global.IAPS[i]);
		}
		tap(326, 220);
		assertTrue(shows(R.string.restore_success));
		assertTrue(Global.iap.isContain(Global.IAPS[8]));
		assertFalse(locked("dressup", "earrings", 2));
		// Owning every single product counts as unlock-all.
		assertTrue(Global.iap.isUnLockAll());
		assertTrue(PrefUtil.getBoolPref(Mylock.UNLOCK_ALL_TAG, false));
		assertTrue(game.dump().contains("get_it_unable.png"));
		tap(327, 408);

		DressActivity.purchaseReady = false;
		tap(326, 220);
		assertTrue(shows(R.string.billing_not_supported_message));
	}

	/**
	 * game.back() closes the shop as the close button does; then the lock at 633,225 leads to the
	 * shop, IAPS[1] is bought at 499,437 and, once the shop closes, the DressLayer is redrawn with
	 * no lock.png left in the dump.
	 */
	@Test
	public void closingRemovesShopEnablesSceneAndRedrawsLocks() {
		home();
		tap(526, 70);
		game.back();
		assertNull(shop());
		assertTrue(enabled());

		toDress();
		assertTrue(game.dump().contains("Sprite ui/lock.png at 633,225"));
		tap(633, 250);
		TestPurchases.recordPurchase(Global.IAPS[1]);
		tap(499, 437);
		tap(581, 730);
		assertNull(shop());
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof DressLayer);
		assertTrue(enabled());
		assertFalse(game.dump().contains("ui/lock.png"));
	}

	/**
	 * The SKU is recorded before home() so the inventory query made while the game starts lists
	 * it; the literal id equals IAPS[4], which unlocks index 2 of dress, top and bottom but not
	 * shoes.
	 */
	@Test
	public void loadTimeQueryUnlocksRecordedSkus() {
		TestPurchases.recordPurchase("com.selratra.android_monster.billing_dress");
		home();
		assertTrue(Global.iap.isContain(Global.IAPS[4]));
		assertFalse(locked("dressup", "dress", 2));
		assertFalse(locked("dressup", "top", 2));
		assertFalse(locked("dressup", "bottom", 2));
		assertTrue(locked("dressup", "shoes", 2));
	}

	/**
	 * Buying IAPS[0] in the shop reached through 65,932 then 65,445 hides the banner, zeroes the
	 * manager's height and puts the view layer back at y 0; afterwards showad() with isShowing
	 * reset and the main looper drained must leave isShowing false.
	 */
	@Test
	public void unlockAllRemovesBannerAndStopsInterstitial() {
		home();
		tap(327, 480);
		game.waitSeconds(2);
		MoPubView banner = game.banner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(MoPubViewManager.getInstance().getHeight() > 0);

		TestPurchases.recordPurchase(Global.IAPS[0]);
		tap(65, 932);
		game.waitSeconds(1);
		tap(65, 445);
		tap(479, 517);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, MoPubViewManager.getInstance().getHeight());
		assertEquals(0, SceneManager.getCurrentScene().getViewLayer().getPositionY(), 0);

		MoPubViewFull.getInstance().isShowing = false;
		MoPubViewFull.getInstance().showad();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MoPubViewFull.getInstance().isShowing);
	}
}
