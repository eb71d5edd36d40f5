/*
 * Exercises the Spa screen by dragging tools from a paged tray onto the model and checking sprite
 * alpha, presence and position afterwards. open() starts a fresh game per test and turns to the
 * wanted tool page; all() and one() then search only the view layer's node tree, matching texture
 * paths or classes. Removal is asserted by one() returning null and fading by comparing alpha
 * before and after, so the order of drags within a test matters. Tool start points depend on the
 * page, so the same coordinates pick different tools, as 100,272 does on pages 0 and 1.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.wyextend.DaubSprite;
import com.renlarex.renlarex_framework.wyextend.WipeSprite;
import com.selratra.android_monster.layer.MakeUpLayer;
import com.selratra.android_monster.layer.SpaLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Spa screen, opened from Home's carousel; tool positions are those dump shows. */
@RunWith(RobolectricTestRunner.class)
public class SpaTest {
	/**
	 * Set by open(), which every test calls first.
	 */
	private GameDriver game;

	/**
	 * The tap at 327,480 enters the Spa from Home, and each 400-pixel right-to-left drag turns one
	 * tool page, so open(2) shows the third page.
	 */
	private void open(int page) {
		game = new GameDriver();
		game.waitSeconds(7);
		game.tap(327, 480);
		game.waitSeconds(1);
		for (int i = 0; i < page; i++) {
			game.drag(500, 200, 100, 200);
			game.waitSeconds(1);
		}
	}

	/** Drags a tool and waits for it to slide back. */
	private void use(float x1, float y1, float x2, float y2) {
		game.drag(x1, y1, x2, y2);
		game.waitSeconds(1);
	}

	/**
	 * Pre-order walk that adds the start node itself before its children, so the layer and every
	 * descendant are candidates.
	 */
	private static void collect(Node n, List<Node> out) {
		out.add(n);
		for (Node c : n.getChildren()) {
			collect(c, out);
		}
	}

	/** The Spa nodes showing the asset, or of the class when what is a class. */
	private static List<Sprite> all(Object what) {
		List<Node> nodes = new ArrayList<Node>();
		collect(SceneManager.getCurrentScene().getViewLayer(), nodes);
		List<Sprite> out = new ArrayList<Sprite>();
		for (Node n : nodes) {
			if (what instanceof Class ? ((Class<?>) what).isInstance(n) : n instanceof Sprite
					&& ((Sprite) n).getTexture() != null && what.equals(((Sprite) n).getTexture().getPath())) {
				out.add((Sprite) n);
			}
		}
		return out;
	}

	/**
	 * First match in tree order, or null when nothing matches; tests use null to prove a sprite
	 * was removed.
	 */
	private static Sprite one(Object what) {
		List<Sprite> s = all(what);
		return s.isEmpty() ? null : s.get(0);
	}

	/**
	 * Throws NullPointerException when the sprite is gone, so callers use it only while the asset
	 * is still shown.
	 */
	private static int alpha(String path) {
		return one(path).getAlpha();
	}

	/**
	 * Three dian1 and one dian2 make four page dots with dian2 on the current page; after one page
	 * drag dian2 sits further right and maojin.png leaves the dump.
	 */
	@Test
	public void openShowsModelDirtAndFourToolPagesThatChangeByDragging() {
		open(0);
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof SpaLayer);
		String dump = game.dump();
		for (String shown : new String[] { "content/makeup/body/body_1.png", "content/spa/paomo.png",
				"content/spa/shifa.png", "content/spa/dou.png", "content/spa/wuzi.png", "content/spa/zamei.png",
				"content/spa/yandai.png", "ui/xifashui.png", "ui/maojin.png", "ui/pengpengtou.png" }) {
			assertTrue(shown, dump.contains(shown));
		}
		assertEquals(3, all("ui/dian1.png").size());
		assertEquals(1, all("ui/dian2.png").size());
		float firstDot = all("ui/dian2.png").get(0).getPositionX();

		game.drag(500, 200, 100, 200);
		game.waitSeconds(1);

		dump = game.dump();
		assertTrue(dump.contains("ui/fencizhen.png") && dump.contains("ui/ximiannai_tool.png"));
		assertFalse(dump.contains("ui/maojin.png"));
		assertTrue(all("ui/dian2.png").get(0).getPositionX() > firstDot);
	}

	/**
	 * A drag over the model before the tap at 100,272 leaves the foam at alpha 0; after the tap
	 * hand.png appears within 0.3 s, and a later drag raises foam alpha in steps of 10 and adds
	 * pao_ sprites, and a reverse drag raises it again.
	 */
	@Test
	public void shampooEnablesFoamThatRisesCellByCell() {
		open(0);
		game.drag(200, 450, 450, 800);
		assertEquals(0, alpha("content/spa/paomo.png"));

		game.tap(100, 272);
		game.waitSeconds(0.3);
		assertNotNull(one("ui/hand.png"));
		game.waitSeconds(1);
		game.drag(200, 450, 450, 800);

		int once = alpha("content/spa/paomo.png");
		assertTrue(once > 0 && once % 10 == 0);
		assertTrue(game.dump().contains("content/spa/pao_"));
		game.drag(200, 800, 450, 450);
		assertTrue(alpha("content/spa/paomo.png") > once);
	}

	/**
	 * Right after the sprayer drag its y is above its start, and after one second it is back
	 * exactly; the towel drag from 326,272 lowers both paomo and shifa alpha and leaves the same
	 * towel sprite at x App.assumedWidth / 2.
	 */
	@Test
	public void sprayerWetsHairTowelDriesFoamAndHairAndBothSlideBack() {
		open(0);
		game.tap(100, 272);
		game.waitSeconds(1);
		game.drag(200, 450, 450, 800);
		Sprite sprayer = one("ui/pengpengtou.png");
		float x = sprayer.getPositionX(), y = sprayer.getPositionY();

		game.drag(553, 252, 150, 850);
		int wet = alpha("content/spa/shifa.png");
		assertTrue(wet > 0);
		assertTrue(sprayer.getPositionY() > y);
		game.waitSeconds(1);
		assertEquals(x, sprayer.getPositionX(), 0.01);
		assertEquals(y, sprayer.getPositionY(), 0.01);

		Sprite towel = one("ui/maojin.png");
		int foam = alpha("content/spa/paomo.png");
		use(326, 272, 200, 700);
		assertTrue(alpha("content/spa/paomo.png") < foam);
		assertTrue(alpha("content/spa/shifa.png") < wet);
		assertEquals(App.assumedWidth / 2, towel.getPositionX(), 0.01);
		assertSame(towel, one("ui/maojin.png"));
	}

	/**
	 * The second use proves no new WipeSprite is made once the pimples are gone.
	 */
	@Test
	public void pimpleToolWipesThePimplesAway() {
		open(1);
		assertNotNull(one("content/spa/dou.png"));
		use(100, 272, 380, 700);
		assertNull(one("content/spa/dou.png"));
		assertNull(one(WipeSprite.class));
		use(100, 272, 380, 700);
		assertNull(one(WipeSprite.class));
	}

	/**
	 * The loop alternates the drop x as 300, 400, 300 (i % 2 gives 0, 1, 0), so four cleanser
	 * drags in all remove wuzi.png; the sprayer, still at 553,252 on this page, then needs one
	 * drag to fade the DaubSprite and three more to remove it.
	 */
	@Test
	public void cleanserDaubsCreamAndFadesDirtThenSprayerRemovesTheCream() {
		open(1);
		use(366, 252, 300, 700);
		assertNotNull(one(DaubSprite.class));
		assertTrue(alpha("content/spa/wuzi.png") < 255);
		for (int i = 0; i < 3; i++) {
			use(366, 252, 300 + 100 * (i % 2), 700);
		}
		assertNull(one("content/spa/wuzi.png"));

		use(553, 252, 300, 700);
		assertTrue(one(DaubSprite.class).getAlpha() < 255);
		for (int i = 0; i < 3; i++) {
			use(553, 252, 300 + 100 * (i % 2), 700);
		}
		assertNull(one(DaubSprite.class));
	}

	/**
	 * On this page the sprayer starts at 473,252 instead of 553,252, and the mask DaubSprite
	 * begins fully opaque at 255.
	 */
	@Test
	public void maskBrushDaubsMaskThenSprayerRemovesIt() {
		open(2);
		use(160, 272, 300, 700);
		assertEquals(255, one(DaubSprite.class).getAlpha());
		use(473, 252, 300, 700);
		assertTrue(one(DaubSprite.class).getAlpha() < 255);
		for (int i = 0; i < 3; i++) {
			use(473, 252, 300 + 100 * (i % 2), 700);
		}
		assertNull(one(DaubSprite.class));
	}

	/**
	 * The drop at 520,285 stays close to the brush's starting row, and 1.5 s is allowed for the
	 * brush to return to its recorded spot.
	 */
	@Test
	public void maskBrushDraggedFlatSlidesBackToItsTray() {
		open(2);
		Sprite brush = one("ui/mianmoshua.png");
		float x = brush.getPositionX(), y = brush.getPositionY();
		game.drag(160, 272, 520, 285);
		game.waitSeconds(1.5);
		assertEquals(x, brush.getPositionX(), 0.01);
		assertEquals(y, brush.getPositionY(), 0.01);
	}

	@Test
	public void tweezersWipeTheStrayEyebrows() {
		open(3);
		assertNotNull(one("content/spa/zamei.png"));
		use(160, 272, 250, 900);
		assertNull(one("content/spa/zamei.png"));
		assertNull(one(WipeSprite.class));
	}

	/**
	 * page is the tray node holding the patches; a drop at 300,200 keeps both there at y 140, a
	 * drop at 250,700 moves one to x App.blackWidth / 2 + 220, y 590 while yandai.png stays, and a
	 * drop at 450,700 moves the other so yandai.png goes. The loop keeps the last patch whose
	 * parent is not the tray, which after the first placement is the only moved one.
	 */
	@Test
	public void eyePatchesSlideBackOnTheTrayOrCoverTheNearerEyeAndBothRemoveEyeBags() {
		open(3);
		Node page = one("ui/yanmotie.png").getParent();
		use(453, 272, 300, 200);
		for (Sprite patch : all("ui/yanmotie.png")) {
			assertSame(page, patch.getParent());
			assertEquals(140, patch.getPositionY(), 0.01);
		}

		game.drag(453, 272, 250, 700);
		game.waitSeconds(1.5);
		Sprite left = null;
		for (Sprite patch : all("ui/yanmotie.png")) {
			left = patch.getParent() != page ? patch : left;
		}
		assertEquals(App.blackWidth / 2 + 220, left.getPositionX(), 0.01);
		assertEquals(590, left.getPositionY(), 0.01);
		assertNotNull(one("content/spa/yandai.png"));

		game.drag(453, 272, 450, 700);
		game.waitSeconds(1.5);
		for (Sprite patch : all("ui/yanmotie.png")) {
			assertTrue(patch.getParent() != page);
		}
		assertNull(one("content/spa/yandai.png"));
	}

	/**
	 * The tap at 583,922 is what leads to MakeUpLayer.
	 */
	@Test
	public void nextPushesMakeUp() {
		open(0);
		game.tap(583, 922);
		game.waitSeconds(1);
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof MakeUpLayer);
	}

	/**
	 * The bounds are taken right after the drag, before the slide back, and must match those from
	 * the same drag after going to MakeUp, going back and re-entering through 257,434, within half
	 * a pixel.
	 */
	@Test
	public void backFromMakeUpKeepsADraggedToolUnderTheFinger() {
		open(0);
		game.drag(553, 252, 150, 850);
		WYRect before = one("ui/pengpengtou.png").getBoundingBoxRelativeToWorld();
		game.waitSeconds(1);
		game.tap(583, 922);
		game.waitSeconds(1);
		game.back();
		game.waitSeconds(0.5);
		game.tap(257, 434);
		game.waitSeconds(1);
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof SpaLayer);
		game.drag(553, 252, 150, 850);
		WYRect after = one("ui/pengpengtou.png").getBoundingBoxRelativeToWorld();
		assertEquals(before.origin.x, after.origin.x, 0.5);
		assertEquals(before.origin.y, after.origin.y, 0.5);
	}
}
