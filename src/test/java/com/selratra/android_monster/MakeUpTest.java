/*
 * Robolectric tests of the Make-up screen: tools on three swipeable pages, category item lists
 * with locks, painting with coloured tools, clearing, the shop dialog and the copy into Dress-up.
 * open(page) starts a new GameDriver, swipes Home one page left, taps the centre page and swipes
 * the tool strip the given number of times. tap and drag wrap the driver's calls with a one-second
 * wait. Paintings are read from MakeUpModelLayer's erasable map instead of from the dump.
 * Purchases are cleared after each test, so items bought in one test do not unlock items in the
 * next.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.common.android.TestPurchases;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.extend.DaubWipeSprite;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.wyextend.CopySprite;
import com.selratra.android_monster.extend.IapDialog;
import com.selratra.android_monster.extend.MakeUpModelLayer;
import com.selratra.android_monster.layer.DressLayer;
import com.selratra.android_monster.layer.MakeUpLayer;
import com.wiyun.engine.nodes.Node;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Make-up screen, opened from Home's carousel page 1; positions are those dump shows. The item
 * list shows item 1 at y 721 and each next one 108 lower; eyeliner and eyelash lists put their
 * clear button at 721 and their items from 608.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeUpTest {
	private GameDriver game;

	@After
	public void unpaid() {
		TestPurchases.clearPurchases();
	}

	/** Opens Make-up and swipes the tools to the given page. */
	private void open(int page) {
		game = new GameDriver();
		game.waitSeconds(7);
		game.drag(500, 480, 200, 480);
		game.waitSeconds(1);
		tap(327, 480);
		for (int i = 0; i < page; i++) {
			drag(450, 160, 50, 160);
		}
	}

	private void tap(float x, float y) {
		game.tap(x, y);
		game.waitSeconds(1);
	}

	private void drag(float x1, float y1, float x2, float y2) {
		game.drag(x1, y1, x2, y2);
		game.waitSeconds(1);
	}

	/**
	 * Depth-first search from n, n included, returning the first node of the type, or null.
	 */
	private static <T> T find(Node n, Class<T> type) {
		if (type.isInstance(n)) {
			return type.cast(n);
		}
		for (Node c : n.getChildren()) {
			T f = find(c, type);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private static <T> T find(Class<T> type) {
		return find(SceneManager.getCurrentScene(), type);
	}

	/**
	 * Returns the painting for a category, or null before its first stroke or after it is cleared.
	 */
	private static DaubWipeSprite painting(String category) {
		return find(MakeUpModelLayer.class).getErasableMap().get(category);
	}

	/**
	 * A category counts as painted when its sprite hangs on the model layer, its source texture is
	 * the expected asset, and its render texture has been drawn into at least once.
	 */
	private void assertPainted(String category, String image) {
		DaubWipeSprite daub = painting(category);
		assertSame(find(MakeUpModelLayer.class), daub.getParent());
		assertEquals(image, daub.getDaubSprite().getSrc_tex().getPath());
		assertTrue(daub.getDaubSprite().getRenderTexture().getDrawCount() > 0);
	}

	@Test
	public void opensWithDefaultMakeUpAndEachToolPageBuildsItsList() {
		open(0);
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof MakeUpLayer);
		String shown = game.dump();
		for (String s : new String[] { "makeup/body/body_1.png", "makeup/head/model_1.png", "makeup/eyes/eyes_1.png",
				"makeup/eyebrows/eyebrows_1.png", "makeup/hair/hair_1.png", "makeup/mouth/mouth_0.png", "ui/fuse.png",
				"ui/hair.png", "ui/eyes.png", "body_icon_2.png at 633,613" }) {
			assertTrue(s, shown.contains(s));
		}
		drag(450, 160, 50, 160);
		shown = game.dump();
		assertTrue(shown.contains("ui/eyeshadow_toolcolor/eyeshadow_1.png at 125,254"));
		assertTrue(shown.contains("eyeshadow_icon_1.png at 633,721"));
		drag(450, 160, 50, 160);
		shown = game.dump();
		assertTrue(shown.contains("ui/eyelash_tool.png at 553,257"));
		assertTrue(shown.contains("eyeliner_icon_1.png at 633,608"));
		drag(50, 160, 450, 160);
		drag(50, 160, 450, 160);
		assertTrue(game.dump().contains("body_icon_1.png at 633,721"));
	}

	@Test
	public void toolTapListsItsCategoryWithLocksPastTheFreeCount() {
		open(0);
		tap(326, 257);
		String shown = game.dump();
		// Expects one icon per hair item in the loaded dress info; splitting the dump on the icon
		// folder gives n+1 parts for n matches.
		assertEquals(Global.dressInfo.get("makeup").get("hair").size(), shown.split("makeup/hair/icon/").length - 1);
		// Only one hair item is locked, at y 397: the fourth row, which is 721 less three steps of
		// 108.
		assertEquals(1, shown.split("ui/lock.png").length - 1);
		assertTrue(shown.contains("ui/lock.png at 633,397"));
	}

	@Test
	public void itemsDressSkinHairEyesAndEyebrows() {
		open(0);
		// Each tap at 633,613 picks the second item of the list open at that moment: first the
		// starting list, then the lists of the tools at 326,257 and 533,257 and, two pages on,
		// 346,240.
		tap(633, 613);
		tap(326, 257);
		tap(633, 613);
		tap(533, 257);
		tap(633, 613);
		drag(450, 160, 50, 160);
		drag(450, 160, 50, 160);
		tap(346, 240);
		tap(633, 613);
		String shown = game.dump();
		for (String s : new String[] { "body/body_2.png", "head/model_2.png", "hair/hair_2.png", "eyes/eyes_2.png",
				"eyebrows/eyebrows_2.png" }) {
			assertTrue(s, shown.contains("content/makeup/" + s));
		}
		assertFalse(shown.contains("model_1.png") || shown.contains("hair_1.png") || shown.contains("eyes_1.png"));
		// Choosing the second item stores index 1, so these static indexes count from 0.
		assertEquals(1, MakeUpLayer.BODY_INDEX);
		assertEquals(1, MakeUpLayer.HARI_INDEX);
	}

	@Test
	public void toolWithAColourPaintsItsCategoryAlongTheDrag() {
		open(1);
		// y 505 is the third row: 721 less two steps of 108.
		tap(633, 505);
		// The third item: tool icons count from 1, as the start's eyeshadow_1 for the first item.
		assertTrue(game.dump().contains("ui/eyeshadow_toolcolor/eyeshadow_3.png at 125,254"));
		assertNull(painting("eyeshadow"));
		drag(125, 254, 180, 640);
		assertPainted("eyeshadow", "content/makeup/eyeshadow/eyeshadow_3.png");
		// Picks the tool at 346,240 and then its second item, which becomes the blusher colour.
		tap(346, 240);
		tap(633, 613);
		drag(346, 240, 150, 600);
		assertPainted("blusher", "content/makeup/blusher/blusher_2.png");
		tap(548, 254);
		tap(633, 505);
		drag(548, 254, 300, 560);
		assertPainted("mouth", "content/makeup/mouth/mouth_3.png");
	}

	@Test
	public void clearRemovesEyelinerAndEyelashPaintingAndUnsetsTheTool() {
		open(2);
		tap(633, 608);
		drag(140, 257, 180, 640);
		tap(553, 257);
		tap(633, 608);
		drag(553, 257, 200, 650);
		assertPainted("eyeliner", "content/makeup/eyeliner/eyeliner_1.png");
		DaubWipeSprite eyelash = painting("eyelash");
		assertPainted("eyelash", "content/makeup/eyelash/eyelash_1.png");

		// Clearing while the eyelash tool is selected removes only the eyelash painting and
		// detaches its sprite; the eyeliner painting stays until its own tool is selected and
		// cleared.
		tap(633, 721);
		assertNull(painting("eyelash"));
		assertNull(eyelash.getParent());
		assertNotNull(painting("eyeliner"));
		tap(140, 257);
		tap(633, 721);
		assertNull(painting("eyeliner"));
		// The cleared tool has no colour left: dragging it paints nothing.
		drag(140, 257, 180, 640);
		assertNull(painting("eyeliner"));
	}

	@Test
	public void lockedItemOpensTheShopAndClosingRefreshesTheLocks() {
		open(1);
		// Records a purchase after the screen has opened, so the list's locks stay as drawn until
		// the shop closes and refreshes them.
		TestPurchases.recordPurchase(Global.IAPS[5]);
		// Dragging the list upward by 200, with no wait, brings a lower, locked row into view at
		// 633,380.
		game.drag(633, 400, 633, 600);
		assertTrue(game.dump().contains("ui/lock.png at 633,380"));
		tap(633, 380);
		assertNotNull(find(IapDialog.class));
		// While the dialog is open, the screen layer is disabled and the tool page stays as it
		// was.
		assertFalse(SceneManager.getCurrentScene().getViewLayer().isEnabled());
		assertTrue(game.dump().contains("ui/eyeshadow_toolcolor/eyeshadow_1.png at 125,254"));

		// 581,730 closes the dialog. Closing re-enables the layer and refreshes the locks, and
		// with the purchase recorded no lock remains.
		tap(581, 730);
		assertNull(find(IapDialog.class));
		assertTrue(SceneManager.getCurrentScene().getViewLayer().isEnabled());
		assertFalse(game.dump().contains("ui/lock.png"));
	}

	@Test
	public void nextCopiesTheModelIntoDressUp() {
		open(0);
		MakeUpModelLayer model = find(MakeUpModelLayer.class);
		tap(583, 922);
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof DressLayer);
		CopySprite copy = find(CopySprite.class);
		// The copy's dynamic size is the model layer's size, truncated to int.
		assertEquals((int) model.getWidth(), copy.dynamic_width);
		assertEquals((int) model.getHeight(), copy.dynamic_height);
		assertTrue(game.dump().contains("CopySprite at"));
		// Body and hair were hidden only while copying.
		for (String category : new String[] { "body", "hair" }) {
			assertTrue(model.getChildren(model.getDressTag(category))[0].isVisible());
		}
	}
}
