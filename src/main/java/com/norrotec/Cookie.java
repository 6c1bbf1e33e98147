/*
 * Static helpers for reading and writing URL-encoded cookie values through the servlet request and
 * response. Reading returns the decoded value of a named cookie or an empty string. Writing first
 * expires each same-named cookie the request carried, then adds the new UTF-8 encoded one at path
 * /.
 */
package com.norrotec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Cookie {

	public static String get(String cookiename,HttpServletRequest request){
		// Stays empty when the request has no cookies or none matches; with several matches the
		// last decoded one wins.
		String get="";
		try {
			javax.servlet.http.Cookie[] cookies = request.getCookies();
			if (cookies != null) {
				
				try {
					for (javax.servlet.http.Cookie sCookie : cookies) {
						String sname = sCookie.getName();
						// Only a matching value is decoded; one that cannot be decoded ends the
						// loop, keeping earlier matches.
						if(sname.equals(cookiename)){get = URLDecoder.decode(sCookie
								.getValue(), "UTF-8");}
					}
				} catch (Exception e) {}

			}

		} catch (Throwable t) {
		}
	
	return get;
	}
	
	public static void setCookie(String name,String val,HttpServletRequest request,
			  HttpServletResponse response){
		// Defaults the lifetime to 7200 seconds.
		setCookie(name,val,7200,request,response);
	}
	
	public static void setCookie(String name,String val,Integer tim,HttpServletRequest request,
			  HttpServletResponse response){
		
		javax.servlet.http.Cookie[] cookies = request.getCookies();
			
		if (cookies != null) {
			
			try {
				// Names match ignoring case, but the expiring cookie is issued under the given
				// name with max age 0 and path /.
				for (javax.servlet.http.Cookie c : cookies)
					if (c.getName().equalsIgnoreCase(name)) {
						javax.servlet.http.Cookie cookie = new javax.servlet.http.Cookie(
								name, null);
						cookie.setPath("/");
						cookie.setMaxAge(0);
						response.addCookie(cookie);
					}
			} catch (Exception e) {
			}
		}

		String value = val;
		try {
			// If UTF-8 were unsupported, the raw value would be stored unencoded.
			value = URLEncoder.encode(val, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		javax.servlet.http.Cookie cookie = new javax.servlet.http.Cookie(
				name, value);
		cookie.setPath("/");
		cookie.setMaxAge(tim);
		response
				.addCookie(cookie);
	}
	
}
