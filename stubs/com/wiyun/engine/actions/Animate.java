// Stand-in for the game engine: plays an animation's frames once on a sprite.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Animate extends IntervalAction {
	private final Animation animation;

	protected Animate(Animation animation, float duration) {
		super(duration);
		this.animation = animation;
	}

	public static Animate make(Animation animation) {
		float total = 0;
		for (float d : animation.durations) {
			total += d;
		}
		return new Animate(animation, total);
	}

	@Override
	protected void update(float t) {
		float at = t * duration, sum = 0;
		int i = 0;
		while (i < animation.frames.size() - 1 && sum + animation.durations.get(i) <= at) {
			sum += animation.durations.get(i++);
		}
		Object frame = animation.frames.get(i);
		Sprite sprite = (Sprite) target;
		if (frame instanceof Texture2D) {
			sprite.setTexture((Texture2D) frame);
		} else {
			sprite.setTextureRect((WYRect) frame);
		}
	}
}
