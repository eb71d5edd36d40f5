/*
 * Robolectric tests of the Dress-up screen, driven through GameDriver taps and drags in game
 * units. Each test checks the text dump for asset paths, node centres, started intents or toasts.
 * open() waits for startup, then toDressUp swipes the Home carousel twice and taps its centre
 * page. step() taps and then dumps, and shown() finds the menu node that displays a texture, which
 * lets the last test check a menu built by hand.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.selratra.android_monster.extend.SecondaryMenu;
import com.selratra.android_monster.layer.DressLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Dress-up screen, reached from Home: carousel page index 2. */
@RunWith(RobolectricTestRunner.class)
public class DressTest {
	/**
	 * Prefix of the dress-up asset paths; dump lists sprites by texture path, so assertions join
	 * this with a category and file name.
	 */
	private static final String M = "content/dressup/";

	private GameDriver open() {
		GameDriver game = new GameDriver();
		game.waitSeconds(7);
		return toDressUp(game);
	}

	/** From Home. */
	private static GameDriver toDressUp(GameDriver game) {
		// Two right-to-left drags at mid height move the carousel two pages on, to index 2; the
		// tap at 327,480 then opens that page.
		game.drag(500, 480, 250, 480);
		game.waitSeconds(1);
		game.drag(500, 480, 250, 480);
		game.waitSeconds(1);
		game.tap(327, 480);
		game.waitSeconds(1);
		return game;
	}

	/**
	 * Gives the screen one second of looper time after the tap, so the dump shows the tap's full
	 * effect.
	 */
	private static String step(GameDriver game, float x, float y) {
		game.tap(x, y);
		game.waitSeconds(1);
		return game.dump();
	}

	@Test
	public void opensWithDefaultDressAndBottomBar() {
		String d = open().dump();
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof DressLayer);
		for (String s : new String[] { "bg/bg_1.jpg", "body/body_1.png", "hair/hair_1.png", "top/top_1.png",
				"bottom/bottom_1.png", "shoes/shoes_1.png", "hair/icon/hair_icon_1.png" }) {
			assertTrue(s, d.contains(M + s));
		}
		assertTrue(d.contains("ui/hair.png") && d.contains("ui/top.png") && d.contains("ui/bottom.png"));
	}

	@Test
	public void everyDefaultIdOfACategoryIsPutOn() {
		GameDriver game = new GameDriver();
		game.waitSeconds(7);
		// Changes model 1's default dress before Dress-up is built, so the screen must put on both
		// ids, 1 and 2, of the necklace category.
		Global.models.get(1).getDefaultDress().put("necklace", new int[] { 1, 2 });
		String d = toDressUp(game).dump();
		assertTrue(d.contains(M + "necklace/necklace_1.png") && d.contains(M + "necklace/necklace_2.png"));
	}

	@Test
	public void categoryBuildsItsItemList() {
		String d = step(open(), 309, 60);
		for (int i = 1; i <= 3; i++) {
			assertTrue(d.contains(M + "top/icon/top_icon_" + i + ".png"));
		}
		assertFalse(d.contains("hair_icon_"));
		// The locked third top item prints its lock sprite right after its icon and at the same
		// centre, 633,353, because dump follows node tree order.
		assertTrue(d.contains("top_icon_3.png at 633,353 size 85x103\nSprite ui/lock.png at 633,353"));
	}

	@Test
	public void itemIsPutOnAndLockedItemOpensShop() {
		GameDriver game = open();
		step(game, 309, 60);
		// Item rows sit at x 633: 481 is the second top item and 353 the third, locked one.
		String d = step(game, 633, 481);
		assertTrue(d.contains(M + "top/top_2.png") && !d.contains(M + "top/top_1.png"));
		d = step(game, 633, 353);
		assertTrue(d.contains("ui/shop/shop.png"));
		assertFalse(d.contains(M + "top/top_3.png"));
	}

	@Test
	public void dressAndTopOrBottomTakeEachOtherOff() {
		GameDriver game = open();
		// Scrolls the category bar 200 units left, bringing the category tapped next, at 547,60,
		// within reach.
		game.drag(210, 60, 10, 60);
		step(game, 547, 60);
		String d = step(game, 633, 609);
		assertTrue(d.contains(M + "dress/dress_1.png"));
		assertFalse(d.contains(M + "top/top_") || d.contains(M + "bottom/bottom_"));
		step(game, 328, 60);
		d = step(game, 633, 481);
		assertTrue(d.contains(M + "bottom/bottom_2.png") && d.contains(M + "top/top_1.png"));
		assertFalse(d.contains(M + "dress/dress_"));
	}

	@Test
	public void nextOpensShareLayerBackButtonAndKeyCloseIt() {
		GameDriver game = open();
		// 583,790 is the next button; the share layer shows save and email in its place.
		String d = step(game, 583, 790);
		assertTrue(d.contains("ui/save.png") && d.contains("ui/email.png") && !d.contains("ui/next.png"));
		d = step(game, 70, 790);
		assertTrue(!d.contains("ui/save.png") && d.contains("ui/next.png"));
		step(game, 583, 790);
		game.back();
		assertFalse(game.dump().contains("ui/save.png"));
	}

	@Test
	public void saveMovesCaptureToAlbumAndShowsSaved() {
		GameDriver game = open();
		step(game, 583, 790);
		String d = step(game, 186, 200);
		assertTrue(d.contains(game.activity.getString(R.string.str_SavedSucc)));
		assertTrue(d.contains("/snapshot/dress-") && d.contains("ui/save.png"));
		// Saving moves the capture, so the file that Global.currentSnapshot() names is gone once
		// the album copy exists.
		assertFalse(new File(Global.currentSnapshot()).exists());
	}

	@Test
	public void saveShowsFailedWhenTheCaptureCannotBeMoved() {
		GameDriver game = open();
		step(game, 583, 790);
		game.tap(186, 200);
		String shot = Global.currentSnapshot();
		// Redirecting the cache directory after the save tap, but before the one-second wait,
		// makes the move fail: the failure text is shown and the capture stays where it was.
		Global.cacheDIR += "/missing";
		game.waitSeconds(1);
		assertTrue(game.dump().contains(game.activity.getString(R.string.str_SavedFailed)));
		assertTrue(new File(shot).exists());
	}

	@Test
	public void mailSendsCaptureWithText() {
		GameDriver game = open();
		step(game, 583, 790);
		game.tap(466, 200);
		game.waitSeconds(1);
		Intent i = shadowOf(game.activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("image/*", i.getType());
		assertEquals(game.activity.getString(R.string.shared_content_googleplay), i.getStringExtra(Intent.EXTRA_TEXT));
		Uri pic = i.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached image URI must point to a file that is not empty.
		assertTrue(new File(pic.getPath()).length() > 0);
	}

	@Test
	public void doubleTapTogglesControlsButNotOverShareLayer() {
		GameDriver game = open();
		// Two taps at one point with no wait between them count as a double tap; step makes the
		// second tap and then dumps.
		game.tap(400, 700);
		assertFalse(step(game, 400, 700).contains("ui/next.png"));
		game.tap(400, 700);
		assertTrue(step(game, 400, 700).contains("ui/next.png"));
		step(game, 583, 790);
		game.tap(400, 700);
		String d = step(game, 400, 700);
		assertTrue(d.contains("ui/save.png") && !d.contains("ui/next.png"));
	}

	/**
	 * Builds a minimal top-category item; only category, icon and lock flag are set.
	 */
	private static DressItemInfoWrapper top(String icon, boolean locked) {
		DressItemInfoWrapper item = new DressItemInfoWrapper();
		item.category = "top";
		item.icon = icon;
		item.isLock = locked;
		return item;
	}

	/** The menu's sprite or button showing the asset: a button is found by its icon. */
	private static Node shown(Node n, String path) {
		Node look = n instanceof Button ? n.getChildren().get(0) : n;
		if (look instanceof Sprite && ((Sprite) look).getTexture() != null
				&& path.equals(((Sprite) look).getTexture().getPath())) {
			return n;
		}
		for (Node c : n.getChildren()) {
			Node found = shown(c, path);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * A button counts as locked when the lock sprite appears anywhere beneath it.
	 */
	private static boolean locked(Node button) {
		return shown(button, "ui/lock.png") != null;
	}

	/** Items are listed first at the top; the highlight and the locks follow each item's button. */
	@Test
	public void itemListHighlightsAndLocksTheRowsOfItsItems() {
		// Starting the game readies the engine; the menu is then built by hand, outside any
		// screen.
		new GameDriver().waitSeconds(7);
		String icon = M + "top/icon/top_icon_";
		// An item with no icon takes no row.
		List<DressItemInfoWrapper> items = new ArrayList<DressItemInfoWrapper>();
		Collections.addAll(items, top("top_icon_3", true), top("top_icon_1", false), top("no_icon", false),
				top("top_icon_2", false));
		SecondaryMenu menu = new SecondaryMenu(items, 121, 530, 85, 103, null, "dressup");
		menu.setMenuItemClickListener((item, index) -> { });
		menu.createMenu();
		// Dressing item 1 at list index 1 must move the highlight background to the height of that
		// item's button, not to the row at index 1.
		menu.onDress(items.get(1), 1);
		assertEquals(shown(menu, icon + "1.png").getPositionY(), shown(menu, "ui/icon_vbg.png").getPositionY(), 0);
		// After refreshMenu, the lock must still sit under item 3's button and not under item 1's.
		menu.refreshMenu();
		assertTrue(locked(shown(menu, icon + "3.png")) && !locked(shown(menu, icon + "1.png")));
	}
}
