package com.norrotec.socket;

/**
 * One item of a PakList.
 */
public class Pak {
	private String value;

	public Pak(String value) {
		this.value = value;
	}

	public String str() {
		return value;
	}
}
