// Stand-in for the game engine (headless: no pixels are drawn): the singleton that owns the scene
// stack, runs a frame loop on the main looper and hands touches and keys to the running scene.
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Director {
	public interface IDirectorLifecycleListener {
		void onSurfaceCreated();

		void onSurfaceChanged(int w, int h);

		void onSurfaceDestroyed();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorEnded();

		void onDirectorScreenCaptured(String path);
	}

	private static final Director INSTANCE = new Director();

	private Context context;
	private final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private final ArrayList<Scene> scenes = new ArrayList<Scene>();
	private final ConcurrentLinkedQueue<Runnable> glQueue = new ConcurrentLinkedQueue<Runnable>();
	private final List<TargetSelector> onceSelectors = new ArrayList<TargetSelector>();
	final List<Timer> timers = new ArrayList<Timer>();
	private final List<Action> actions = new ArrayList<Action>();
	private final List<Node> tracking = new ArrayList<Node>();
	private Handler handler;
	private int surfaceWidth, surfaceHeight, baseWidth, baseHeight;
	private int frameInterval = 1000 / 60;
	private long lastFrame;
	private boolean paused, surfaceCreated;
	private long lastDownTime = -1000;
	private float lastDownX, lastDownY;

	public static Director getInstance() {
		return INSTANCE;
	}

	public static void setDefaultInDensity(float density) {
	}

	/** Binds a new surface's context; whatever an earlier surface left behind is dropped. */
	public void attach(Context context) {
		this.context = context;
		listeners.clear();
		scenes.clear();
		glQueue.clear();
		onceSelectors.clear();
		timers.clear();
		actions.clear();
		tracking.clear();
		paused = false;
		surfaceCreated = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = new Handler(Looper.getMainLooper());
	}

	public Context getContext() {
		return context;
	}

	public void addLifecycleListener(IDirectorLifecycleListener l) {
		listeners.add(l);
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setMaxFrameRate(int fps) {
		frameInterval = 1000 / fps;
	}

	public void setScaleMode(int mode) {
	}

	public void setBaseSize(int w, int h) {
		baseWidth = w;
		baseHeight = h;
	}

	int getBaseWidth() {
		return baseWidth;
	}

	int getBaseHeight() {
		return baseHeight;
	}

	// ---- surface and frame loop ----

	public void surfaceChanged(int w, int h) {
		surfaceWidth = w;
		surfaceHeight = h;
		if (!surfaceCreated) {
			surfaceCreated = true;
			for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
				l.onSurfaceCreated();
			}
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, frameInterval);
		}
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onSurfaceChanged(w, h);
		}
	}

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (!paused) {
				tick(dt);
			}
			handler.postDelayed(this, frameInterval);
		}
	};

	private void tick(float dt) {
		for (Runnable r; (r = glQueue.poll()) != null;) {
			r.run();
		}
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (t.advance(dt)) {
				timers.remove(t);
			}
		}
		List<TargetSelector> once = new ArrayList<TargetSelector>(onceSelectors);
		onceSelectors.clear();
		for (TargetSelector s : once) {
			s.invoke();
		}
		for (Action a : new ArrayList<Action>(actions)) {
			if (actions.contains(a) && a.step(dt)) {
				actions.remove(a);
				a.stop();
			}
		}
	}

	public void pause() {
		paused = true;
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorPaused();
		}
	}

	public void resume() {
		paused = false;
		lastFrame = SystemClock.uptimeMillis();
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorResumed();
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public void end() {
		handler.removeCallbacksAndMessages(null);
		scenes.clear();
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorEnded();
		}
	}

	/**
	 * In this stub, queued work runs on the main looper at the start of the next frame tick, not
	 * on the engine's separate GL render thread.
	 */
	public void runOnGLThread(Runnable r) {
		glQueue.add(r);
	}

	public void runThread(Runnable r) {
		Thread t = new Thread(r, "engine-worker");
		t.start();
	}

	void scheduleOnce(TargetSelector s) {
		onceSelectors.add(s);
	}

	void addAction(Action a, Node target) {
		actions.add(a);
		a.start(target);
	}

	void stopActions(Node target) {
		for (Action a : new ArrayList<Action>(actions)) {
			if (a.getTarget() == target) {
				actions.remove(a);
			}
		}
	}

	/** Writes a blank PNG of the window's size at path, then tells the listeners. */
	public void makeScreenshot(final String path) {
		runOnGLThread(new Runnable() {
			public void run() {
				Bitmap b = Bitmap.createBitmap(Math.max(1, surfaceWidth), Math.max(1, surfaceHeight), Bitmap.Config.ARGB_8888);
				try {
					FileOutputStream out = new FileOutputStream(path);
					b.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
				for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
					l.onDirectorScreenCaptured(path);
				}
			}
		});
	}

	// ---- scenes ----

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void runWithScene(Scene s) {
		scenes.clear();
		scenes.add(s);
	}

	public void pushScene(Scene s) {
		scenes.add(s);
	}

	public void replaceScene(Scene s) {
		if (!scenes.isEmpty()) {
			scenes.remove(scenes.size() - 1);
		}
		scenes.add(s);
	}

	/** Popping the last scene ends the game: the activity finishes. */
	public void popScene() {
		if (!scenes.isEmpty()) {
			scenes.remove(scenes.size() - 1);
		}
		if (scenes.isEmpty() && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public void popSceneWithTransition(com.wiyun.engine.transitions.TransitionScene transition) {
		popScene();
	}

	// ---- input ----

	/** Window pixels to base-size units, origin at the bottom left. */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x * baseWidth / surfaceWidth, (surfaceHeight - y) * baseHeight / surfaceHeight);
	}

	/** Nodes of the running scene that may take events now, in drawing order. */
	private void collect(Node n, List<Node> out) {
		if (!n.isShown() || !n.isEnabled()) {
			return;
		}
		out.add(n);
		for (Node c : n.getChildren()) {
			collect(c, out);
		}
	}

	private List<Node> candidates(final int kind, float wx, float wy) {
		List<Node> all = new ArrayList<Node>();
		Scene s = getRunningScene();
		if (s != null) {
			collect(s, all);
		}
		List<Node> out = new ArrayList<Node>();
		for (Node n : all) {
			boolean on = kind == 0 ? n.touchEnabled : kind == 1 ? n.doubleTapEnabled : n.keyEnabled;
			if (on && (kind == 2 || n.hit(wx, wy) && !clippedAway(n, wx, wy))) {
				out.add(n);
			}
		}
		Collections.reverse(out);
		Collections.sort(out, new Comparator<Node>() {
			public int compare(Node a, Node b) {
				return priority(b, kind) - priority(a, kind);
			}
		});
		return out;
	}

	/** A scrollable layer shows its children only inside itself. */
	private static boolean clippedAway(Node n, float wx, float wy) {
		for (Node p = n.getParent(); p != null; p = p.getParent()) {
			if (p instanceof ScrollableLayer && !p.hit(wx, wy)) {
				return true;
			}
		}
		return false;
	}

	private static int priority(Node n, int kind) {
		return kind == 0 ? n.touchPriority : kind == 1 ? n.doubleTapPriority : n.keyPriority;
	}

	/**
	 * A touch begins on every enabled node under it, highest priority first, until one returns
	 * true; those nodes then get its moves and its end. A node that returns true from a move takes
	 * the touch: the nodes after it are cancelled.
	 */
	public boolean dispatchTouch(MotionEvent e) {
		WYPoint p = convertToGL(e.getX(), e.getY());
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking.clear();
			if (e.getEventTime() - lastDownTime < 300 && Math.abs(e.getX() - lastDownX) < 40
					&& Math.abs(e.getY() - lastDownY) < 40) {
				for (Node n : candidates(1, p.x, p.y)) {
					if (n.onDoubleTap(e)) {
						break;
					}
				}
			}
			lastDownTime = e.getEventTime();
			lastDownX = e.getX();
			lastDownY = e.getY();
			for (Node n : candidates(0, p.x, p.y)) {
				tracking.add(n);
				if (n.wyTouchesBegan(e)) {
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			List<Node> now = new ArrayList<Node>(tracking);
			for (int i = 0; i < now.size(); i++) {
				if (now.get(i).wyTouchesMoved(e)) {
					for (Node rest : now.subList(i + 1, now.size())) {
						tracking.remove(rest);
						rest.wyTouchesCancelled(e);
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			List<Node> ended = new ArrayList<Node>(tracking);
			tracking.clear();
			for (Node n : ended) {
				if (e.getActionMasked() == MotionEvent.ACTION_UP) {
					n.wyTouchesEnded(e);
				} else {
					n.wyTouchesCancelled(e);
				}
			}
			break;
		}
		return true;
	}

	/** An open dialog takes BACK; else key-enabled nodes; else BACK goes to the running scene. */
	public boolean dispatchKey(KeyEvent e) {
		Scene s = getRunningScene();
		if (s == null || e.getAction() != KeyEvent.ACTION_DOWN) {
			return e.getKeyCode() == KeyEvent.KEYCODE_BACK;
		}
		List<Node> nodes = new ArrayList<Node>();
		collect(s, nodes);
		for (int i = nodes.size() - 1; i >= 0; i--) {
			if (nodes.get(i) instanceof Dialog && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				((Dialog) nodes.get(i)).onBackKey();
				return true;
			}
		}
		for (Node n : candidates(2, 0, 0)) {
			if (n.wyKeyDown(e)) {
				return true;
			}
		}
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			s.onBackButton();
			return true;
		}
		return false;
	}
}
