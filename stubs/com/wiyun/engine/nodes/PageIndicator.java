// Stand-in for the game engine (headless): shows which page of a PageControl is current.
package com.wiyun.engine.nodes;

public class PageIndicator extends Node {
	void update(int pages, int current) {
	}
}
