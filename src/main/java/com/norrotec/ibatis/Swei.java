/*
 * Mutable bean of five fields, each with a plain getter and setter and no checks, so the ints stay
 * 0 and the strings null until set.
 */
package com.norrotec.ibatis;

/**
 * The parameter and result bean of the SQL maps.
 */
public class Swei {
	private String sqlname;
	private int sqlstart;
	private int sqlnum;
	private String name;
	private int id;

	public String getSqlname() {
		return sqlname;
	}
	public void setSqlname(String sqlname) {
		this.sqlname = sqlname;
	}
	public int getSqlstart() {
		return sqlstart;
	}
	public void setSqlstart(int sqlstart) {
		this.sqlstart = sqlstart;
	}
	public int getSqlnum() {
		return sqlnum;
	}
	public void setSqlnum(int sqlnum) {
		this.sqlnum = sqlnum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
