/*
 * Exercises Request, a wrapper over a servlet request and response, against Spring mock objects.
 * Parameter reads are checked for escaping, trimming, list joining and number parsing with
 * fallbacks, followed by cookie, session and client-IP lookups. Mix tokens are round-tripped with
 * and without keys. Counter is driven through session events, which act on static state shared
 * with anything else in the JVM.
 */
package com.norrotec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class RequestTest {

	@Test
	public void readsParametersListsAndNumbers() {
		MockHttpServletRequest req = new MockHttpServletRequest("GET", "/a");
		req.addParameter("name", " <b>x</b> ");
		req.addParameter("ids", "1,2,3");
		req.addParameter("tag", "a", "b");
		req.addParameter("n", "42");
		req.addParameter("bad", "4x");
		req.addParameter("f", "1.5");
		req.addParameter("q", "a  b'");
		Request r = new Request(req, new MockHttpServletResponse());
		// get both trims the value and escapes its angle brackets; getNoHtml trims it and drops
		// the tags.
		assertEquals("&lt;b&gt;x&lt;/b&gt;", r.get("name"));
		assertEquals("x", r.getNoHtml("name"));
		assertEquals("", r.get("missing"));
		// With a length, the first three characters come back raw: the leading space is kept and
		// nothing is escaped.
		assertEquals(" <b", r.get("name", 3));
		assertArrayEquals(new String[] { "1", "2", "3" }, r.getListById("ids"));
		// Each value is wrapped in the given quote and joined by the separator; an absent
		// parameter gives an empty string rather than null.
		assertEquals("'a','b'", r.getList("tag", "'", ","));
		assertEquals("a,b", r.getListStr("tag"));
		assertEquals("", r.getList("none", "'", ","));
		assertEquals(42, r.getInt("n"));
		// "4x" does not parse, so 0 comes back instead of an exception.
		assertEquals(0, r.getInt("bad"));
		assertEquals(42L, r.getLong("n"));
		assertEquals(1.5, r.getDouble("f"), 0);
		// The run of two spaces turns into one "%" and the single quote is dropped, so "a  b'"
		// becomes "a%b".
		assertEquals("a%b", r.getSearchKey("q"));
		// A parameter with several values maps to its first one.
		assertEquals("a", r.getParams().get("tag"));
		assertEquals("", new Request(null).get("x"));
	}

	@Test
	public void cookiesSessionAndClientIp() {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setCookies(new javax.servlet.http.Cookie("u", "a%20b"), new javax.servlet.http.Cookie("v", "1"));
		req.setRemoteAddr("10.0.0.7");
		Request r = new Request(req);
		// Cookie values come back URL-decoded, with %20 becoming a space.
		assertEquals("a b", r.getCookie("u"));
		assertEquals("", r.getCookie("w"));
		MockHttpServletResponse res = new MockHttpServletResponse();
		Cookie.setCookie("u", "new", req, res);
		assertEquals(2, res.getCookies().length);
		// setCookie adds two cookies for the name: first one with a null value, then the new value
		// with a lifetime of 7200 seconds, or two hours.
		assertEquals(null, res.getCookies()[0].getValue());
		assertEquals("new", res.getCookies()[1].getValue());
		assertEquals(7200, res.getCookies()[1].getMaxAge());

		assertEquals("", r.getSession("k"));
		r.setSession("k", 7);
		// An int stored in the session reads back as its string form.
		assertEquals("7", r.getSession("k"));
		assertEquals(Integer.valueOf(7), r.getSessionIntValue("k"));

		assertEquals("10.0.0.7", r.getIp());
		req.addHeader("WL-Proxy-Client-IP", "10.0.0.8");
		// A WL-Proxy-Client-IP header overrides the remote address.
		assertEquals("10.0.0.8", r.getIp());
		req.addHeader("x-forwarded-for", "unknown");
		req.addHeader("Proxy-Client-IP", "10.0.0.9");
		// The "unknown" forwarded value is passed over, and Proxy-Client-IP wins over
		// WL-Proxy-Client-IP.
		assertEquals("10.0.0.9", r.getIp());
	}

	@Test
	public void mixRoundTrips() {
		String token = Request.getMix("3490");
		assertNotEquals("3490", token);
		assertEquals("3490", Request.getUnMix(token));
		assertEquals("3490", Request.getUnMix(Request.getMix(3490)));
		assertEquals("用户 x", Request.getUnMix(Request.getMix("用户 x", "k1"), "k1"));
		// Unmixing with the wrong key yields an empty string, not garbled text.
		assertEquals("", Request.getUnMix(Request.getMix("用户 x", "k1"), "k2"));
		assertEquals("", Request.getUnMix(Request.getMix("Kapitän 船", "sea-key"), "other-key"));
		assertEquals("", Request.getUnMix("AHKaj"));
		// Replacing the last two characters of a valid token also makes it unreadable.
		assertEquals("", Request.getUnMix(token.substring(0, token.length() - 2) + "__"));
		// The token survives URL encoding unchanged, so it holds only URL-safe characters.
		assertEquals(token, java.net.URLEncoder.encode(token));
	}

	@Test
	public void counterFollowsSessions() {
		Counter counter = new Counter();
		// The count is static, so the test works relative to whatever value earlier code left.
		int start = Counter.get();
		HttpSessionEvent event = new HttpSessionEvent(new MockHttpSession());
		counter.sessionCreated(event);
		counter.sessionCreated(event);
		assertEquals(start + 2, Counter.getActiveSessions());
		counter.sessionDestroyed(event);
		counter.sessionDestroyed(event);
		counter.sessionDestroyed(event);
		// Two creations and three destructions net start - 1, but the count is expected never to
		// fall below 100: a start of 150 gives 149, while a start of 100 stays at 100.
		assertEquals(Math.max(100, start - 1), Counter.get());
	}
}
