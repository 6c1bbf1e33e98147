/*
 * Static helpers that send form requests through a Volley queue and report back to a caller's
 * RequestListen. Each overload wraps the caller's listener in an SwRequestListen and builds an
 * SwRequest or SwMultiPartRequest whose params hook copies the caller's map; it then tags the
 * request and adds it to the queue passed in, while singleRequest uses the application's queue
 * instead. All overloads share the static baseClass, taken from the first context seen, which the
 * form-request overloads use on a needLogin error to clear the token and ask for login. Errors are
 * logged with the URL and turned into toasts or listener calls by type.
 */
package com.selbetra.androidutilly.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.ui.tool.MultipartEntity;
import com.selbetra.androidutilly.ui.tool.SwMultiPartRequest;
import com.selbetra.androidutilly.ui.tool.SwRequest;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.ui.ui.SwRequestListen;
import com.android.volley.RequestQueue;
import com.selbetra.androidutilly.util.LogInfo;
import com.selbetra.androidutilly.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class BaseRequest {
	/**
	 * Application object cast to BaseClass. Whichever overload runs first fills it, and it is then
	 * kept for the process, because later calls skip the assignment once it is set.
	 */
	private static BaseClass baseClass = null;

	/**
	 * Caller-side callback set: it adds success with the parsed JSON to the completion, error,
	 * no-network and final-error callbacks of BaseRequestListen.
	 */
	public interface RequestListen extends BaseRequestListen {
		/**
		 * Called with the response JSON when SwRequest reports success.
		 */
		void success(JSONObject data);
	}

	/**
	 * Sends url with the caller's params through mRequestQueue; when the queue is null, the
	 * request is built but nothing is sent.
	 */
	public static void Request(final Activity activity,
			RequestQueue mRequestQueue, String tag, final String url,
			final RequestListen listener, final Map<String, String> param) {
		if (baseClass == null) {
			// The application class must extend BaseClass, otherwise this cast throws
			// ClassCastException on the first call.
			baseClass = (BaseClass) activity.getApplicationContext();
		}
		// Adapter between SwRequest's callbacks and the caller's listener; the error handling
		// below adds logging, toasts and login handling on the way.
		SwRequestListen listen = new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				// Success is skipped when no listener was given.
				if (listener != null)
					listener.success(data);
			}

			@Override
			public void error(JSONObject data) {

				// A JSON error body reaches the caller as its toString text through error(String).
				listener.error(data.toString());

			}

			// Left empty, so a no-network signal on this path is not forwarded; the caller's noWeb
			// runs only from the noweb branch of error(RequestErrInfo).
			@Override
			public void noWeb() {

			}

			@Override
			public void complete() {
				listener.complete();
			}

			@Override
			public void error(RequestErrInfo info) {

				// Logs every known error type with its message, a label and the URL, so the log
				// shows which endpoint failed; types outside these five log nothing.
				switch (info.getErrType()) {
				case needLogin:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 需要登录 \n " + url));
					break;
				case err:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 错误 \n " + url));
					break;
				case timeout:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接超时 \n " + url));
					break;
				case syserror:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 系统错误 \n " + url));
					break;
				case noweb:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接中断 \n " + url));
					break;
				default:
					break;
				}
				// The reaction after logging depends on the type. For example, needLogin empties
				// the token, calls the show-login listener if one is registered, and then passes
				// the error on.
				if (info.getErrType() == RequestErrInfo.ErrType.needLogin) {
					baseClass.setToken("");
					if (baseClass.getShowLoginListener() != null) {
						baseClass.getShowLoginListener().showLogin();
					}
					listener.error(info);

				} else if (info.getErrType() == RequestErrInfo.ErrType.noweb) {
					// A long toast comes first, then the caller's noWeb, so both the user and the
					// caller learn of the lost connection.
					Toast.makeText(activity, "当前没有网络正在尝试重连！",
							Toast.LENGTH_LONG).show();

					listener.noWeb();
				} else if (info.getErrType() == RequestErrInfo.ErrType.timeout) {
					// A timeout only shows a toast; none of the caller's callbacks is invoked on
					// this branch.
					Toast.makeText(activity, "连接超时！", Toast.LENGTH_LONG).show();
				} else {
					// err, syserror and any other type reach the caller, and then a short toast
					// shows the message; appending an empty string makes a null message show as
					// the text null.
					listener.error(info);
					Toast.makeText(activity, info.getMessage() + "",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void errorFinal() {
				// errorFinal is forwarded unchanged from SwRequest.
				listener.errorFinal();
			}
		};
		SwRequest req = new SwRequest(url, listen) {

			@Override
			protected void params(Map<String, String> map) {
				// Caller entries are written into the request's map, so a key already present
				// there is replaced by the caller's value; a null param adds nothing.
				if (param != null)
					for (String key : param.keySet()) {
						map.put(key, param.get(key));
					}
			}
		};
		// A null queue sends nothing, and the request object is simply discarded.
		if (mRequestQueue != null) {
			// The tag lets callers cancel this request later through the queue's cancelAll(tag).
			req.setTag(tag);
			mRequestQueue.add(req);

		}

	}

	/**
	 * 可选择是否携带token
	 * 
	 * @param needtoken
	 * @param activity
	 * @param mRequestQueue
	 * @param tag
	 * @param url
	 * @param listener
	 * @param param
	 */

	public static void Request(final boolean needtoken,
			final Activity activity, RequestQueue mRequestQueue, String tag,
			final String url, final RequestListen listener,
			final Map<String, String> param) {
		// This follows the same flow as the overload above, except that needtoken decides whether
		// the token entry stays in the sent parameters.
		if (baseClass == null) {
			baseClass = (BaseClass) activity.getApplicationContext();
		}
		SwRequestListen listen = new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				// Unlike the first overload, success calls the listener without a null check, so
				// listener must not be null here.
				listener.success(data);
			}

			@Override
			public void error(JSONObject data) {

				listener.error(data.toString());

			}

			@Override
			public void noWeb() {

			}

			@Override
			public void complete() {
				listener.complete();
			}

			@Override
			public void error(RequestErrInfo info) {

				switch (info.getErrType()) {
				case needLogin:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 需要登录 \n " + url));
					break;
				case err:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 错误 \n " + url));
					break;
				case timeout:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接超时 \n " + url));
					break;
				case syserror:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 系统错误 \n " + url));
					break;
				case noweb:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接中断 \n " + url));
					break;
				default:
					break;
				}
				if (info.getErrType() == RequestErrInfo.ErrType.needLogin) {
					baseClass.setToken("");
					if (baseClass.getShowLoginListener() != null) {
						baseClass.getShowLoginListener().showLogin();
					}
					listener.error(info);

				} else if (info.getErrType() == RequestErrInfo.ErrType.noweb) {
					Toast.makeText(activity, "当前没有网络正在尝试重连！",
							Toast.LENGTH_LONG).show();

					listener.noWeb();
				} else if (info.getErrType() == RequestErrInfo.ErrType.timeout) {
					Toast.makeText(activity, "连接超时！", Toast.LENGTH_LONG).show();
				} else {
					listener.error(info);
					Toast.makeText(activity, info.getMessage() + "",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void errorFinal() {
				listener.errorFinal();
			}
		};
		SwRequest req = new SwRequest(url, listen) {

			@Override
			protected void params(Map<String, String> map) {
				// The token is removed before the caller parameters are copied, so a "token" key
				// inside param is still sent.
				if (!needtoken)
					map.remove("token");
				if (param != null) {
					// This prints the needtoken flag to standard output, and only when param is
					// non-null.
					System.out.println("不要token>>" + needtoken);

					for (String key : param.keySet()) {
						map.put(key, param.get(key));
					}
				}
			}
		};
		if (mRequestQueue != null) {
			req.setTag(tag);
			mRequestQueue.add(req);

		}

	}

	/**
	 * 动态传递域名
	 * 
	 * @param host
	 * @param activity
	 * @param mRequestQueue
	 * @param tag
	 * @param url
	 * @param listener
	 * @param param
	 */
	public static void Request(final String host, final Activity activity,
			RequestQueue mRequestQueue, String tag, final String url,
			final RequestListen listener, final Map<String, String> param) {
		if (baseClass == null) {
			baseClass = (BaseClass) activity.getApplicationContext();
		}
		SwRequestListen listen = new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				listener.success(data);
			}

			@Override
			public void error(JSONObject data) {

				listener.error(data.toString());

			}

			@Override
			public void noWeb() {

			}

			@Override
			public void complete() {
				listener.complete();
			}

			@Override
			public void error(RequestErrInfo info) {

				switch (info.getErrType()) {
				case needLogin:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 需要登录 \n " + url));
					break;
				case err:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 错误 \n " + url));
					break;
				case timeout:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接超时 \n " + url));
					break;
				case syserror:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 系统错误 \n " + url));
					break;
				case noweb:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接中断 \n " + url));
					break;
				default:
					break;
				}
				if (info.getErrType() == RequestErrInfo.ErrType.needLogin) {
					baseClass.setToken("");
					if (baseClass.getShowLoginListener() != null) {
						baseClass.getShowLoginListener().showLogin();
					}
					listener.error(info);

				} else if (info.getErrType() == RequestErrInfo.ErrType.noweb) {
					Toast.makeText(activity, "当前没有网络正在尝试重连！",
							Toast.LENGTH_LONG).show();

					listener.noWeb();
				} else if (info.getErrType() == RequestErrInfo.ErrType.timeout) {
					Toast.makeText(activity, "连接超时！", Toast.LENGTH_LONG).show();
				} else {
					listener.error(info);
					// This overload shows the message in a long toast, where the first two
					// overloads use a short one.
					Toast.makeText(activity, info.getMessage() + "",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void errorFinal() {
				listener.errorFinal();
			}
		};
		// The host is handed to SwRequest together with url, unlike the first two overloads, which
		// use the constructor without a host.
		SwRequest req = new SwRequest(host, url, listen) {

			@Override
			protected void params(Map<String, String> map) {
				if (param != null) {
					for (String key : param.keySet()) {
						map.put(key, param.get(key));
					}
				}
			}
		};
		if (mRequestQueue != null) {
			req.setTag(tag);
			mRequestQueue.add(req);

		}

	}

	/**
	 * 动态传递域名
	 * 
	 * @param host
	 * @param activity
	 * @param mRequestQueue
	 * @param tag
	 * @param url
	 * @param listener
	 * @param param
	 */
	public static void Request(final String host, final Context activity,
			RequestQueue mRequestQueue, String tag, final String url,
			final RequestListen listener, final Map<String, String> param) {
		// Context variant of the host overload: any Context works, since it is used only for the
		// application context, logging and toasts.
		if (baseClass == null) {
			baseClass = (BaseClass) activity.getApplicationContext();
		}
		SwRequestListen listen = new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				listener.success(data);
			}

			@Override
			public void error(JSONObject data) {

				listener.error(data.toString());

			}

			@Override
			public void noWeb() {

			}

			@Override
			public void complete() {
				listener.complete();
			}

			@Override
			public void error(RequestErrInfo info) {

				switch (info.getErrType()) {
				case needLogin:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 需要登录 \n " + url));
					break;
				case err:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 错误 \n " + url));
					break;
				case timeout:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接超时 \n " + url));
					break;
				case syserror:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 系统错误 \n " + url));
					break;
				case noweb:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接中断 \n " + url));
					break;
				default:
					break;
				}
				if (info.getErrType() == RequestErrInfo.ErrType.needLogin) {
					baseClass.setToken("");
					if (baseClass.getShowLoginListener() != null) {
						baseClass.getShowLoginListener().showLogin();
					}
					listener.error(info);

				} else if (info.getErrType() == RequestErrInfo.ErrType.noweb) {
					Toast.makeText(activity, "当前没有网络正在尝试重连！",
							Toast.LENGTH_LONG).show();

					listener.noWeb();
				} else if (info.getErrType() == RequestErrInfo.ErrType.timeout) {
					Toast.makeText(activity, "连接超时！", Toast.LENGTH_LONG).show();
				} else {
					listener.error(info);
					Toast.makeText(activity, info.getMessage() + "",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void errorFinal() {
				listener.errorFinal();
			}
		};
		// This uses the same host-aware constructor as the Activity variant.
		SwRequest req = new SwRequest(host, url, listen) {

			@Override
			protected void params(Map<String, String> map) {
				if (param != null) {
					for (String key : param.keySet()) {
						map.put(key, param.get(key));
					}
				}
			}
		};
		if (mRequestQueue != null) {
			req.setTag(tag);
			mRequestQueue.add(req);

		}

	}

	/**
	 * 多文件请求
	 * 
	 * @param activity
	 * @param mRequestQueue
	 * @param tag
	 * @param url
	 * @param listener
	 * @param param
	 */
	public static void Request(Activity activity, RequestQueue mRequestQueue,
			String tag, String url, final RequestListen listener,
			MultipartEntity param) {
		if (baseClass == null) {
			// baseClass is cached here for the other overloads; this method itself never reads it.
			baseClass = (BaseClass) activity.getApplicationContext();
		}
		// Multipart uploads skip the logging, toasts and login handling, and every callback is
		// forwarded to the caller unchanged.
		SwMultiPartRequest req = new SwMultiPartRequest(url,
				new SwRequestListen() {

					@Override
					public void success(JSONObject data) {
						listener.success(data);
					}

					@Override
					public void error(JSONObject data) {

						listener.error(data.toString());

					}

					@Override
					public void noWeb() {
						// Here noWeb from the request is passed straight to the caller, unlike the
						// form overloads, where it is ignored.
						listener.noWeb();
					}

					@Override
					public void complete() {
						listener.complete();
					}

					@Override
					public void error(RequestErrInfo info) {
						// Error info goes to the caller without any log entry, toast or token
						// reset.
						listener.error(info);

					}

					@Override
					public void errorFinal() {
						listener.errorFinal();
					}
				});

		// The entity must be set before the request is queued, because the queue may start the
		// request as soon as it is added.
		req.setmMultiPartEntity(param);
		if (mRequestQueue != null) {
			req.setTag(tag);
			mRequestQueue.add(req);

		}

	}

	/**
	 * 单次请求初始化队列
	 * 
	 * @param activity
	 * @param tag
	 * @param url
	 * @param listener
	 * @param param
	 */
	public static void singleRequest(final Context activity, String tag,
			final String url, final RequestListen listener,
			final Map<String, String> param) {
		// This method needs no queue from the caller; the context only supplies the application
		// object and is used for logging and toasts.
		if (baseClass == null) {
			baseClass = (BaseClass) activity.getApplicationContext();
		}
		SwRequestListen listen = new SwRequestListen() {

			@Override
			public void success(JSONObject data) {
				listener.success(data);
			}

			@Override
			public void error(JSONObject data) {

				listener.error(data.toString());

			}

			@Override
			public void noWeb() {

			}

			@Override
			public void complete() {
				listener.complete();

			}

			@Override
			public void error(RequestErrInfo info) {

				switch (info.getErrType()) {
				case needLogin:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 需要登录 \n " + url));
					break;
				case err:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 错误 \n " + url));
					break;
				case timeout:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接超时 \n " + url));
					break;
				case syserror:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 系统错误 \n " + url));
					break;
				case noweb:
					LogUtil.AddInfo(activity,
							new LogInfo(LogInfo.LogType.err, info.getMessage(),
									" \n 连接中断 \n " + url));
					break;
				default:
					break;
				}
				if (info.getErrType() == RequestErrInfo.ErrType.needLogin) {
					// A needLogin reply on a single request also empties the token kept in the
					// application object.
					baseClass.setToken("");
					if (baseClass.getShowLoginListener() != null) {
						baseClass.getShowLoginListener().showLogin();
					}
					listener.error(info);

				} else if (info.getErrType() == RequestErrInfo.ErrType.noweb) {
					Toast.makeText(activity, "当前没有网络正在尝试重连！",
							Toast.LENGTH_LONG).show();

					listener.noWeb();
				} else if (info.getErrType() == RequestErrInfo.ErrType.timeout) {
					Toast.makeText(activity, "连接超时！", Toast.LENGTH_LONG).show();
				} else {
					listener.error(info);
					Toast.makeText(activity, info.getMessage() + "",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void errorFinal() {
				listener.errorFinal();
			}
		};
		SwRequest req = new SwRequest(url, listen) {

			@Override
			protected void params(Map<String, String> map) {
				if (param != null) {
					for (String key : param.keySet()) {
						map.put(key, param.get(key));
					}
				}
			}
		};
		// Sent on the application's queue, as no queue is handed in.
		if (baseClass != null) {
			// The application's getmRequestQueue must return a queue here, or this add throws
			// NullPointerException.
			baseClass.getmRequestQueue().add(req);
		}

	}

}
