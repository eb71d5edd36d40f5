// Stand-in for the ads SDK banner view: a plain 50dp bar with no ad content; reports "loaded" once it has been laid out with a height.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MoPubView extends View {
	public interface BannerAdListener {
		public void onBannerLoaded(MoPubView banner);

		public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		public void onBannerClicked(MoPubView banner);

		public void onBannerExpanded(MoPubView banner);

		public void onBannerCollapsed(MoPubView banner);
	}

	private static final int BAR_HEIGHT_DP = 50;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private BannerAdListener listener;
	private boolean loadPending = false;

	public MoPubView(Context context) {
		super(context);
		setBackgroundColor(0xff808080);
	}

	/**
	 * Ignored here; the MoPub SDK uses the id to request the banner's ad.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	/** Reports onBannerLoaded on the main looper as soon as the bar has a height (now, or after its next layout). */
	public void loadAd() {
		loadPending = true;
		if (getHeight() > 0) {
			reportLoaded();
		}
	}

	public void destroy() {
		listener = null;
		loadPending = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int barHeight = (int) (BAR_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(barHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (loadPending && bottom - top > 0) {
			reportLoaded();
		}
	}

	private void reportLoaded() {
		loadPending = false;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onBannerLoaded(MoPubView.this);
				}
			}
		});
	}
}
