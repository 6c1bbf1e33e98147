package com.selbetra.androidutilly.ui.ui;

import org.json.JSONObject;

public interface SwRequestListen {
	
	/**
	 * 成功返回
	 * @return void
	 * @param json
	 */
	public void success(JSONObject json);

	/**
	 * Two overloads: one takes an error as JSON, the other a RequestErrInfo.
	 */
	public void error(JSONObject jsonObject);
	
	public void error(RequestErrInfo errInfo);
	/**
	 * 网络请求完成
	 * @return void
	 */
	public void complete();
	
	/**
	 * 网络请求出错
	 * @return void
	 */
	public void errorFinal();
	
	/**
	 * 没有网络的回调处理
	 * @return void
	 */
	public void noWeb();
	
}
