/*
 * Wraps a servlet request, and optionally its response, to give typed access with defaults to its
 * parameters, session attributes, cookies, client address and full URL. Most string getters return
 * "" when the request or name is null and pass the raw parameter through a Char helper; the
 * numeric getters return 0 for an absent parameter. Date helpers delegate to Time, and the Mix
 * methods to Escape.
 */
package com.norrotec;

import org.apache.commons.lang3.StringUtils;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Request {
	private HttpServletRequest req;
	private HttpServletResponse res;

	public Request(HttpServletRequest req) {
		this.req = req;
	}

	public Request(HttpServletRequest req, HttpServletResponse res) {
		this.req = req;
		this.res = res;
	}

	public String getFullUrl(String replaceFirstString) {
		String url = req.getScheme() + "://";
		url = url + req.getHeader("host");
		url = url + req.getRequestURI();
		if (!StringUtils.isBlank(req.getQueryString())) {
			url = url + "?" + req.getQueryString();
		}
		return url.replaceFirst(replaceFirstString, "");
	}

	public String get(String name) {
		if (req == null || name == null) {
			return "";

		}
		return Char.kh(req.getParameter(name));

	}

	public String get(String name, String src_enc, String end_enc) {
		if (req == null || name == null) {
			return "";
		}
		return Char.getEncode(Char.nonull(req.getParameter(name)), src_enc,
				end_enc);
	}

	public String get(String name, int reLen) {
		if (req == null || name == null) {
			return "";

		}
		return Char.reLen(Char.nonull(req.getParameter(name)), reLen);

	}

	public String getKey(String name) {
		if (req == null || name == null) {
			return "";

		}

		return Char.sql(Char.nonull(req.getParameter(name)));

	}

	public String getSearchKey(String name) {
		if (req == null || name == null) {
			return "";

		}

		return Char.toKey(Char.sql(Char.nonull(req.getParameter(name))));

	}

	public String getHtml(String name) {
		if (req == null || name == null) {
			return "";

		}
		return Char.nonull(req.getParameter(name));

	}

	public String getNoHtml(String name) {
		if (req == null || name == null) {
			return "";

		}
		return Char.delHTMLTag(req.getParameter(name));

	}

	/**
	 * Splits the value that get returns for _id on commas, through Char.split.
	 */
	public String[] getListById(String _id) {
		return Char.split(get(_id), ",");
	}

	public String[] getList(String name) {
		if (req == null || name == null) {
			return null;

		}
		return req.getParameterValues(name);

	}

	/**
	 * Wraps each value in ch and joins them with split: values a and b with ch "'" and split ","
	 * give "'a','b'", and no values give "".
	 */
	public String getList(String name, String ch, String split) {
		String[] sublist;
		String rslt = "";
		sublist = getList(name);
		if (sublist != null) {
			for (int i = 0; i < sublist.length; ++i) {
				if (i != 0) {
					rslt = rslt + split;
				}
				rslt = rslt + ch + sublist[i] + ch;
			}
		}

		return rslt;

	}

	public int getDateLine() {
		return Time.getDateLine();
	}

	public int getDateLine(Date dt) {
		return Time.getDateLine(dt);
	}

	public int getDateLine(String name, String partten) {
		return Time.getDateLine(Time.getDate(partten, get(name)));
	}

	/**
	 * The text must match the pattern "yyyy-MM-dd HH:mm:ss" for Time.getDate.
	 */
	public int getDateLine(String date) {
		return Time.getDateLine(Time.getDate("yyyy-MM-dd HH:mm:ss", date));
	}

	public String getListStr(String name) {
		return getList(name, "", ",");
	}

	/**
	 * A missing parameter and any exception during conversion both give 0.
	 */
	public int getInt(String name) {
		int i = 0;
		try {
			if (req != null && req.getParameter(name) != null) {
				i = Char.toInt(req.getParameter(name));
			}
		} catch (Exception ex) {
			i = 0;
		}

		return i;
	}

	/**
	 * The conversion has no try block here, so whatever Char.toLong does with bad text reaches the
	 * caller.
	 */
	public long getLong(String name) {
		if (req == null || req.getParameter(name) == null) {
			return 0;
		}
		return Char.toLong(req.getParameter(name));
	}

	public float getFloat(String name) {
		if (req == null || req.getParameter(name) == null) {
			return 0;
		}
		return Char.toFloat(req.getParameter(name));
	}

	public double getDouble(String name) {
		if (req == null || req.getParameter(name) == null) {
			return 0;
		}
		return Char.toDouble(req.getParameter(name));
	}

	public String getTitle(String name) {
		if (req == null || name == null) {
			return "";
		}
		return Char.getTitle(req.getParameter(name));
	}

	public static String getMix(String srcstr) {
		return Escape.EnMix(srcstr);
	}

	public static String getMix(int srcstr) {
		return Escape.EnMix(srcstr);
	}

	public static String getUnMix(String str) {
		return Escape.DeMix(str);
	}

	public static String getMix(String srcstr, String keys) {
		return Escape.EnMix(srcstr, keys);
	}

	public static String getUnMix(String str, String keys) {
		return Escape.DeMix(str, keys);
	}

	/**
	 * Timestamp.valueOf accepts only "yyyy-mm-dd hh:mm:ss[.fffffffff]" text, so Time.now() must
	 * return that form or this throws IllegalArgumentException.
	 */
	public static Timestamp getTimeStamp() {
		return Timestamp.valueOf(Time.now());

	}

	public String getCookie(String name) {
		return Cookie.get(name, req);
	}

	/**
	 * With no servlet request, get returns "", so only the static Mix helpers do real work here.
	 */
	public static void main(String arg[]) {
		Request t = new Request(null);
		System.out.println(t.get("sd"));
		t = new Request(null);
		System.out.println(getMix("3490"));
		System.out.println(getUnMix("AHKaj"));
	}

	public HttpServletRequest getRe() {
		return req;
	}

	/**
	 * getSession() creates a session if none exists, so these session getters and setSession can
	 * start one.
	 */
	public String getSession(String name) {
		return req.getSession().getAttribute(name) == null ? "" : req
				.getSession().getAttribute(name).toString();
	}

	public Object getSessionObject(String name) {
		return req.getSession().getAttribute(name);
	}

	/**
	 * A missing attribute gives 0; otherwise its toString text goes through Char.toInt.
	 */
	public Integer getSessionIntValue(String name) {
		return req.getSession().getAttribute(name) == null ? 0 : Char
				.toInt(req.getSession().getAttribute(name).toString());
	}

	/**
	 * Always returns true.
	 */
	public boolean setSession(String name, Object value) {
		req.getSession().setAttribute(name, value);
		return true;
	}

	public String getIp() {

		String ip = req.getHeader("x-forwarded-for");
		try {
			if (ip == null || ip.length() == 0
					|| "unknown".equalsIgnoreCase(ip)) {
				ip = req.getHeader("Proxy-Client-IP");
			}
			if (ip == null || ip.length() == 0
					|| "unknown".equalsIgnoreCase(ip)) {
				ip = req.getHeader("WL-Proxy-Client-IP");
			}
			if (ip == null || ip.length() == 0
					|| "unknown".equalsIgnoreCase(ip)) {
				ip = req.getRemoteAddr();
			}
		} catch (Exception e) {
			ip = "127.0.0.0";

		}
		return ip;
	}

	public HttpServletRequest getReq() {
		return req;
	}

	public void setReq(HttpServletRequest req) {
		this.req = req;
	}

	public HttpServletResponse getRes() {
		return res;
	}

	public void setRes(HttpServletResponse res) {
		this.res = res;
	}

	/**
	 * getParameter returns only the first value of a parameter, so a multi-valued parameter keeps
	 * just its first entry, passed through the same Char.kh helper as get.
	 */
	public HashMap<String, String> getParams() {
		HashMap<String, String> lst = new HashMap<String, String>();
		String name;
		Enumeration<String> enums = req.getParameterNames();
		while (enums.hasMoreElements()) {
			name = enums.nextElement();
			lst.put(name, get(name));
		}
		return lst;
	}
	
	
}
