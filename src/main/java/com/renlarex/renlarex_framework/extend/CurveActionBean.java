/*
 * Data parsed from a curve action asset. The inner classes are not static, so the parser creates
 * them through an existing bean with bean.new.
 */
package com.renlarex.renlarex_framework.extend;

import android.util.Pair;

import java.util.List;

public class CurveActionBean {

	public class CurveActionFrame {
		public int _frameDuration;
		public List<String> _frameList;
	}
	
	public class CurveActionPoints {
		public int _positionDuration;
		public List<Pair<Integer, Integer>> _positionList;
	}
	
	public class CurveActionItem {
		public String _texture;
		public int _posX;
		public int _poxY;
		public CurveActionFrame _frames;
		public CurveActionPoints _points;
	}
	
	public List<CurveActionItem> mActionItems;
}
