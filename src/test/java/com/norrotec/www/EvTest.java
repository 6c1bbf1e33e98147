/*
 * Feeds one Properties set to Ev and to EVar and checks the parsed values. Ev keeps its settings
 * in static fields; EVar exposes the same settings through instance getters.
 */
package com.norrotec.www;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

public class EvTest {

	private static Properties settings() {
		Properties p = new Properties();
		p.setProperty("language", "ZH_CN");
		p.setProperty("path", "/srv/tpl");
		p.setProperty("verMode", "TRUE");
		p.setProperty("dbname", "site");
		p.setProperty("wauto", "100|200");
		p.setProperty("hauto", "50");
		p.setProperty("auto", "1,2|3,4");
		p.setProperty("open", "true");
		p.setProperty("title", "Site");
		return p;
	}

	@Test
	public void evReadsItsSettings() {
		// Ev's fields are static, so these values stay in place for the rest of the run.
		new Ev().setPrf(settings());
		// language is stored lower-cased, and verMode reads "TRUE" as true.
		assertEquals("zh_cn", Ev.language);
		assertEquals("/srv/tpl", Ev.path);
		assertTrue(Ev.verMode);
		assertEquals("site", Ev.dbname);
		// Lists split on | into rows and on , into each row's numbers, so "50" gives a one-element
		// array.
		assertArrayEquals(new int[] { 100, 200 }, Ev.wauto);
		assertArrayEquals(new int[] { 50 }, Ev.hauto);
		assertArrayEquals(new int[][] { { 1, 2 }, { 3, 4 } }, Ev.auto);
		assertEquals("Site", Ev.getStr("title"));
		// Missing keys read as an empty string, and getBool is false both for missing keys and for
		// non-boolean text.
		assertEquals("", Ev.getStr("none"));
		assertTrue(Ev.getBool("open"));
		assertFalse(Ev.getBool("title"));
		assertFalse(Ev.getBool("none"));
	}

	@Test
	public void eVarReadsTheSameSettings() {
		EVar var = new EVar();
		var.setPrf(settings());
		assertEquals("Site", var.getStr("title"));
		assertTrue(var.getBool("open"));
		assertArrayEquals(new int[][] { { 1, 2 }, { 3, 4 } }, var.getAuto());
	}
}
