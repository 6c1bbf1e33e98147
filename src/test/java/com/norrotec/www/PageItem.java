/*
 * JPA entity for the paging test, with an integer id key and a name read through getters.
 */
package com.norrotec.www;

import javax.persistence.Entity;
import javax.persistence.Id;

/** A row of the tests' own table. */
@Entity
public class PageItem {
	@Id
	private Integer id;
	private String name;

	public PageItem() {
	}

	public PageItem(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
