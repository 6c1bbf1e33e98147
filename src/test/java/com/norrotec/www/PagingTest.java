/*
 * Checks the HTML paging bar that Pag builds and SwList's paging of a Hibernate query. Pag is
 * driven with fixed numbers, and its markup is matched by substring. SwList runs against an
 * in-memory H2 database whose schema Hibernate creates from PageItem; it is filled with seven rows
 * before paging.
 */
package com.norrotec.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrotec.ibatis.Pag;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

public class PagingTest {

	@Test
	public void queryLinksWithNumberedPages() {
		// 2001 rows at 25 per page round up to 81 pages. On page 4 the numbered links run from 2
		// to 5, page 1 is left out, and each link appends &amp;pag=N to the query URL.
		String html = Pag.getPag("/list?a=1", 2001, 25, 4, 2, 2);
		assertTrue(html.contains("<form name='zq_pag' method='post' action='/list?a=1'"));
		assertTrue(html.contains("[<a href=\"/list?a=1&amp;pag=3\">上一页</a>]"));
		assertTrue(html.contains(" [<a href=\"/list?a=1&amp;pag=2\">2</a>]  [<a href=\"/list?a=1&amp;pag=3\">3</a>] "));
		assertFalse(html.contains("pag=1\">1</a>"));
		assertTrue(html.contains("<font color=red>4</font></a>]  [<a href=\"/list?a=1&amp;pag=5\">5</a>]"));
		assertTrue(html.contains("[<a href=\"/list?a=1&amp;pag=81\">尾页</a>]"));
		assertTrue(html.contains("<font color=red>4</font>/<font color=red>81</font>"));
		assertTrue(html.contains("zq_pag_check"));
	}

	@Test
	public void fileLinksWithoutJumpBox() {
		// A path ending in .html pages by file name, inserting _N before the extension and keeping
		// the query after it. 50 rows make 2 pages, and this form renders no jump box input.
		String html = Pag.getPag("/list.html?x=1", 50, 25, 1, 3, 13);
		assertTrue(html.contains("[<a href=\"/list_1.html?x=1\">首页</a>]"));
		assertTrue(html.contains("[上一页][<a href=\"/list_2.html?x=1\">下一页</a>]"));
		assertTrue(html.contains("[<a href=\"/list_2.html?x=1\">尾页</a>]"));
		assertFalse(html.contains("<input"));
		// 10 rows fit on one page, so both previous and next render as plain text with no link.
		String last = Pag.getPag("/p", 10, 25, 1, 3, 0);
		assertTrue(last.contains("[上一页][下一页]"));
		assertTrue(last.contains("<font color=red>1</font>/<font color=red>1</font>"));
	}

	@Test
	public void swListPagesAHibernateQuery() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the sessions opened below.
		SessionFactory factory = new Configuration().addAnnotatedClass(PageItem.class)
				.setProperty("hibernate.connection.driver_class", "org.h2.Driver")
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:paging;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.connection.username", "sa")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create").buildSessionFactory();
		Session session = factory.openSession();
		session.beginTransaction();
		// Ids 1 to 7 are saved and committed before SwList opens its own session.
		for (int i = 1; i <= 7; i++) {
			session.save(new PageItem(i, "item" + i));
		}
		session.getTransaction().commit();
		session.close();

		SwList lst = new SwList();
		// Page size 3 on page 2 of ids 2 to 7 gives 6 rows in 2 pages, with first row index
		// (2-1)*3 = 3.
		lst.setSize(3);
		lst.setPg(2);
		lst.setSql("from PageItem where id > 1");
		lst.getList(factory.openSession());
		assertEquals(6, lst.getNum());
		assertEquals(2, lst.getPgs());
		assertEquals(3, lst.getFirst());
		assertEquals(3, lst.getLst().size());
		assertTrue(lst.getPghtml().contains("<font color=red>2</font>/<font color=red>2</font>"));

		SwList bad = new SwList();
		bad.setSql("from NoSuchEntity");
		// An HQL error leaves an empty list rather than throwing.
		bad.getListByHql(factory.openSession());
		assertTrue(bad.getLst().isEmpty());
		factory.close();
	}
}
