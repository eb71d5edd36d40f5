// Stand-in for the maker's common SDK news service: shows nothing, only logs.
package com.common.android.newsblast;

import android.util.Log;

import com.common.android.LaunchActivity;

public class NewsBlast {
	private static final String TAG = "NewsBlast";

	public NewsBlast(LaunchActivity activity, int platform) {
	}

	public void registerListener(NewsBlastListener listener) {
	}

	public void continueNews() {
		Log.d(TAG, "continueNews: no news service");
	}

	public void doNewsBlast_always() {
		Log.d(TAG, "doNewsBlast_always: no news service");
	}
}
