/*
 * Describes one pending cell write for Excel, where x is the column and y the row passed to jxl.
 * The constructor picks the type code from the value: 0 for a number, 1 for text, 2 for a boolean,
 * and 3 for text built with gongshi true. Overloads with b and s also set broder and style, which
 * otherwise stay 0.
 */
package com.norrotec.office.xls;

public class Operation {

	int x;
	int y;
	String str;
	double num;

	boolean tf;
	int type;
	/**
	 * Eprint draws a thin border only when this is 1; print does not read it.
	 */
	int broder = 0;
	int style = 0;

	public Operation(int x, int y, double num) {
		this.x = x;
		this.y = y;
		this.num = num;
		type = 0;

	}

	public Operation(int x, int y, double num, int b, int s) {
		this.x = x;
		this.y = y;
		this.num = num;
		type = 0;
		broder = b;
		style = s;

	}

	public Operation(int x, int y, String str) {
		this.x = x;
		this.y = y;
		this.str = str;
		type = 1;
	}

	public Operation(int x, int y, String str, int b, int s) {
		this.x = x;
		this.y = y;
		this.str = str;
		type = 1;
		broder = b;
		style = s;
	}

	/**
	 * gongshi true stores str as a formula (type 3), false as plain text (type 1).
	 */
	public Operation(int x, int y, String str, boolean gongshi) {
		this.x = x;
		this.y = y;
		this.str = str;

		if (gongshi)
			type = 3;
		else
			type = 1;
	}

	public Operation(int x, int y, String str, boolean gongshi, int b, int s) {
		this.x = x;
		this.y = y;
		this.str = str;
		if (gongshi)
			type = 3;
		else
			type = 1;
		broder = b;
		style = s;
	}

	public Operation(int x, int y, boolean tf) {
		this.x = x;
		this.y = y;
		this.tf = tf;
		type = 2;
	}

	public Operation(int x, int y, boolean tf, int b, int s) {
		this.x = x;
		this.y = y;
		this.tf = tf;
		type = 2;
		broder = b;
		style = s;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public double getNum() {
		return num;
	}

	public void setNum(double num) {
		this.num = num;
	}

	public boolean isTf() {
		return tf;
	}

	public void setTf(boolean tf) {
		this.tf = tf;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBroder() {
		return broder;
	}

	public void setBroder(int broder) {
		this.broder = broder;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}
}
