/*
 * Groups the cell writes for one sheet: a name, a sheet index and an ordered list of Operation
 * entries. Each add overload builds the matching Operation and appends it, so cells are written in
 * the order added; setOp replaces the whole list.
 */
package com.norrotec.office.xls;

import java.util.ArrayList;
import java.util.List;

public class Table {

	private String name;
	/**
	 * print creates a new sheet at this position; Eprint takes the existing sheet at this index.
	 */
	private int id;
	/**
	 * Holds the most recently added Operation.
	 */
	Operation p;
	List op = new ArrayList();

	public Table(String n, int i) {
		id = i;
		name = n;
	}

	public void add(int x, int y, String name) {
		 p = new Operation(x,y,name);
		 op.add(p);
	}
	
	public void add(int x, int y, String name, boolean gongshi) {
		 p = new Operation(x,y,name,gongshi);
		 op.add(p);
	}
	public void add(int x, int y, double num) {
		 p = new Operation(x,y,num);
		 op.add(p);
	}
	public void add(int x, int y, boolean tf) {
		 p = new Operation(x,y,tf);
		 op.add(p);
	}
	public void add(int x, int y, String name,int b,int s) {
		 p = new Operation(x,y,name,b,s);
		 op.add(p);
	}
	public void add(int x, int y, String name, boolean gongshi,int b,int s) {
		 p = new Operation(x,y,name,gongshi,b,s);
		 op.add(p);
	}
	public void add(int x, int y, double num,int b,int s) {
		 p = new Operation(x,y,num,b,s);
		 op.add(p);
	}
	public void add(int x, int y, boolean tf,int b,int s) {
		 p = new Operation(x,y,tf,b,s);
		 op.add(p);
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

	public List getOp() {
		return op;
	}

	public void setOp(List op) {
		this.op = op;
	}

}
