/*
 * Exercises the JSON helpers. It covers the JsonData factory methods, JsonTable parsing of a
 * column map plus keyed rows, and the JsonMapper round trip. It also checks the views that
 * ViewUtils builds and XmlJson's XML-to-JSON conversion. Each test builds its input inline and
 * checks results by direct assertion. Views are rendered through mock servlet objects, so their
 * written body can be compared as a plain string.
 */
package com.norrotec.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrotec.utils.ViewUtils;
import com.norrotec.utils.XmlJson;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;

public class JsonTest {

	@Test
	public void jsonDataFactories() {
		JsonData ok = JsonData.createSuccessData("x");
		assertTrue(ok.isResult());
		assertEquals("x", ok.getData());
		// A failure made with the need-login code reports -1 as its errorCode, and the trailing
		// arguments come back as the data array.
		JsonData failed = JsonData.createFailureData(JsonData.ERROR_CODE_NEED_LOGIN, "login", 1, 2);
		assertFalse(failed.isResult());
		assertEquals(-1, failed.getErrorCode());
		assertArrayEquals(new Object[] { 1, 2 }, (Object[]) failed.getData());
		// Without an explicit code, a failure's errorCode stays 0.
		assertEquals(0, JsonData.createFailureData("bad", 3).getErrorCode());
		// An empty string counts as success, while non-empty text is carried as the message.
		assertTrue(JsonData.createResult("").isResult());
		assertEquals("no", JsonData.createResult("no").getMessage());
	}

	@Test
	public void jsonTableReadsColumnsAndRows() {
		// Columns are given as name-to-index pairs under "name". Rows sit under "data", with each
		// cell keyed by n plus its column index, so n1 holds the TITLE column.
		JsonTable table = new JsonTable("{\"name\":{\"ID\":0,\"TITLE\":1},"
				+ "\"data\":{\"i0\":{\"n0\":\"1\",\"n1\":\"first\"},\"i1\":{\"n0\":\"2\",\"n1\":\"second\"}}}");
		assertEquals(2, table.size());
		assertEquals(2, table.getClumns().size());
		assertEquals("ID", table.getClumns().getColumnsName(0));
		// Looking up "title" reaches the TITLE column, so lookup by name ignores case, and a row
		// can also be read by index.
		assertEquals("second", table.getRow(1).get("title"));
		assertEquals("1", table.getRow(0).get(0));
		assertEquals(2, table.getRow(0).size());
		// Text that is not JSON gives an empty table rather than an exception.
		assertEquals(0, new JsonTable("not json").size());
	}

	@Test
	public void mapperAndViews() throws Exception {
		JsonMapper mapper = JsonMapper.getInstance();
		String json = mapper.toJson(JsonData.createSuccessData(Collections.singletonMap("a", 1)));
		// Field order and the null message are part of the expected serialised form.
		assertEquals("{\"result\":true,\"message\":null,\"data\":{\"a\":1},\"errorCode\":0}", json);
		JsonData back = mapper.fromJson(json, JsonData.class);
		assertTrue(back.isResult());
		assertEquals(1, ((Map) back.getData()).get("a"));
		// Malformed or empty input returns null instead of throwing.
		assertNull(mapper.fromJson("{broken", JsonData.class));
		assertNull(mapper.fromJson("", JsonData.class));

		// With no callback name the JSONP view writes bare JSON; with "cb" it wraps the same body
		// in cb(...).
		assertEquals("{\"result\":true,\"message\":null,\"data\":5,\"errorCode\":0}",
				render(ViewUtils.createSuccessJsonp(null, 5)));
		assertEquals("cb({\"result\":false,\"message\":\"bad\",\"data\":null,\"errorCode\":0})",
				render(ViewUtils.createResultJsonp("cb", "bad")));
		ModelAndView view = ViewUtils.createView("page", "k", "v");
		assertEquals("page", view.getViewName());
		assertEquals("v", view.getModel().get("k"));
	}

	/**
	 * Renders the ModelAndView's own View object into a mock response and returns the body, so no
	 * view resolver is involved. getView() is only non-null when a View instance was set rather
	 * than a view name.
	 */
	private static String render(ModelAndView mav) throws Exception {
		MockHttpServletResponse res = new MockHttpServletResponse();
		mav.getView().render(mav.getModel(), new MockHttpServletRequest(), res);
		return res.getContentAsString();
	}

	@Test
	public void xmlBecomesJson() {
		String json = XmlJson.xml2Json("<Service><ServiceURL name=\"test\">url</ServiceURL><ServiceData><col1>a</col1></ServiceData></Service>");
		net.sf.json.JSONObject obj = net.sf.json.JSONObject.fromObject(json);
		// XML attributes become keys prefixed with @, and child elements become nested objects.
		assertEquals("test", obj.getJSONObject("ServiceURL").getString("@name"));
		assertEquals("a", obj.getJSONObject("ServiceData").getString("col1"));
		// XML that does not parse gives "{}".
		assertEquals("{}", XmlJson.xml2Json("<unclosed>"));
	}
}
