/*
 * Starts the game and checks that it shows the loading layer at once and, after seven seconds,
 * Home with its images and makeup and dressup as the first two models. It also parses a one-item
 * necklace JSON whose origin is empty and expects the item to come back under its category id.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.parser.JSONParser;
import com.selratra.android_monster.layer.HomeLayer;
import com.selratra.android_monster.layer.LoadingLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsLoadingThenHome() {
		GameDriver game = new GameDriver();
		// Checked before any wait, so the loading layer must be current as soon as the driver
		// exists.
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof LoadingLayer);
		assertTrue(game.dump().contains("ui/load/loading.jpg"));

		game.waitSeconds(7);

		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof HomeLayer);
		assertEquals("makeup", Global.models.get(0).getName());
		assertEquals("dressup", Global.models.get(1).getName());
		String home = game.dump();
		for (String shown : new String[] { "ui/home/bg_1.png", "ui/home/game.png", "ui/home/shop_btn.png",
				"ui/home/i.png", "ui/home/1_1.png" }) {
			assertTrue(shown, home.contains(shown));
		}
	}

	@Test
	public void dataWithAnEmptyOriginStillLoads() {
		new GameDriver().waitSeconds(7);
		// The game is run to Home first, so the Global.lockInterface passed to the parser holds
		// what the start set; the result is keyed by categoryid.
		String json = "{\"components\":[{\"componentid\":1,\"categoryid\":\"necklace\",\"iconname\":\"necklace_icon_1\","
				+ "\"component_version\":[{\"feature\":\"iphone\",\"outfits\":[{\"imagename\":\"necklace_1\","
				+ "\"origin\":\"\",\"level\":\"60\"}]}]}]}";
		List<DressItemInfoWrapper> necklaces = new JSONParser().parse(new ByteArrayInputStream(
				json.getBytes(StandardCharsets.UTF_8)), Global.lockInterface).get("necklace");
		assertEquals("necklace_1", necklaces.get(0).textures.get(0).name);
	}
}
