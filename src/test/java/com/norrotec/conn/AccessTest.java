/*
 * Runs Access, a small SQL helper with string-built statements, against H2 databases. An in-memory
 * one serves inserts, counts, edits, cursor reads and deletes. A file-backed one named acc
 * follows, which the static getNews reads too. Failing statements show up as false results, not
 * exceptions.
 */
package com.norrotec.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccessTest {

	@Test
	public void queriesThroughTheOdbcBridge() throws Exception {
		Access rs = new Access();
		assertFalse(new Access().conn(null));
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connection closes.
		assertTrue(rs.conn("mem:acc;DB_CLOSE_DELAY=-1"));
		rs.update("create table news (id int, title varchar(20), content varchar(50))");
		assertTrue(rs.insert("news", "1,'first','a'"));
		assertTrue(rs.insert("news", "2,'second','b'"));
		// Invalid values make insert return false.
		assertFalse(rs.insert("news", "broken"));
		assertEquals(2, rs.count("news"));
		assertEquals(1, rs.count("news", "id>1"));
		assertTrue(rs.edit("news", "title='changed'", "id=2"));
		assertTrue(rs.setRs("title", "news", "id=2"));
		assertTrue(rs.next());
		assertEquals("changed", rs.get("title"));
		// An unknown column gives a fixed text.
		assertEquals("没有数据", rs.get("nosuchfield"));
		assertTrue(rs.setRs("*", "news", "id>0", "id desc"));
		assertTrue(rs.next());
		assertEquals(2, rs.getInt("id"));
		assertFalse(rs.setRs("select * from missing"));
		assertTrue(rs.del("news", "id=1"));
		assertEquals(1, rs.count("news"));
		rs.closeconn();

		Access acc = new Access();
		assertTrue(acc.conn("acc"));
		acc.update("create table news (id int, title varchar(20))");
		assertTrue(acc.insert("news", "7,'tide'"));
		// The static lookup reads the same acc database.
		assertEquals("tide", Access.getNews(7));
		assertTrue(acc.setRs("select count(*) from information_schema.sessions"));
		assertTrue(acc.next());
		// A session count of 1 means only this object's connection is open after getNews returns.
		assertEquals("1", acc.get(1));
		acc.update("drop table news");
		acc.closeall();
		// H2 stores the file database as acc.mv.db in the working folder.
		new java.io.File("acc.mv.db").delete();
	}
}
