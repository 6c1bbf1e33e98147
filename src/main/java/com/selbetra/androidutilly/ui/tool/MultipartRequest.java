/*
 * Volley request whose body and content type both come from the MultipartEntity, either the empty
 * default or one set by the setter; reply bytes are decoded with the charset from the headers,
 * UTF-8 when none is given, and the string goes to the listener on delivery.
 */
package com.selbetra.androidutilly.ui.tool;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Sends a MultipartEntity as the request body and hands the reply on as a string.
 */
public class MultipartRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    protected MultipartEntity mMultiPartEntity = new MultipartEntity();

    public MultipartRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Call before queuing the request, since Volley reads getBody and getBodyContentType when it
     * sends.
     */
    public void setmMultiPartEntity(MultipartEntity multiPartEntity) {
        mMultiPartEntity = multiPartEntity;
    }

    @Override
    public String getBodyContentType() {
        return mMultiPartEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        return mMultiPartEntity.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        // The cache entry is derived from the response headers.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
