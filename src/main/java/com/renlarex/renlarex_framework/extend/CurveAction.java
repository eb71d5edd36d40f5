/*
 * Plays a sprite animation described by a JSON asset, which CurveActionParser turns into a
 * CurveActionBean. run adds a sprite to the target for each item that has a texture, may loop
 * frame animations on it, and moves it along its point path. Each path ends with a call to
 * onActionFinished, which counts down the running paths and, when none remain, removes every added
 * sprite and notifies the listener. If parsing fails, run only fires the end callback.
 */
package com.renlarex.renlarex_framework.extend;

import android.util.Log;
import android.util.Pair;

import com.renlarex.renlarex_framework.utils.TexUtils;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.IOException;
import java.util.ArrayList;

public class CurveAction {
	private CurveActionBean actionBean;
	/**
	 * Number of item paths still moving; run adds one per path and each finished path takes one
	 * off.
	 */
	private int actionCount;
	private Node parent;
	private ArrayList<Node> actionNodes;
	private ICurveActionListener listener = null;
	
	/**
	 * Added to every configured coordinate, which shifts the whole animation.
	 */
	private float offsetX = 0;
	private float offsetY = 0;
	
	public CurveAction(String assetName, float xOffset, float yOffset, ICurveActionListener callback)
	{
		offsetX = xOffset;
		offsetY = yOffset;
		listener = callback;
		actionCount = 0;
		// An IOException while opening the asset leaves both actionBean and actionNodes null.
		try {
			CurveActionParser actionParser = new CurveActionParser();
			actionBean = actionParser.parse(Director.getInstance().getContext().getAssets().open(assetName));
			actionNodes = new ArrayList<Node>();
		} catch (IOException ex) {
			actionBean = null;
			Log.d(getClass().getName(), "[CurveAction] parse action config file exception");
		}
	}

	public void run(Node target, int zOrder, WYPoint anchor)
	{
		// Stays true when no item has a path, so the end callback runs at once instead of waiting
		// for a CallFunc that was never scheduled.
		boolean bIgnore = true;
		if (actionBean != null)
		{
			parent = target;
			for (CurveActionBean.CurveActionItem item : actionBean.mActionItems)
			{
				// Items with a null or empty texture are skipped entirely, along with their frames
				// and points.
				if (item._texture == null || item._texture.equals("")) continue;
				Sprite sprite = TexUtils.createSpriteFromPNG(item._texture);
				if (anchor != null)
					sprite.setAnchor(anchor.x, anchor.y);
				sprite.setPosition(item._posX + offsetX, item._poxY + offsetY);
				actionNodes.add(sprite);
				target.addChild(sprite, zOrder);
				/** If frames attribute is not null and not empty, use animation **/
				if (item._frames != null && item._frames._frameList != null && item._frames._frameList.size() > 0)
				{
					Texture2D[] animTex = new Texture2D[item._frames._frameList.size()];
					for ( int i = 0; i < item._frames._frameList.size(); i++)
						animTex[i] = TexUtils.createTexFromPNG(item._frames._frameList.get(i));
					// Durations are in milliseconds; 100 becomes 0.1 seconds per frame.
					float duration = item._frames._frameDuration / 1000.0f;
					RepeatForever repeat = (RepeatForever)RepeatForever.make(((Animate)Animate.make((Animation)new Animation( 0, duration, animTex).autoRelease())).autoRelease()).autoRelease();
					sprite.runAction(repeat);
				}
				
				/** If points attribute is not null and not empty, use move action**/
				if (item._points != null && item._points._positionList != null && item._points._positionList.size() > 0)
				{
					++actionCount;
					float duration = item._points._positionDuration / 1000.0f;
					// The first leg moves from the item's own position to the first point, with
					// both shifted by the offsets.
					FiniteTimeAction moveTo = (FiniteTimeAction)MoveTo.make(duration, item._posX + offsetX, item._poxY + offsetY,
							offsetX + item._points._positionList.get(0).first, item._points._positionList.get(0).second + offsetY).autoRelease();
					// Holds one slot more than the number of legs between points: with three
					// points, slots 0 and 1 hold moves and slot 2 holds the CallFunc. Every leg
					// reuses the same positionDuration.
					FiniteTimeAction[] moveActions = new FiniteTimeAction[item._points._positionList.size()];
					for (int i = 1; i < item._points._positionList.size(); ++i)
					{
						Pair<Integer, Integer> last = item._points._positionList.get(i-1);
						Pair<Integer, Integer> now = item._points._positionList.get(i);
						float deltaTime = item._points._positionDuration / 1000.0f;
						moveActions[i-1] = (FiniteTimeAction)MoveTo.make(deltaTime, offsetX + last.first, offsetY + last.second, offsetX + now.first, offsetY + now.second).autoRelease();
					}
					moveActions[item._points._positionList.size() - 1] = CallFunc.make(this, "onActionFinished");
					bIgnore = false;
					sprite.runAction(((Sequence)Sequence.make(moveTo, moveActions).autoRelease()));
				}
			}
		}
		
		if (bIgnore) onActionFinished();
	}
	
	public void onActionFinished()
	{
		// With no paths, actionCount goes from 0 to -1, which still passes this check.
		if (--actionCount <= 0)
		{
			// actionNodes stays null when the config asset could not be opened
			if (actionNodes != null)
				for (Node node : actionNodes)
					parent.removeChild(node, true);
			if (listener != null)
				listener.onActionEnd();
		}
	}
	
	public interface ICurveActionListener {
		void onActionEnd();
	}
	
}
