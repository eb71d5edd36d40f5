/*
 * Base for dress-up view layers. It stacks decoration, operation, share and in-app-purchase layers
 * by z-order and builds the share buttons. It also runs the save and e-mail flows. A share button
 * records the share type, hides the share layer and takes a screenshot; onDirectorScreenCaptured
 * then hides the banner, shows the share layer again and saves or mails the snapshot. Subclasses
 * supply reset and showIapDialog. _settingListener sends settings-menu items to these actions.
 */
package com.selratra.android_monster.extend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.selratra.android_monster.R;
import com.selratra.android_monster.ads.MoPubViewManager;
import com.renlarex.renlarex_framework.Global;
import com.renlarex.renlarex_framework.extend.DialogBuilder;
import com.renlarex.renlarex_framework.extend.DialogCallBack;
import com.renlarex.renlarex_framework.extend.SceneManager;
import com.renlarex.renlarex_framework.extend.ViewLayer;
import com.renlarex.renlarex_framework.menu.DressSettingMenu;
import com.renlarex.renlarex_framework.other.App;
import com.renlarex.renlarex_framework.other.MoreGameActivity;
import com.renlarex.renlarex_framework.utils.AlbumUtils;
import com.renlarex.renlarex_framework.utils.AndroidAudio;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;

public abstract class BaseViewLayer extends ViewLayer{
	protected boolean mReset = false;
	
	public static final int BTN_NEXT = 0;
	public static final int BTN_CLOSE = 1;
	public static final int BTN_SAVA = 2;
	public static final int BTN_MAIL = 3;
	
	protected static final int BUTTON_DOUBLE = 0x0b;
	protected static final int BUTTON_GRIL = 0x0c;
	protected static final int BUTTON_Boy = 0x0d;
	
	//---zOrder
	public static final int ZORDER_SHARE = 20000;
	
	
	protected static final String DIR_BUTTON = "ui/menu";
	
	public static final String DIR_SHOW = "ui/share";
	protected Layer decorateLayer;//装饰图层
	protected Layer sharelayer;//分享图层
	protected Layer operatelayer;// 操作图层
	protected Layer iaplayer;// 内购提示图层
	
	private int shareType;
	private Layer shareLayer;
	public BaseViewLayer()
	{
		decorateLayer = Layer.make();
		sharelayer = Layer.make();
		operatelayer = Layer.make();
		iaplayer = Layer.make();

		// The z-orders 10, 100, 1000 and 10000 keep the purchase prompt above the share layer, the
		// share layer above the controls, and the controls above the decoration.
		addChild(decorateLayer, 10);
		addChild(operatelayer, 100);
		addChild(sharelayer, 1000);
		addChild(iaplayer, 10000);
		

		this.setMultiTouchClickable(false);
		operatelayer.setMultiTouchClickable(false);
		
		createShareButton();
		setShareLayerVisable(false);
		setDoubleTapEnabled(true);
	}
	
	/**
	 * Hides the controls so they are left out of the captured image.
	 */
	protected void beforeScreenCaptured()
	{
		operatelayer.setVisible(false);
	}
	
	@Override
	public void onDirectorScreenCaptured(String filePath)
	{
		// Runs when a screenshot finishes. shareType, set by buttonClick, decides whether the
		// picture is saved or mailed.
		MoPubViewManager.getInstance().hideAd();
		setShareLayerVisable(true);
		switch (shareType)
		{
		case BTN_SAVA:
			// Copies the current snapshot into the picture album as a PNG named after "dress". A
			// dialog reports success or failure.
			if(AlbumUtils.savePicture(Director.getInstance().getContext(), Global.cacheDIR, Global.currentSnapshot(), "dress", "image/png"))
			{
				DialogBuilder.show(R.string.dress_back_title, R.string.str_SavedSucc, null, new int[]{R.string.dress_back_ok});
			}else
			{
				DialogBuilder.show(R.string.dress_back_title, R.string.str_SavedFailed, null, new int[]{R.string.dress_back_ok});
			}
			
			break;
		case BTN_MAIL:
			// Builds and starts a send intent on a separate thread. It attaches the current
			// snapshot file and picks the share text by platform code.
			Director.getInstance().runThread(new Runnable() {
				
				@Override
				public void run() {
					Context ac = Director.getInstance().getContext();
					File picFile = new File(Global.currentSnapshot());
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("image/*");
					i.putExtra(Intent.EXTRA_SUBJECT, ac.getString(R.string.shared_object));
					
				    int customID = 0;
				    if (Global.PLATFORM == 33) {
				    	customID = R.string.shared_content_amazon;
				    } else if (Global.PLATFORM == 32) {
				    	customID = R.string.shared_content_googleplay;
				    }
					i.putExtra(Intent.EXTRA_TEXT, ac.getString(customID) );
					i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picFile));
					ac.startActivity(i);
				}
			});
			
			break;
		default:
			break;
		}
	}
	

	
	public void resetScene()
	{
		DialogBuilder.show(R.string.reset_content, new DialogCallBack() {
			
			@Override
			public void onClick(int tag) {
				// Only tag 1 from the confirmation dialog resets the scene; any other tag does
				// nothing.
				if(tag == 1)
				{
					reset();
				}
			}
		}, new int[]{R.string.str_yes ,R.string.str_cancel});
	}
	public void moreGameClick() {
		AndroidAudio.getInstance().playSound("button.mp3");
		Director.getInstance().getContext().startActivity(new Intent(Director.getInstance().getContext(),MoreGameActivity.class));
		
	}
	
	
	public abstract void reset();

	private void createShareButton()
	{

		// The button calls setShareLayerVisable(false) by name through TargetSelector, so renaming
		// that method would break this back button.
		Button shareBackButton = Button.make(createUiSpriteFromPNG("back"),null,null,null,new TargetSelector(this, "setShareLayerVisable(boolean)", new Object[]{false}));
		shareBackButton.setPosition(70,App.assumedHeight-170);
		
		sharelayer.addChild(shareBackButton);
		
		Button sharemoreGames = Button.make(createUiSpriteFromPNG("game"),null,null,null,this,"moreGameClick");
		sharemoreGames.setPosition(200,App.assumedHeight-170);
		sharelayer.addChild(sharemoreGames);
		
		Button emailButton = Button.make(createUiSpriteFromPNG("email"),null,null,null,new TargetSelector(this, "buttonClick(int)", new Integer[]{BaseViewLayer.BTN_MAIL}));
		emailButton.setPosition(App.blackWidth/2+460,200);
		sharelayer.addChild(emailButton);
		
		Button saveButton = Button.make(createUiSpriteFromPNG("save"),null,null,null,new TargetSelector(this, "buttonClick(int)", new Integer[]{BaseViewLayer.BTN_SAVA}));
		saveButton.setPosition(App.blackWidth/2+180,200);
		sharelayer.addChild(saveButton);
	}
	
	/**
	 * Sharing mode disables the decoration and hides and disables the controls. Leaving it
	 * restores them and hides the share buttons.
	 */
	public void setShareLayerVisable(boolean visable)
	{
		decorateLayer.setEnabled(!visable);
		operatelayer.setVisible(!visable);
		operatelayer.setEnabled(!visable);
		
		sharelayer.setVisible(visable);
		sharelayer.setEnabled(visable);
	}
	
	protected abstract void showIapDialog();
	@Override
	public void onBackClick()
	{
		AndroidAudio.getInstance().playSound("back_s.mp3");	
		// When the share layer is open, back only closes it. Otherwise it asks before leaving the
		// scene.
		if (sharelayer.isVisible()) {
			setShareLayerVisable(false);
		} else {
			DialogBuilder.show(R.string.dress_layer_back, new DialogCallBack() {
				
				@Override
				public void onClick(int tag) {
					if (tag == 1) {
						if (32 == Global.PLATFORM) {
							MoPubViewManager.getInstance().unRegisterListener();
						}
						// After popping, the scene now on top is reset only when mReset is set.
						// Its view layer is cast to BaseViewLayer.
						SceneManager.popScene();
						if(mReset)
						{
							ViewLayer v = SceneManager.getCurrentScene().getViewLayer();
							BaseViewLayer bVLayer = (BaseViewLayer) v;
							bVLayer.reset();
						}
					}
					
				}
			}, new int[]{R.string.str_yes, R.string.str_cancel});
		}
	
	
	}
	/**
	 * Records the share type, hides the share buttons so they stay out of the image, then starts
	 * the screenshot. The result comes back through onDirectorScreenCaptured.
	 */
	public void buttonClick(int button)
	{
		AndroidAudio.getInstance().playSound("button.mp3");	
		switch (button) {
		case BTN_SAVA:
			shareType = BTN_SAVA;
			break;
			
		case BTN_MAIL:
			shareType = BTN_MAIL;
			break;
			
		default:
			break;
		}
		
		sharelayer.setVisible(false);
		Director.getInstance().makeScreenshot(Global.nextSnapshot());
			
	}
	
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		WYPoint upLoc = Director.getInstance().convertToGL(e.getX(), e.getY());
		// Ignores double taps while sharing, and near the bottom edge. For example, with a banner
		// height of 55, a tap at y 240 gives 185, which is at most 200, so it is ignored.
		if (sharelayer.isVisible() || upLoc.y - MoPubViewManager.getInstance().getHeight() <= 200) {
			return true;	
			
		}
		// Any other double tap shows or hides the controls.
		operatelayer.setVisible(!operatelayer.isVisible());
		return true;
	} 
	
	/**
	 * Handles settings-menu items: home, music, back, share, reset and backcancel.
	 */
	public DressSettingMenu.IDressSettingListener _settingListener = new DressSettingMenu.IDressSettingListener() {
		
	@Override
	public  void onMenuItemClicked(String menuName,String value)
	{
		AndroidAudio.getInstance().playSound("button.mp3");	
		if (menuName.equals("home")) {
			DialogBuilder.show(R.string.to_home_content,new DialogCallBack() {
				
				@Override
				public void onClick(int tag) {
					if (tag == 1) {
						SceneManager.backHome();
					}
				}
			}, new int[]{R.string.str_yes ,R.string.str_cancel});

		}
		else if("music".equals(menuName))
		{
			// The value "1" turns background music on; any other value stops it.
			if("1".equals(value))
			{
				AndroidAudio.getInstance().playBackgroundMusic();
			}else
			{
				AndroidAudio.getInstance().stopBackgroundMusic();
			}
		}

		// A separate if chain, so "home" and "music" are also checked here but match none of these
		// branches.
		if (menuName.equals("back")) {
			onBackClick();
		}else if(menuName.equals("share"))
		{	
			setShareLayerVisable(true);
		}
		else if (menuName.equals("reset"))
		{
			resetScene();
		}// 點擊內購icon, 顯示提示窗
		else if (menuName.equals("backcancel")) {
			showIapDialog();
		}
	}	};
}
