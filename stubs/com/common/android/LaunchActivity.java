// Stand-in for the maker's common SDK launch activity: billing answers unpaid unless a test recorded a purchase; no session service.
package com.common.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LaunchActivity extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int platformCode;
	private OnSetupListener setupListener;

	public int getPlatformCode() {
		return platformCode;
	}

	public boolean getDebugMode() {
		return false;
	}

	public boolean enableEvent() {
		return false;
	}

	protected void onStartSession() {
	}

	public void setPlatformCode(int platformCode) {
		this.platformCode = platformCode;
	}

	public void setPublicKey(String publicKey) {
	}

	public void setSetupBillingListener(OnSetupListener listener) {
		this.setupListener = listener;
	}

	public void onStartSetupBilling() {
		final OnSetupListener listener = setupListener;
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onIabSetupFinished(new IapResult(IapResult.OK));
				}
			}
		});
	}

	public void onQuery(boolean query, final OnQueryListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IapResult(IapResult.OK),
						new Inventory(TestPurchases.purchases()));
			}
		});
	}

	public void onPurchase(final String sku, String type, final OnPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				if (TestPurchases.isRecorded(sku)) {
					listener.onIabPurchaseFinished(new IapResult(IapResult.OK), new PurchaseBean(sku));
				} else {
					listener.onIabPurchaseFinished(new IapResult(IapResult.BILLING_UNAVAILABLE), null);
				}
			}
		});
	}
}
