/*
 * Builds and shows a popup dialog with a content label, an optional bold title, up to two buttons
 * and a nine-patch background, all styled by the public static fields. The label textures are
 * collected in a list. After a button click, a one-shot timer removes them one second after the
 * dismiss starts. The int overloads resolve Android string resources, and a resource id of 0 means
 * none. Button clicks reach the caller's callback with tag BTN_ONE or BTN_TWO.
 */
package com.renlarex.renlarex_framework.extend;

import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class DialogBuilder {
	
	/**
	 * These styling values are mutable statics read on each show call, so changing them affects
	 * only dialogs shown afterwards.
	 */
	public static WYColor3B COLOR_TITLE = WYColor3B.make(0, 0, 0);
	public static WYColor3B COLOR_CONTENT = WYColor3B.make(0, 0, 0);
	public static WYColor3B COLOR_BUTTON = new WYColor3B(96, 56, 19);
			
	public static int FONT_CONTENT_SZIE = 30;
	public static int FONT_TITLE_SZIE = 35;

	public static String DIR_DIALOG = "ui/dialog";

	public static String IMG_BG = "dialog_bg";
	public static String IMG_BTN = "dialog_btn";
	
	public static int DIALOG_WIDTH = 500;


	public static void show(String title, String content,
			final DialogCallBack callBack, final String... buttons) {
		// Holds only the label textures; the background and button background textures are not
		// added to it.
		final ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
		
		// content
		Label contentLabel = Label.make(content, FONT_CONTENT_SZIE, null,
				false, DIALOG_WIDTH, 0);
		// The width is forced to DIALOG_WIDTH while the wrapped text's height is kept.
		contentLabel.setContentSize(DIALOG_WIDTH,contentLabel.getHeight());
		contentLabel.setColor(COLOR_CONTENT);
		cache.add(contentLabel.getTexture());
		
		
		NinePatchSprite bg = NinePatchSprite.make(TexUtils.createTexFromPNG(DIR_DIALOG,
				IMG_BG), WYRect.make(130, 20, 1, 1));

		final Dialog dialog = Dialog.make_3();
		dialog.setBackground(bg)
				.setBackgroundPadding(20, 20, 20, 20)
				.setContent(contentLabel)
				.setTransition(DialogPopupTransition.make())
				.setBackKeyEquivalentButtonIndex(1);
		
		// title
		if (title != null) {
			Label tileLabel = Label.make(title, FONT_TITLE_SZIE, null, false,
					DIALOG_WIDTH, 1);
			tileLabel.setFontStyle(1);
			tileLabel.setColor(COLOR_TITLE);
			cache.add(tileLabel.getTexture());
			dialog.setTitle(tileLabel);
		}

		// The cached textures are released only from the click handler built here.
		if (buttons != null && buttons.length > 0) {
			DialogCallBack dialogCallBack = new DialogCallBack() {
				@Override
				public void onClick(int tag) {
					if (callBack != null) {
						callBack.onClick(tag);
					}
					// The caller's callback runs before the dismiss transition starts.
					dialog.dismiss(true);
					// free the cached label textures once the dismiss transition is over
					Timer timer = new Timer(new SceneManager.Delay(){

						@Override
						public void onDelay(float duration) {
							recycle(cache);
						}
						
					}, "onDelay(float)", 1);
					// A single invocation makes the timer fire once, one second after scheduling.
					timer.setMaxInvocation(1);
					Scheduler.getInstance().schedule(timer);
				}
			};

			// With more than two labels, only the first two become buttons.
			if (buttons.length == 1) {
				Sprite btnBg = createBtnBg();
				Label btnLabel = Label.make(buttons[0], 35);
				btnLabel.setFontStyle(1);
				btnLabel.setColor(COLOR_BUTTON);
				cache.add(btnLabel.getTexture());
				dialog.addButton(
						btnBg
						, btnLabel
						,
						new TargetSelector(dialogCallBack, "onClick(int)",
								new Object[] { DialogCallBack.BTN_ONE }));
			} else {
				Sprite btnBg = createBtnBg();
				Label btnLabel = Label.make(buttons[0], 35);
				btnLabel.setFontStyle(1);
				btnLabel.setColor(COLOR_BUTTON);
				cache.add(btnLabel.getTexture());
				
				Sprite secondBtnBg = createBtnBg();
				Label secondBtnLabel = Label.make(buttons[1], 35);
				secondBtnLabel.setFontStyle(1);
				secondBtnLabel.setColor(COLOR_BUTTON);
				cache.add(secondBtnLabel.getTexture());
				dialog.addTwoColumnsButton(btnBg,btnLabel, new TargetSelector(dialogCallBack, "onClick(int)",
						new Object[] { DialogCallBack.BTN_ONE })
						, secondBtnBg, secondBtnLabel, new TargetSelector(dialogCallBack, "onClick(int)",
								new Object[] { DialogCallBack.BTN_TWO }));
			}
		}

		dialog.show(true);
		dialog.autoRelease();
	}


	/**
	 * Same dialog without a title.
	 */
	public static void show(String content, DialogCallBack callBack,
			String... buttons) {
		
		show(null, content, callBack, buttons);
	}

	public static void show(int title, int content,
			DialogCallBack callBack, int... buttons) {
		String[] buttonStrs = null;
		// With null buttons, null is passed on and the dialog gets no buttons.
		if (buttons!= null) {
			buttonStrs = new String[buttons.length];
			for (int i = 0; i < buttons.length; i++) {
				buttonStrs[i] = getString(buttons[i]);
			}
		}
		
		show(getString(title), getString(content), callBack, buttonStrs);
	}

	public static void show(int content, DialogCallBack callBack,
			int... buttons) {
		
		// A title id of 0 resolves to null, so no title is shown.
		show(0, content, callBack, buttons);
	}
	
	private static String getString(int resId){
		// Resolves the string through the Director's Android context; id 0 maps to null without a
		// lookup.
		return resId == 0?null:Director.getInstance().getContext().getResources().getString(resId);
	}

	private static Sprite createBtnBg() {
		return Sprite.make(TexUtils.createTexFromPNG(DIR_DIALOG, IMG_BTN));
	}
	
	static void recycle(ArrayList<Texture2D> texs){
		// Removes each cached texture through TextureManager.
		for(Texture2D tex:texs){
			TextureManager.getInstance().removeTexture(tex, true);
		}
	}

}
