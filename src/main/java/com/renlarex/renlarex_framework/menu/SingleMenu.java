/*
 * Builds a horizontal dress menu from two overlapping scroll lists, with category buttons above
 * and the chosen category's item buttons below. Clicking a category reports it through onMenu,
 * rebuilds the item list from the map given to registerDressesInfo and swaps which list is
 * visible, with no animation. Item clicks are resolved to their DressItemInfoWrapper and passed to
 * onDress. A category's icon textures are removed from the texture manager when another category
 * replaces it and on onDestory.
 */
package com.renlarex.renlarex_framework.menu;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressMenuItemBean;
import com.renlarex.renlarex_framework.bean.DressRuleMenuItemBean;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.utils.RGBUtils;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.util.List;
import java.util.Map;

public class SingleMenu extends DressMenu
{
	// 正常时主层
	protected ScrollableLayer positiveScrollLayer;
	protected ScrollableLayer negativeScrollLayer;

	/**
	 * 滑动层按钮间距
	 */
	private static final float SCROLL_BUTTON_MARGIN = 10;

	/**
	 * Receives category and item clicks; while it is null, neither kind is reported.
	 */
	protected IDressMenuListener listener = null;

	/**
	 * 当前的菜单项
	 */
	protected MenuItemBean curMenuItem = null;

	/**
	 * 当前选中的菜单项索引
	 */
	protected int curDressMenuType;

	// 可装扮品信息
	protected Map<String, List<DressItemInfoWrapper>> dressesInfo;

	/**
	 * 菜单锁tex
	 */
	protected String lockTex;

	/**
	 * onMenu gets the clicked category index before its list is built. onDress gets the chosen
	 * item with its index in the full list and its index among the items the step rule kept.
	 */
	public interface IDressMenuListener
	{
		public void onDress(DressItemInfoWrapper dressInfo, int originIndex,
				int currentIndex);

		public void onMenu(int index);
	}

	/**
	 * Item width and height are passed as 0 because buttons here keep their texture size. The lock
	 * path is stored before createMenu, and -1 marks that no category has been chosen.
	 */
	public SingleMenu(List<MenuItemBean> items, String lockTex, float menuWidth,
			float menuHeight)
	{
		super(items, menuWidth, menuHeight, 0, 0);

		this.lockTex = lockTex;
		curDressMenuType = -1;
		createMenu();
	}

	public void registerDressesInfo(
			Map<String, List<DressItemInfoWrapper>> infosMap)
	{
		dressesInfo = infosMap;
	}

	public void setListener(IDressMenuListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onMenuItemClicked(String menuName)
	{
	}

	/**
	 * Both lists fill the menu and scroll sideways. The category list sits at a higher z-order,
	 * and only it is filled here.
	 */
	@Override
	protected void createMenu()
	{
		this.setContentSize(menuWidth, menuHeight);

		positiveScrollLayer = ScrollableLayer.make();
		positiveScrollLayer.setContentSize(menuWidth, menuHeight);
		positiveScrollLayer.setHorizontal(true);
		positiveScrollLayer.setVertical(false);
		this.addChild(positiveScrollLayer, 3);

		negativeScrollLayer = ScrollableLayer.make();
		negativeScrollLayer.setContentSize(menuWidth, menuHeight);
		negativeScrollLayer.setHorizontal(true);
		negativeScrollLayer.setVertical(false);
		this.addChild(negativeScrollLayer, 2);

		refreshPositiveScrollItem();
	}

	/**
	 * Creates one button per entry that has a first texture. Null or textureless entries get no
	 * button but still take a slot, because positions use i.
	 */
	public void refreshPositiveScrollItem()
	{
		positiveScrollLayer.removeAllScrollableChildrenLocked(false);
		for (int i = 0; i < menuItems.size(); i++)
		{
			MenuItemBean bean = menuItems.get(i);
			if (null != bean && bean.getTextures() != null
					&& bean.getTextures().length >= 1)
			{
				Button button = Button
						.make(TexUtils
								.createSpriteFromPNG(bean.getTextures()[0]),
								null,
								null,
								null,
								new TargetSelector(this,
										"onPositiveMenuItemClicked(int)",
										new Object[] { i }));
				// 自动释放Texture资源
				button.autoRelease();
				// Buttons are placed by their bottom-right corner at x = (width + 10) * i; with
				// 80-wide buttons, slots 0, 1 and 2 sit at x 0, 90 and 180.
				button.setAnchor(1, 0);
				button.setRelativeAnchorPoint(true);
				button.setPosition((button.getWidth() + SCROLL_BUTTON_MARGIN)
						* i, 0);
				positiveScrollLayer.addScrollableChild(button);
			}
		}
		positiveScrollLayer.setOffsetX(0);
	}

	/**
	 * 刷新侧滑列表项状态
	 */
	public void refreshNegativeScrollItem()
	{
		if (curMenuItem != null)
			refreshNegativeScrollItem(curMenuItem);
	}

	/**
	 * 刷新侧滑列表项状态
	 *
	 * @param bean
	 *            菜单数据
	 */
	public void refreshNegativeScrollItem(MenuItemBean bean)
	{
		// Non-dress beans are ignored. The previous category's textures are released only when the
		// category changes.
		if (bean instanceof DressMenuItemBean)
		{
			if (curMenuItem != bean)
			{
				recycle(curMenuItem);
			}
			curMenuItem = bean;
			negativeScrollLayer.removeAllScrollableChildrenLocked(true);
			DressMenuItemBean dressBean = (DressMenuItemBean) bean;
			List<DressItemInfoWrapper> dressItemList = dressesInfo
					.get(dressBean.getCategory());
			if (dressItemList != null)
			{
				int realIndex = 0;
				// Holds the height of the first kept button, which later sizes the item layer; it
				// stays 0 when no item is kept.
				int height = 0;
				for (int index = 0; index < dressItemList.size(); index++)
				{
					if (bean instanceof DressRuleMenuItemBean)
					{ // 需要规则处理
						DressRuleMenuItemBean rulebean = (DressRuleMenuItemBean) bean;
						// 判断当前index是否符合
						if (rulebean.getCurStepIndex() != (index / rulebean
								.getStepLength()) % rulebean.getStepMode())
						{
							continue;
						}
					}
					DressItemInfoWrapper dressInfo = dressItemList.get(index);
					String iconImg = "icon_lists/" + dressBean.getCategory()
							+ "/" + dressInfo.icon + ".png";
					Texture2D tex = TexUtils.createTexFromPNG(iconImg);
					if (dressInfo.hue != 0 || dressInfo.saturation != 0
							|| dressInfo.brightness != 0)
					{
						// Clone before tinting so the colour filter does not hit the shared cached
						// texture; the clone key names the icon and its tint.
						tex = tex.clone(tintCloneKey(iconImg, dressInfo));
						tex.setColorFilter(RGBUtils.getRGBFilter(dressInfo.hue,
								dressInfo.saturation, dressInfo.brightness));
					}
					Button button = Button.make(Sprite.make(tex), null, null,
							null, new TargetSelector(this,
									"onNegativeMenuItemClicked(int,int,int)",
									new Object[] { dressInfo.id, index,
											realIndex }));
					button.autoRelease();
					button.setTag(realIndex);
					button.setAnchor(1, 0);
					button.setRelativeAnchorPoint(true);
					// Slots use realIndex, so kept items sit side by side without gaps left by
					// filtered ones.
					button.setPosition(
							(button.getWidth() + SCROLL_BUTTON_MARGIN)
									* realIndex, 0);
					if (height == 0)
					{
						height = (int) button.getHeight();
					}
					// 添加锁
					if (dressInfo.isLock)
					{
						Sprite lock = TexUtils
								.createSpriteFromPNG(this.lockTex);
						lock.setAnchor(0.5f, 0.5f);
						lock.setRelativeAnchorPoint(true);
						lock.setPosition(button.getWidth() / 2,
								button.getHeight() / 2);
						button.addChild(lock);
					}
					negativeScrollLayer.addScrollableChild(button, 0,
							realIndex);
					realIndex++;
				}
				negativeScrollLayer.setOffsetX(0);
				// Resizes the item layer to the menu width and the first button's height.
				negativeScrollLayer.setContentSize(menuWidth, height);
			}
		}
	}

	/**
	 * 正面菜单项响应
	 *
	 * @param index
	 *            菜单项索引
	 */
	public void onPositiveMenuItemClicked(int index)
	{
		// Every valid click reports onMenu and rebuilds the list, even for the category already
		// open.
		if (index >= 0 && index < menuItems.size())
		{
			if (listener != null)
			{
				listener.onMenu(index);
			}
			curDressMenuType = index;
			refreshNegativeScrollItem(menuItems.get(index));
			positiveScrollLayer.setVisible(false);
			negativeScrollLayer.setVisible(true);
		}
	}

	/**
	 * 反面菜单项响应
	 *
	 * @param componentId
	 *            装扮品ID
	 * @param originIndex
	 *            原始索引
	 * @param currentIndex
	 *            当前索引
	 */
	public void onNegativeMenuItemClicked(int componentId, int originIndex,
			int currentIndex)
	{
		if (curDressMenuType >= 0 && curDressMenuType < menuItems.size())
		{
			if (null != listener)
			{
				// Reads the category from menuItems at the current index, so an item click
				// resolves against the category last clicked.
				DressMenuItemBean dressBean = (DressMenuItemBean) menuItems
						.get(curDressMenuType);
				List<DressItemInfoWrapper> dressItemList = dressesInfo
						.get(dressBean.getCategory());
				DressItemInfoWrapper dressInfo = null;
				// The first wrapper with a matching id wins; if none matches, nothing is reported.
				for (DressItemInfoWrapper item : dressItemList)
				{
					if (componentId == item.id)
					{
						dressInfo = item;
						break;
					}
				}
				if (null != dressInfo)
				{
					listener.onDress(dressInfo, originIndex, currentIndex);
				}
			}

		}
	}

	/**
	 * Repeats the build's step filter and icon path, obtains each icon's texture through TexUtils
	 * and removes it from the texture manager. A null bean does nothing.
	 */
	public void recycle(MenuItemBean bean)
	{
		if (bean != null)
		{
			DressMenuItemBean dressBean = (DressMenuItemBean) bean;
			List<DressItemInfoWrapper> dressItemList = dressesInfo
					.get(dressBean.getCategory());
			if (dressItemList != null)
			{
				for (int index = 0; index < dressItemList.size(); index++)
				{
					if (bean instanceof DressRuleMenuItemBean)
					{ // 需要规则处理
						DressRuleMenuItemBean rulebean = (DressRuleMenuItemBean) bean;
						// 判断当前index是否符合
						if (rulebean.getCurStepIndex() != (index / rulebean
								.getStepLength()) % rulebean.getStepMode())
						{
							continue;
						}
					}
					DressItemInfoWrapper dressInfo = dressItemList.get(index);
					String iconImg = "icon_lists/" + dressBean.getCategory()
							+ "/" + dressInfo.icon + ".png";
					Texture2D tex = TexUtils.createTexFromPNG(iconImg);
					TextureManager.getInstance().removeTexture(tex, true);
				}
			}
		}
	}

	@Override
	public void refreshMenu()
	{
	}

	@Override
	public void onDestory()
	{
		// Releases the icon textures of the category still open.
		recycle(curMenuItem);
	}

	public ScrollableLayer getPositiveScrollLayer()
	{
		return positiveScrollLayer;
	}

	public void setPositiveScrollLayer(ScrollableLayer positiveScrollLayer)
	{
		// Replaces only the field; the layer built in createMenu stays attached as a child.
		this.positiveScrollLayer = positiveScrollLayer;
	}

	public ScrollableLayer getNegativeScrollLayer()
	{
		return negativeScrollLayer;
	}

	public void setNegativeScrollLayer(ScrollableLayer negativeScrollLayer)
	{
		this.negativeScrollLayer = negativeScrollLayer;
	}
}
