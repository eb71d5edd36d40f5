/*
 * Runs the real MainActivity under Robolectric. The constructor takes the activity through its
 * launch lifecycle. waitSeconds advances the main looper in 20 ms ticks. tap, drag and back send
 * touch and key events, with points converted from game units to window pixels. dump prints the
 * running scene tree as text, then the intents started, the newest toast and the files written
 * since the last dump; the toast count and the file-time map it needs are kept between calls. step
 * turns one script line into these calls.
 */
package com.selratra.android_monster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;
import com.renlarex.renlarex_framework.other.App;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYRect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Starts MainActivity as Android does, with Robolectric as the host, and plays the start script's
 * steps on it: wait, tap, drag, back and dump. Coordinates are game units, origin bottom left.
 */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	/**
	 * Reused by every dump call, which clears it first.
	 */
	private final StringBuilder out = new StringBuilder();
	/**
	 * Maps each file path under the app files directory and external storage to its last seen
	 * modification time, so a dump reports only new or changed files.
	 */
	private final Map<String, Long> files = new HashMap<String, Long>();
	/**
	 * Toast count at the last dump, so each new toast is reported once.
	 */
	private int toastsSeen;

	public GameDriver() {
		// The host plays any sound: each placeholder clip lasts an hour, as the host's player doubles
		// its pending events on every loop of a looping track (the music), which a short clip hangs.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		// As Android does, the host applies the manifest's screenOrientation to the activity.
		try {
			activity.setRequestedOrientation(activity.getPackageManager()
					.getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		// Runs the rest of the launch lifecycle and drains posted work. The files that already
		// exist are then recorded quietly, so the first dump lists only later writes.
		controller.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		snapshotFiles(true);
	}

	/** Advances the main looper clock; the engine's loader thread is let finish first. */
	public void waitSeconds(double seconds) {
		// Advances in 20 ms steps and rounds any fraction up to a whole step: 1.5 s runs 75 steps,
		// and 0.01 s still runs one.
		for (long ms = 0; ms < seconds * 1000; ms += 20) {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Each step waits up to 10 s for every thread named engine-worker, so work it
				// began can finish before the clock moves; a thread still running after that wait
				// is left, and the step goes on.
				if (t.getName().equals("engine-worker")) {
					try {
						t.join(10000);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private View surface() {
		return find(activity.getWindow().getDecorView(), WYGLSurfaceView.class);
	}

	/** The ad banner the activity added, if any. */
	public MoPubView banner() {
		return find(activity.getWindow().getDecorView(), MoPubView.class);
	}

	/**
	 * Depth-first search of the view tree, root included; returns the first view of the type, or
	 * null.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Scales x by the surface width over assumedWidth and flips y, because game y grows upward and
	 * window y downward. For example, y equal to assumedHeight maps to the surface's top edge, and
	 * y 0 to its bottom edge.
	 */
	private float[] toWindow(float x, float y) {
		View s = surface();
		int[] at = new int[2];
		s.getLocationInWindow(at);
		return new float[] { at[0] + x * s.getWidth() / App.assumedWidth,
				at[1] + (App.assumedHeight - y) * s.getHeight() / App.assumedHeight };
	}

	/**
	 * Every event of one gesture shares the down time, and the looper is drained after each event
	 * so its handlers run before the next one.
	 */
	private void touch(long down, int action, float x, float y) {
		float[] p = toWindow(x, y);
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		touch(down, MotionEvent.ACTION_UP, x, y);
	}

	/** Forty moves a drag, 10 ms apart, so the game's move counters pass their thresholds. */
	public void drag(float x1, float y1, float x2, float y2) {
		// Move i lands i/40 of the way along: drag(500,480,250,480) reaches x 493.75 on the first
		// move and 250 on the fortieth, with 10 ms of looper time before each move.
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 40, y1 + (y2 - y1) * i / 40);
		}
		touch(down, MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The running scene's visible nodes, then what was started, toasted and written since. */
	public String dump() {
		out.setLength(0);
		// With no running scene, only intents, the toast and file writes are listed.
		if (Director.getInstance().getRunningScene() != null) {
			dump(Director.getInstance().getRunningScene(), true, WYRect.make(0, 0, App.assumedWidth, App.assumedHeight));
		}
		// Drains every intent started since the last call. Each prints its action, then its
		// component's short class name, or its data string if it has no component, then its extra
		// keys in sorted order.
		for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedActivity()) != null;) {
			out.append("started ").append(i.getAction() == null ? "" : i.getAction() + " ")
					.append(i.getComponent() == null ? i.getDataString() : i.getComponent().getShortClassName())
					.append(i.getExtras() == null ? "" : " " + new java.util.TreeSet<String>(i.getExtras().keySet())).append('\n');
		}
		int toasts = shadowOf(activity.getApplication()).getShownToasts().size();
		// Only the latest toast's text is printed, even if several were shown since the last dump.
		if (toasts > toastsSeen) {
			out.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		toastsSeen = toasts;
		snapshotFiles(false);
		return out.toString();
	}

	/** Prints n and its subtree where they overlap view: the window, or a scrolling layer's area. */
	private void dump(Node n, boolean enabled, WYRect view) {
		// Skips the node and its whole subtree if it is invisible, or if it is a layer clipped to
		// zero height.
		if (!n.isVisible() || n instanceof Layer && ((Layer) n).getClipRect() != null
				&& ((Layer) n).getClipRect().height <= 0) {
			return;
		}
		// A disabled ancestor marks every node beneath it as disabled.
		enabled &= n.isEnabled();
		// Holds the texture path for a textured sprite, quoted text for a label, empty text for a
		// button or colour layer, and null for any other node; a null node is not printed, but its
		// children still are.
		String what = n instanceof Sprite && ((Sprite) n).getTexture() != null ? Objects.toString(((Sprite) n).getTexture().getPath(), "")
				: n instanceof Label ? '"' + ((Label) n).getText() + '"'
				: n instanceof Button || n instanceof ColorLayer ? "" : null;
		WYRect r = n.getBoundingBoxRelativeToWorld();
		// Prints only nodes whose world bounds overlap the view, at the centre of their box:
		// origin 281,25 with size 90x90 prints 326,70.
		if (what != null && r.origin.x < view.origin.x + view.width && r.origin.y < view.origin.y + view.height
				&& r.origin.x + r.width > view.origin.x && r.origin.y + r.height > view.origin.y) {
			out.append(String.format("%s%s at %.0f,%.0f size %.0fx%.0f", n.getClass().getSimpleName(), what.isEmpty() ? "" : " " + what,
					r.origin.x + r.width / 2, r.origin.y + r.height / 2, r.width, r.height));
			if (n instanceof Sprite && ((Sprite) n).getAlpha() < 255) {
				out.append(" alpha ").append(((Sprite) n).getAlpha());
			}
			out.append(enabled ? "" : " disabled").append('\n');
		}
		for (Node c : n.getChildren()) {
			// Children of a scrollable layer are tested against that layer's bounds instead of the
			// window, so list rows scrolled out of it are left out.
			dump(c, enabled, n instanceof ScrollableLayer ? r : view);
		}
	}

	private void snapshotFiles(boolean quiet) {
		for (File root : new File[] { activity.getFilesDir(), Environment.getExternalStorageDirectory() }) {
			walk(root, quiet);
		}
	}

	private void walk(File f, boolean quiet) {
		// listFiles gives null for anything that is not a readable directory, and such paths are
		// recorded as leaves; directories themselves are never recorded.
		File[] list = f.listFiles();
		if (list == null) {
			Long old = files.put(f.getPath(), f.lastModified());
			// A leaf prints when its path is new or its time has changed; the Long is unboxed, so
			// the times are compared by value.
			if (!quiet && (old == null || old != f.lastModified())) {
				out.append("wrote ").append(f.getPath()).append(' ').append(f.length()).append(" bytes\n");
			}
			return;
		}
		for (File c : list) {
			walk(c, quiet);
		}
	}

	/** Runs one script line; returns what it prints. */
	public String step(String line) {
		// Splits on whitespace. A missing argument throws ArrayIndexOutOfBoundsException, and a
		// bad number throws NumberFormatException.
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "wait":
			waitSeconds(Double.parseDouble(w[1]));
			return "";
		case "tap":
			tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			return "";
		case "drag":
			drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
			return "";
		case "back":
			back();
			return "";
		case "dump":
			return dump();
		default:
			// Blank lines and lines starting with # print nothing; any other unknown first word
			// echoes the line back as an unknown step.
			return line.trim().isEmpty() || line.trim().startsWith("#") ? "" : "unknown step: " + line + "\n";
		}
	}
}
