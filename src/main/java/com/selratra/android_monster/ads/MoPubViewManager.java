/*
 * Manages one bottom-centred banner view added over the activity content. createad builds the
 * view, starts loading it and fixes its height from screen density. onBannerLoaded records that
 * height and notifies the one registered BannerListener. showAd and hideAd toggle visibility on
 * the UI thread. updateVisibility removes the banner for good once everything is unlocked on
 * platform 32. Platform 33 skips both showAd and updateVisibility.
 */
package com.selratra.android_monster.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.other.App;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Director;

public class MoPubViewManager implements MoPubView.BannerAdListener{
	/**
	 * isLoad and height feed getHeight. They are set only by onBannerLoaded and cleared by destroy
	 * or updateVisibility.
	 */
	private boolean isLoad = false;
	private int height = 0;
	private static MoPubViewManager mopview = new MoPubViewManager();
	private MoPubView moPubView;
	private FrameLayout.LayoutParams layoutParams;
	private Activity act;

	private MoPubViewManager() {

	}

	public static MoPubViewManager getInstance() {
		return mopview;
	}

	/**
	 * Skipped entirely once everything is unlocked. Each call builds and adds a new view without
	 * removing an earlier one.
	 */
	public void createad(final Activity activity) {
		if (!Global.iap.isUnLockAll()) {
			this.act = activity;
			
			moPubView = new MoPubView(Director.getInstance().getContext());
			moPubView.setAdUnitId(AdConfig.getAdBanner(act));
			moPubView.setBannerAdListener(this);
			moPubView.loadAd();

			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			DisplayMetrics dm = act.getResources().getDisplayMetrics();

			// Picks a fixed pixel height by density bucket. For example, densityDpi 240 is not
			// below 220 but is below 250, so it gets 75. A tablet then adds 40, giving 115.
			if (dm.densityDpi < 160) {
				layoutParams.height = 38;
			} else if (dm.densityDpi < 220) {
				layoutParams.height = 65;
			} else if (dm.densityDpi < 250) {
				layoutParams.height = 75;
			} else {
				layoutParams.height = 110;
			}

			if (AdConfig.isTablet(activity)) {
				layoutParams.height += 40;
			}
			
			moPubView.setBackgroundColor(0xff000000);
			
			activity.addContentView(moPubView, layoutParams);
		}
	}

	public void showAd() {			
		if (Global.PLATFORM == 33)
			return;
		
		if (moPubView != null) {
			// When everything is already unlocked, the banner is removed instead of shown.
			if (Global.iap.isUnLockAll()) {
				updateVisibility();
			} else{
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						moPubView.setVisibility(View.VISIBLE);
					}
				});
			}

		}

	}

	public void updateVisibility() {
		
		if (moPubView != null) {
			if (Global.PLATFORM == 33)
				return;
			
			if (Global.PLATFORM == 32 && Global.iap.isUnLockAll()) {
				act.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// An earlier call's runnable may have removed the banner already.
						if (moPubView != null) {
							moPubView.setVisibility(View.GONE);
							destroy();
							moPubView = null;
						}
					}
				});
				// These run right away, before the queued runnable hides the view, so listeners
				// see the close first.
				isLoad = false;
				if (listener != null) {
					listener.onAdClose();
				}
			}

		}

	}

	public float getViewHeight () {
		return moPubView.getHeight();
	}
	
	public void hideAd() {
		if (moPubView != null) {
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					moPubView.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		if (Global.isDebug) {
			Log.w("MoPubViewManager", "onBannerClicked:" + banner);
		}

	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if (Global.isDebug) {
			Log.w("MoPubViewManager", "onBannerCollapsed:" + banner);
		}

	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if (Global.isDebug) {
			Log.w("MoPubViewManager", "onBannerExpanded:" + banner);
		}

	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		if (Global.isDebug) {
			Log.w("MoPubViewManager", "onBannerFailed:" + banner + "       arg1:" + errorCode);
		}

	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		if (Global.isDebug) {
			Log.w("MoPubViewManager", "onBannerLoaded:" + banner);
		}
		// Takes the height from the layout params set in createad, not from the measured view.
		height = layoutParams.height;
		isLoad = true;
		
		if (listener != null) {
			listener.onAdLoad();
		}

	}

	public int getHeight() {
		// Returns 0 until a banner has loaded. Otherwise it scales the stored pixel height by
		// App.scale; for example, 110 with a scale of 2 gives 55.
		return isLoad ? (int) (height / App.scale) : 0;
	}

	private BannerListener listener;

	/**
	 * A listener registered after the load still gets onAdLoad at once. Only one listener is kept,
	 * so a new one replaces the old.
	 */
	public void registerListener(BannerListener l) {
		if (isLoad && l != null) {
			l.onAdLoad();
		}
		this.listener = l;
	}

	public void unRegisterListener() {
		this.listener = null;
	}

	/**
	 * Keeps the moPubView reference. updateVisibility nulls it afterwards.
	 */
	public void destroy() {
		if (moPubView != null) {
			moPubView.destroy();
		}
		isLoad = false;
	}

	public interface BannerListener {
		public void onAdLoad();

		public void onAdClose();
	}

}
