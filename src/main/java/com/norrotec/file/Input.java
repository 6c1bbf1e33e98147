/*
 * Holds one plain form field as a name and its text value.
 */
package com.norrotec.file;

/**
 * 表单输入框内容类
 */
public class Input {
	private String inputName;
	private String inputContent;

	public void setInputName(String inputName) {
		this.inputName = inputName;
	}
	public String getInputName() {
		return inputName;
	}
	public void setInputContent(String inputContent) {
		this.inputContent = inputContent;
	}
	public String getInputContent() {
		return inputContent;
	}
}
