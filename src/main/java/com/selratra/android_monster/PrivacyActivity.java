/*
 * Shows the privacy policy full screen with no title bar: the window is set up before the layout,
 * then the layout's title is filled and its WebView loads the bundled assets page.
 */
package com.selratra.android_monster;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Full-screen privacy policy, loaded from the bundled assets page. Back closes it.
 */
public class PrivacyActivity extends Activity {
	private static final String PRIVACY_URL = "file:///android_asset/privacy.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.privacy_layout);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.privacy_title);

		WebView webView = (WebView) findViewById(R.id.privacy_webview);
		webView.loadUrl(PRIVACY_URL);
	}
}
