// Stand-in for the maker's common SDK billing setup callback.
package com.common.android;

public interface OnSetupListener {
	public void onIabSetupFinished(IapResult result);
}
