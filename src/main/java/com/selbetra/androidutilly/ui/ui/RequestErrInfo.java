/*
 * Holds a network error's category and message. Each ErrType constant carries a Chinese display
 * name. setName changes that name for every user of the constant, because enum constants are
 * shared single instances.
 */
package com.selbetra.androidutilly.ui.ui;

/**
 * 网络错误ERR的信息
 */
public class RequestErrInfo {

	private ErrType errType;

	private String message;

	public static enum ErrType {
		needLogin("需要登录"), AUTHFAILURE("身份认证失败"), err("其他错误"), timeout(
				"访问超时"), syserror("系统错误"), noweb("网络关闭"), PARSE("数据格式错误"), DNS(
				"连接不到服务器"), WEBSERVER("服务器错误");

		private String name;

		private ErrType(String name) {
			this.name = name;

		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}

	public ErrType getErrType() {
		return errType;
	}

	public void setErrType(ErrType errType) {
		this.errType = errType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
