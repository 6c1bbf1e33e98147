/*
 * Pairs a display name with an arbitrary attached object, both null until their setters run.
 */
package com.selbetra.androidutilly.ui.ui;

public class ViewInfo {
	
	private String disName;
	private Object info;
	public String getDisName() {
		return disName;
	}
	public void setDisName(String disName) {
		this.disName = disName;
	}
	public Object getInfo() {
		return info;
	}
	public void setInfo(Object info) {
		this.info = info;
	}
	
	

}
