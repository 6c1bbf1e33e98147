/*
 * Base Spring controller: every request gets a new ModelControl, and that object's ModelAndView is
 * returned. Subclasses reuse newMc and the error page. They also reuse setReWrite, which puts
 * title, content, url and time into the model of a message page.
 */
package com.norrotec.www;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

public class BaseAction extends AbstractController implements WebInterface{
	@Override
	public ModelAndView  handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws FreemarkerException  {
		ModelControl mc = newMc(request, response);
		return mc.mv;
	}
	@Override
	public ModelControl newMc(HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelControl(request, response);
	}
	@Override
	public ModelAndView toErrorPage(String errorMsg) {
		return new ModelAndView("error/error").addObject("error", errorMsg);
	}
	@Override
	public void setReWrite(String title, String content, String ru, int tim,
			ModelControl mc) {
		mc.mv.addObject("title", title);
		mc.mv.addObject("content", content);
		mc.mv.addObject("url", ru);
		mc.mv.addObject("time", tim);
		// The page name comes from Ev.rewritepage, which Ev.setPrf loads from configuration. When
		// that property was absent it is null, and the built-in page_login_tip is used.
		if(Ev.rewritepage==null)
			mc.mv.setViewName("page_login_tip");
		else
			mc.mv.setViewName(Ev.rewritepage);
	}
	public static void prt(Object obj){
		Ev.prt(obj);
	}
}
