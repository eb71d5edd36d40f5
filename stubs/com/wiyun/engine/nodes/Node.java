// Stand-in for the game engine (headless scene graph, no pixels are drawn): the tree node with its
// transform, state, touch settings and actions.
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Node {
	private static final HashMap<Integer, Node> POINTERS = new HashMap<Integer, Node>();
	private static int nextPointer = 1;

	private final int pointer;
	private Node parent;
	final ArrayList<Node> children = new ArrayList<Node>();
	private int zOrder;
	private int tag = -1;
	private float x, y, anchorX, anchorY, width, height, rotation;
	private float scaleX = 1, scaleY = 1;
	private boolean relativeAnchorPoint = true;
	private boolean visible = true, enabled = true, selected;
	boolean touchEnabled, doubleTapEnabled, keyEnabled;
	int touchPriority, doubleTapPriority, keyPriority;

	protected Node() {
		pointer = nextPointer++;
		POINTERS.put(pointer, this);
	}

	static Node fromPointer(int pointer) {
		return POINTERS.get(pointer);
	}

	public int getPointer() {
		return pointer;
	}

	public Node autoRelease() {
		return this;
	}

	public void autoRelease(boolean release) {
	}

	// ---- tree ----

	public void addChild(Node child) {
		addChild(child, child.zOrder);
	}

	public void addChild(Node child, int z) {
		child.parent = this;
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z) {
			i--;
		}
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (children.remove(child)) {
			child.parent = null;
			if (cleanup) {
				child.cleanup();
			}
		}
	}

	public void removeChild(int tag, boolean cleanup) {
		for (Node n : children) {
			if (n.tag == tag) {
				removeChild(n, cleanup);
				return;
			}
		}
	}

	public void removeChildren(int tag, boolean cleanup) {
		for (Node n : getChildren(tag)) {
			removeChild(n, cleanup);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node n : new ArrayList<Node>(children)) {
			removeChild(n, cleanup);
		}
	}

	private void cleanup() {
		Director.getInstance().stopActions(this);
		for (Node n : children) {
			n.cleanup();
		}
	}

	public Node[] getChildren(int tag) {
		List<Node> found = new ArrayList<Node>();
		for (Node n : children) {
			if (n.tag == tag) {
				found.add(n);
			}
		}
		return found.toArray(new Node[found.size()]);
	}

	/** All children in drawing order (used by the start runner's dump). */
	public List<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getParent() {
		return parent;
	}

	public void bringToFront(Node child) {
		if (children.remove(child)) {
			int z = child.zOrder;
			for (Node n : children) {
				z = Math.max(z, n.zOrder);
			}
			child.zOrder = z;
			children.add(child);
		}
	}

	public void setZOrder(int z) {
		if (parent != null) {
			Node p = parent;
			p.children.remove(this);
			p.addChild(this, z);
		} else {
			zOrder = z;
		}
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	// ---- geometry ----

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float s) {
		setScale(s, s);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void setScaleX(float sx) {
		scaleX = sx;
	}

	public void setScaleY(float sy) {
		scaleY = sy;
	}

	public float getScale() {
		return scaleX;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	/** Parent-space point of a point in this node's space (rotation is clockwise, in degrees). */
	private float[] toParent(float lx, float ly) {
		float ax = anchorX * width, ay = anchorY * height;
		float sx = (lx - ax) * scaleX, sy = (ly - ay) * scaleY;
		double r = Math.toRadians(rotation);
		float rx = (float) (sx * Math.cos(r) + sy * Math.sin(r));
		float ry = (float) (-sx * Math.sin(r) + sy * Math.cos(r));
		return new float[] { rx + x + (relativeAnchorPoint ? 0 : ax), ry + y + (relativeAnchorPoint ? 0 : ay) };
	}

	public float[] toWorld(float lx, float ly) {
		float[] p = toParent(lx, ly);
		return parent == null ? p : parent.toWorld(p[0], p[1]);
	}

	public float[] toLocal(float wx, float wy) {
		float[] p = parent == null ? new float[] { wx, wy } : parent.toLocal(wx, wy);
		float ax = anchorX * width, ay = anchorY * height;
		float dx = p[0] - x - (relativeAnchorPoint ? 0 : ax), dy = p[1] - y - (relativeAnchorPoint ? 0 : ay);
		double r = Math.toRadians(rotation);
		float ux = (float) (dx * Math.cos(r) - dy * Math.sin(r));
		float uy = (float) (dx * Math.sin(r) + dy * Math.cos(r));
		return new float[] { ux / scaleX + ax, uy / scaleY + ay };
	}

	boolean hit(float wx, float wy) {
		float[] p = toLocal(wx, wy);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= width && p[1] <= height;
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] c : new float[][] { { 0, 0 }, { width, 0 }, { 0, height }, { width, height } }) {
			float[] w = toWorld(c[0], c[1]);
			minX = Math.min(minX, w[0]);
			minY = Math.min(minY, w[1]);
			maxX = Math.max(maxX, w[0]);
			maxY = Math.max(maxY, w[1]);
		}
		return WYRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	// ---- state ----

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	/** False when a clipped layer hides this node from drawing and touches. */
	boolean isShown() {
		return visible;
	}

	// ---- events ----

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public void setMultiTouchClickable(boolean clickable) {
	}

	public void setDoubleTapEnabled(boolean enabled) {
		doubleTapEnabled = enabled;
	}

	public void setDoubleTapPriority(int priority) {
		doubleTapPriority = priority;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public void setKeyPriority(int priority) {
		keyPriority = priority;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	public boolean onDoubleTap(MotionEvent event) {
		return false;
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}

	// ---- actions and scheduling ----

	public void runAction(Action action) {
		Director.getInstance().addAction(action, this);
	}

	public void stopAllActions() {
		Director.getInstance().stopActions(this);
	}

	/**
	 * The engine resumes the node's paused actions here, but this stub does nothing.
	 */
	public void resumeAllActions() {
	}

	public void scheduleOnce(TargetSelector selector) {
		Director.getInstance().scheduleOnce(selector);
	}

	/** Draws this node now: only counted, by the render texture being drawn into, if any. */
	public void visit() {
		// Children are not visited, so a render texture counts a parent as one draw however many
		// children it has, unlike the engine, whose visit draws the node together with its
		// children.
		if (RenderTexture.current != null && RenderTexture.current != this) {
			RenderTexture.current.drawn(this);
		}
	}
}
