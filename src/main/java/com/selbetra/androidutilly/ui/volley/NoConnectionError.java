package com.selbetra.androidutilly.ui.volley;

import com.android.volley.NetworkError;

/**
 * Indicates that no connection could be established.
 */
public class NoConnectionError extends NetworkError {

    /**
     * Records no cause; use the other constructor to keep one.
     */
    public NoConnectionError() {

    }

    public NoConnectionError(Throwable exception) {
        super(exception);
    }
}
