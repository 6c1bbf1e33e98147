/*
 * Pins Char's validators, escapers, splitting, length cutting, image and URL helpers and folder
 * naming by fixed inputs and outputs; CharUtils.checkMail is used once alongside.
 */
package com.norrotec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class CharTest {

	@Test
	public void checksAcceptAndRefuse() {
		assertTrue(CharUtils.checkMail("a.b@example.com"));
		assertFalse(Char.checkMail("a@b"));
		assertFalse(Char.checkMail(""));
		assertTrue(Char.isMobileNO("13812345678"));
		// Prefix 154 is refused while 138 passes, so the check goes by number segment, not length
		// alone.
		assertFalse(Char.isMobileNO("15412345678"));
		assertFalse(Char.isMobileNO(null));
		assertTrue(Char.isIPv4("192.168.0.255"));
		assertFalse(Char.isIPv4("256.1.1.1"));
		assertTrue(Char.checkUrl("http://example.org/tides/today.html"));
		assertFalse(Char.checkUrl("http://"));
		assertTrue(Char.checkUrl("www.example.com/a"));
		assertFalse(Char.checkUrl("example.com"));
		assertTrue(Char.checkFtp("ftp://example.org/pub/file.txt"));
		assertFalse(Char.checkFtp("ftp://"));
	}

	@Test
	public void escapingForHtmlLinesAndSql() {
		// Trims, escapes <, > and &, then turns _@ and @_ into < and >, and a newline into <br>.
		assertEquals("&lt;a&gt;&amp;<b>x</b><br>y", Char.kh(" <a>&_@b@_x_@/b@_\ny "));
		assertEquals("", Char.kh(null));
		assertEquals("a&lt;b&gt;c", Char.toLine("a<b>\nc"));
		// sql drops or, quotes, brackets, <> and %28 yet keeps select; spaces all go in the second
		// case while one survives here.
		assertEquals("select1 ", Char.sql("select 'or' (%281) <> or \"%\""));
		assertEquals("aselect1", Char.sql(" a or select%281 "));
		// Trims and backslash-escapes the single quote.
		assertEquals("O\\'Neil", Char.in(" O'Neil "));
		// A run of spaces becomes a single %.
		assertEquals("a%b", Char.toKey("a  b"));
	}

	@Test
	public void splitIsLiteral() {
		// Empty fields between and after separators are kept, and '|' is taken literally rather
		// than as a regex alternation.
		assertArrayEquals(new String[] { "a", "", "b", "" }, Char.split("a,,b,", ","));
		assertArrayEquals(new String[] { "a.b" }, Char.split("a.b", "|"));
		assertArrayEquals(new String[] {}, Char.split(null, ","));
	}

	@Test
	public void lengthCutting() {
		// The first n chars are kept and the tail is appended only when something was cut.
		assertEquals("abc...", Char.reLen("abcdef", 3, "..."));
		assertEquals("", Char.reLen(null, 3));
		assertEquals("ab", Char.reLen("ab", 3));
		// 中 and 文 count two units each: 4 + 1 for a + 2 for .. gives 7.
		assertEquals("中文a..", Char.toLength("中文abcdef", 7));
		assertEquals("abc", Char.toLength("abc", 8));
		// Non-ASCII letters also push the text past the limit, so .. is added although no letter
		// is dropped.
		assertEquals("Müßig..", Char.toLength("Müßig", 9));
	}

	@Test(timeout = 10000)
	public void picturesSourcesAndParams() {
		String html = "<img class=\"x\" src=\"/Upload/1.jpg\"/><IMG SRC='/Upload/2.gif'/>";
		assertEquals(Arrays.asList("/Upload/1.jpg", "/Upload/2.gif"), Char.findAllPic(html));
		// Every src starting with /Upload gets the new root in front and SRC is lowercased; the
		// attribute's own quotes stay.
		assertEquals("<img class=\"x\" src=\"/static/Upload/1.jpg\"/><IMG src='/static/Upload/2.gif'/>",
				Char.resolveSrc(html, "/Upload", "/static"));
		// No change when the new root already starts with the old one, or is empty.
		assertEquals(html, Char.resolveSrc(html, "/Upload", "/Upload/x"));
		assertEquals(html, Char.resolveSrc(html, "/Upload", ""));
		Map<String, String> params = Char.getURLParams("index.jsp?Action=del&id=123&flag");
		// Keys are lowercased while values keep their case; a key without = maps to an empty
		// string.
		assertEquals("del", params.get("action"));
		assertEquals("123", params.get("id"));
		assertEquals("", params.get("flag"));
		assertTrue(Char.getURLParams("index.jsp").isEmpty());
	}

	@Test
	public void extensionsAndFolders() {
		// The query string is ignored and the extension lowercased.
		assertEquals("jpg", Char.getExtName("a/b.JPG?x=1.png"));
		assertEquals("", Char.getExtName("noext"));
		// Below a million the folder is id / 1000; above it a level id / 1000000 comes first, so
		// 2500000 gives /2/2500.
		assertEquals("/0", Char.getDirCdName(999));
		assertEquals("/1", Char.getDirCdName(1500));
		assertEquals("/2/2500", Char.getDirCdName(2500000));
	}
}
