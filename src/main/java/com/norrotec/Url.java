/*
 * Percent-encodes text as UTF-8 after removing line breaks, then turns spaces into %20 and
 * restores literal colons, slashes and percent signs; any error yields an empty string.
 */
package com.norrotec;

import java.net.URLEncoder;

public class Url {

	public static String get(String url) {
		String okurl = "";
		try {

			okurl = URLEncoder.encode(url.replaceAll("\n", "").replaceAll("\r", ""), "utf8");
			okurl = okurl.replaceAll(" ", "%20").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/")
					.replaceAll("%25", "%");
		} catch (Throwable e) {
		}
		return okurl;
	}

	public static void main(String args[]) {
		System.out.print(Url.get(
				"ftp://203.0.113.43:520/musicserver/MTV/Baby V.O.X/BabyV.O.X - Get_Up.mpg"));
	}
}
