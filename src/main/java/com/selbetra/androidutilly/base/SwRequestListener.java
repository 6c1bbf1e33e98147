/*
 * Every SwRequestListen callback is an empty method, so a subclass can override only the ones it
 * needs and the rest silently do nothing.
 */
package com.selbetra.androidutilly.base;

import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.ui.ui.SwRequestListen;

import org.json.JSONObject;

public class SwRequestListener implements SwRequestListen {

	@Override
	public void success(JSONObject data) {
	}

	@Override
	public void error(JSONObject data) {
	}

	@Override
	public void noWeb() {
	}

	@Override
	public void complete() {
	}

	@Override
	public void error(RequestErrInfo info) {

	}

	@Override
	public void errorFinal() {
	}
}
