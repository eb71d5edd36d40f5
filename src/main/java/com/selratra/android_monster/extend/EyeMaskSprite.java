/*
 * A MenuSliderSprite built with a null first argument and a texture, which also stores a point in
 * point1.
 */
package com.selratra.android_monster.extend;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

public class EyeMaskSprite extends MenuSliderSprite
{
	WYPoint point1;
	public EyeMaskSprite(WYPoint point1, Texture2D tex)
	{
		super(null, tex);
		this.point1 = point1;
	}

}
