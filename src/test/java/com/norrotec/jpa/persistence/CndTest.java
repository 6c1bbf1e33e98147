/*
 * Turns Cnd conditions into JPA criteria predicates and runs them against four Staff rows in an H2
 * database built by Hibernate. The data is loaded once before all tests, and the entity manager is
 * shared until after the last one. Staff 4 has neither a name nor a department, which shows how
 * null values fall out of comparisons and joins. The ids helper applies one Cnd as the where
 * clause and returns the matched ids sorted, so the order of results does not matter.
 */
package com.norrotec.jpa.persistence;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Root;

import org.hibernate.ejb.Ejb3Configuration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CndTest {
	private static EntityManagerFactory factory;
	private static EntityManager em;

	@BeforeClass
	public static void fill() {
		factory = new Ejb3Configuration().addAnnotatedClass(Dept.class).addAnnotatedClass(Staff.class)
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:cnd;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.connection.username", "sa")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create").buildEntityManagerFactory();
		em = factory.createEntityManager();
		em.getTransaction().begin();
		Dept it = new Dept(1, "it");
		Dept hr = new Dept(2, "hr");
		em.persist(it);
		em.persist(hr);
		em.persist(new Staff(1, "ann", 30, it));
		em.persist(new Staff(2, "bob", 40, hr));
		em.persist(new Staff(3, "cid", 50, it));
		// The null name and null department exercise the null handling below.
		em.persist(new Staff(4, null, 60, null));
		em.getTransaction().commit();
	}

	@AfterClass
	public static void close() {
		em.close();
		factory.close();
	}

	private List<Integer> ids(Cnd<Staff> cnd) {
		CriteriaBuilder cb = em.getCriteriaBuilder();
		CriteriaQuery<Staff> q = cb.createQuery(Staff.class);
		Root<Staff> root = q.from(Staff.class);
		q.where(cnd.toPredicate(root, q, cb));
		List<Integer> ids = new ArrayList<Integer>();
		for (Staff s : em.createQuery(q).getResultList()) {
			ids.add(s.id);
		}
		Collections.sort(ids);
		return ids;
	}

	@Test
	public void conditionsBecomePredicates() {
		// An empty condition matches every row.
		assertEquals(java.util.Arrays.asList(1, 2, 3, 4), ids(Cnd.<Staff>where()));
		assertEquals(java.util.Arrays.asList(2), ids(Cnd.<Staff>where().eq("name", "bob")));
		// Staff 4 is not returned although its name is not "bob": a SQL comparison with null is
		// never true.
		assertEquals(java.util.Arrays.asList(1, 3), ids(Cnd.<Staff>where().ne("name", "bob")));
		// gt is strict: age 40 is left out, leaving 50 and 60.
		assertEquals(java.util.Arrays.asList(3, 4), ids(Cnd.<Staff>where().gt("age", 40)));
		assertEquals(java.util.Arrays.asList(1), ids(Cnd.<Staff>where().lt("age", 40)));
		// "an" matches only ann's name.
		assertEquals(java.util.Arrays.asList(1), ids(Cnd.<Staff>where().like("name", "an")));
		assertEquals(java.util.Arrays.asList(4), ids(Cnd.<Staff>where().isNull("name")));
		// The three conditions are combined with and: over 30 and under 60 gives staff 2 and 3,
		// and not bob removes 2.
		assertEquals(java.util.Arrays.asList(3), ids(Cnd.<Staff>where().gt("age", 30).and(Cnd.<Staff>where().lt("age", 60))
				.and(Cnd.<Staff>where().ne("name", "bob"))));
		assertEquals(java.util.Arrays.asList(1, 4), ids(Cnd.<Staff>where().eq("name", "ann").or(Cnd.<Staff>where().isNull("name"))));
	}

	@Test
	public void joinPathsFollowTheirRelation() {
		// A dotted field follows the dept relation with the given join type; the inner join drops
		// staff 4.
		assertEquals(java.util.Arrays.asList(1, 3), ids(Cnd.<Staff>where().eq("dept.name", "it", JoinType.INNER)));
		// With a left join staff 4 is kept, but its null department name matches nothing, so only
		// hr's staff 2 remains.
		assertEquals(java.util.Arrays.asList(2), ids(Cnd.<Staff>where().like("dept.name", "h", JoinType.LEFT)));
	}

	@Test(expected = NullPointerException.class)
	public void emptyFieldIsRefused() {
		// An empty field name is refused with a NullPointerException.
		Cnd.<Staff>where().eq("", "x");
	}
}
