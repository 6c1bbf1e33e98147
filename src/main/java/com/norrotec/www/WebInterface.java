/*
 * Contract for a web controller: turn a request into a ModelAndView, build its ModelControl, make
 * an error page, and fill a ModelControl from title, content, ru and tim.
 */
package com.norrotec.www;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public interface WebInterface {
	public ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response)
			throws FreemarkerException;

	public ModelControl newMc(HttpServletRequest request, HttpServletResponse response);

	public ModelAndView toErrorPage(String errorMsg);

	public void setReWrite(String title, String content, String ru, int tim, ModelControl mc);
}
