// Stand-in for the game engine (headless): a horizontal pager. The current page sits in the
// middle; a drag moves the pages, a swipe settles on the next page, a tap reports the page hit.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageClicked(int pageControlPointer, int pageIndex);

		void onPageChanged(int pageControlPointer, int pageIndex);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private final List<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private PageIndicator indicator;
	private float spacing, dragOffset, downX, downY, startX;
	private int current;
	private boolean dragged;

	public PageControl() {
		setContentSize(Director.getInstance().getBaseWidth(), Director.getInstance().getBaseHeight());
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	/**
	 * The flag is ignored, so pages are always laid out and swiped horizontally, unlike the
	 * engine's PageControl, which can stack them vertically.
	 */
	public void setVertical(boolean vertical) {
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
	}

	public float getPageSpacing() {
		return spacing;
	}

	public void setPageIndicator(PageIndicator indicator) {
		if (this.indicator != null) {
			removeChild(this.indicator, true);
		}
		this.indicator = indicator;
		addChild(indicator, 1);
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void gotoPage(int index) {
		current = index;
		dragOffset = 0;
		startX = lastX;
		layout();
		if (callback != null) {
			callback.onPageChanged(getPointer(), current);
		}
	}

	@Override
	public void setContentSize(float w, float h) {
		super.setContentSize(w, h);
		layout();
	}

	private float step() {
		return pages.isEmpty() ? 0 : pages.get(0).getWidth() + spacing;
	}

	private float centre(int i) {
		return getWidth() / 2 + (i - current) * step() + dragOffset;
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float cx = centre(i);
			if (page instanceof Layer) {
				page.setPosition(cx - page.getWidth() / 2, getHeight() / 2 - page.getHeight() / 2);
			} else {
				page.setPosition(cx, getHeight() / 2);
			}
		}
		if (indicator != null) {
			indicator.update(pages.size(), current);
		}
	}

	private float lastX;

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		downX = startX = lastX = p.x;
		downY = p.y;
		dragged = false;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		lastX = p.x;
		if (Math.abs(p.x - downX) > 15 || Math.abs(p.y - downY) > 15) {
			dragged = true;
		}
		dragOffset = p.x - startX;
		layout();
		if (callback != null) {
			for (Node page : new ArrayList<Node>(pages)) {
				callback.onPagePositionChanged(getPointer(), page.getPointer(), centre(pages.indexOf(page)) - getWidth() / 2);
			}
		}
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!dragged) {
			dragOffset = 0;
			layout();
			for (int i = 0; i < pages.size(); i++) {
				if (pages.get(i).hit(p.x, p.y)) {
					if (callback != null) {
						callback.onPageClicked(getPointer(), i);
					}
					break;
				}
			}
			return true;
		}
		int target = current;
		if (dragOffset < -step() / 4 && current < pages.size() - 1) {
			target++;
		} else if (dragOffset > step() / 4 && current > 0) {
			target--;
		}
		dragOffset = 0;
		if (target != current) {
			gotoPage(target);
		} else {
			layout();
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		dragOffset = 0;
		layout();
		return false;
	}
}
