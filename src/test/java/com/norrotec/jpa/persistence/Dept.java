/*
 * JPA entity used by the tests, holding an integer id key and a name.
 */
package com.norrotec.jpa.persistence;

import javax.persistence.Entity;
import javax.persistence.Id;

/** The tests' own entity. */
@Entity
public class Dept {
	@Id
	Integer id;
	String name;

	public Dept() {
	}

	Dept(Integer id, String name) {
		this.id = id;
		this.name = name;
	}
}
