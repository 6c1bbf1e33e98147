/*
 * Builds a GET request with no body whose response bytes are decoded with the charset named in the
 * response headers, falling back to PROTOCOL_CHARSET, and then parsed as a JSON array. A
 * successful result carries a cache entry derived from the response headers. A charset or JSON
 * failure is wrapped in a ParseError instead, which Volley hands to the error listener.
 */
package com.selbetra.androidutilly.ui.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            result= Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result= Response.error(new ParseError(e));
        } catch (JSONException je) {
            result= Response.error(new ParseError(je));
        }
        return result;
    }

}
