package com.norrotec;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Cookie {

	/**
	 * Returns the decoded value of the last exact-name match, or "" if none.
	 */
	public static String get(String cookiename,HttpServletRequest request){
		String get="";
		try {
			javax.servlet.http.Cookie[] cookies = request.getCookies();
			if (cookies != null) {
				
				try {
					for (javax.servlet.http.Cookie sCookie : cookies) {
						String sname = sCookie.getName();
						// Each value is decoded before the name check, so one undecodable value
						// ends the loop, keeping earlier matches.
						String name = URLDecoder.decode(sCookie
								.getValue(), "UTF-8");
						if(sname.equals(cookiename)){get = name;}
					}
				} catch (Exception e) {}

			}

		} catch (Throwable t) {
		}
	
	return get;
	}
	
	public static void setCookie(String name,String val,HttpServletRequest request,
			  HttpServletResponse response){
		setCookie(name,val,7200,request,response);
	}
	
	public static void setCookie(String name,String val,Integer tim,HttpServletRequest request,
			  HttpServletResponse response){
		
		String loginTypename = name;
		
		javax.servlet.http.Cookie[] cookies = request.getCookies();
			
		if (cookies != null) {
			
			try {
				for (javax.servlet.http.Cookie c : cookies)
					if (c.getName().equalsIgnoreCase(loginTypename)) {
						javax.servlet.http.Cookie loginTypeCookie = new javax.servlet.http.Cookie(
								loginTypename, null);
						response.addCookie(loginTypeCookie);
					}
			} catch (Exception e) {
			}
		}

		javax.servlet.http.Cookie loginTypeCookie = new javax.servlet.http.Cookie(
				loginTypename, val);
		loginTypeCookie.setPath("/");
		// tim must not be null; the shorter overload passes 7200 seconds.
		loginTypeCookie.setMaxAge(tim);
		response
				.addCookie(loginTypeCookie);
	}
	
}
