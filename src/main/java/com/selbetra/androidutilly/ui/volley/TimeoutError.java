package com.selbetra.androidutilly.ui.volley;

import com.android.volley.VolleyError;

/** Indicates that there was a timeout. */
public class TimeoutError extends VolleyError {
	/**
	 * Only this constructor exists, so every timeout needs a message string.
	 */
	public TimeoutError(String errName) {
		super(errName);
	}
}
