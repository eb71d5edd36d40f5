/*
 * Robolectric tests of the settings panel shared by the Spa, Make-up and Dress-up screens, and of
 * pause and resume, the banner and the interstitial. spa() starts a fresh GameDriver and taps
 * Home's centre page. tap() waits 1.5 s after each tap, so the panel's click guard has passed
 * before the next tap. Private fields of the audio singleton and of its music track are read by
 * reflection, and find() walks the scene tree to reach panel and copy nodes.
 */
package com.selratra.android_monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.mopub.mobileads.MoPubView;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.extend.ViewLayer;
import com.renlarex.renlarex_framework.menu.DressSettingMenu;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.AndroidMusic;
import com.renlarex.renlarex_framework.wyextend.CopySprite;
import com.selratra.android_monster.ads.MoPubViewFull;
import com.selratra.android_monster.ads.MoPubViewManager;
import com.selratra.android_monster.layer.DressLayer;
import com.selratra.android_monster.layer.HomeLayer;
import com.selratra.android_monster.layer.MakeUpLayer;
import com.selratra.android_monster.layer.SpaLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The settings panel of the Spa, Make-up and Dress-up screens, pause and resume, banner and
 * interstitial. The banner has loaded, so a screen sits 132 units up: the panel label is at 65,932
 * and, once open, home 65,830, back 65,753, reset 65,676, music 65,599. Each screen's next button
 * is at 583,922.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private GameDriver game;

	private static ViewLayer layer() {
		return SceneManager.getCurrentScene().getViewLayer();
	}

	/**
	 * Returns the first node of class c in a depth-first walk from n, n included, or null.
	 */
	private static <T> T find(Node n, Class<T> c) {
		if (c.isInstance(n)) {
			return c.cast(n);
		}
		for (Node child : n.getChildren()) {
			T found = find(child, c);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Only fields declared on the object's own class are found; an inherited or unknown name
	 * throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static boolean musicPlaying() throws Exception {
		// Reads the bgMusic field afresh on each call, because changing screens can replace the
		// track object.
		return ((AndroidMusic) field(AndroidAudio.getInstance(), "bgMusic")).isPlaying();
	}

	/** Home, then the middle carousel page: the Spa. */
	private void spa() {
		game = new GameDriver();
		game.waitSeconds(7);
		game.tap(327, 480);
		game.waitSeconds(2);
	}

	/** Taps a screen button and lets the panel's 1.2 s click guard pass. */
	private void tap(float x, float y) {
		game.tap(x, y);
		game.waitSeconds(1.5);
	}

	@Test
	public void labelOpensAndClosesThePanelInEachScreen() {
		spa();
		for (Class<?> screen : new Class<?>[] { SpaLayer.class, MakeUpLayer.class, DressLayer.class }) {
			assertTrue(screen.isInstance(layer()));
			// The panel's buttons are the first Layer under the screen's DressSettingMenu; while
			// the panel is closed, that layer is disabled and clipped to zero height.
			Layer buttons = find(find(layer(), DressSettingMenu.class), Layer.class);
			assertFalse(buttons.isEnabled());
			// While the panel is closed, a tap where its home button would be opens no dialog.
			tap(65, 830);
			assertFalse(game.dump().contains("home screen"));
			tap(65, 932);
			assertTrue(buttons.isEnabled());
			assertNull(buttons.getClipRect());
			assertTrue(game.dump().contains("Sprite ui/setting/v2_home.png at 65,830 size 87x63\n"));
			tap(65, 932);
			assertFalse(buttons.isEnabled());
			assertEquals(0, buttons.getClipRect().height, 0);
			assertFalse(game.dump().contains("v2_home.png"));
			// Next moves on to the following screen for the next round: Spa, then Make-up, then
			// Dress-up.
			tap(583, 922);
		}
	}

	@Test
	public void musicIconSwitchesMusicAndSoundsOffAndOn() throws Exception {
		spa();
		tap(65, 932);
		tap(65, 599);
		assertFalse(AndroidAudio.getInstance().isMusicOn());
		assertFalse(musicPlaying());
		assertTrue(game.dump().contains("ui/setting/v2_music_off.png at 65,599"));
		// With music off, the next screen's track replaces the Spa's, whose player is released.
		MediaPlayer spa = (MediaPlayer) field(field(AndroidAudio.getInstance(), "bgMusic"), "mediaPlayer");
		tap(583, 922);
		assertTrue(layer() instanceof MakeUpLayer);
		// END is the state the host player reports after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(spa).getState());
		tap(65, 932);
		tap(65, 599);
		assertTrue(AndroidAudio.getInstance().isMusicOn());
		assertTrue(musicPlaying());
		assertTrue(game.dump().contains("ui/setting/v2_music_on.png at 65,599"));
	}

	@Test
	public void resetAsksThenResetsTheScreenOrKeepsIt() {
		spa();
		ViewLayer spa = layer();
		tap(65, 932);
		tap(65, 676);
		assertTrue(game.dump().contains("\"Do you want to start over?\""));
		// 397,452 cancels and keeps the same layer; 257,452 confirms and puts a new Spa layer in
		// its place, with two scenes, Home and Spa, on the stack.
		tap(397, 452);
		assertSame(spa, layer());
		assertFalse(game.dump().contains("start over"));
		tap(65, 676);
		tap(257, 452);
		assertTrue(layer() instanceof SpaLayer);
		assertNotSame(spa, layer());
		assertEquals(2, SceneManager.getSceneSize());

		tap(583, 922);
		tap(633, 613);
		assertTrue(game.dump().contains("content/makeup/head/model_2.png"));
		tap(65, 932);
		tap(65, 676);
		tap(257, 452);
		assertTrue(game.dump().contains("content/makeup/head/model_1.png"));
		// Resetting Make-up brings back the first head and sets the body index back to 0.
		assertEquals(0, MakeUpLayer.BODY_INDEX);
	}

	@Test
	public void backAsksThenReturnsBelowResettingMakeUpAfterADressUpReset() {
		spa();
		tap(583, 922);
		tap(633, 613);
		tap(583, 922);
		tap(65, 932);
		tap(65, 753);
		assertTrue(game.dump().contains("\"Do you want to go back? Your changes will be lost.\""));
		// Yes in the back dialog sits at 257,434, lower than the 452 used by the reset dialog.
		tap(257, 434);
		assertTrue(layer() instanceof MakeUpLayer);
		// Going back from Dress-up keeps the choices made in Make-up.
		assertTrue(game.dump().contains("content/makeup/head/model_2.png"));

		tap(583, 922);
		tap(65, 932);
		tap(65, 676);
		tap(257, 452);
		assertTrue(game.dump().contains("content/dressup/body/body_1.png"));
		// After Dress-up has been reset, going back shows Make-up reset as well, with its first
		// head again.
		tap(65, 753);
		tap(257, 434);
		assertTrue(layer() instanceof MakeUpLayer);
		assertTrue(game.dump().contains("content/makeup/head/model_1.png"));
	}

	@Test
	public void homeAsksThenPopsToHomeOnTheNextFrame() {
		spa();
		tap(583, 922);
		tap(65, 932);
		tap(65, 830);
		assertTrue(game.dump().contains("\"Do you want to go to the home screen?\""));
		// Calls the driver directly, without the wait, so the scene can be checked before any
		// looper time passes; the pop to Home happens only on the next 20 ms step.
		game.tap(257, 434);
		assertTrue(layer() instanceof MakeUpLayer);
		game.waitSeconds(0.02);
		assertTrue(layer() instanceof HomeLayer);
		// Every screen above Home has been popped, leaving one scene.
		assertEquals(1, SceneManager.getSceneSize());
		assertTrue(game.dump().contains("ui/home/bg_1.png"));
	}

	@Test
	public void pauseStopsDirectorAndAudioAndResumeWaitsForUnlock() throws Exception {
		spa();
		tap(583, 922);
		tap(583, 922);
		CopySprite copy = find(layer(), CopySprite.class);
		// Kept so the test can check that resume gives the copy a new texture.
		Texture2D drawn = copy.getTexture();
		game.controller.pause();
		assertTrue(Director.getInstance().isPaused());
		assertFalse(musicPlaying());
		game.controller.resume();
		game.waitSeconds(0.1);
		assertFalse(Director.getInstance().isPaused());
		assertTrue(musicPlaying());
		assertNotSame(drawn, copy.getTexture());

		// Restricted input mode makes the keyguard count as locked, so resume keeps the director
		// and music paused until ACTION_USER_PRESENT arrives.
		shadowOf((KeyguardManager) game.activity.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		game.controller.pause();
		game.controller.resume();
		game.waitSeconds(0.1);
		assertTrue(Director.getInstance().isPaused());
		assertFalse(musicPlaying());
		game.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Director.getInstance().isPaused());
		assertTrue(musicPlaying());
	}

	@Test
	public void bannerShowsOnScreensNotHomeAndLiftsTheScreen() {
		game = new GameDriver();
		// The banner view exists right after launch, before Home appears, and stays hidden on
		// Home.
		MoPubView banner = game.banner();
		game.waitSeconds(7);
		assertEquals(View.GONE, banner.getVisibility());
		tap(327, 480);
		int height = MoPubViewManager.getInstance().getHeight();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(height > 0);
		// The screen layer is raised by exactly the banner height.
		assertEquals(height, layer().getPositionY(), 0);
		tap(65, 932);
		tap(65, 753);
		tap(257, 434);
		assertTrue(layer() instanceof HomeLayer);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsFromHomeAndOnResumeAndClearsOneTickAfterDismissal() {
		MoPubViewFull full = MoPubViewFull.getInstance();
		// The interstitial singleton is shared, so its flag is cleared before the game starts.
		full.isShowing = false;
		game = new GameDriver();
		// Steps 20 ms at a time until Home is the current layer, for at most 1000 steps, which is
		// 20 s.
		for (int frame = 0; frame < 1000 && !(layer() instanceof HomeLayer); frame++) {
			game.waitSeconds(0.02);
		}
		assertTrue(full.isShowing);
		// The interstitial still shows after 0.9 s and is gone by 1.1 s.
		game.waitSeconds(0.9);
		assertTrue(full.isShowing);
		game.waitSeconds(0.2);
		assertFalse(full.isShowing);

		int news = ShadowLog.getLogsForTag("NewsBlast").size();
		game.controller.pause();
		game.controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(full.isShowing);
		// The first resume after a pause shows the interstitial again and adds two log lines under
		// the NewsBlast tag; a second pause and resume adds none.
		assertEquals(news + 2, ShadowLog.getLogsForTag("NewsBlast").size());
		game.controller.pause();
		game.controller.resume();
		assertEquals(news + 2, ShadowLog.getLogsForTag("NewsBlast").size());
	}
}
