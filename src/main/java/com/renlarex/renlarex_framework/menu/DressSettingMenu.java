/*
 * Builds a collapsible settings panel: a label button at the top shows or hides a clipped layer
 * holding a background and a vertical stack of buttons, one per menu item with at least one
 * texture. Clicks from every button come back through onMenuItemClicked, which drops clicks
 * arriving within 1200 ms of the last accepted one. It then toggles music, opens the store page,
 * folds or unfolds the panel, or passes the key to the listener. The music button's normal (first)
 * and disabled (third) textures are remembered so its look can follow the audio on/off state.
 */
package com.renlarex.renlarex_framework.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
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

public class DressSettingMenu extends DressMenu {

	// user defined menukeys
	public static final String SETTING_MENU_ITEM_SHARE    = "share";
	public static final String SETTING_MENU_ITEM_BACK     = "back";
	public static final String SETTING_MENU_ITEM_BACK_CANCEL = "backcancel";
	public static final String SETTING_MENU_ITEM_MUSIC    = "music";
	public static final String SETTING_MENU_ITEM_RATE     = "rate";
	public static final String SETTING_MENU_ITEM_EMAIL    = "email";
	public static final String SETTING_MENU_ITEM_RESET    = "reset";
	public static final String SETTING_MENU_ITEM_HOME     = "home";
	protected static final String SETTING_MENU_ITEM_LABEL = "label"; 

	/**
	 * The background sprite is stretched to the menu width minus this amount; a menuWidth of 100
	 * gives a 98-wide background.
	 */
	private static final float MENU_BG_WIDTH_SHRINK = 2.0f; 
	
	/* Menu paddings */
	private static final float MENU_ITEM_MARGIN = 14.0f;

	/* store label texture */
	private String mLabelTex;
	private String mBgTex;
	private Sprite mBgSprite;
	private String mBgDisableTex;
	
	private Layer mBtnLayer;
	/**
	 * True means folded, with the button layer clipped away and disabled; onPackup flips it after
	 * each animation starts.
	 */
	private boolean mBPackup;
	
	/**
	 * Set at construction, so clicks in the first 1200 ms after the menu is built are also
	 * ignored.
	 */
	private long mLastClickTime;
	/**
	 * Maps each item name to itself; it is only used to test whether a music item exists.
	 */
	private Map<String, Object> containMenus = new HashMap<String, Object>();
	
	/* Setting menu listener */
	public interface IDressSettingListener {
		void onMenuItemClicked(String menuKey, String value);
	}
	private IDressSettingListener mSettingListener = null;

	private Button mBgMusicBtn = null;
	private String mBgNormalTex;
	
	private float btnBgInterval = 0;
	
	/**
	 * Constructor for DressSettingMenu.
	 * 
	 * @param menuItems  menu items
	 * @param labelTex   texture of label
	 * @param bgTex      texture of background
	 * @param menuWidth  setting menu width
	 * @param menuHeight setting menu height
	 * @param menuItemWidth button width
	 * @param menuItemHeight button height
	 * @param intervalBtnBg interval between the label and the button background
	 */
	public DressSettingMenu(List<MenuItemBean> menuItems, String labelTex, String bgTex, 
			float menuWidth, float menuHeight, float menuItemWidth, float menuItemHeight, float intervalBtnBg) {
		super(menuItems, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
		this.mLabelTex = labelTex;
		this.mBgTex    = bgTex;
		this.mBPackup  = true;
		this.mLastClickTime = System.currentTimeMillis();
		this.btnBgInterval = intervalBtnBg;
		// createMenu must run before the music refresh below, because it is what assigns
		// mBgMusicBtn and its textures.
		createMenu();
		
		for(MenuItemBean menuItemBean : menuItems) {
			this.containMenus.put(menuItemBean.getName(), menuItemBean.getName());
		}
		
		// Only refreshed when a music item exists; otherwise mBgMusicBtn stays null and
		// refreshMnusicState would fail on it.
		if (containMenus.containsKey(SETTING_MENU_ITEM_MUSIC)) {
			refreshMnusicState();
		}
	}

	public static DressSettingMenu make(List<MenuItemBean> menuItems,  String labelTex, String bgTex,
			float menuWidth, float menuHeight, float menuItemWidth, float menuItemHeight, float btnBgInterval) {
		DressSettingMenu menu = new DressSettingMenu(menuItems, labelTex, bgTex, 
				menuWidth, menuHeight, menuItemWidth, menuItemHeight, btnBgInterval);
		menu.autoRelease();
		return menu;
	}

	public void setListener(IDressSettingListener listener) {
		this.mSettingListener = listener;
	}

	@Override
	protected void createMenu() {
		setContentSize(menuWidth, menuHeight);
		float x,y;
		
		float bgMenuWwidth = menuWidth - MENU_BG_WIDTH_SHRINK;
		
		// Clicking the label sends the label key, which folds or unfolds the button layer.
		Button btnLabel = Button.make(TexUtils.createSpriteFromPNG(mLabelTex), null, null, null, new TargetSelector(this, "onMenuItemClicked(String)",
				new String[] { SETTING_MENU_ITEM_LABEL }));
		btnLabel.setScale(0.95f);
		btnLabel.setAnchor(0.5f, 1.0f);
		btnLabel.setRelativeAnchorPoint(true);

		x = menuWidth/2;
		y = menuHeight;
		btnLabel.setPosition(x,y);
		this.addChild(btnLabel, 1);

		// button layer
		mBtnLayer = Layer.make();
		mBtnLayer.setContentSize(menuWidth, menuHeight);
		mBtnLayer.setAnchor(0.5f, 1.0f);
		mBtnLayer.setRelativeAnchorPoint(true);
		
		x = menuWidth/2;
		// The layer's top edge sits at menuHeight - menuWidth + btnBgInterval; with height 300,
		// width 100 and interval 20 that is 220.
		y = menuHeight - menuWidth + btnBgInterval;
		mBtnLayer.setPosition(x, y);
		this.addChild(mBtnLayer, 0);
		// background
		mBgSprite = TexUtils.createSpriteFromPNG(mBgTex);
		// The two axes are scaled separately, so the texture fills exactly bgMenuWwidth by
		// menuHeight whatever its aspect ratio.
		mBgSprite.setScale(bgMenuWwidth / mBgSprite.getWidth(), menuHeight / mBgSprite.getHeight());
		mBgSprite.setAnchor(0.5f,1.0f);
		mBgSprite.setRelativeAnchorPoint(true);
		x = menuWidth/2;
		y = menuHeight;
		mBgSprite.setPosition(x, y);
		mBtnLayer.addChild(mBgSprite, 0);
		
		for (int i = 0; i < menuItems.size(); ++i) {
			MenuItemBean itemBean = menuItems.get(i);
			String[] textures = itemBean.getTextures();
			// A skipped item still advances i, so it leaves an empty slot in the stack rather than
			// closing the gap.
			if (textures.length < 1) {
				continue;
			}
			Button btn = null;
			if (textures.length == 1) {
				btn = super.createButton(itemBean.getTextures()[0], itemBean.getName());
			} else if (textures.length == 2) {
				btn = super.createButton(itemBean.getTextures()[0], itemBean.getTextures()[1], itemBean.getName());
			} else if (textures.length == 3) {
				btn = super.createButton(itemBean.getTextures()[0], itemBean.getTextures()[1],
						itemBean.getTextures()[2], itemBean.getName());
			} else {
				btn = super.createButton(itemBean.getTextures()[0], itemBean.getTextures()[1],
						itemBean.getTextures()[2], itemBean.getTextures()[3], itemBean.getName());
			}

			// Uniform scale to match menuItemWidth; the drawn height follows the texture's aspect
			// ratio, while row spacing uses menuItemHeight.
			btn.setScale(menuItemWidth / btn.getWidth());
			btn.setRelativeAnchorPoint(true);
			btn.setAnchor(0.5f, 1.0f);
			
			x = menuWidth/2;
			// With menuHeight 300, interval 20, item height 40 and margin 14, item 0 has its top
			// at 266 and item 1 at 212.
			y = menuHeight - btnBgInterval - menuItemHeight * i - (MENU_ITEM_MARGIN * (i+1));
			btn.setPosition(x, y);
			
			mBtnLayer.addChild(btn, itemBean.getOrder());
			
			if (SETTING_MENU_ITEM_MUSIC.equals(itemBean.getName())) {
				mBgMusicBtn = btn;
				mBgNormalTex = itemBean.getTextures()[0];
				mBgDisableTex = itemBean.getTextures()[2];
			}
		
		}
		// The panel starts folded: the layer ignores touches and is clipped to an empty rectangle
		// until onPackup runs ClipIn.
		mBtnLayer.setEnabled(false);
		mBtnLayer.setClipRect(WYRect.make(0,0,0,0), true);
	}
	
	@Override
	public void onMenuItemClicked(String name) {
		long curTime = System.currentTimeMillis();
		// A rejected click does not update mLastClickTime, so the 1200 ms window counts from the
		// last accepted click.
		if ( curTime - mLastClickTime  < 1200 ) {
			return;
		}
		mLastClickTime = curTime;
		if ( SETTING_MENU_ITEM_MUSIC.equals(name) ) {
			turnMusic();
		}
		else if ( SETTING_MENU_ITEM_RATE.equals(name) ) {
			launchMarket();
		}
		else if( SETTING_MENU_ITEM_LABEL.equals(name) ) {
			onPackup();
		}
		else if( mSettingListener != null ) {
			mSettingListener.onMenuItemClicked(name, null);
		}

	}
	
	public void onPackup() {
		if ( mBPackup ) {
			// Unfolding reveals the layer over 0.5 seconds and enables its buttons at once;
			// folding disables them as the clip-out starts.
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
		mBPackup = ( mBPackup == false ) ? true : false;
	}

	public static void launchMarket() {
		
		// Starting the store screen needs an Activity; with any other context the call does
		// nothing.
		if ( !(Director.getInstance().getContext() instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) Director.getInstance().getContext();
		
		Uri uri;
		
		// amazon store
		if ( Global.PLATFORM == 33  ) {
			uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + activity.getPackageName() + "&showAll=1");
		} else {
			// play store
			uri = Uri.parse("market://details?id=" + activity.getPackageName());		
		}

		// If no installed app can handle the link, the exception is caught and a toast is shown on
		// the UI thread.
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		
		try {
			activity.startActivity(myAppLinkToMarket);
		}
		catch (ActivityNotFoundException e) {
			activity.runOnUiThread(new Runnable() {
				public void run()
				{
					Toast.makeText(activity, "unable to find market app", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	@Override
	public void refreshMenu() {

	}
	
	/**
	 * refresh music button state.
	 */
	public void refreshMnusicState() {
		// Picks the normal or the disabled texture to match the current audio state.
		if(AndroidAudio.getInstance().isMusicOn()){
			mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgNormalTex), null, null, null);
		}else {
			mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgDisableTex), null, null, null);
		}
	}

	/**
	 * turn on/off music.
     */
	private void turnMusic() {
		AndroidAudio androidAudio = AndroidAudio.getInstance();
		// The state is flipped first, so the texture and the reported value describe the new
		// state: "1" for on, "0" for off.
		androidAudio.setMusicOn(!androidAudio.isMusicOn());
		// Without a music button the audio state still flips, but the listener is not told.
		if(mBgMusicBtn != null) {
			String opValue = null;
			if(androidAudio.isMusicOn()){
				mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgNormalTex), null, null, null);
				opValue = "1";
			}else {
				mBgMusicBtn.setTexture(TexUtils.createTexFromPNG(mBgDisableTex), null, null, null);
				opValue = "0";
			}

			if( mSettingListener != null ) {
				mSettingListener.onMenuItemClicked(SETTING_MENU_ITEM_MUSIC, opValue);
			}
		}
	}
	
	@Override
	public void onDestory() {
		
	}
	
}
