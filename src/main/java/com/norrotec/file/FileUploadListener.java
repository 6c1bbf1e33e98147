/*
 * Records Commons FileUpload progress in the HTTP session so that another request can poll it
 * through the static readers. Each item's {items, bytesRead, contentLength} array is stored under
 * swupprogress_<rand>_<items>, and the current item number under swupprogress_<rand>_ls. Uploads
 * that use different rand values are kept apart.
 */
package com.norrotec.file;

import com.norrotec.Char;
import com.norrotec.www.VwUser;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.ProgressListener;

/**
 * 文件上传进度监听类
 */
public class FileUploadListener implements ProgressListener {
	private HttpServletRequest request;
	private int rand;
	private long beginListenerTime;//上传进度监听开始时间
	public FileUploadListener(HttpServletRequest request,int _rand) {
	    this.request=request;
	    this.rand=_rand;
	    beginListenerTime = System.currentTimeMillis();
	}
	
	public void update(long bytesRead, long contentLength, int items) {
		setListenItem(items);
		long[] progress = {items, bytesRead, contentLength};
		request.getSession().setAttribute("swupprogress_"+rand+"_"+items, progress);
	}
	public boolean setListenItem(int id){
		request.getSession().setAttribute("swupprogress_"+rand+"_ls", id);
		return true;
	}
	/**
	 * Returns true only when the session holds a p_user attribute.
	 */
	public static boolean getInstans(VwUser vu,HttpServletRequest request){
		boolean loggedIn = false;
		if(request.getSession().getAttribute("p_user")!=null){
			vu = (VwUser)request.getSession().getAttribute("p_user");
			loggedIn = true;
		}
		return loggedIn;
	}
	/**
	 * Returns {0,0,0} until update has stored progress for that rand and item.
	 */
	public static long[] getProgress(int _rand,int id,HttpServletRequest request){
		long[] progress = {0,0,0};
		if(request.getSession().getAttribute("swupprogress_"+_rand+"_"+id)!=null){
			progress = (long[])request.getSession().getAttribute("swupprogress_"+_rand+"_"+id);
		}
		return progress;
	}
	/**
	 * Returns -1 until update has run for that rand.
	 */
	public static  int getListenItem(int rand,HttpServletRequest request){
		int id = -1;
		if(request.getSession().getAttribute("swupprogress_"+rand+"_ls")!=null){
			id = Char.toInt(request.getSession().getAttribute("swupprogress_"+rand+"_ls").toString());
		}
		return id;
	}
}
