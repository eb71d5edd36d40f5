/*
 * Dress menu item that also carries three integers, a current step index, a step mode and a step
 * length, which the constructors and setters store unchanged.
 */
package com.renlarex.renlarex_framework.bean;

public class DressRuleMenuItemBean extends DressMenuItemBean {
	
	/**
	 * None of the three step values is checked against the others here, so an index beyond the
	 * step length is stored as given.
	 */
	protected int curStepIndex;
	protected int stepMode;
	protected int stepLength;
	
	public DressRuleMenuItemBean(String category, String iconName,
			String[] sprites, int curStepIndex, int stepMode, int stepLength) {
		super(category, iconName, sprites);
		this.curStepIndex = curStepIndex;
		this.stepMode = stepMode;
		this.stepLength = stepLength;
	}
	
	public DressRuleMenuItemBean(String category, int id, String iconName,
			String[] sprites, int curStepIndex, int stepMode, int stepLength) {
		super(category, id, iconName, sprites);
		this.curStepIndex = curStepIndex;
		this.stepMode = stepMode;
		this.stepLength = stepLength;
	}
	
	public int getCurStepIndex() {
		return curStepIndex;
	}
	
	public void setCurStepIndex(int cur) {
		this.curStepIndex = cur;
	}
	
	public int getStepMode() {
		return stepMode;
	}
	
	public void setStepMode(int mode) {
		this.stepMode = mode;
	}
	
	public int getStepLength() {
		return stepLength;
	}
	
	public void setStepLength(int length) {
		this.stepLength = length;
	}

}
