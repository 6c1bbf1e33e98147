/*
 * Builds the result envelope returned to callers, made of a success flag, a message, a payload and
 * an error code. createSuccessData sets only the flag and payload. The failure factories set the
 * message and, depending on the overload, an error code and a payload. Overloads that take no code
 * leave errorCode at its default 0, the same value as ERROR_CODE_VALIDATE.
 */
package com.norrotec.json;

import org.apache.commons.lang3.StringUtils;

public class JsonData {
	/**
	 * 错误代码：验证失败
	 */
	public static final int ERROR_CODE_VALIDATE = 0;
	/**
	 * 错误代码：需要登录
	 */
	public static final int ERROR_CODE_NEED_LOGIN = -1;
	/**
	 * 错误代码：页面不存在
	 */
	public static final int ERROR_PAGE_NOT_FOUND = -2;
	/**
	 * 错误代码：用户未初始化
	 */
	public static final int ERROR_USER_NOT_INIT = -3;
	/**
	 * True only for objects from createSuccessData or from createResult with an empty message;
	 * every failure factory sets false.
	 */
	private boolean result;
	private String message;
	private Object data;
	private int errorCode;

	public static JsonData createSuccessData(Object data) {
		JsonData json = new JsonData();
		json.setResult(true);
		json.setData(data);
		return json;
	}
	public static JsonData createFailureData(int errorCode, String message) {
		JsonData json = new JsonData();
		json.setResult(false);
		json.setMessage(message);
		json.setErrorCode(errorCode);
		return json;
	}
	public static JsonData createFailureData(int errorCode, String message, Object data) {
		JsonData json = new JsonData();
		json.setResult(false);
		json.setMessage(message);
		json.setData(data);
		json.setErrorCode(errorCode);
		return json;
	}
	/**
	 * Both values are packed into a two-element Object array as the payload, so data sits at index
	 * 0 and data2 at index 1.
	 */
	public static JsonData createFailureData(int errorCode, String message, Object data, Object data2) {
		JsonData json = new JsonData();
		json.setResult(false);
		json.setMessage(message);
		Object[] objects = { data, data2 };
		json.setData(objects);
		json.setErrorCode(errorCode);
		return json;
	}

	public static JsonData createFailureData(String message) {
		JsonData json = new JsonData();
		json.setResult(false);
		json.setMessage(message);
		return json;
	}

	public static JsonData createFailureData(String message, Object data) {
		JsonData json = new JsonData();
		json.setResult(false);
		json.setMessage(message);
		json.setData(data);
		return json;
	}

	/**
	 * A null or empty message yields success with null data; any other text, including whitespace
	 * only, yields a failure with that message and code 0.
	 */
	public static JsonData createResult(String message) {
		return StringUtils.isEmpty(message) ? createSuccessData(null) : createFailureData(message);
	}

	/**
	 * @return errorCode
	 */

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode
	 *            要设置的 errorCode
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return result
	 */

	public boolean isResult() {
		return result;
	}

	/**
	 * @param result
	 *            要设置的 result
	 */
	public void setResult(boolean result) {
		this.result = result;
	}

	/**
	 * @return message
	 */

	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            要设置的 message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return data
	 */

	public Object getData() {
		return data;
	}

	/**
	 * @param data
	 *            要设置的 data
	 */
	public void setData(Object data) {
		this.data = data;
	}
}
