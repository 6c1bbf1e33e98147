/*
 * Demo that fetches one fixed web page with a browser-style User-Agent header, reads the reply
 * line by line in the platform default charset and prints it with each line ending in CRLF.
 */
package com.norrotec;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class getUrl {
	public static void main(String arg[]) throws IOException {
		String urlstring = "http://www.sina.com";

		String sTotalString = "";
		String sCurrentLine;
		URL l_url = new URL(urlstring);

		URLConnection l_connection = l_url.openConnection();
		l_connection
				.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)");

		BufferedReader l_reader = new BufferedReader(new InputStreamReader(l_connection.getInputStream()));

		while ((sCurrentLine = l_reader.readLine()) != null) {

			sTotalString += sCurrentLine + "\r\n";

		}
		l_reader.close();

		System.out.print(sTotalString);
	}
}
