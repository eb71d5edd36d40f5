/*
 * Keeps a list of BaseScene objects in step with the Director's scene stack and drives each
 * scene's view layer lifecycle: the scene being covered is paused, and a scene being removed is
 * destroyed. After a pop, the scene that is uncovered is resumed. Calls without a transition
 * update the list at once. Calls with a transition update it from a one-shot Timer that fires 0.5
 * s after the transition's duration, so getCurrentScene still returns the old scene while the
 * transition runs.
 */
package com.renlarex.renlarex_framework.extend;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.transitions.TransitionScene;

import java.util.ArrayList;

public class SceneManager {
	// BaseScene的集合管理类，主要用于管理场景。
	public static ArrayList<BaseScene> sceneList = new ArrayList<BaseScene>();

	public static void pushScene(BaseScene scene) {
		// The outgoing scene is paused before the new one is pushed.
		BaseScene currentScene = getCurrentScene();
		if (currentScene != null && currentScene.getViewLayer() != null) {
			currentScene.getViewLayer().onPause();
		}

		Director.getInstance().pushScene(scene);
		sceneList.add(scene);
	}

	public static void pushScene(final BaseScene scene,
			TransitionScene transition) {
		Director.getInstance().pushScene(transition);

		// For a 1.0 s transition, the timer fires at 1.5 s, and setMaxInvocation(1) makes it run
		// once.
		Timer timer = new Timer(new Delay() {
			@Override
			public void onDelay(float dt) {
				BaseScene currentScene = getCurrentScene();
				if (currentScene != null && currentScene.getViewLayer() != null) {
					currentScene.getViewLayer().onPause();
				}
				sceneList.add(scene);
			}

		}, "onDelay(float)", transition.getDuration() + 0.5f);
		timer.setMaxInvocation(1);
		Scheduler.getInstance().schedule(timer);
	}

	/**
	 * 取代场景
	 */
	public static void replaceScene(BaseScene scene) {
		// The old current scene is dropped from the list, and destroyed if it has a view layer.
		Director.getInstance().replaceScene(scene);
		// The list still holds the old scene here, so this reads the scene being replaced, not the
		// new one.
		BaseScene currentScene = getCurrentScene();
		if (currentScene != null && currentScene.getViewLayer() != null) {
			currentScene.getViewLayer().onDestory();
		}
		removeCurrentScene();
		sceneList.add(scene);
	}

	public static void replaceScene(final BaseScene scene,
			TransitionScene transition) {
		Director.getInstance().replaceScene(transition);
		Timer timer = new Timer(new Delay() {
			@Override
			public void onDelay(float dt) {
				BaseScene currentScene = getCurrentScene();
				if (currentScene != null && currentScene.getViewLayer() != null) {
					currentScene.getViewLayer().onDestory();
				}
				removeCurrentScene();
				sceneList.add(scene);
			}

		}, "onDelay(float)", transition.getDuration() + 0.5f);
		timer.setMaxInvocation(1);
		Scheduler.getInstance().schedule(timer);
	}

	public static void popScene() {
		BaseScene currentScene = getCurrentScene();
		if (currentScene != null && currentScene.getViewLayer() != null) {
			currentScene.getViewLayer().onDestory();
		}
		// The new top is read after removal but before the Director pops, so the uncovered scene
		// can be resumed.
		removeCurrentScene();
		currentScene = getCurrentScene();
		Director.getInstance().popScene();
		if (currentScene != null && currentScene.getViewLayer() != null) {
			currentScene.getViewLayer().onResume();
		}

	}

	public static void popScene(TransitionScene transition) {
		Director.getInstance().popSceneWithTransition(transition);
		Timer timer = new Timer(new Delay() {
			@Override
			public void onDelay(float dt) {
				BaseScene currentScene = getCurrentScene();
				if (currentScene != null && currentScene.getViewLayer() != null) {
					currentScene.getViewLayer().onDestory();
				}
				removeCurrentScene();
				currentScene = getCurrentScene();
				if (currentScene != null && currentScene.getViewLayer() != null) {
					currentScene.getViewLayer().onResume();
				}
			}

		}, "onDelay(float)", transition.getDuration() + 0.5f);
		timer.setMaxInvocation(1);
		Scheduler.getInstance().schedule(timer);
	}

	public static void runWithScene(BaseScene scene) {
		// Starting a scene resets the list to just that scene as root.
		sceneList.clear();
		sceneList.add(scene);
		Director.getInstance().runWithScene(scene);
	}
	
	public static void backHome() {
		if (sceneList.size() > 1) {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					// The count is taken once because each popScene shrinks the list; with 4
					// scenes, 3 pops leave only the root.
					int size = sceneList.size() - 1;
					for (int i = 0; i < size; i++) {
						popScene();
					}
				}
			});
		}
	}

	public static void backHome(final TransitionScene transition) {
		// With 4 scenes, 2 plain pops run, then one pop with the transition back to the root; a
		// single scene does nothing.
		if (sceneList.size() > 2) {
			Director.getInstance().runOnGLThread(new Runnable() {
				public void run() {
					int size = sceneList.size() - 2;
					for (int i = 0; i < size; i++) {
						popScene();
					}
					popScene(transition);
				}
			});
		}else if(sceneList.size()==2){
			popScene(transition);
		}
	}

	public static void onResume() {
		BaseScene current = getCurrentScene();
		if (current != null && current.getViewLayer() != null) {
			current.getViewLayer().onResume();
		}
	}

	public static void onPause() {
		BaseScene current = getCurrentScene();
		if (current != null && current.getViewLayer() != null) {
			current.getViewLayer().onPause();
		}
	}

	public static BaseScene getCurrentScene() {
		// Null when the list is empty.
		return sceneList.size() == 0 ? null : sceneList.get(sceneList.size() - 1);
	}
	public static BaseScene getTopScene(){
		return sceneList.size() == 0 ? null : sceneList.get(0);
	}

	public static void removeCurrentScene() {
		// No-op on an empty list.
		if (sceneList.size() != 0) {
			sceneList.remove(sceneList.size() - 1);
		}
	}

	public static int getSceneSize() {
		return sceneList.size();
	}

	/**
	 * Timer callback target; the Timers here name the method as "onDelay(float)", so its name and
	 * signature must stay as they are.
	 */
	public interface Delay {
		public void onDelay(float dt);
	}
}
