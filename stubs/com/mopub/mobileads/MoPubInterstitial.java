// Stand-in for the ads SDK interstitial: loads at once and "shows" by reporting shown then dismissed; displays nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		public void onInterstitialLoaded(MoPubInterstitial interstitial);

		public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		public void onInterstitialShown(MoPubInterstitial interstitial);

		public void onInterstitialClicked(MoPubInterstitial interstitial);

		public void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;
	private boolean ready = false;

	/**
	 * The activity and ad unit id are ignored in this stub, while the real SDK interstitial
	 * requests its ad for that ad unit id.
	 */
	public MoPubInterstitial(Activity activity, String adUnitId) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		handler.post(new Runnable() {
			public void run() {
				ready = true;
				if (listener != null) {
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onInterstitialShown(MoPubInterstitial.this);
				}
				if (listener != null) {
					listener.onInterstitialDismissed(MoPubInterstitial.this);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
		ready = false;
	}
}
