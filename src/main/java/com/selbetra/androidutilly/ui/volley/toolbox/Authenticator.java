package com.selbetra.androidutilly.ui.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * An interface for retrieving new auth related information.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an authentication token.
     */
    String getAuthToken() throws AuthFailureError;

    /** Invalidates the provided authentication token. */
    void invalidateAuthToken(String authToken);
}
