/*
 * Mutable holder for one texture's name, position array, order and feature; toString prints
 * position through Arrays.toString but omits feature.
 */
package com.renlarex.renlarex_framework.bean;

import java.util.Arrays;

public class DressTextureInfoWrapper {
	public String name;
	public float[] position;
	public int order;	
	public String feature;
	@Override
	public String toString() {
		return "DressTextureInfoWrapper [name=" + name + ", order=" + order
				+ ", position=" + Arrays.toString(position) + "]";
	}
	
}
