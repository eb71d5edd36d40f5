/*
 * Builds a settings menu as a vertical column of buttons from MenuItemBean entries, placed on a
 * child layer that can be collapsed and expanded. onMenuItemClicked drops any click within 1200 ms
 * of the last accepted one, then handles three names itself: "music" toggles the global
 * AndroidAudio state and swaps the music button texture, "rate" opens the app's store page, and
 * "label" clips the button layer out or back in. Every other name goes to the registered
 * IDressSettingListener with a null parameter. The constructor calls createMenu, so the layer and
 * the music button exist once construction returns.
 */
package com.selratra.android_monster.extend;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.menu.DressMenu;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.actions.ClipIn;
import com.wiyun.engine.actions.ClipOut;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

/**
 * 设置菜单
 * 
 */
public class MySettingMenu extends DressMenu {

	/**
	 * Declared but not read anywhere in this class.
	 */
	private static final float MENU_BG_WIDTH_SHRINK = 2f;
	private static final float MENU_ITEM_MARGIN = 14;
	/**
	 * Parent of every item button, so onPackup can animate, show, hide and enable them as one
	 * group.
	 */
	private Layer mBtnLayer;

	private IDressSettingListener mSettingListener = null;
	private Button mBgMusicBtn = null;
	private String mBgNormalTex;
	private String mBgDisableTex;
	/**
	 * Gap between the menu's top edge and the first button's top edge, supplied by the
	 * constructor.
	 */
	private float btnBgInterval = 0;

	/** 主页 */
	public static final String SETTING_MENU_ITEM_HOME = "home";

	/** 邮件 */
	public static final String SETTING_MENU_ITEM_EMAIL = "email";
	/** 分享游戏 */
	public static final String SETTING_MENU_ITEM_SHARE = "share";

	/** 评分 */
	public static final String SETTING_MENU_ITEM_RATE = "rate";
	/** 重置游戏 */
	public static final String SETTING_MENU_ITEM_RESET = "reset";

	/** 音乐开关 */

	public static final String SETTING_MENU_ITEM_MUSIC = "music";
	/** 继续游戏 */
	public static final String SETTING_MENU_ITEM_BACK = "back";

	/** 取消后退 */
	public static final String SETTING_MENU_ITEM_BACK_CANCEL = "backcancel";
	/**
	 * label按钮，负责显示隐藏一下按钮
	 */
	protected static final String SETTING_MENU_ITEM_LABEL = "label";

	/**
	 * True while the button layer is collapsed. It starts shown, so the first onPackup call clips
	 * it out and disables it.
	 */
	private boolean mBPackup = false;

	/**
	 * Starts at construction time, so a click within 1.2 s of creating the menu is also ignored.
	 */
	private long mLastClickTime = System.currentTimeMillis();

	/**
	 * 注册事件监听
	 * 
	 * @param listener
	 */
	public void setListener(IDressSettingListener listener) {
		this.mSettingListener = listener;
	}

	public MySettingMenu(List<MenuItemBean> items, float menuWidth,
			float menuHeight, float menuItemWidth, float menuItemHeight,
			float btnBgInterval) {
		super(items, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
		// Set before createMenu runs, because button positions subtract it.
		this.btnBgInterval = btnBgInterval;
		createMenu();
	}

	@Override
	public void onMenuItemClicked(String menuName) {
		long currentTime = System.currentTimeMillis();
		// Debounce: a rejected click does not update mLastClickTime, so the 1200 ms window is
		// measured from the last accepted click.
		if (currentTime - mLastClickTime < 1200) {
			return;
		}
		mLastClickTime = currentTime;
		if (SETTING_MENU_ITEM_MUSIC.equals(menuName)) {
			// 音乐
			turnMusic();
		} else if (SETTING_MENU_ITEM_RATE.equals(menuName)) {
			// 五星好评
			launchMarket();
		} else if (SETTING_MENU_ITEM_LABEL.equals(menuName)) {
			// 显示/隐藏按钮
			onPackup();
		} else {
			// Without a listener, home, email, share, reset and back clicks do nothing.
			if (this.mSettingListener != null) {
				this.mSettingListener.onMenuItemClicked(menuName, null);
			}
		}
	}

	public void onPackup() {
		if (mBPackup) {
			// Expanding re-enables the layer at the same moment the clip animation starts;
			// collapsing disables it at once, so the buttons stop taking touches while the
			// clip-out is still playing.
			ClipIn clipin = ClipIn.make(0.5f, 2);
			clipin.autoRelease();
			mBtnLayer.runAction(clipin);
			mBtnLayer.setEnabled(true);
		} else {
			ClipOut clipout = ClipOut.make(0.5f, 3);
			clipout.autoRelease();
			mBtnLayer.runAction(clipout);
			mBtnLayer.setEnabled(false);
		}
		// The flag flips after the animation is started, so it always records the state the layer
		// is moving toward.
		mBPackup = mBPackup ? false : true;
	}

	public static void launchMarket() {
		// Does nothing unless the Director's context is an Activity.
		if (Director.getInstance().getContext() instanceof Activity) {
			final Activity activity = (Activity) Director.getInstance()
					.getContext();
			Uri uri;
			// When Global.PLATFORM equals 33, the link is a web URL built from the package name;
			// otherwise it is a market: URI for the same package.
			if (Global.PLATFORM == 33) {
				uri = Uri
						.parse("http://www.amazon.com/gp/mas/dl/android?p="
								+ activity.getPackageName() + "&showAll=1");
			} else {
				uri = Uri.parse("market://details?id="
						+ activity.getPackageName());
			}
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				// When no app can handle the intent, a long toast is posted on the UI thread
				// instead.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, "unable to find market app",
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}

	/**
	 * Only reads the current AndroidAudio state to pick the texture, unlike turnMusic, which flips
	 * the state first.
	 */
	public void refreshMnusicState() {
		if (AndroidAudio.getInstance().isMusicOn()) {
			mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgNormalTex),
					null, null, null);
		} else {
			mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgDisableTex),
					null, null, null);
		}
	}

	private void turnMusic() {
		AndroidAudio audio = AndroidAudio.getInstance();
		// Flips the global music flag; the later check reads the new value.
		audio.setMusicOn(!audio.isMusicOn());
		if (mBgMusicBtn != null) {
			// 切换UI
			String value;
			if (audio.isMusicOn()) {
				mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgNormalTex),
						null, null, null);
				// The listener gets "1" after music is turned on and "0" after it is turned off,
				// and only when a music button was built.
				value = "1";
			} else {
				mBgMusicBtn.setTexture(
						TexUtils.createTexFromPNG(mBgDisableTex), null, null,
						null);
				value = "0";
			}
			if (this.mSettingListener != null) {
				this.mSettingListener.onMenuItemClicked(SETTING_MENU_ITEM_MUSIC,
						value);
			}
		}
	}

	@Override
	protected void createMenu() {

		setContentSize(menuWidth, menuHeight);
		mBtnLayer = Layer.make();
		mBtnLayer.setContentSize(menuWidth, menuHeight);
		mBtnLayer.setAnchor(0, 0);
		mBtnLayer.setRelativeAnchorPoint(true);
		mBtnLayer.setPosition(0, 0);
		addChild(mBtnLayer, 0);

		// Buttons stack from the top in list order. Example: menuHeight 600, btnBgInterval 20,
		// menuItemHeight 80 and margin 14 put button 0's top at 600-20-0-14 = 566 and button 1's
		// top at 600-20-80-28 = 472.
		for (int i = 0; i < this.menuItems.size(); i++) {
			MenuItemBean bean = menuItems.get(i);
			String[] textures = bean.getTextures();
			// Beans with no textures get no button, but they still use up a row index, which
			// leaves a gap.
			if (textures.length >= 1) {
				Button btn;
				if (textures.length == 1) {
					btn = super.createButton(bean.getTextures()[0],
							bean.getName());
				} else if (textures.length == 2) {
					btn = super.createButton(bean.getTextures()[0],
							bean.getTextures()[1], bean.getName());
				} else if (textures.length == 3) {
					btn = super.createButton(bean.getTextures()[0],
							bean.getTextures()[1], bean.getTextures()[2],
							bean.getName());
				} else {
					// Four or more textures use only the first four.
					btn = super.createButton(bean.getTextures()[0],
							bean.getTextures()[1], bean.getTextures()[2],
							bean.getTextures()[3], bean.getName());
				}
				// 缩放到指定的宽度，避免资源宽度差异，导致不平衡,
				btn.setScale(this.menuItemWidth / btn.getWidth());
				btn.setRelativeAnchorPoint(true);
				btn.setAnchor(0.5f, 1f);
				btn.setPosition(this.menuWidth / 2, this.menuHeight
						- btnBgInterval - menuItemHeight * i
						- MENU_ITEM_MARGIN * (i + 1));
				mBtnLayer.addChild(btn, bean.getOrder());
				if (SETTING_MENU_ITEM_MUSIC.equals(bean.getName())) {
					this.mBgMusicBtn = btn;
					this.mBgNormalTex = bean.getTextures()[0];
					// The music item must have at least three textures: index 0 is shown when
					// music is on and index 2 when it is off.
					this.mBgDisableTex = bean.getTextures()[2];
				}
			}

		}
	}

	@Override
	public void refreshMenu() {

	}

	@Override
	public void onDestory() {

	}

	/**
	 * The second argument is null for forwarded menu clicks, and "1" or "0" for music toggles.
	 */
	public static interface IDressSettingListener {
		public abstract void onMenuItemClicked(String menuName, String param);
	}

}
