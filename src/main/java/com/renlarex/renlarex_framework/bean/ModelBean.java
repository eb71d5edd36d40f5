/*
 * Mutable description of one model: a name, a base position with separate offsets, a lock flag,
 * choose coordinates and images, an image name, data with its type, a previous data and type pair,
 * a default dress map and an optional attached model. No setter validates its argument, and
 * arrays, the map and the attached model are stored by reference, so a caller that changes them
 * afterwards also changes this bean.
 */
package com.renlarex.renlarex_framework.bean;

import java.util.Map;

public class ModelBean {

	/**
	 * Values meant for dataType; setDataType accepts any string, so nothing here enforces these
	 * three.
	 */
	public final static String DATATYPE_XML = "xml";
	public final static String DATATYPE_JSON = "json";
	public final static String DATATYPE_SHARE = "share";

	private String name;

	/**
	 * Base coordinates; the offsets are held apart so that getPositionX and getPositionY can add
	 * them while the base stays unchanged.
	 */
	private float x;
	private float y;
	private float offsetX;
	private boolean isLock;
	private float offsetY;

	private float chooseX;
	private float chooseY;

	private String[] chooseIMG;
	private String image;

	private String dataType;
	private String data;
	
	private String previousData;
	private String previousDataType;
	
	/**
	 * Not created here, so it stays null until setDefaultDress is called.
	 */
	private Map<String,int[]> defaultDress;

	private ModelBean attach;

	public ModelBean() {
	}

	/**
	 * Offsets, choose values, image and dataType keep their defaults of zero or null.
	 */
	public ModelBean(boolean isLock, float x, float y,String data,String name) {
		super();
		this.isLock = isLock;
		this.x = x;
		this.y = y;
		this.data = data;
		this.name = name;
	}

	public ModelBean(boolean isLock, float x, float y,String name) {
		super();
		this.isLock = isLock;
		this.x = x;
		this.y = y;
		this.name = name;
	}
	
	public ModelBean(String name){
		this.name = name;
	}
	public boolean isLock() {
		return isLock;
	}

	public void setLock(boolean isLock) {
		this.isLock = isLock;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getOffsetX() {
		return this.offsetX;
	}

	public void setOffsetX(float offX) {
		this.offsetX = offX;

	}

	public float getOffsetY() {
		return this.offsetY;
	}

	public void setOffsetY(float offY) {
		this.offsetY = offY;
	}
	
	/**
	 * Effective x is base plus offset; for example, x 100 with offsetX -20 gives 80.
	 */
	public float getPositionX(){
		return this.x+offsetX;
	}
	
	public float getPositionY(){
		return this.y+offsetY;
	}

	public float getChooseX() {
		return chooseX;
	}

	public void setChooseX(float chooseX) {
		this.chooseX = chooseX;
	}

	public float getChooseY() {
		return chooseY;
	}

	public void setChooseY(float chooseY) {
		this.chooseY = chooseY;
	}

	public String[] getChooseIMG() {
		return chooseIMG;
	}

	public void setChooseIMG(String[] chooseIMG) {
		this.chooseIMG = chooseIMG;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	public String getPreviousData() {
		return previousData;
	}

	public void setPreviousData(String data) {
		this.previousData = data;
	}
	
	public String getPreviousDataType() {
		return previousDataType;
	}

	public void setPreviousDataType(String dataType) {
		this.previousDataType = dataType;
	}

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ModelBean getAttach() {
		return attach;
	}

	public void setAttach(ModelBean attach) {
		this.attach = attach;
	}
	
	public Map<String, int[]> getDefaultDress() {
		return defaultDress;
	}

	public void setDefaultDress(Map<String, int[]> defaultDress) {
		this.defaultDress = defaultDress;
	}

	/**
	 * Leaves out offsets, lock state, dataType and previous data.
	 */
	public String toString() {
		return "Model:" + name + " \nx:" + x + " \ny:" + y + "\nData:" + data
				+ "\nimage:" + image + "\nchoose:" + chooseIMG + "\nchooseX:"
				+ chooseX + "\nchooseY:" + chooseY;
	}
	
}
