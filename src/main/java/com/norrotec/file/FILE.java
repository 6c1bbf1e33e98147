/*
 * Contract for a file handler that is initialised from a page or servlet context, given a path and
 * FileParam, then serves a request and reports the built file path and content by key.
 */
package com.norrotec.file;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * 文件处理接口
 */
public interface FILE {
	public void initialize(PageContext pageContext);

	public void initialize(ServletContext servletContext);

	public void setPath(String path);

	public void setFileParam(FileParam fileParam);

	public int service(HttpServletRequest request);

	public String getBuildFilePath();

	public String getContent(String key);
}
