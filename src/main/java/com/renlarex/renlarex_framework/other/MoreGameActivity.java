package com.renlarex.renlarex_framework.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.common.android.utils.UDID;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.R;
import com.renlarex.renlarex_framework.extend.DialogBuilder;

public class MoreGameActivity extends Activity {
	private WebView mWebView;
	/**
	 * Built once in onCreate and returned by onCreateDialog for PROGRESS_ID, so showDialog and
	 * dismissDialog act on this instance.
	 */
	private Dialog mProgressDialog;

	private static final int PROGRESS_ID = 1;

	/**
	 * This constant is shadowed by a local of the same name in buildMoreGamesUrl, which reads the
	 * meta-data key of that name.
	 */
	public static final String STR_DOMAIN = "studioService";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_moregame);
		// Set up before setupViews starts loading the page, since page callbacks show it through
		// onCreateDialog.
		mProgressDialog = new Dialog(this);
		mProgressDialog.setContentView(R.layout.jni_more_game_progressbar);
		
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			dismissDialog(PROGRESS_ID);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed; only other keys fall through to the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

	/**
	 * Only PROGRESS_ID maps to the prebuilt dialog; other ids use the default.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case PROGRESS_ID:
			dialog = mProgressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	private void setupViews() {
		// Drawables are looked up by name at run time, so each app supplies its own; getIdentifier
		// returns 0 when none is found.
		int bgResource = getResources().getIdentifier("more_games_top_bg", "drawable", getPackageName());
		int logResource = getResources().getIdentifier("more_games_logo", "drawable", getPackageName());
		
		mWebView = (WebView) findViewById(R.id.moregame_webview);
		mWebView.setBackgroundResource(bgResource);
		
		WebSettings settings = mWebView.getSettings();
		// Wide viewport with overview mode fits the page width to the screen, and no-cache mode
		// fetches the page anew on each load.
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		
		// moreGames returns null when the app's own package info cannot be read.
		mWebView.loadUrl(moreGames());
		mWebView.setWebViewClient(new VedioWebViewClient());
		
		ImageView topBg = (ImageView) findViewById(R.id.moregame_top_bg);
		topBg.setImageResource(bgResource);
		
		ImageView logo = (ImageView) findViewById(R.id.moregame_top_logo);
		logo.setImageResource(logResource);
	}

	private String moreGames() {
		PackageInfo pinfo = null;
		
		PackageManager pm = getApplicationContext().getPackageManager();
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pinfo == null ? null : buildMoreGamesUrl(new StringBuffer());
	}

	/**
	 * Shape: <studioService meta-data>/more/<last package
	 * segment>/<language>/<UDID>/?model=..&sysVer=..&bundleVer=..&bundleID=..&platform=..; e.g.
	 * package com.example.game gives bundle id "game".
	 */
	private String buildMoreGamesUrl(StringBuffer buf) {
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA);
			String STR_DOMAIN = appInfo.metaData.getString("studioService");
			// Spaces become underscores, e.g. model "Model X 1" becomes Model_X_1.
			String STR_DEVICE_MODEL = Build.MODEL.replace(" ", "_");
			String STR_PACKAGE_NAME = this.getPackageName();
			String packageName[] = STR_PACKAGE_NAME.split("\\.");
			String STR_BUNDLE_ID = packageName[packageName.length - 1];
			buf.append(STR_DOMAIN);
			buf.append("/more/");
			buf.append(STR_BUNDLE_ID);
			buf.append("/");
			buf.append(getResources().getConfiguration().locale.getLanguage());
			buf.append("/");
			buf.append(UDID.getUDID(this));
			buf.append("/");
			buf.append("?");
			buf.append("model");
			buf.append("=");
			buf.append(STR_DEVICE_MODEL);
			buf.append("&");
			buf.append("sysVer");
			buf.append("=");
			buf.append(Build.VERSION.RELEASE);
			buf.append("&");
			buf.append("bundleVer");
			buf.append("=");
			buf.append(this.getPackageManager().getPackageInfo(STR_PACKAGE_NAME, PackageManager.GET_CONFIGURATIONS).versionName);
			buf.append("&");
			buf.append("bundleID");
			buf.append("=");
			buf.append(STR_PACKAGE_NAME);
			buf.append("&");
			buf.append("platform");
			buf.append("=");
			buf.append(Global.PLATFORM);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If a lookup fails, only what was appended before the failure is returned, possibly an
		// empty string.
		return buf.toString();
	}

	private class VedioWebViewClient extends WebViewClient {
		/**
		 * Returning true tells the WebView this method handled the URL; a null URL returns false
		 * and is left to the WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			if (url != null) {
				if (url.startsWith("market://")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						view.getContext().startActivity(intent);
					} catch (Exception e) {
						// Starting the intent failed, e.g. no app handles market links, so a
						// message dialog is shown and the URL still counts as handled.
						DialogBuilder.show(R.string.no_share, null, new int[] { R.string.str_ok });	
						return true;
					}
				} else {
					// Other links load in this same WebView, so Back can return through them.
					view.loadUrl(url);
				}
				result = true;
			}
			return result;
		}

		/**
		 * Dismisses the progress dialog only if it is showing.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				dismissDialog(PROGRESS_ID);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// No dialog is shown once the activity is finishing.
			if (!isFinishing()) {
				showDialog(PROGRESS_ID);
			}
		}
	}
}
