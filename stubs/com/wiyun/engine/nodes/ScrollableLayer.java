// Stand-in for the game engine (headless): a layer whose scrollable children move with a drag
// inside it; offset 0 shows the top (vertical) or the left end (horizontal) of the children.
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class ScrollableLayer extends Layer {
	private final Node content = new Node();
	private boolean vertical, horizontal;
	private float leftMargin, rightMargin, topMargin, bottomMargin, offsetX, offsetY;
	private float lastX, lastY;

	public ScrollableLayer() {
		addChild(content);
		setTouchEnabled(true);
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}

	public void setVertical(boolean v) {
		vertical = v;
	}

	public void setHorizontal(boolean h) {
		horizontal = h;
	}

	public void setLeftMargin(float m) {
		leftMargin = m;
	}

	public void setRightMargin(float m) {
		rightMargin = m;
	}

	public void setTopMargin(float m) {
		topMargin = m;
	}

	public void setBottomMargin(float m) {
		bottomMargin = m;
	}

	public void setOffsetX(float x) {
		offsetX = x;
		layout();
	}

	public void setOffsetY(float y) {
		offsetY = y;
		layout();
	}

	public void addScrollableChild(Node child) {
		content.addChild(child);
		layout();
	}

	public void addScrollableChild(Node child, int z) {
		content.addChild(child, z);
		layout();
	}

	public void addScrollableChild(Node child, int z, int tag) {
		child.setTag(tag);
		addScrollableChild(child, z);
	}

	public void removeAllScrollableChildrenLocked(boolean cleanup) {
		content.removeAllChildren(cleanup);
	}

	@Override
	public void setContentSize(float w, float h) {
		super.setContentSize(w, h);
		layout();
	}

	/** Extent of the children in content space: minX, minY, maxX, maxY. */
	private float[] extent() {
		float[] e = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (Node c : content.children) {
			WYRect r = c.getBoundingBoxRelativeToWorld();
			float[] o = content.toLocal(r.origin.x, r.origin.y);
			e[0] = Math.min(e[0], o[0]);
			e[1] = Math.min(e[1], o[1]);
			e[2] = Math.max(e[2], o[0] + r.width);
			e[3] = Math.max(e[3], o[1] + r.height);
		}
		return e;
	}

	private void layout() {
		if (content == null || content.children.isEmpty()) {
			return;
		}
		float[] e = extent();
		float maxScrollY = Math.max(0, e[3] - e[1] - (getHeight() - topMargin - bottomMargin));
		float maxScrollX = Math.max(0, e[2] - e[0] - (getWidth() - leftMargin - rightMargin));
		offsetY = Math.max(0, Math.min(offsetY, maxScrollY));
		offsetX = Math.max(0, Math.min(offsetX, maxScrollX));
		float x = horizontal ? leftMargin - e[0] - offsetX : 0;
		float y = vertical ? getHeight() - topMargin - e[3] + offsetY : 0;
		content.setPosition(x, y);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		lastX = p.x;
		lastY = p.y;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		offsetX -= p.x - lastX;
		offsetY += p.y - lastY;
		lastX = p.x;
		lastY = p.y;
		layout();
		return true;
	}
}
