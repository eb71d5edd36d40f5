// Stand-in for the game engine: a scene change with a duration (the game never uses one).
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	public float getDuration() {
		// Always 0 in this stub, while the engine's transition reports the duration it was made
		// with.
		return 0;
	}
}
