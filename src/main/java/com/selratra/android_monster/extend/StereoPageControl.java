/*
 * A horizontal pager that shows three page images repeated three times, giving nine buttons. It
 * reports clicks and page changes to a listener as indices 0 to 2. When scrolling settles near the
 * second or eighth page, it jumps back to the middle copy so the pages seem to wrap without end.
 */
package com.selratra.android_monster.extend;

import android.util.Log;

import com.renlarex.renlarex_framework.bean.ModelBean;
import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;

import java.util.ArrayList;
import java.util.List;

public class StereoPageControl extends PageControl implements PageControl.IPageControlCallback {
	
	/**
	 * These are the three page images. selectedPics holds the pressed-state image for each one, in
	 * the same order.
	 */
	private String[] normalPics={"home/1_1","home/2_1","home/3_1"};
	private String[] selectedPics={"home/1_3","home/2_3","home/3_3"};

	public interface IPageControlListener {
		public void onPageClicked(int index);

		public void onPageChanged(int index);
	}

	private boolean isfocus=false;
	private boolean mInit=false;
	private float mItemOffset = 0f;
	private final int lock_Tag = 20;

	private int mListMode = 0;
	private ArrayList<Button> mRecycleList;
	private List<ModelBean> models;
	private IPageControlListener mListener = null;

	public StereoPageControl(List<ModelBean> models) {
		setVertical(false);
		mRecycleList = new ArrayList<Button>();
		//数据源
		this.models = models;
		//默认触屏优先级
		setTouchPriority(0);
	}

	public void addPages() {
		// Three distinct pages times three copies gives nine pages: 0–2, 3–5 and 6–8, where page i
		// shows image i % 3.
		mListMode = 3;
		for (int i = 0; i < mListMode * 3; ++i) {
			Sprite model = TexUtils.createUiSpriteFromPNG(normalPics[i%mListMode]);
			Sprite model_s = TexUtils.createUiSpriteFromPNG(selectedPics[i%mListMode]);
			Button button = Button.make(model, model_s, null, null);
			button.setTouchPriority(-1);
			mRecycleList.add(button);
		}
		for (int i = 0; i < mListMode*3; ++i) {
			addPage(mRecycleList.get(i));
		}
		//添加回调监听
		setCallback(this);
		// One page's width plus the spacing between pages.
		mItemOffset = mRecycleList.get(0).getWidth() + getPageSpacing();
	}
	/**
	 * 设置监听
	 * @param l
	 */
	public void setListener(IPageControlListener l) {
		mListener = l;
	}

	@Override
	public void onPageClicked(int pageControlPointer, int pagePointer) {
		if (null != mListener) {
			// The page value is reduced modulo 3 so the listener only sees 0 to 2; for example, 7
			// becomes 1.
			mListener.onPageClicked(pagePointer%mListMode);
		}
	}

	@Override
	public void onPageChanged(int pageControlPointer, int pagePointer) {
		// Clearing isfocus re-arms the wrap jump in onPagePositionChanged once a page change
		// completes.
		isfocus=false;
		if (null != mListener) {
			mListener.onPageChanged(pagePointer%mListMode);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, final int pagePointer, float offset) {
		// near either end of the repeated pages, jump back to the middle set
		if(!isfocus&&(pagePointer == this.mRecycleList.get(1).getPointer()||pagePointer == this.mRecycleList.get(7).getPointer())&& offset >-80&&offset<0)
		{
			Log.d("offset > -mItemOffset",offset+"");
			// Page 4 is the middle copy of the second image, since 4 % 3 = 1.
			setInitPage(4);
		}
	}

	public void setInitPage(final int index) {
		Log.e("yemiantiaozhuan", "index");
		isfocus=true;
		gotoPage(index);
	}
}
