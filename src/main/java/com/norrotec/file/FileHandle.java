/*
 * Runs one multipart upload through UploadService against a root directory and a FileParam set
 * beforehand, then keeps the stored file path and the plain form values for later reads. The root
 * comes from initialize, which uses the servlet context's real path of /, or from setPath.
 */
package com.norrotec.file;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * 文件处理类
 */
public class FileHandle implements FILE {
	private String contextPath = null;
	private FileParam fileParam = null;
	private String buildFilePath = null;
	private Map map = null;
	
	public void initialize(PageContext pageContext){
		contextPath = pageContext.getServletContext().getRealPath("/");
	}
	public void setPath(String path){
		contextPath = path;
	}
	public void initialize(ServletContext servletContext){
		contextPath = servletContext.getRealPath("/");
	}
	public void setFileParam(FileParam fileParam){
		this.fileParam = fileParam;
	}
	/**
	 * Returns UploadService's code (-1 on success), or 0 if it throws; form values are kept only
	 * on -1, while the build path is kept whenever readWriteFile returns.
	 */
	public int service(HttpServletRequest request){
		Upload upload = new UploadService();
		upload.setContextPath(contextPath);
		upload.setFileParam(fileParam);
		int readWriteFile;
		try {
			readWriteFile = upload.readWriteFile(request);
			buildFilePath = upload.getBuildFilePath();
			if(readWriteFile==-1){
				setInputMap(upload.getInputMap());
			}
		}
		catch (Exception ex) {
			System.err.println("request出错: " + ex.getMessage());
			readWriteFile = 0;
		}
		return readWriteFile;
	}
	public String getBuildFilePath(){
		return buildFilePath;
	}
	public void setInputMap(Map map){
		this.map = map;
	}
	/**
	 * Missing keys yield an empty string.
	 */
	public String getContent(String key){
		String tempStr = (String)map.get(key);
		if(tempStr==null){
			tempStr = "";
		}
		return tempStr;
	}
}
