/*
 * Contract for an upload handler: set the context path and FileParam, read and write the request's
 * file, then read back the built path and the form inputs.
 */
package com.norrotec.file;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * 文件上传处理接口
 */
public interface Upload {
	public void setContextPath(String contextPath);

	public void setFileParam(FileParam fileParam);

	public int readWriteFile(HttpServletRequest request) throws ServletException, IOException;

	public String getBuildFilePath();

	public Map getInputMap();
}
