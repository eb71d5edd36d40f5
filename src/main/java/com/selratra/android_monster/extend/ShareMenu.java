/*
 * Builds a collapsible settings menu: a label button stays visible, and tapping it slides a panel
 * of item buttons in or out. The panel sits on its own layer with a stretched background and
 * starts hidden and disabled. Every click goes through one debounced handler. That handler toggles
 * music, opens the app store, or toggles the panel itself, and passes any other item name to the
 * registered listener. The music button's texture follows the global music flag, both when the
 * menu is built and on each toggle.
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
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareMenu extends DressMenu{
	/**
	 * The background is drawn this much narrower than the menu; for example, a menu width of 100
	 * gives a background 98 wide.
	 */
	private static final float MENU_BG_WIDTH_SHRINK = 2.0f;
	/**
	 * This vertical gap is added per item on top of menuItemWidth; the position formula in
	 * createMenu shows how it adds up.
	 */
	private static final float MENU_ITEM_MARGIN = 14.0f;

	protected static final String SETTING_MENU_ITEM_LABEL = "label";
	public static final String SETTING_MENU_ITEM_SHARE = "share";
	public static final String SETTING_MENU_ITEM_EMAIL = "email";
	public static final String SETTING_MENU_ITEM_RATE = "rate";
	public static final String SETTING_MENU_ITEM_HOME = "home";
	public static final String SETTING_MENU_ITEM_MUSIC = "music";
	public static final String SETTING_MENU_ITEM_RESET = "reset";
	public static final String SETTING_MENU_ITEM_SAVE = "save";
	public static final String SETTING_MENU_ITEM_BACK = "back";
	public static final String SETTING_MENU_ITEM_BACK_CANCEL = "backcancel";

	public interface IDressSettingListener {
		/**
		 * Share:open share view Back:open or close back view
		 *
		 * @param menuTag
		 * @param extra
		 */
		public void onMenuItemClicked(String menuTag, String extra);
	}

	private String mLabelTex;
	private String mBgTex;
	/**
	 * True while the panel is collapsed. onPackup reads it to choose between ClipIn and ClipOut
	 * and then inverts it, so starting at true matches the empty clip rect set in createMenu.
	 */
	private boolean mBPackup;
	private long mLastClickTime;
	/**
	 * Keyed by item name, so duplicate names collapse to one entry. Only key membership is read,
	 * to decide whether the music state must be refreshed.
	 */
	private Map<String, Object> containMenus = new HashMap<String, Object>();

	private float mBgWidth;
	/**
	 * 背景容器
	 */
	private Layer mBtnLayer;
	/**
	 * 背景
	 */
	private Sprite mBgSprite;
	private IDressSettingListener mSettingListener = null;

	public ShareMenu(List<MenuItemBean> menuItems, String labelTex, String bgTex, float menuWidth, float menuHeight,
			float menuItemWidth, float menuItemHeight, float btnBgInterval) {
		super(menuItems, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
		mLabelTex = labelTex;
		mBgTex = bgTex;
		mBPackup = true;

		// The debounce clock starts at construction, so clicks within 1200 ms of creating the menu
		// are ignored.
		this.mLastClickTime = System.currentTimeMillis();
		// This must be assigned before createMenu runs, because createMenu uses it to place the
		// panel and every item.
		this.btnBgInterval = btnBgInterval;

		createMenu();

		// 保存菜单名称
		for (MenuItemBean bean : menuItems) {
			containMenus.put(bean.getName(), bean.getName());
		}

		// 刷新背景音乐状态
		if (containMenus.containsKey("music")) {
			// This relies on createMenu having stored the music button and its two textures while
			// building the items.
			refreshMnusicState();
		}
	}

	public static ShareMenu make(List<MenuItemBean> menuItems, String title, String bgTex, float menuWidth,
			float menuHeight, float menuItemWidth, float menuItemHeight, float btnBgInterval) {
		ShareMenu pRet = new ShareMenu(menuItems, title, bgTex, menuWidth, menuHeight, menuItemWidth, menuItemHeight,
				btnBgInterval);
		pRet.autoRelease();
		return pRet;
	}

	public void setListener(IDressSettingListener l) {
		mSettingListener = l;
	}

	protected void createMenu() {
		setContentSize(menuWidth, menuHeight);
		mBgWidth = menuWidth - MENU_BG_WIDTH_SHRINK;

		// The label button sends the "label" tag to onMenuItemClicked, which makes it the panel's
		// open and close toggle.
		Button btn = Button.make(TexUtils.createSpriteFromPNG(mLabelTex), null, null, null, new TargetSelector(this,
				"onMenuItemClicked(String)", new String[] { SETTING_MENU_ITEM_LABEL }));
		btn.setScale(0.95f);
		btn.setAnchor(0.5f, 1.0f);
		btn.setRelativeAnchorPoint(true);
		btn.setPosition(menuWidth / 2, menuHeight);
		addChild(btn, 1);

		mBtnLayer = Layer.make();
		mBtnLayer.setContentSize(menuWidth, menuHeight);
		mBtnLayer.setAnchor(0.5f, 1.0f);
		mBtnLayer.setRelativeAnchorPoint(true);
		// The panel's top edge is anchored at menuHeight - menuWidth + btnBgInterval; for example,
		// width 100, height 400 and interval 30 give y = 330.
		mBtnLayer.setPosition(menuWidth / 2, menuHeight - menuWidth + this.btnBgInterval);
		addChild(mBtnLayer, 0);
		
		mBgSprite = TexUtils.createSpriteFromPNG(mBgTex);
		// X and Y are scaled separately, so the background fills mBgWidth by menuHeight whatever
		// the image's own size.
		mBgSprite.setScale(mBgWidth / mBgSprite.getWidth(), menuHeight / mBgSprite.getHeight());
		mBgSprite.setAnchor(0.5f, 1.0f);
		mBgSprite.setRelativeAnchorPoint(true);
		mBgSprite.setPosition(menuWidth / 2, menuHeight);
		mBtnLayer.addChild(mBgSprite, 0);

		for (int i = 0; i < menuItems.size(); i++) {
			MenuItemBean bean = menuItems.get(i);
			// Items without textures are skipped, but i still advances, so their slot stays empty
			// in the column.
			if (bean.getTextures().length < 1) {
				continue;
			}

			// The texture count picks the createButton overload; beans with more than four
			// textures use only the first four.
			if (bean.getTextures().length == 1) {
				btn = super.createButton(bean.getTextures()[0], bean.getName());
			} else if (bean.getTextures().length == 2) {
				btn = super.createButton(bean.getTextures()[0], bean.getTextures()[1], bean.getName());
			} else if (bean.getTextures().length == 3) {
				btn = super.createButton(bean.getTextures()[0], bean.getTextures()[1], bean.getTextures()[2],
						bean.getName());
			} else {
				btn = super.createButton(bean.getTextures()[0], bean.getTextures()[1], bean.getTextures()[2],
						bean.getTextures()[3], bean.getName());
			}

			// A single scale factor derived from the width keeps the texture's aspect ratio.
			btn.setScale(menuItemWidth / btn.getWidth());
			btn.setRelativeAnchorPoint(true);
			btn.setAnchor(0.5f, 1.0f);
			// Items are spaced menuItemWidth + 14 apart. For example, height 400, interval 30 and
			// item width 60 place item 0 at 336 and item 1 at 262.
			btn.setPosition(menuWidth / 2, menuHeight - btnBgInterval - menuItemWidth * i - MENU_ITEM_MARGIN
					* (i + 1) - 20);
			mBtnLayer.addChild(btn, bean.getOrder());

			// The first texture is used as the music-on image and the third as the music-off
			// image, so this bean needs at least three textures.
			if (SETTING_MENU_ITEM_MUSIC.equals(bean.getName())) {
				this.mBgMusicBtn = btn;
				this.mBgNormalTex = bean.getTextures()[0];
				this.mBgDisableTex = bean.getTextures()[2];
			}
		}

		// The panel stays disabled and clipped to an empty rect, and so invisible, until the label
		// is first tapped.
		mBtnLayer.setEnabled(false);
		mBtnLayer.setClipRect(WYRect.make(0, 0, 0, 0), true);
	}

	@Override
	public void onDestory() {
	}

	/**
	 * 设置回调，背景音乐、评分、标签以外的全部回调
	 */
	@Override
	public void onMenuItemClicked(String menuName) {
		// Clicks closer than 1200 ms to the last accepted one are dropped. For example, with the
		// last accept at 0, a click at 1000 is ignored and one at 1300 is taken. Anything other
		// than music, rate or label reaches the listener with a null extra.
		long now = System.currentTimeMillis();
		if (now - mLastClickTime >= 1200) {
			mLastClickTime = now;
			if (SETTING_MENU_ITEM_MUSIC.equals(menuName)) {
				turnMusic();
			} else if (SETTING_MENU_ITEM_RATE.equals(menuName)) {
				launchMarket();
			} else if (SETTING_MENU_ITEM_LABEL.equals(menuName)) {
				onPackup();
			} else {
				if (null != mSettingListener) {
					mSettingListener.onMenuItemClicked(menuName, null);
				}
			}
		}
	}

	public void onPackup() {
		if (mBPackup) {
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
		mBPackup = !mBPackup;
	}

	public static void launchMarket() {
		Object context = Director.getInstance().getContext();
		if (context instanceof Activity) {
			final Activity activity = (Activity) Director.getInstance().getContext();
			Uri uri;
			if (33 == Global.PLATFORM) {
				uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + activity.getPackageName() + "&showAll=1");
			} else {
				uri = Uri.parse("market://details?id=" + activity.getPackageName());
			}
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				// The toast is posted to the UI thread rather than shown directly.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}

	// ================== Background Music ==================
	private Button mBgMusicBtn = null;
	private String mBgNormalTex;
	private String mBgDisableTex;
	private float btnBgInterval = 0;

	@Override
	public void refreshMenu() {
	}

	/**
	 * 刷新背景音乐状态
	 */
	public void refreshMnusicState() {
		// This dereferences mBgMusicBtn, so it expects createMenu to have created the music
		// button.
		if (AndroidAudio.getInstance().isMusicOn()) {
			mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgNormalTex), null, null, null);
		} else {
			mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgDisableTex), null, null, null);
		}
	}

	private void turnMusic() {
		AndroidAudio audio = AndroidAudio.getInstance();
		// The flag is flipped first, so the texture and the extra below reflect the new state.
		audio.setMusicOn(!audio.isMusicOn());

		// 1: music on, 0: music off
		String extraInfo = "";
		// The listener hears "music" only when a music button exists, with "1" for now on and "0"
		// for now off.
		if (mBgMusicBtn != null) {
			if (audio.isMusicOn()) {
				mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgNormalTex), null, null, null);
				extraInfo = "1";
			} else {
				mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgDisableTex), null, null, null);
				extraInfo = "0";
			}
			if (null != mSettingListener) {
				mSettingListener.onMenuItemClicked("music", extraInfo);
			}
		}
	}
}
