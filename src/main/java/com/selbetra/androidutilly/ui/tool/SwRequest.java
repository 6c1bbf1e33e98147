/*
 * Wraps Volley's StringRequest so each request carries fixed headers, a stored cookie and a
 * parameter map with a token plus subclass entries, and turns the reply into SwRequestListen
 * callbacks. Four constructors install their own success and error listeners: three unwrap a JSON
 * envelope with a boolean result flag and a data field, and one hands any parsed object straight
 * to success. The fifth constructor takes the caller's raw Volley listeners instead.
 * parseNetworkResponse saves selected Set-Cookie pieces to shared preferences under
 * VOLLEY_FILE_NAME, and getHeaders reads them back on later requests. The static application field
 * must be set before any request runs, because headers, parameters and cookie storage all go
 * through it.
 */
package com.selbetra.androidutilly.ui.tool;

import android.app.Application;
import android.util.Log;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo.ErrType;
import com.selbetra.androidutilly.ui.ui.SwRequestListen;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selbetra.androidutilly.util.ExceptionUtils;
import com.selbetra.androidutilly.util.StringUtils;
import com.selbetra.androidutilly.util.storage.SharedPreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwRequest extends StringRequest {

    /**
     * Starts true for every request and is cleared by setSilence.
     */
    public boolean showTip = true;
    /**
     * Shared by every instance; getHeaders, getParams and parseNetworkResponse all dereference it,
     * so it must be assigned before the first request is dispatched or those calls fail with a
     * NullPointerException.
     */
    public static Application application;
    /**
     * Preference file that parseNetworkResponse writes the cookie to and getHeaders reads it from,
     * so both sides must use this same name.
     */
    public static final String VOLLEY_FILE_NAME = "swvolley.dat";

    /**
     * Subclass hook called by getParams after the token is added, so entries put here are sent
     * with it and a "token" key here replaces the default one.
     */
    protected void params(Map<String, String> map) {}

    /**
     * POSTs to BaseConfig.url followed by uri. A reply with a result key is unwrapped: true sends
     * the normalised data to success, false builds a RequestErrInfo. A reply without result goes
     * to success whole.
     */
    public SwRequest(String uri, final SwRequestListen listener) {
        super(Request.Method.POST, BaseConfig.url + uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            System.out.println(uri);
                            Log.i("net", "info");
                            // A body that is not a JSON object throws JSONException, which the
                            // catch below reports as syserror.
                            JSONObject rt = new JSONObject(s);
                            if(rt.has("result")){
                                if(rt.getBoolean("result")){
                                    // data is normalised to an object: an object passes as is, an
                                    // array is wrapped under content, any other non-null value
                                    // becomes a string under code, and missing or null data gives
                                    // an empty object. E.g. {"result":true,"data":[1,2]} yields
                                    // {"content":[1,2]}, and {"result":true,"data":5} yields
                                    // {"code":"5"}.
                                    JSONObject dt=null;
                                    try {
                                        dt=rt.getJSONObject("data");
                                    }catch (Exception e){
                                        try {
                                            dt = new JSONObject();
                                            dt.put("content",rt.getJSONArray("data"));
                                        }catch (Exception e2){
                                            dt = new JSONObject();
                                            if(rt.has("data")&&!rt.isNull("data")) {
                                                dt.put("code", rt.getString("data"));
                                            }
                                        }
                                    }
                                    listener.success(dt);
                                }else{
                                    RequestErrInfo requestErrInfo = new RequestErrInfo();
                                    // get("message") here and getInt below throw JSONException
                                    // when the key is missing, so such a reply ends in the
                                    // syserror branch, not in err.
                                    Log.e("JSONException", rt.get("message").toString());
                                    Log.e("jsonerr", "jsonerr:" + s);
                                    // An errorCode of -200 is reported as needLogin without a
                                    // message; any other code becomes err carrying the server's
                                    // message.
                                    if (-200 == rt.getInt("errorCode")) {
                                        requestErrInfo
                                                .setErrType(ErrType.needLogin);
                                    } else {//json 结果错误
                                        requestErrInfo.setErrType(ErrType.err);
                                        requestErrInfo.setMessage(rt
                                                .get("message").toString());
                                    }
                                    listener.error(requestErrInfo);
                                    listener.errorFinal();
                                }
                            }else{
                                listener.success(rt);
                            }
                        } catch (JSONException e) {
                            // Parse failures anywhere above, including in the false-result branch,
                            // arrive here and are reported as syserror with the parser's message.
                            e.printStackTrace();
                            Log.e("JSONException", e.getMessage());
                            RequestErrInfo err = new RequestErrInfo();
                            err.setErrType(ErrType.syserror);
                            err.setMessage(e.getMessage());
                            listener.error(err);
                            listener.errorFinal();
                        }
                        // complete follows both the success path and the error paths, so listeners
                        // can rely on it as the end signal of a handled reply.
                        listener.complete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RequestErrInfo err = new RequestErrInfo();
                // A timeout reports Volley's message plus the elapsed network time in
                // milliseconds; every other error type, including a null one, is reported as noweb
                // with the full exception text appended.
                if (volleyError instanceof TimeoutError) {
                    err.setErrType(ErrType.timeout);
                    err.setMessage((volleyError.getMessage() + ",time:" + volleyError.getNetworkTimeMs()));
                } else {
                    String error ="";

                    if( volleyError !=null){
                        error+= "网络出问题了!"+ ExceptionUtils.getExceptionAllinformation(volleyError);
                    }
                    err.setErrType(ErrType.noweb);
                    err.setMessage(error);
                }
                listener.error(err);
                listener.errorFinal();
                // On transport failure the callbacks always run in the order error, errorFinal,
                // complete.
                listener.complete();

            }
        });


    }
    /**
     * Uses uri as the complete URL with the caller's HTTP method; BaseConfig.url is not prepended.
     * Any reply that parses as a JSON object goes to success whole, with no result or data
     * unwrapping.
     */
    public SwRequest(int method, String uri, final SwRequestListen listener) {
        super(method, uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i("net", "info");
                            JSONObject rt = new JSONObject(s);
                            if(rt==null){
                                Log.e("JSONException", rt.get("message").toString());
                                RequestErrInfo requestErrInfo = new RequestErrInfo();
                                if ("-200".equals(rt.get("errorCode").toString())) {
                                    requestErrInfo
                                            .setErrType(ErrType.needLogin);
                                } else {
                                    requestErrInfo.setErrType(ErrType.err);
                                    requestErrInfo.setMessage(rt
                                            .get("message").toString());
                                }
                                listener.error(requestErrInfo);
                                listener.errorFinal();

                            }else{
                                listener.success(rt);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("JSONException", e.getMessage());
                            RequestErrInfo err = new RequestErrInfo();
                            err.setErrType(ErrType.syserror);
                            err.setMessage(e.getMessage());
                            listener.error(err);
                            listener.errorFinal();
                        }
                        listener.complete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RequestErrInfo err = new RequestErrInfo();
                // Same timeout and fallback mapping as the first constructor's error listener.
                if (volleyError instanceof TimeoutError) {
                    err.setErrType(ErrType.timeout);
                    err.setMessage((volleyError.getMessage() + ",time:" + volleyError.getNetworkTimeMs()));
                } else {
                    String error ="";

                    if( volleyError !=null){
                        error+= "网络出问题了!"+ ExceptionUtils.getExceptionAllinformation(volleyError);
                    }
                    err.setErrType(ErrType.noweb);
                    err.setMessage(error);
                }
                listener.error(err);
                listener.errorFinal();
                listener.complete();

            }
        });


    }
    /**
     * Like the first constructor but with a caller-supplied host as the URL base. A false result
     * passes the raw reply object to listener.error rather than a RequestErrInfo, so the listener
     * sees every field the server sent.
     */
    public SwRequest(String host, String uri, final SwRequestListen listener) {
        super(Request.Method.POST, host + uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            System.out.println(uri);
                            Log.i("net", "info");
                            JSONObject rt = new JSONObject(s);
                            // Missing result means the reply is not an envelope and is delivered
                            // unchanged.
                            if(rt.has("result")){
                                if(rt.getBoolean("result")){
                                    JSONObject dt=null;
                                    try {
                                        dt=rt.getJSONObject("data");
                                    }catch (Exception e){
                                        try {
                                            dt = new JSONObject();
                                            dt.put("content",rt.getJSONArray("data"));
                                        }catch (Exception e2){
                                            dt = new JSONObject();
                                            if(rt.has("data")&&!rt.isNull("data")) {
                                                dt.put("code", rt.getString("data"));
                                            }
                                        }
                                    }
                                    listener.success(dt);
                                }else{
                                    listener.error(rt);
                                    listener.errorFinal();
                                }
                            }else{
                                listener.success(rt);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            RequestErrInfo err = new RequestErrInfo();
                            err.setErrType(ErrType.syserror);
                            err.setMessage(e.getMessage());
                            listener.error(err);
                            listener.errorFinal();
                        }
                        listener.complete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RequestErrInfo err = new RequestErrInfo();
                // Each Volley error subclass gets its own ErrType. Order matters: in Volley
                // NoConnectionError extends NetworkError, so it must be tested before NetworkError
                // or it would be reported as DNS.
                if (volleyError instanceof TimeoutError) {
                    err.setErrType(ErrType.timeout);
                    err.setMessage((volleyError.getMessage() + ",time:" + volleyError.getNetworkTimeMs()));
                } else if (volleyError instanceof NoConnectionError) {
                    err.setErrType(ErrType.noweb);
                    err.setMessage("请打开网路");

                } else if (volleyError instanceof ParseError) {
                    err.setErrType(ErrType.PARSE);
                    err.setMessage("数据格式错误");
                } else if (volleyError instanceof ServerError) {
                    err.setErrType(ErrType.WEBSERVER);
                    err.setMessage( "服务器错误！"+ ExceptionUtils.getExceptionAllinformation(volleyError));
                } else if (volleyError instanceof NetworkError) {
                    err.setErrType(ErrType.DNS);
                    err.setMessage("连接不到服务器！");
                } else if (volleyError instanceof AuthFailureError) {
                    err.setErrType(ErrType.AUTHFAILURE);
                    err.setMessage("身份认证失败！");
                } else {
                    // Anything unmatched, or a null error, falls back to noweb.
                    String error ="";

                    if( volleyError !=null){
                        error+= "出问题了!"+ ExceptionUtils.getExceptionAllinformation(volleyError);
                    }
                    err.setErrType(ErrType.noweb);
                    err.setMessage(error);
                }
                listener.error(err);
                listener.errorFinal();
                listener.complete();
            }
        });


    }
    /**
     * POSTs to BaseConfig.url followed by uri. result is read with getBoolean rather than checked
     * with has, so a reply lacking it throws and is reported as syserror instead of reaching
     * success.
     */
    public SwRequest(boolean showTip, final String uri, final SwRequestListen listener) {
        super(Request.Method.POST, BaseConfig.url + uri,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.i("net", "info");
                            System.out.println(uri);
                            JSONObject rt = new JSONObject(s);
                            if (rt.getBoolean("result")) {
                                JSONObject dt=null;
                                try {
                                    dt=rt.getJSONObject("data");
                                }catch (Exception e){
                                    try {
                                        dt = new JSONObject();
                                        dt.put("content",rt.getJSONArray("data"));
                                    }catch (Exception e2){
                                        dt = new JSONObject();
                                        if(rt.has("data")&&!rt.isNull("data")) {
                                            dt.put("code", rt.getString("data"));
                                        }
                                    }
                                }
                                listener.success(dt);

                            } else {
                                Log.e("JSONException", rt.get("message").toString());
                                RequestErrInfo requestErrInfo = new RequestErrInfo();
                                // errorCode is compared as text, so a numeric -200 and a string
                                // "-200" both select needLogin.
                                if ("-200".equals(rt.get("errorCode").toString())) {
                                    requestErrInfo
                                            .setErrType(ErrType.needLogin);
                                } else {//json 结果错误
                                    requestErrInfo.setErrType(ErrType.err);
                                    requestErrInfo.setMessage(rt
                                            .get("message").toString());
                                }
                                listener.error(requestErrInfo);
                                listener.errorFinal();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("JSONException", e.getMessage());
                            RequestErrInfo err = new RequestErrInfo();
                            err.setErrType(ErrType.syserror);
                            err.setMessage(e.getMessage());
                            listener.error(err);
                            listener.errorFinal();
                        }
                        listener.complete();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RequestErrInfo err = new RequestErrInfo();
                if (volleyError instanceof TimeoutError) {
                    err.setErrType(ErrType.timeout);
                    err.setMessage((volleyError.getMessage() + ",time:" + volleyError.getNetworkTimeMs()));
                } else if (volleyError instanceof NoConnectionError) {
                    err.setErrType(ErrType.noweb);
                    err.setMessage("请打开网路");

                } else if (volleyError instanceof ParseError) {
                    err.setErrType(ErrType.PARSE);
                    err.setMessage("数据格式错误");
                } else if (volleyError instanceof ServerError) {
                    err.setErrType(ErrType.WEBSERVER);
                    err.setMessage( "服务器错误！"+ ExceptionUtils.getExceptionAllinformation(volleyError));
                } else if (volleyError instanceof NetworkError) {
                    err.setErrType(ErrType.DNS);
                    err.setMessage("连接不到服务器！");
                } else if (volleyError instanceof AuthFailureError) {
                    err.setErrType(ErrType.AUTHFAILURE);
                    err.setMessage("身份认证失败！");
                } else {
                    String error ="";
                    if( volleyError !=null ){
                        error+= "出问题了!"+ ExceptionUtils.getExceptionAllinformation(volleyError);
                    }
                    err.setErrType(ErrType.noweb);
                    err.setMessage(error);
                }
                listener.error(err);
                listener.errorFinal();
                listener.complete();
            }
        });


    }
    /**
     * 不弹出信息
     */
    public void setSilence() {
        showTip = false;
    }
    // method: POST,GET,PUT,DELETE

    public SwRequest(int method, String url,
                     Response.Listener<String> listener,
                     Response.ErrorListener errorListener) {
        // Skips the JSON handling: the caller's listeners receive the raw string and the
        // VolleyError, while the headers, parameters and cookie storage below still apply.
        super(method, url, listener, errorListener);
    }


    /**
     * 请求头设置
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call, so a cookie saved by an earlier response is picked up
        // by the next request.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Data-Type", "phone");
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("X-Device-Type", "android");


        // Reads back the value saved by parseNetworkResponse; String.valueOf turns the stored
        // object into its text form before it is sent.
        String cookie = String.valueOf(SharedPreferenceUtil.get(application.getApplicationContext(), VOLLEY_FILE_NAME,
                "cookie"));

        headers.put("cookie", cookie);
        return headers;
    }

    /**
     * Keeps selected pieces of a Set-Cookie value: it splits on ';', then each part on '/'. A part
     * with exactly two pieces keeps its second piece if that contains cookieSysUserId or
     * JSESSIONID; a part with any other count keeps its first piece if it contains
     * cookieEmployeeId. Kept pieces end with ';'. E.g. "cookieEmployeeId=7; Path=/" gives
     * "cookieEmployeeId=7;", and "x/JSESSIONID=ab" gives "JSESSIONID=ab;". Null input returns
     * null, and no match returns the empty string.
     */
    private static String parseVolleyCookie(String cookieString) {
        String cookie = null;

        if (cookieString == null) {
            return null;
        }
        String[] cookievalues = cookieString.split(";");
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < cookievalues.length; j++) {
            String[] keyPair = cookievalues[j].split("/");
            for (int i = 0; i < keyPair.length; i++) {
                // The test does not depend on i and breaks on a match, so each part adds at most
                // one piece.
                if (keyPair.length == 2) {
                    if (keyPair[1].contains("cookieSysUserId") || keyPair[1].contains("JSESSIONID")) {
                        builder.append(keyPair[1]);
                        builder.append(";");
                        break;
                    }

                } else if (keyPair[0].contains("cookieEmployeeId")) {
                    builder.append(keyPair[0]);
                    builder.append(";");
                    break;
                }

            }
        }
        cookie = builder.toString();
        return cookie;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // store the session cookies sent by the server
        Response<String> result;
        try {
            Map<String, String> headers = response.headers;
            // headers is a single-valued map, so this reads one Set-Cookie value; when the header
            // is absent it is null and parseVolleyCookie returns null.
            String rawCookies = headers.get("Set-Cookie");
            String dataString = null;
            dataString = new String(response.data, "UTF-8");

            // Only a response that sets a tracked cookie replaces the stored one.
            String cookie = parseVolleyCookie(rawCookies);
            // Null or empty results leave the stored cookie unchanged, so a response without a
            // kept piece does not log the session out.
            if (StringUtils.isNotEmpty(cookie)) {
                SharedPreferenceUtil.set(application.getApplicationContext(), VOLLEY_FILE_NAME,
                        "cookie", cookie);
            }

            // Decoding the body for the callbacks is left to StringRequest, which takes the
            // charset from the response headers.
            result = super.parseNetworkResponse(response);
        } catch (UnsupportedEncodingException e) {
            // Only the declared UnsupportedEncodingException from decoding as UTF-8 is turned into
            // a ParseError, which then reaches the error listener.
            result = Response.error(new ParseError(e));
        }
        return result;
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley asks for these parameters when it builds the body of POST or PUT requests. The
        // token goes in first and params(map) runs last, so subclasses can add entries or replace
        // the token.
        Map<String, String> map = new HashMap<String, String>();


        // The cast requires the application context to be a BaseClass, otherwise it throws
        // ClassCastException.
        BaseClass myapp = (BaseClass) application.getApplicationContext();
        map.put("token", myapp.getToken());
        System.out.println("ssssssssssssssss");
        params(map);
        return map;
    }

}
