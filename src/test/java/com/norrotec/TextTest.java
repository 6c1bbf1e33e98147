/*
 * Checks percent-decoding in a chosen charset through Decode, and URL escaping of paths through
 * Url.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextTest {

	@Test
	public void decodeReadsPercentTextInACharset() {
		assertEquals("中 a", Decode.get("%E4%B8%AD+a", "UTF-8"));
		// The bytes D6 D0 are read as GB2312 here.
		assertEquals("中", Decode.utf8Togb2312("%D6%D0"));
		// An unknown charset returns a fixed error text instead of throwing.
		assertEquals("转换错误", Decode.get("a", "no-such-charset"));
		assertEquals("é", Decode.deCode(new String("é".getBytes(java.nio.charset.StandardCharsets.UTF_8),
				java.nio.charset.StandardCharsets.ISO_8859_1), "ISO-8859-1", "UTF-8"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void decodeRefusesBrokenPercent() {
		Decode.get("%zz", "UTF-8");
	}

	@Test
	public void urlKeepsPathSigns() {
		// Spaces and non-ASCII path characters are percent-escaped as UTF-8, ":" and "/" stay, and
		// the trailing CRLF is dropped.
		assertEquals("ftp://h:520/a%20b/%E4%B8%AD.mpg", Url.get("ftp://h:520/a b/中.mpg\r\n"));
		assertEquals("", Url.get(null));
	}
}
