/*
 * Makes a PageControl wrap around. It adds three copies of each page button and moves the initial
 * page back toward the middle copy when scrolling reaches either outer copy. addPages builds the
 * copies and opens on page mListMode. The control is its own callback: it enlarges and focuses the
 * current button, clears that when a scroll starts, and reports indices modulo mListMode to an
 * optional IPageControlListener.
 */
package com.renlarex.renlarex_framework.wyextend;

import android.util.Log;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;

import java.util.ArrayList;

/**
 * 重写wy中的<code>PageControl</code>类，添加循环功能
 * @note 会<code>addPage</code>多次。根据输入的<code>page</code>页码的不同，来设置不同的<code>Initial Page</code>
 */
public class RecyclePageControl extends PageControl implements PageControl.IPageControlCallback {
	/**
	 * Holds three times mListMode buttons, in page order.
	 */
	private ArrayList<Button> mRecycleList;
	private boolean mInited;
	private boolean mFocusd;
	private float mItemOffset;
	private float mBaseScale;
	/** 放大的比例值 */
	private final static float SCALE_SELECTED = 1.15f;
	/**
	 * Native pointer of the first button; onPagePositionChanged uses it to pick out scroll reports
	 * about the first page.
	 */
	private int mFirstPagePointer;
	/** 存储originalList的长度. 即每个<code>button</code>显示的几率是<code>1/mListMode</code> */
	private int mListMode;
	
	private IPageControlListener mListener;

	public static PageControl make() {
		return make_2();
	}

	/**
	 * 构造函数，并把自己设为回调
	 * 调用addPages(nodes)的时候，nodes.size应为偶数
	 */
	public RecyclePageControl() {
		super();
		mFocusd = false;
		mItemOffset = 0;
		mBaseScale = 1.0f;
		mInited = false;
		mListener = null; 
		mListMode = 0;
		mRecycleList = new ArrayList<Button>();
		setCallback(this);
	}

	public static RecyclePageControl make_2() {
		return new RecyclePageControl();
	}

	/**
	 * 通过传入的ArrayList来进行循环队列的初始化
	 * 每个按钮都会被添加三份
	 * @param nodes 此<code>ArrayList</code>存储有<code>PageControl</code>所需的显示与点击效果：
	 * 格式是pageOnImgForPC1、pageOffImgForPC1、··· 、pageOnImgForPCn、pageOffImgForPCn
	 */
	public void addPages(ArrayList<Sprite> nodes) {
		// Null or empty input adds nothing and leaves mListMode at 0.
		if (nodes == null || nodes.size()<1) {
			mListMode = 0;
			return;
		}
		
		setTouchPriority(0);
		// Sprites come in on/off pairs, so 6 sprites give 3 pages and 9 buttons.
		mListMode = nodes.size()/2;
		Button btn;
		// The first sprite's scale becomes the unselected scale for every button.
		mBaseScale = nodes.get(0).getScale();
		//每次都用addPage重复添加button控件
		for (int index = 0; index < nodes.size(); index+=2) {
			btn = Button.make(nodes.get(index), nodes.get(index+1),
					null, nodes.get(index+1), null);
			btn.autoRelease();
			btn.setScale(mBaseScale);
			btn.setAnchor(.5f, 0);
			btn.setPosition(getWidth() / 2f, 0);
			btn.setTouchPriority(-1);
			// The three insert positions interleave the copies. With pages A, B and C, the list
			// becomes A B C A B C A B C.
			mRecycleList.add(index/2, btn);
			//添加克隆的点击效果
			btn = Button.make(nodes.get(index), nodes.get(index+1),
					null, nodes.get(index+1), null);
			btn.autoRelease();
			btn.setScale(mBaseScale);
			btn.setAnchor(.5f, 0);
			btn.setPosition(getWidth() / 2f, 0);
			btn.setTouchPriority(-1);
			mRecycleList.add(index+1, btn);
			//再添加一套
			btn = Button.make(nodes.get(index), nodes.get(index+1),
					null, nodes.get(index+1), null);
			btn.autoRelease();
			btn.setScale(mBaseScale);
			btn.setAnchor(.5f, 0);
			btn.setPosition(getWidth() / 2f, 0);
			btn.setTouchPriority(-1);
			mRecycleList.add(index*3/2+2, btn);
		}
		//设置子按钮
		for (Button but : mRecycleList) {
			super.addPage(but);
		}
		//设置初始页
		gotoPage(mListMode);
		//计算切换时每个控件偏移的size
		mItemOffset = mRecycleList.get(0).getWidth() + getPageSpacing();
		//计算重置偏移量时标识符
		mFirstPagePointer = mRecycleList.get(0).getPointer();
	}
	
	/**
	 * 设置本<code>PageControl</code>的回调
	 * @param listener 此<code>PageControl</code>的回调函数
	 */
	public void setListener(IPageControlListener listener) {
		mListener = listener;
	}

	/**
	 * 适配回调的函数功能，用到了回调接口{@link IPageControlListener}
	 */
	public void onPageClicked(int PageControlPointer, int index) {
		if (mListener!=null) {
			// The modulo maps any copy back to its page, e.g. index 7 with 3 pages gives 1.
			mListener.onPageClicked(index%mListMode);
		}
	}

	public void onPageChanged(int PageControlPointer, int index) {
		Log.d("", "pageControlPointer:"+PageControlPointer+"index:"+index);
		// mInited turns true only on the first page change, so the wrap check below is skipped
		// until then.
		mInited = true;
		Button curItem = mRecycleList.get(index);
		curItem.setFocused(true);
		curItem.setScale(mBaseScale*SCALE_SELECTED);
		mFocusd = true;
		if (mListener != null) {
			mListener.onPageChanged(index%mListMode);
		}
	}

	public void onPagePositionChanged(int PageControlPointer, int pagePointer,
			float offset) {
		// mFocusd makes the scale and focus reset run once per scroll after a page change, not on
		// every position update.
		if (mFocusd) {
			mFocusd = false;
			for (Button item : mRecycleList) {
				item.setScale(mBaseScale);
				item.setSelected(false);
				item.setFocused(false);
			}
		}
		if (mInited && pagePointer == mFirstPagePointer) {
			// With t = -mItemOffset × mListMode (e.g. width 100, spacing 20 and 3 pages give
			// -360), an offset above t means the view is in the first copy, so the initial page
			// becomes the start of the third copy. An offset below 2t means the view is in the
			// third copy, so the initial page returns to mListMode.
			float t = -mItemOffset*mListMode;
			if (offset > t) {
				setInitialPage(2*mListMode);
			} else if (offset < 2f*t) {
				setInitialPage(mListMode);
			}
		}
	}
		
	/**
	 * 回调接口，在原有的接口上添加的功能
	 */
	public interface IPageControlListener {
		/**
		 * 页面切换时被调用
		 * @param index 相对于开头的下标，已经处理（对<code>mListMode</code>的取余）过了
		 */
		void onPageChanged(int index);
		/**
		 * 页面被点击时被调用
		 * @param index 相对于开头的下标，已经处理（对<code>mListMode</code>的取余）过了
		 */
		void onPageClicked(int index);
	}
}
