package com.selbetra.androidutilly.base;

import com.selbetra.androidutilly.ui.ui.RequestErrInfo;

/**
 * Callbacks every request listener must handle. RequestListen adds success on top of these.
 */
public interface BaseRequestListen {
	/**
	 * 结束时调用
	 * 
	 */
	public void complete();

	/**
	 * 错误返回
	 * 
	 * @param d
	 */
	public void error(String d);

	/**
	 * 错误信息
	 * 
	 * @param info
	 */
	public void error(RequestErrInfo info);

	/**
	 * 没有网络时调用
	 * 
	 */
	public void noWeb();

	public void errorFinal();
}
