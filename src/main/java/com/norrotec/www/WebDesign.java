/*
 * Serves site pages through ModelControl. Outside the fm directory, or when Ev.verMode is off, the
 * resolved template receives this controller as lst and a swType as rs. Inside fm with verMode on,
 * the page rs lists the database tables, and also the columns of the table named by the request
 * key fd, using the injected RsDBO.
 */
package com.norrotec.www;

import com.norrotec.FileT;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class WebDesign extends BaseAction implements WebInterface {
	@Override
	public ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws FreemarkerException {
		ModelControl mc = newMc(request, response);
		if (!mc.hasUridir("fm")||!Ev.verMode) {
			mc.mv.addObject("lst", this);
			swType rs = new swType();
			mc.mv.addObject("rs", rs);
			uripg = mc.uripg;
			// FileT.isF checks for the view under Ev.path. A missing file switches the view to
			// /loading.html; otherwise a css extension sets the text/css content type.
			if (!FileT.isF(Ev.path+"/"+mc.mv.getViewName())) {
				mc.mv.setViewName("/loading.html");
			}else if(mc.exd.toLowerCase().equals("css")){
				response.setContentType("text/css");
			}
		} else {
			
			if(!mc.uripg.equals("index.html")){
				if(mc.uripg.equals("rs")){
					RsAction(mc);
				}
			}
			return mc.mv;
		}
		return mc.mv;
		
	}
	RsDBO rsdbo;
	
	public void RsAction(ModelControl mc) {
		{
			
			// rsdbo must be injected through setRsdbo before this runs.
			mc.mv.addObject("rstables", rsdbo.getTables());
			mc.mv.addObject("title", "数据库结构查询");
			if(!mc.re.getKey("fd").equals(""))
				mc.mv.addObject("fds", rsdbo.getFields(mc.re.getKey("fd")));
			mc.mv.setViewName(Ev.modelpath+"/fm/rs.html");
		}
	}
	
	String uripg;

	/**
	 * Builds a sample SwList of i new swType rows with a fixed total of 2011, so the default size
	 * 25 gives pgs 81 and first 0. The page links use the uripg recorded by the latest
	 * handleRequestInternal call.
	 */
	public SwList get(int i) {
		SwList lst = new SwList();
		lst.setUrlys(12);
		lst.setNum(2011L);
		List ls = new ArrayList();
		for (int j = 0; j < i; j++) {
			swType rs = new swType();
			ls.add(rs);
		}
		lst.setLst(ls);
		lst.setPghtml(uripg);
		return lst;
	}

	public static void main(String[] ar) {
	}

	public RsDBO getRsdbo() {
		return rsdbo;
	}
	public void setRsdbo(RsDBO rsdbo) {
		this.rsdbo = rsdbo;
	}
}
