/*
 * Builds a two-face dress menu with a vertical scroll list of category buttons and, behind it, a
 * vertical list of the dress items in the chosen category. Clicking a category rebuilds the item
 * list from the map given to registerDressesInfo. The category face then slides right by the
 * scroll width and is hidden, and the item face slides in. The close button runs the same moves
 * backwards. Icon textures of the item list are removed from the texture manager when another
 * category replaces it and on onDestory. Item clicks are resolved back to their
 * DressItemInfoWrapper and passed to the registered IDressMenuListener.
 */
package com.renlarex.renlarex_framework.menu;

import com.renlarex.renlarex_framework.bean.DressItemInfoWrapper;
import com.renlarex.renlarex_framework.bean.DressMenuItemBean;
import com.renlarex.renlarex_framework.bean.DressRuleMenuItemBean;
import com.renlarex.renlarex_framework.bean.MenuItemBean;
import com.renlarex.renlarex_framework.utils.RGBUtils;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

import java.util.List;
import java.util.Map;

public class MoveDressMenu extends DressMenu {
    // 正常时主层
    private Layer positiveMenuLayer;
    /**
     * The item face starts hidden and is made visible by animInterval after the category face has
     * slid away.
     */
    private Layer negativeMenuLayer;
    private ScrollableLayer positiveScrollLayer;
    private ScrollableLayer negativeScrollLayer;

    /**
     * 滑动层按钮间距
     */
    private static final float SCROLL_BUTTON_MARGIN = 10;

    /**
     * 底部背景图
     */
    private String mMenuBgTex;

    /**
     * 关闭按钮图
     */
    private String mCloseBtnTex;

    /**
     * 滑动层宽
     */
    private float mScrollWidth;

    /**
     * 滑动层高
     */
    private float mScrollHeight;

    /**
     * Receives item clicks; while it is null, item clicks are ignored.
     */
    private IDressMenuListener mMenuListener = null;

    /**
     * 当前的菜单项
     */
    private MenuItemBean mCurMenuItem = null;

    /**
     * 当前选中的菜单项索引
     */
    private int mCurDressMenuType;

    /**
     * 滑动层按钮动画
     */
    private IntervalAction animP, animPBack, animN, animNBack, animInterval;

    // 可装扮品信息
    protected Map<String, List<DressItemInfoWrapper>> mDressesInfo;

    /**
     * 关闭按钮tag
     */
    private static final int BTN_TAG_MENU_CLOSE = 1;

    /**
     * 锁tex
     */
    private String mMenuItemLockTex;

    /**
     * Callback for a chosen dress item. originIndex is its position in the category's full list,
     * and currentIndex is its position among the items the step rule kept.
     */
    public interface IDressMenuListener {
        public void onDress(DressItemInfoWrapper dressInfo, int originIndex,
                            int currentIndex);
    }

    /**
     * Texture paths and scroll sizes are stored before createMenu runs, because createMenu reads
     * them to build both faces. mCurDressMenuType starts at -1 so the first category click always
     * counts as a change.
     */
    public MoveDressMenu(List<MenuItemBean> items, int direction,
                         String bgTex, String closeBtnTex, String lockTex, float menuWidth,
                         float menuHeight, float menuItemWidth, float menuItemHeight,
                         float scrollWidth, float scrollHeight) {
        super(items, menuWidth, menuHeight, menuItemWidth, menuItemHeight);
        mMenuBgTex = bgTex;
        mCloseBtnTex = closeBtnTex;
        mMenuItemLockTex = lockTex;
        mScrollWidth = scrollWidth;
        mScrollHeight = scrollHeight;
        mCurDressMenuType = -1;
        createMenu();
    }

    /**
     * Must be called before a dress category is opened or an item is clicked, since both look the
     * category up in this map.
     */
    public void registerDressesInfo(Map<String, List<DressItemInfoWrapper>> infosMap) {
        mDressesInfo = infosMap;
    }

    public void setListener(IDressMenuListener listener) {
        mMenuListener = listener;
    }

    /**
     * Both faces are layers the size of the menu, each with a background and a vertical scroll
     * list pinned to its right edge at mid-height. Only the item face gets the close button.
     */
    @Override
    protected void createMenu() {
        this.setContentSize(menuWidth, menuHeight);

        positiveMenuLayer = Layer.make();
        positiveMenuLayer.setContentSize(menuWidth, menuHeight);
        positiveMenuLayer.setRelativeAnchorPoint(true);
        positiveMenuLayer.setAnchor(0.5f, 0.5f);
        positiveMenuLayer.setPosition(menuWidth / 2, menuHeight / 2);
        this.addChild(positiveMenuLayer, 0);

        Sprite scrollBG = TexUtils.createSpriteFromPNG(mMenuBgTex);
        scrollBG.setAnchor(1, 0.5f);
        scrollBG.setPosition(menuWidth, menuHeight / 2);
        positiveMenuLayer.addChild(scrollBG, 1);

        positiveScrollLayer = ScrollableLayer.make();
        positiveScrollLayer.setContentSize(mScrollWidth, mScrollHeight);
        positiveScrollLayer.setRelativeAnchorPoint(true);
        positiveScrollLayer.setAnchor(1f, 0.5f);
        positiveScrollLayer.setPosition(menuWidth, menuHeight / 2);
        positiveScrollLayer.setHorizontal(false);
        positiveScrollLayer.setVertical(true);
        positiveMenuLayer.addChild(positiveScrollLayer, 3);

        negativeMenuLayer = Layer.make();
        negativeMenuLayer.setContentSize(menuWidth, menuHeight);
        negativeMenuLayer.setAnchor(0.5f, 0.5f);
        negativeMenuLayer.setRelativeAnchorPoint(true);
        negativeMenuLayer.setPosition(menuWidth, menuHeight / 2);
        this.addChild(negativeMenuLayer, 0);

        Sprite backmenuBG = TexUtils.createSpriteFromPNG(mMenuBgTex);
        backmenuBG.setAnchor(1, 0.5f);
        backmenuBG.setPosition(menuWidth, menuHeight / 2);
        negativeMenuLayer.addChild(backmenuBG, 0);

        // 关闭按钮
        Button close = Button.make(Sprite.make(TexUtils
                        .createTexFromPNG(mCloseBtnTex)), null, null, null, new TargetSelector(
                        this, "onBtnClick(int)",
                        new Object[]{BTN_TAG_MENU_CLOSE}));
        close.setTouchPriority(10);
        close.setAnchor(0, 1);
        close.setPosition(0, menuHeight / 2 + 270f);
        negativeMenuLayer.addChild(close);

        negativeScrollLayer = ScrollableLayer.make();
        negativeScrollLayer.setContentSize(mScrollWidth, mScrollHeight);
        negativeScrollLayer.setRelativeAnchorPoint(true);
        negativeScrollLayer.setAnchor(1, 0.5f);
        negativeScrollLayer.setPosition(menuWidth, menuHeight / 2);
        negativeScrollLayer.setHorizontal(false);
        negativeScrollLayer.setVertical(true);
        negativeMenuLayer.addChild(negativeScrollLayer, 2);

        // Until a category is clicked, only the category face is shown.
        negativeMenuLayer.setVisible(false);
        // The animations are built once here and reused for every flip, so each click only runs
        // existing actions.
        this.initAnimations();
        refreshPositiveScrollItem();
    }

    /**
     * Rebuilds the category list from menuItems, with one button per entry whose first texture is
     * its image. Null or textureless entries get no button but still take a slot, since positions
     * use i rather than a count of built buttons.
     */
    public void refreshPositiveScrollItem() {
        positiveScrollLayer.removeAllScrollableChildrenLocked(false);
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItemBean bean = menuItems.get(i);
            if (null != bean && bean.getTextures() != null
                    && bean.getTextures().length >= 1) {
                Button button = Button.make(TexUtils
                                .createSpriteFromPNG(bean.getTextures()[0]),
                        null, null, null, new TargetSelector(this,
                                "onPositiveMenuItemClicked(int)",
                                new Object[]{i}));
                // 自动释放Texture资源
                button.autoRelease();
                // Stretches the texture to the fixed item size; for example, a 120-wide texture
                // with menuItemWidth 60 gets an x scale of 0.5. The click scale is 10 percent
                // above that.
                button.setScale(menuItemWidth / button.getWidth(), menuItemHeight
                        / button.getHeight());
                button.setClickScale(button.getScale() * 1.1f);
                button.setAnchor(0, 1);
                button.setRelativeAnchorPoint(true);
                // Buttons hang from their top-left corner and stack down from the top of the
                // scroll area. With mScrollHeight 400 and a button height of 90, slots 0, 1 and 2
                // sit at y 400, 300 and 200.
                button.setPosition(0, mScrollHeight
                        - (button.getHeight() + SCROLL_BUTTON_MARGIN) * i);
                positiveScrollLayer.addScrollableChild(button);
            }

        }
        // Scrolls back to the top after a rebuild.
        positiveScrollLayer.setOffsetY(0);
    }

    /**
     * 刷新侧滑列表项状态
     *
     * @param bean 菜单数据
     */
    public void refreshNegativeScrollItem(MenuItemBean bean) {
        // Only dress categories have an item list; any other bean leaves the current list and
        // mCurMenuItem as they are.
        if (bean instanceof DressMenuItemBean) {
            // The previous category's textures are released only when the category changes, so
            // rebuilding the same category keeps its cached icons.
            if (mCurMenuItem != bean) {
                recycle(mCurMenuItem);
            }
            mCurMenuItem = bean;
            negativeScrollLayer.removeAllScrollableChildrenLocked(true);
            DressMenuItemBean dressBean = (DressMenuItemBean) bean;
            // A category missing from the map leaves the list cleared and empty.
            List<DressItemInfoWrapper> dressItemList = mDressesInfo.get(dressBean
                    .getCategory());
            if (dressItemList != null) {
                // realIndex counts only the items the step rule keeps. It gives each button its
                // tag and its slot, and it is the currentIndex passed on click.
                int realIndex = 0;
                for (int index = 0; index < dressItemList.size(); index++) {
                    // An item is kept when (index / stepLength) % stepMode equals curStepIndex.
                    // With stepLength 2, stepMode 3 and curStepIndex 1, indices 2, 3, 8 and 9 are
                    // kept, while 0, 1 and 4 to 7 are skipped.
                    if (bean instanceof DressRuleMenuItemBean) { // 需要规则处理
                        DressRuleMenuItemBean rulebean = (DressRuleMenuItemBean) bean;
                        // 判断当前index是否符合
                        if (rulebean.getCurStepIndex() != (index / rulebean.getStepLength())
                                % rulebean.getStepMode()) {
                            continue;
                        }
                    }
                    DressItemInfoWrapper dressInfo = dressItemList.get(index);
                    // recycle builds the same path to reach this texture again.
                    String iconImg = "icon_lists/" + dressBean.getCategory()
                            + "/" + dressInfo.icon + ".png";
                    Texture2D tex = TexUtils.createTexFromPNG(iconImg);
                    // A tinted icon gets its own cloned texture so the colour filter does not
                    // change the shared cached one; the clone key names the icon and its tint, so
                    // a refresh reuses the clone and other tints get their own.
                    if (dressInfo.hue != 0 || dressInfo.saturation != 0
                            || dressInfo.brightness != 0) {
                        tex = tex.clone(tintCloneKey(iconImg, dressInfo));
                        tex.setColorFilter(RGBUtils.getRGBFilter(dressInfo.hue,
                                dressInfo.saturation, dressInfo.brightness));
                    }
                    // The click carries the item's id, its index in the full list and its filtered
                    // slot; onNegativeMenuItemClicked uses the id to find the wrapper again.
                    Button button = Button.make(Sprite.make(tex), null, null,
                            null, new TargetSelector(this,
                                    "onNegativeMenuItemClicked(int,int,int)",
                                    new Object[]{dressInfo.id, index,
                                            realIndex}));
                    button.autoRelease();
                    button.setTag(realIndex);
                    button.setScale(menuItemWidth / button.getWidth(),
                            menuItemHeight / button.getHeight());
                    button.setClickScale(button.getScale() * 1.1f);
                    button.setAnchor(0, 1);
                    button.setRelativeAnchorPoint(true);
                    button.setPosition(
                            0,
                            mScrollHeight
                                    - (button.getHeight() + SCROLL_BUTTON_MARGIN)
                                    * (realIndex));
                    // 添加锁
                    if (dressInfo.isLock) {
                        // The lock overlay is a child of the button, centred in the button's local
                        // coordinates, so it scales and scrolls with it.
                        Sprite lock = TexUtils
                                .createSpriteFromPNG(mMenuItemLockTex);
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
                // Resets the scroll position to the start of the new list.
                negativeScrollLayer.setOffsetX(0);
                negativeScrollLayer.setOffsetY(0);
            }
        }
    }

    /**
     * Repeats the build's step filter and icon path, obtains each icon's texture through TexUtils
     * and removes it from the texture manager. A null bean does nothing, which covers the first
     * switch, when no category was open yet.
     */
    public void recycle(MenuItemBean bean) {
        if (bean != null) {
            DressMenuItemBean dressBean = (DressMenuItemBean) bean;
            List<DressItemInfoWrapper> dressItemList = mDressesInfo.get(dressBean
                    .getCategory());
            if (dressItemList != null) {
                for (int index = 0; index < dressItemList.size(); index++) {
                    if (bean instanceof DressRuleMenuItemBean) { // 需要规则处理
                        DressRuleMenuItemBean rulebean = (DressRuleMenuItemBean) bean;
                        // 判断当前index是否符合
                        if (rulebean.getCurStepIndex() != (index / rulebean.getStepLength())
                                % rulebean.getStepMode()) {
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

    /**
     * 刷新侧滑列表项状态
     */
    public void refreshNegativeScrollItem() {
        // Rebuilds the open category's list in place; before any category has been opened it does
        // nothing.
        if (mCurMenuItem != null)
            refreshNegativeScrollItem(mCurMenuItem);
    }

    /**
     * 正面菜单项响应
     *
     * @param index 菜单项索引
     */
    public void onPositiveMenuItemClicked(int index) {
        // Out-of-range indices are ignored. Clicking the category already open skips the rebuild
        // but still plays the flip.
        if (index >= 0 && index < menuItems.size()) {
            if (index != mCurDressMenuType) {
                mCurDressMenuType = index;
                refreshNegativeScrollItem(menuItems.get(index));
            }
            // animP slides this face right by mScrollWidth, then orbitAnimEnd hides it and brings
            // in the item face.
            positiveMenuLayer.runAction(animP);
        }
    }

    /**
     * 反面菜单项响应
     *
     * @param componentId 装扮品ID
     * @param originIndex 原始索引
     * @param currentIndex 当前索引
     */
    public void onNegativeMenuItemClicked(int componentId, int originIndex,
                                          int currentIndex) {
        // Clicks are ignored until a category has been chosen.
        if (mCurDressMenuType >= 0 && mCurDressMenuType < menuItems.size()) {
            if (null != mMenuListener) {
                // The buttons belong to the last dress category built, which a plain category
                // picked since then leaves in place.
                DressMenuItemBean dressBean = (DressMenuItemBean) mCurMenuItem;
                List<DressItemInfoWrapper> dressItemList = mDressesInfo.get(dressBean
                        .getCategory());
                DressItemInfoWrapper dressInfo = null;
                // The first item with a matching id wins; if none matches, nothing is reported.
                for (DressItemInfoWrapper item : dressItemList) {
                    if (componentId == item.id) {
                        dressInfo = item;
                        break;
                    }
                }
                if (null != dressInfo) {
                    mMenuListener.onDress(dressInfo, originIndex,
                            currentIndex);
                }
            }
        }
    }

    /**
     * Only the close button's tag is handled. It slides the item face out, and orbitAnimReverseEnd
     * then brings the category face back.
     */
    public void onBtnClick(int tag) {
        switch (tag) {
            case BTN_TAG_MENU_CLOSE:
                negativeMenuLayer.runAction(animNBack);
                break;
        }
    }

    @Override
    public void onMenuItemClicked(String menuName) {
    }

    @Override
    public void refreshMenu() {
    }

    /**
     * Both faces move between the menu centre and a point mScrollWidth to its right; with
     * menuWidth 480 and mScrollWidth 200 that is x 240 and 440. animP and animNBack end in
     * callbacks that start the other face's move, while animPBack and animN are plain moves.
     */
    protected void initAnimations() {
        MoveTo moveP = MoveTo.make(0.25f, menuWidth / 2, menuHeight / 2,
                menuWidth / 2 + mScrollWidth, menuHeight / 2);
        animP = Sequence
                .make(moveP, CallFunc.make(this, "orbitAnimEnd"));
        animPBack = moveP.reverse();
        animN = MoveTo.make(0.25f, menuWidth / 2 + mScrollWidth, menuHeight
                / 2, menuWidth / 2, menuHeight / 2);
        animNBack = Sequence.make(animN.reverse(),
                CallFunc.make(this, "orbitAnimReverseEnd"));
        // Waits 0.03 seconds and then makes its target visible, so a face hidden earlier reappears
        // just after its slide begins.
        animInterval = Sequence.make((FiniteTimeAction) DelayTime
                .make(0.03f).autoRelease(), (FiniteTimeAction) Show.make()
                .autoRelease());
    }

    /**
     * Runs once the category face has slid out: it hides that face, then slides the item face in
     * and shows it.
     */
    public void orbitAnimEnd() {
        positiveMenuLayer.setVisible(false);
        negativeMenuLayer.runAction(animN);
        negativeMenuLayer.runAction(animInterval);
    }

    /**
     * Mirrors orbitAnimEnd for the close path: it hides the item face and slides the category face
     * back into view.
     */
    public void orbitAnimReverseEnd() {
        negativeMenuLayer.setVisible(false);
        positiveMenuLayer.runAction(animPBack);
        positiveMenuLayer.runAction(animInterval);
    }

    /**
     * Releases the icon textures of the category still open.
     */
    @Override
    public void onDestory() {
        recycle(mCurMenuItem);
    }
}
