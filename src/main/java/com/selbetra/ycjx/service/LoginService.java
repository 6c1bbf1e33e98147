/*
 * Sends three account requests through BaseRequest.Request: a login with uname and pwd to /login,
 * a verification-code request for a phone to /api/code/send, and a password reset with phone, new
 * password and code to /api/user/forgotPwd. Each method fills a form map, wraps the caller's
 * listener in a RequestListen whose six callbacks each skip a null listener, stores that wrapper
 * in the static requestListen field and hands it to the request with the caller's activity, queue
 * and tag. getInstance supplies one shared instance.
 */
package com.selbetra.ycjx.service;

import android.app.Activity;

import com.selbetra.androidutilly.base.BaseRequest;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.android.volley.RequestQueue;
import com.selbetra.androidutilly.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginService {
	/**
	 * Shared by all three methods and replaced on every call; each request is handed the wrapper
	 * built in that same call.
	 */
	private static BaseRequest.RequestListen requestListen;
	/**
	 * Created on the first call and reused afterwards; the class keeps no per-instance state.
	 */
	public static LoginService getInstance() {
		if (loginService == null) {
			loginService = new LoginService();
		}
		return loginService;
	}
	private static LoginService loginService;

	/**
	 * Posts uname and pwd to "/login". Every callback is passed on to listen.
	 */
	public void login(final Activity activity, String uname, String pwd, RequestQueue requestQueue, final String tag,
			final BaseRequest.RequestListen listen) {
		Map<String, String> map = new HashMap<String, String>();
		// Unlike the other two methods, uname and pwd go in unchecked, so null or blank values are
		// still put in the map.
		map.put("uname", uname);
		map.put("pwd", pwd);
		requestListen = new BaseRequest.RequestListen() {

			@Override
			public void success(JSONObject data) {
				if (listen != null) {
					listen.success(data);
				}
			}

			@Override
			public void error(String err) {
				if (listen != null) {
					listen.error(err);
				}
			}

			@Override
			public void noWeb() {
				if (listen != null) {
					listen.noWeb();
				}
			}

			@Override
			public void complete() {
				if (listen != null) {
					listen.complete();
				}
			}

			@Override
			public void error(RequestErrInfo requestErrInfo) {
				if (listen != null) {
					listen.error(requestErrInfo);
				}
			}

			@Override
			public void errorFinal() {
				if (listen != null) {
					listen.errorFinal();
				}
			}

		};
		// The request gets the wrapper, not listen itself, so a null listen is accepted and every
		// callback is then dropped.
		BaseRequest.Request(activity, requestQueue, tag, "/login", requestListen, map);
	}
	/**
	 * 发送验证码
	 */
	public void getYanzhen(final Activity activity, String phone, RequestQueue requestQueue,final String tag,
			final BaseRequest.RequestListen listen) {
		Map<String, String> map = new HashMap<String, String>();
		// A blank phone is left out of the map rather than sent empty.
		if (StringUtils.isNotBlank(phone)) {
			map.put("phone", phone);
		}
		// As in login, every callback is passed on to listen.
		requestListen = new BaseRequest.RequestListen() {

			@Override
			public void success(JSONObject data) {
				if (listen != null) {
					listen.success(data);
				}
			}

			@Override
			public void error(String err) {
				if (listen !=null) {
					listen.error(err);
				}								
			}


			@Override
			public void noWeb() {
				if (listen !=null) {
					listen.noWeb();
				}					
			}

			@Override
			public void complete() {
				if (listen != null) {
					listen.complete();
				}
			}

			@Override
			public void error(RequestErrInfo requestErrInfo) {
				if (listen !=null) {
					listen.error(requestErrInfo);
				}			
			}

			@Override
			public void errorFinal() {
				if (listen !=null) {
					listen.errorFinal();
				}		
				
			}

		};
		BaseRequest.Request(activity, requestQueue, tag, "/api/code/send", requestListen, map);
	}
	/**
	 * 忘记密码
	 */
	public void Updatepass(final Activity activity, String phone,String password,String code, RequestQueue requestQueue,final String tag,
			final BaseRequest.RequestListen listen) {
		Map<String, String> map = new HashMap<String, String>();
		if (StringUtils.isNotBlank(phone)) {
			map.put("phone", phone);
		}
		if (StringUtils.isNotBlank(password)) {
			// The new password travels under the key newPwd; each of the three fields is left out
			// when blank, so any subset of them may be sent.
			map.put("newPwd", password);
		}
		if (StringUtils.isNotBlank(code)) {
			map.put("code", code);
		}
		requestListen = new BaseRequest.RequestListen() {

			@Override
			public void success(JSONObject data) {
				if (listen != null) {
					listen.success(data);
				}
			}

			@Override
			public void error(String err) {
				if (listen !=null) {
					listen.error(err);
				}				
			}


			@Override
			public void noWeb() {
				if (listen !=null) {
					listen.noWeb();
				}					
			}

			@Override
			public void complete() {
				if (listen != null) {
					listen.complete();
				}
			}

			@Override
			public void error(RequestErrInfo requestErrInfo) {
				if (listen !=null) {
					listen.error(requestErrInfo);
				}				
			}

			@Override
			public void errorFinal() {
				if (listen !=null) {
					listen.errorFinal();
				}
				
			}

		};
		BaseRequest.Request(activity, requestQueue, tag, "/api/user/forgotPwd", requestListen, map);
	}
}
