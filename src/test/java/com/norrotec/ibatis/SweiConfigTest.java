/*
 * Runs SweiConfig's named statements against an H2 in-memory table. The steps are five inserts,
 * lookups by name, paged and default listing, an edit and a delete. Each call names its statement
 * through Swei's sqlname and carries its parameters in the same Swei object. Results come back as
 * Swei objects too.
 */
package com.norrotec.ibatis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.Test;

public class SweiConfigTest {

	private static Swei sql(String name, int id, String userName) {
		Swei sw = new Swei();
		sw.setSqlname(name);
		sw.setId(id);
		sw.setName(userName);
		return sw;
	}

	@Test
	public void listGetInsertEditDelete() throws Exception {
		// The connection stays open for the whole test; SweiConfig must reach this same named
		// in-memory database.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ibatis;DB_CLOSE_DELAY=-1", "sa", "")) {
			con.createStatement().execute("create table bbs_user (id int primary key, name varchar(50))");
			SweiConfig sc = new SweiConfig("testsql");
			for (int i = 1; i <= 5; i++) {
				sc.insert(sql("user_add", i, "user" + i));
			}
			assertEquals(3, sc.get(sql("user_get", 0, "user3")).getId());

			Swei page = sql("user_list", 0, null);
			page.setSqlstart(2);
			page.setSqlnum(2);
			// Asks for two rows starting at 2 and expects user3 first.
			List rows = sc.getList(page);
			assertEquals(2, rows.size());
			assertEquals("user3", ((Swei) rows.get(0)).getName());
			Swei first = sql("user_list", 0, null);
			assertEquals(5, sc.getList(first).size());
			// A listing with no paging set writes defaults back into the object: start 1 and 50
			// rows.
			assertEquals(1, first.getSqlstart());
			assertEquals(50, first.getSqlnum());

			sc.edit(sql("user_edit", 3, "renamed"));
			assertEquals(3, sc.get(sql("user_get", 0, "renamed")).getId());
			sc.del(sql("user_del", 3, null));
			// A lookup that finds nothing returns null.
			assertNull(sc.get(sql("user_get", 0, "renamed")));
			assertEquals(4, sc.getList(sql("user_list", 0, null)).size());
		}
	}
}
