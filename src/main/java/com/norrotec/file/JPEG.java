/*
 * Thumbnail settings read by JPEGHandle: target size, output directory and name, and whether to
 * remove the source image.
 */
package com.norrotec.file;

/**
 * JPEG对象
 */
public class JPEG {
	private boolean isDelSourcePic ; //[boolean] <是否删除原图>
	private String picPath   ; // [String] <路径>
	/**
	 * A height of 9999 makes JPEGHandle derive the height from the width and the source aspect
	 * ratio.
	 */
	private int picHeight = 0 ; // [int] <高度>
	private String picName   ; // [String] <名称>
	private float picScale   ; // [float] <比率>
	private int picWidth = 0  ; // [int] <宽度>
	
	public boolean isDelSourcePic() {
		return isDelSourcePic;
	}
	public void setDelSourcePic(boolean isDelSourcePic) {
		this.isDelSourcePic = isDelSourcePic;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public int getPicHeight() {
		// Values below 5, including the default 0, are stored back as 5, so reading the height
		// also changes the field.
		if(picHeight<5){
			picHeight = 5;
		}
		return picHeight;
	}
	public void setPicHeight(int picHeight) {
		this.picHeight = picHeight;
	}
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}
	public float getPicScale() {
		return picScale;
	}
	public void setPicScale(float picScale) {
		this.picScale = picScale;
	}
	public int getPicWidth() {
		// Same floor of 5 as the height.
		if(picWidth<5){
			picWidth = 5;
		}
		return picWidth;
	}
	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}
}
