/*
 * Shows a category's dress items as a vertical scrollable column of icon buttons, bottom-up from
 * the last item to the first, with locked items overlaid by a lock sprite. If colorSize has an
 * entry for the category, the list is read as groups of that size: only each group's first item
 * gets a button, and a change-colors button swaps the list for a second layer holding the selected
 * group's variants. Each click goes through onDress or onColorDress, which move a selection
 * sprite, update the optional MenuSelectRecord and notify the MenuItemClickListener. Call
 * setColorSize and setMenuSelectRecord before createMenu, which reads both. Textures loaded for
 * buttons are tracked so onDestory and destoryColorsChoice can remove them.
 */
package com.selratra.android_monster.extend;

import android.util.Log;
import android.view.MotionEvent;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.menu.DressMenu;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 换装的次级菜单
 */
public class SecondaryMenu extends DressMenu {
	/**
	 * Holds the item buttons and the selection sprite; it is hidden and disabled while the colors
	 * layer is shown.
	 */
	private ScrollableLayer realLayer;

	/**
	 * 缓存Texture2D，方便清理
	 */
	private List<Texture2D> cache = new ArrayList<Texture2D>();

	/**
	 * 缓存Texture2D，方便清理
	 */
	private List<Texture2D> colorsCache = new ArrayList<Texture2D>();

	/** 创建菜单中的所有button */
	private List<Button> buttonCache = new ArrayList<Button>();

	/**
	 * 上颜色菜单中的Button
	 */
	private List<Button> colorsbuttonCache = new ArrayList<Button>();

	/**
	 * True while the colors layer replaces realLayer; changeColors toggles it.
	 */
	private boolean mColorsMode = false;

	/**
	 * Stays -1 until an unlocked item is clicked; changeColors refuses to enter colors mode before
	 * that.
	 */
	private int selectIndex = -1;
	private static final String select = "ui/icon_vbg.png";

	/** 选中状态的精灵 */
	private Sprite selectSprite;
	/**
	 * Maps a category to its group size; having an entry for the current category is what switches
	 * on color mode.
	 */
	private Map<String, Integer> colorSize;

	private ScrollableLayer colorsChoiceLayer;
	private Sprite colorsSelectSprite;

	private MenuSelectRecord menuSelectRecord;

	private MenuItemClickListener menuItemClickListener;
	private List<DressItemInfoWrapper> items;
	private static final String clear_path = "ui/remove.png";
	private static final String lock_path = "ui/lock.png";

	/**
	 * 记录lock 到 treeTag 中，方便删除
	 */
	private static int LOCK_TAG = 99;

	private static final String CHANGE_COLORS = "ui/menu/change_colors.png";
	private String category;

	public SecondaryMenu(List<DressItemInfoWrapper> items,
			float mnuWidth, float mnuHeight, float menuItemWidth,
			float menuItemHeight, String bg, String modelName) {
		// The parent gets null items; this class builds only from its own items list.
		super(null, mnuWidth, mnuHeight, menuItemWidth, menuItemHeight);
		this.bgStr = bg;
		this.items = items;
		this.modelName = modelName;
		this.setContentSize(mnuWidth, mnuHeight);
		// An empty or null list leaves category null.
		if(items!=null && items.size() >0){
			category = items.get(0).category;
		}
		
		// Together with onDoubleTap returning true, double taps on the menu are consumed here.
		setDoubleTapEnabled(true);
		this.setDoubleTapPriority(1);
	}
	public void onMenuItemClicked(String menuName) {
	};
	private String bgStr;
	private String modelName;
	@Override
	public void createMenu() {
		if (bgStr != null) {
			Sprite bgSprite = TexUtils.createSpriteFromPNG(bgStr);
			bgSprite.setAnchor(0, 0);
			// Only the height is stretched to the menu; the width stays as in the image.
			bgSprite.setScaleY(menuHeight / bgSprite.getHeight());
			this.addChild(bgSprite);
		}
		
		realLayer = ScrollableLayer.make();
		realLayer.setVertical(true);
		
		this.addChild(realLayer);
		selectSprite = TexUtils.createSpriteFromPNG(select);
		selectSprite.setPosition(menuWidth / 2+ 20, 0);
		selectSprite.setVisible(false);
		// Added before the buttons, so it scrolls with them.
		realLayer.addScrollableChild(selectSprite);
		
		Button tmpButton;
		int index = 0;
		for (int i = items.size() - 1; i >= 0; i--) {
			// Color mode: each group of size consecutive items shows only its first item. For
			// example, 12 items with size 4 give buttons for 8, 4 and 0 at rows 0, 1 and 2.
			if (colorSize != null && colorSize.containsKey(category) ) {
				int size = colorSize.get(category);
				if(i % size != 0){
					continue;
				}
				tmpButton = createButton(i);
				tmpButton.setTouchPriority(1);
				
				// Color-mode buttons are centered at menuItemWidth / 2, while other buttons and
				// the selection sprite sit at menuWidth / 2 + 20.
				tmpButton.setPosition(menuItemWidth / 2, (menuItemHeight + 25)
						* index);
				if (items.get(i).isLock) {
					Sprite lock = TexUtils.createSpriteFromPNG(lock_path);
					lock.setPosition(tmpButton.getWidth() / 2,
							tmpButton.getHeight() / 2);
					lock.setTag(LOCK_TAG);
					tmpButton.addChild(lock);
				}
				buttonCache.add(tmpButton);
				realLayer.addScrollableChild(tmpButton, 10);
				index++;
			} else {
				// Skipped items do not advance index, so rows stay packed with no gaps.
				if(items.get(i).icon.startsWith("no_icon")){
					continue;
				}
				tmpButton = createButton(i);
				tmpButton.setTouchPriority(1);
				if(items.get(i).icon.startsWith("icon_remove")){
				}
				tmpButton.setPosition(menuWidth / 2+20, (menuItemHeight + 25)
						* index);
				if (items.get(i).isLock) {
					Sprite lock = TexUtils.createSpriteFromPNG(lock_path);
					lock.setPosition(tmpButton.getWidth() / 2,
							tmpButton.getHeight() / 2);
					lock.setTag(LOCK_TAG);
					tmpButton.addChild(lock);
				}
				buttonCache.add(tmpButton);
				realLayer.addScrollableChild(tmpButton, 10);
				index++;
			}
		}
		// A recorded selection of 0 is treated as nothing selected.
		if (menuSelectRecord != null) {
			// This local hides the selectIndex field, so a restored selection positions the sprite
			// but does not enable changeColors.
			int selectIndex = menuSelectRecord.getSelect(category);
			if (selectIndex != 0) {
				selectSprite.setPosition(menuWidth / 2+20,
						(menuItemHeight + 25) * getRow(selectIndex));
				selectSprite.setVisible(true);
			}
		}
		// Reads items.get(0), so the list must not be empty. For these two categories an extra
		// clear button goes one row above the last item button; its icon starts with "clear" and
		// its index is -1, so onDress treats it as a reset.
		if (items.get(0).category.equals("eyelash") || items.get(0).category.equals("eyeliner")) {
			DressItemInfoWrapper infoWrapper = new DressItemInfoWrapper();
			infoWrapper.category = items.get(0).category;
			infoWrapper.icon = "clear1";
			Button btn = Button.make(
					TexUtils.createSpriteFromPNG(clear_path), null,
					null, null, new TargetSelector(this, "onDress(Object,int)",
							new Object[] { infoWrapper, -1 }));

			btn.setPosition(menuWidth / 2+ 20, (menuItemHeight + 25) * index + 5);
			btn.setTouchPriority(1);
			realLayer.addScrollableChild(btn, 10);
		}

		if (colorSize != null && colorSize.containsKey(category)) {
			Button change_colorsButton = Button.make(TexUtils.createSpriteFromPNG(CHANGE_COLORS),
					null, null, null, this, "changeColors");
			change_colorsButton.setPosition(menuWidth / 2, menuHeight - 10);
			change_colorsButton.setTouchPriority(1);
			// Added to the menu itself rather than to realLayer, so it stays fixed near the top
			// and is not hidden in colors mode.
			this.addChild(change_colorsButton, 10000);
		}
		realLayer.setContentSize(menuWidth, menuHeight - 100);
		realLayer.setPosition(20, 50);
		realLayer.setLeftMargin(menuWidth / 2 - menuItemWidth / 2);
		realLayer.setRightMargin(menuWidth / 2 - menuItemWidth / 2);
		realLayer.setOffsetY(0);
	}
	
	@Override
	public void refreshMenu() {
		
		// Buttons were made from the last item to the first: in color mode button i shows the
		// i-th group from the end, in other modes the i-th item from the end that has a button.
		if (colorSize != null && colorSize.containsKey(category)) {
			int size = colorSize.get(category);
			for (int i = 0; i < buttonCache.size(); i++) {
				Button node = buttonCache.get(i);
				node.removeChildren(LOCK_TAG, true);
				// Maps button i back to its group's first item. Example: 12 items with size 4 give
				// (11/4 - i)*4, that is 8, 4, 0 for buttons 0, 1, 2, the same order createMenu
				// used.
				if (items.get(((items.size() - 1) / size - i) * size).isLock) {
					Sprite lock = TexUtils.createSpriteFromPNG(lock_path);
					lock.setPosition(node.getWidth() / 2, node.getHeight() / 2);
					lock.setTag(LOCK_TAG);
					node.addChild(lock);
				}
			}
			return;
		}
		
		int item = items.size();
		for (int i = 0; i < buttonCache.size(); i++) {
			Button node = buttonCache.get(i);
			node.removeChildren(LOCK_TAG, true);
			// The do-while steps back past no_icon items, as createMenu skipped them, so each
			// button lines up with the item it was made from.
			do {
				item--;
			} while (items.get(item).icon.startsWith("no_icon"));
			if (items.get(item).isLock) {
				Sprite lock = TexUtils.createSpriteFromPNG(lock_path);
				lock.setPosition(node.getWidth() / 2, node.getHeight() / 2);
				lock.setTag(LOCK_TAG);
				node.addChild(lock);
			}
		}
	}

	/** 释放资源 */
	public void onDestory() {
		// Removes only textures loaded through createButton; the sprites created with
		// createSpriteFromPNG are not in this list.
		for (Texture2D texture2d : cache) {
			TextureManager.getInstance().removeTexture(texture2d, false);
		}
		cache.clear();
		buttonCache.clear();
		if (colorsChoiceLayer != null) {
			destoryColorsChoice();
		}
	}

	/**
	 * 创建Button
	 * 
	 * @param index
	 * @return
	 */
	public Button createButton(int index) {
		DressItemInfoWrapper dressItemInfoWrapper = items.get(index);
		Button button;
		// 标记为color模式
		if (colorSize != null && colorSize.containsKey(category)) {
			button = Button.make(TexUtils.createSpriteTFromPNG(getIconPath(dressItemInfoWrapper), cache),
					null, null, null, new TargetSelector(this,
							"onDress(Object,int)", new Object[] {
									dressItemInfoWrapper, index }));

		} else {
			// Items whose icon starts with "icon_remove" show the shared remove image instead of a
			// per-item icon.
			if(dressItemInfoWrapper.icon.startsWith("icon_remove")){
				button = Button.make(
						TexUtils.createSpriteTFromPNG(clear_path, cache), null,
						null, null, new TargetSelector(this,
								"onDress(Object,int)", new Object[] {
										dressItemInfoWrapper, index }));
			}else{
				button = Button.make(TexUtils.createSpriteTFromPNG(getIconPath(dressItemInfoWrapper), cache), null,
						null, null, new TargetSelector(this,
								"onDress(Object,int)", new Object[] {
										dressItemInfoWrapper, index }));
			}
			

		}
		return button;
	}
	
	public String getIconPath(DressItemInfoWrapper dressItemInfoWrapper){
		String category = dressItemInfoWrapper.category;
		StringBuffer sb = new StringBuffer();
		// Example: modelName "girl", category "hair" and icon "h1" give
		// "content/girl/hair/icon/h1.png" where File.separator is "/".
		sb.append("content").append(File.separator).append(modelName).append(File.separator)
		.append(category).append("/icon/").append(dressItemInfoWrapper.icon).append(".png");
		Log.d("getDressPath", sb.toString());
		return sb.toString();
	}

	

	public static interface MenuItemClickListener {
		public void onDress(DressItemInfoWrapper dressItemInfoWrapper, int index);
	}

	public MenuItemClickListener getMenuItemClickListener() {
		return menuItemClickListener;
	}

	public void setMenuItemClickListener(
			MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	public void onDress(Object obj, int index) {

		if (menuItemClickListener != null) {

			DressItemInfoWrapper dressItemInfoWrapper = (DressItemInfoWrapper) obj;
			// Clear items hide the selection sprite and are not written to the MenuSelectRecord.
			if (dressItemInfoWrapper.icon.startsWith("clear")) {

				selectSprite.setVisible(false);
				menuItemClickListener.onDress(dressItemInfoWrapper, index);
			} else {
				// Locked items are recorded and reported, but the selection sprite and selectIndex
				// stay where they were.
				if (dressItemInfoWrapper.isLock) {
					if (menuSelectRecord != null) {
						menuSelectRecord.onDress(category,
								index);
					}
					menuItemClickListener.onDress(dressItemInfoWrapper, index);
				} else {
					// Row example: 12 items, size 4, index 4 puts the sprite at row 1, height
					// (menuItemHeight + 25) * 1.
					float realHeight = (menuItemHeight + 25) * getRow(index);
					selectSprite.setPosition(menuWidth / 2+ 20, realHeight);
					selectSprite.setVisible(true);

					menuItemClickListener.onDress(dressItemInfoWrapper, index);
					if (menuSelectRecord != null) {
						menuSelectRecord.onDress(category,
								index);
					}
					// In color mode this is the first index of a group, which createColorsChoice
					// uses as its starting item.
					selectIndex = index;
				}
			}

		}
	}

	/**
	 * The row of item index's button, counted up from the bottom: in color mode the groups after
	 * its group (12 items, size 4, index 4: row 1), in other modes the items after it that have a
	 * button.
	 */
	private int getRow(int index) {
		if (colorSize != null && colorSize.containsKey(category)) {
			int size = colorSize.get(category);
			return (items.size() - 1) / size - index / size;
		}
		int row = 0;
		for (int i = index + 1; i < items.size(); i++) {
			if (!items.get(i).icon.startsWith("no_icon")) {
				row++;
			}
		}
		return row;
	}

	public Map<String, Integer> getColorSize() {
		return colorSize;
	}

	public void setColorSize(Map<String, Integer> colorSize) {
		this.colorSize = colorSize;
	}

	public void changeColors(){
		if(!mColorsMode){
			// Entering colors mode needs a selection; leaving it is always allowed.
			if (selectIndex != -1) {// 当前的mode不是颜色模式并且selectIndex
				// 不等于-1的时候能进颜色模式
				mColorsMode = !mColorsMode;
				realLayer.setEnabled(false);
				realLayer.setVisible(false);

				// 创建颜色选择菜单
				createColorsChoice();
			}
		}else{
			mColorsMode = !mColorsMode;
			realLayer.setEnabled(true);
			realLayer.setVisible(true);
			// 移除颜色选择菜单
			destoryColorsChoice();
		}
	}

	/**
	 * 移除并解引用上颜色菜单
	 */
	private void destoryColorsChoice() {

		for (Texture2D texture : colorsCache) {
			TextureManager.getInstance().removeTexture(texture, false);
		}
		colorsCache.clear();
		colorsbuttonCache.clear();
		// Removing the layer also drops its buttons and its selection sprite.
		removeChild(colorsChoiceLayer, true);
		colorsChoiceLayer = null;

	}

	/**
	 * 创建颜色选择菜单
	 */
	private void createColorsChoice() {
		colorsChoiceLayer = ScrollableLayer.make();
		colorsChoiceLayer.setVertical(true);
		colorsChoiceLayer.setContentSize(menuItemWidth, menuHeight - 100);
		// Centered horizontally, with the same 50 px bottom offset as realLayer.
		colorsChoiceLayer.setPosition((menuWidth - menuItemWidth) / 2, 50);
		colorsChoiceLayer.setLeftMargin((menuWidth - menuItemWidth) / 2);
		this.addChild(colorsChoiceLayer);

		colorsSelectSprite = TexUtils.createSpriteFromPNG(select);
		colorsSelectSprite.setPosition(menuWidth / 2, 0);
		colorsSelectSprite.setVisible(false);
		colorsChoiceLayer.addScrollableChild(colorsSelectSprite);
		Button button;
		// Builds buttons for items selectIndex through selectIndex + size - 2. Example:
		// selectIndex 4 and size 4 give items 4, 5, 6 with offsets 0, 1, 2 at rows 2, 1, 0, so the
		// first offset is at the top.
		for (int i = selectIndex; i < selectIndex
				+ colorSize.get(category) - 1; i++) {

			DressItemInfoWrapper dressItemInfoWrapper = items.get(i);
			button = Button.make(TexUtils.createSpriteTFromPNG(getIconPath(dressItemInfoWrapper), colorsCache),
					null, null, null, new TargetSelector(this,
							"onColorDress(Object,int)", new Object[] {
									dressItemInfoWrapper,
									i % colorSize.get(category) }));
			button.setPosition(
					menuWidth / 2,
					(colorSize.get(category)
							- (i % colorSize.get(category)) - 2)
					* (menuItemHeight + 25));
			if (dressItemInfoWrapper.isLock) {
				Sprite lockSprite = TexUtils.createSpriteFromPNG(lock_path);
				lockSprite.setPosition(button.getWidth() / 2,
						button.getHeight() / 2);
				// This lock sprite has no LOCK_TAG; it goes away only when the whole layer is
				// removed.
				button.addChild(lockSprite);
			}
			colorsbuttonCache.add(button);
			colorsChoiceLayer.addScrollableChild(button, 10);
		}

	}

	/**
	 * 上颜色菜单单击时调用
	 * 
	 * @param obj
	 * @param index
	 */
	public void onColorDress(Object obj, int index) {
		// Here index is the offset within the group, not a position in items, and the listener
		// receives it as is.
		DressItemInfoWrapper dressItemInfoWrapper = (DressItemInfoWrapper) obj;
		if (!dressItemInfoWrapper.isLock) {
			colorsSelectSprite.setVisible(true);
			colorsSelectSprite.setPosition(
					menuWidth / 2,
					(colorSize.get(category) - index - 2)
							* (menuItemHeight + 25));

			if (menuItemClickListener != null) {
				menuItemClickListener.onDress(dressItemInfoWrapper, index);

			}

		} else {
			if (menuItemClickListener != null) {
				menuItemClickListener.onDress(dressItemInfoWrapper, index);
			}
		}

	}


	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Returning true consumes every double tap without further action.
		return true;
	}
	
	public MenuSelectRecord getMenuSelectRecord() {
		return menuSelectRecord;
	}

	public void setMenuSelectRecord(MenuSelectRecord menuSelectRecord) {
		this.menuSelectRecord = menuSelectRecord;
	}
}
