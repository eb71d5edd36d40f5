/*
 * Keeps one shared full-screen ad object. createMopubFull builds the MoPubInterstitial once, on
 * the UI thread. showad then asks it to load, and onInterstitialLoaded shows it and sets
 * isShowing. Dismissal or failure schedules a one-shot timer that clears isShowing. While
 * isShowing is true, the next call to createMopubFull or showad only clears the flag and returns.
 * createMopubFull must run before showad, or the load does nothing.
 */
package com.selratra.android_monster.ads;

import android.app.Activity;
import android.util.Log;

import com.selratra.android_monster.MainActivity;
import com.renlarex.renlarex_framework.Global;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.utils.TargetSelector;

public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {
	private static MoPubViewFull mopubFull = new MoPubViewFull();
	private MoPubInterstitial mInterstitial;
	/**
	 * True from the moment an ad is shown until the scheduled stateChange runs, or until a create
	 * or show call consumes it.
	 */
	public boolean isShowing = false;

	private MoPubViewFull() {

	}

	public static MoPubViewFull getInstance() {
		return mopubFull;
	}

	public void createMopubFull(final Activity ac) {
		if (!Global.iap.isUnLockAll() ) {
			if (isShowing) {
				isShowing = false;
				return;
			}
			Log.e("导入全屏广告", "调用成功-----------------------------");
			
			ac.runOnUiThread(new Runnable() {
				public void run() {
						// The check keeps a second create call from replacing a live interstitial.
						// destroy resets the field so a new one can be built.
						if (mInterstitial == null) {
							mInterstitial = new MoPubInterstitial(ac, AdConfig.getAdFull(ac));
							mInterstitial.setInterstitialAdListener(MoPubViewFull.this);
					}
				}
			});
		}

	}

	public void showad() {
		// Nothing loads until MainActivity reports that startup has finished, nor once everything
		// has been unlocked.
		if (MainActivity.mStartFinsh) {
			if (!Global.iap.isUnLockAll()) {
				if (isShowing) {
					isShowing = false;
					return;
				}
				Log.e("导入全屏广告", "调用成功-----------------------------");
				Director director = Director.getInstance();
				((Activity) director.getContext()).runOnUiThread(new Runnable() {
					public void run() {

						if (mInterstitial != null) {
							mInterstitial.load();
						}
					}
				});
			}
		}
	}

	public MoPubInterstitial getMopubInterstitial() {
		return mInterstitial;
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		

	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		changeState();

	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		changeState();

	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// Shows the ad as soon as it reports ready, so each successful load leads straight to a
		// display.
		if (interstitial.isReady()) {
			mInterstitial.show();
			Log.e("导入全屏广告", "ready------------------------------show");
			isShowing = true;
		}
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		
	}
	/**
	 * Clears isShowing through the engine scheduler instead of at once. The timer is capped at one
	 * invocation, so stateChange runs a single time per dismissal or failure.
	 */
	public void changeState() {

		
		Timer timer = new Timer(new TargetSelector(this, "stateChange",
				new Object[] {}), 1);
		timer.setMaxInvocation(1);
		Scheduler.getInstance().schedule(timer);
	}

	public void stateChange() {
		isShowing = false;
	}

	/**
	 * Nulls the field after destroying, so a later createMopubFull builds a fresh interstitial.
	 */
	public void destroy() {
		if (mInterstitial != null) {
			mInterstitial.destroy();
			mInterstitial = null;
		}

	}
}
