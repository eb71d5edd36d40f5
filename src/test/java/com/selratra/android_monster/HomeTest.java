/*
 * Robolectric tests of the Home screen: the info overlay, the rate, privacy and more-games links,
 * and the exit dialog. Each test gets a fresh GameDriver field. home() waits for startup and dumps
 * once, so later dumps list only what the test causes. open() takes the next started intent,
 * checks its target class and launches that activity through setup.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.other.MoreGameActivity;
import com.selratra.android_monster.layer.HomeLayer;
import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private final GameDriver game = new GameDriver();

	private GameDriver home() {
		game.waitSeconds(7);
		game.dump();
		return game;
	}

	private Intent started() {
		return shadowOf(game.activity.getApplication()).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> type) {
		Intent i = started();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	@Test
	public void infoOverlayDisablesHomeUntilClosed() {
		home().tap(126, 70);
		String shown = game.dump();
		assertTrue(shown.contains("ui/home/v2_info.png"));
		// While the overlay shows, the Home buttons beneath it print as disabled.
		assertTrue(shown.contains("Sprite ui/home/game.png at 326,70 size 90x90 disabled"));

		game.tap(576, 650);
		shown = game.dump();
		assertFalse(shown.contains("v2_info"));
		assertFalse(shown.contains("disabled"));
	}

	@Test
	public void rateUsOpensStoreOrToastsWithoutOne() {
		home().tap(126, 70);
		game.tap(326, 520);
		assertEquals("market://details?id=com.selratra.android_monster", started().getDataString());
		assertFalse(game.dump().contains("v2_info"));

		// With checkActivities on, starting an activity that no app handles throws, so the store
		// link finds no handler and a toast is shown instead.
		shadowOf(game.activity.getApplication()).checkActivities(true);
		game.tap(126, 70);
		game.tap(326, 520);
		assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void privacyShowsTitleAndPage() {
		home().tap(126, 70);
		game.tap(326, 385);
		PrivacyActivity privacy = open(PrivacyActivity.class);
		assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.title)).getText().toString());
		assertEquals("file:///android_asset/privacy.html",
				shadowOf((WebView) privacy.findViewById(R.id.privacy_webview)).getLastLoadedUrl());
	}

	@Test
	public void moreGamesLoadsStudioPageWithLoadingDialog() {
		home().tap(326, 70);
		MoreGameActivity more = open(MoreGameActivity.class);
		WebView web = (WebView) more.findViewById(R.id.moregame_webview);
		ShadowWebView page = shadowOf(web);
		String url = page.getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://localhost:8080/more/android_monster/en/"));
		assertTrue(url, url.endsWith("&bundleVer=1.0&bundleID=com.selratra.android_monster&platform=32"));

		// The client callbacks are called by hand, because the host loads no page: the start must
		// show the loading dialog, and the finish must dismiss it.
		page.getWebViewClient().onPageStarted(web, url, null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading, please wait…", ((TextView) loading.findViewById(R.id.load_text)).getText().toString());
		page.getWebViewClient().onPageFinished(web, url);
		assertFalse(loading.isShowing());

		// Store links go to an activity and other links load in the same WebView; both are
		// reported as handled.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=x"));
		assertEquals("market://details?id=x", started().getDataString());
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8080/b"));
		assertEquals("http://localhost:8080/b", page.getLastLoadedUrl());

		// With two history entries, the first back goes back a page and leaves the activity open;
		// the second back, with no page left to go back to, finishes it.
		page.pushEntryToHistory(url);
		page.pushEntryToHistory("http://localhost:8080/b");
		more.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(more.isFinishing());
		more.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, page.getGoBackInvocations());
		assertTrue(more.isFinishing());
	}

	@Test
	public void backAsksToExitCancelStaysYesFinishes() {
		home().back();
		assertTrue(game.dump().contains("Label \"Do you want to exit?\""));
		// In the exit dialog, 397,452 cancels and 257,452 confirms.
		game.tap(397, 452);
		game.waitSeconds(1);
		assertFalse(game.dump().contains("exit?"));
		assertTrue(SceneManager.getCurrentScene().getViewLayer() instanceof HomeLayer);

		game.back();
		game.tap(257, 452);
		// Confirming ends the director, so no scene runs, and finishes the activity.
		assertNull(Director.getInstance().getRunningScene());
		assertTrue(game.activity.isFinishing());
	}
}
