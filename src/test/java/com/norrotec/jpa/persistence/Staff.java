/*
 * JPA entity used by the tests, holding an integer id key, a name and an age, plus a many-to-one
 * reference to a Dept.
 */
package com.norrotec.jpa.persistence;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/** The tests' own entity, joined to a Dept. */
@Entity
public class Staff {
	@Id
	Integer id;
	String name;
	Integer age;
	/**
	 * Many-to-one link, so many Staff rows can point at one Dept.
	 */
	@ManyToOne
	Dept dept;

	public Staff() {
	}

	Staff(Integer id, String name, Integer age, Dept dept) {
		this.id = id;
		this.name = name;
		this.age = age;
		this.dept = dept;
	}
}
