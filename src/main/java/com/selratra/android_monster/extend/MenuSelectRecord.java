/*
 * Remembers the selected component id for each menu name, treating "dress" as excluding "top" and
 * "bottom".
 */
package com.selratra.android_monster.extend;

import java.util.HashMap;
import java.util.Map;

public class MenuSelectRecord {
	private Map<String, Integer> recored = new HashMap<String, Integer>();

	/**
	 * Choosing a dress resets top and bottom to 0, and choosing either of those resets dress; 0 is
	 * also what getSelect returns for a menu never recorded.
	 */
	public void onDress(String menuName, int compentId){
		recored.put(menuName, compentId);
		if(menuName.equals("dress")){
			recored.put("bottom", 0);
			recored.put("top", 0);
		}
		else if(menuName.equals("bottom")||menuName.equals("top")){
			recored.put("dress", 0);
		}
	}
	
	public int getSelect(String menuname){
		return recored.get(menuname)!=null?recored.get(menuname):0;
	}
	
	public void clear(){
		recored.clear();
	}
}
