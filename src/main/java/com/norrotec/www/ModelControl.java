package com.norrotec.www;

import com.norrotec.Request;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Reads the request URI, less the context path: mv's view is that path under the template root
 * (a folder gives its index.html), uripg its last segment, exd that segment's extension.
 */
public class ModelControl {
	public ModelAndView mv;
	public Request re;
	public String uripg;
	public String exd;
	private List<String> uridirs;

	public ModelControl(HttpServletRequest request, HttpServletResponse response) {
		re = new Request(request, response);
		String path = request.getRequestURI().substring(request.getContextPath().length());
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		if (path.isEmpty() || path.endsWith("/")) {
			path += "index.html";
		}
		String[] segments = path.split("/");
		uridirs = Arrays.asList(segments).subList(0, segments.length - 1);
		uripg = segments[segments.length - 1];
		exd = uripg.lastIndexOf('.') < 0 ? "" : uripg.substring(uripg.lastIndexOf('.') + 1);
		mv = new ModelAndView(path);
	}

	public boolean hasUridir(String name) {
		return uridirs.contains(name);
	}
}
