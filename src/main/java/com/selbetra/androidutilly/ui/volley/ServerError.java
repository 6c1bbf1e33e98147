package com.selbetra.androidutilly.ui.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) { 
        super(response); 
    }

    /**
     * Leaves the NetworkResponse unset; the other constructor carries one.
     */
    public ServerError() { }
}
