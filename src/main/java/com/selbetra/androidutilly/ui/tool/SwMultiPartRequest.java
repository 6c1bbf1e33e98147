/*
 * Builds POST multipart requests on Volley whose JSON replies are turned into calls on a
 * SwRequestListen. One constructor appends the path to BaseConfig.url, and the other appends it to
 * a given host. A reply whose boolean "result" is true hands its "data" object to success, or an
 * empty object if there is none. Otherwise, or when parsing fails, error and errorFinal are
 * called, and in every handled case complete follows last. Header and parameter building read the
 * token from the static application, which must be set to a BaseClass-backed context before any
 * request is sent.
 */
package com.selbetra.androidutilly.ui.tool;

import android.app.Application;
import android.util.Log;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;
import com.selbetra.androidutilly.ui.ui.SwRequestListen;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selbetra.androidutilly.util.ExceptionUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SwMultiPartRequest extends MultipartRequest {
    /**
     * Shared by all instances; getHeaders and getParams cast its application context to BaseClass,
     * so it must be assigned first.
     */
    public static Application application;
    public SwMultiPartRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }


    /**
     * The address is plain concatenation of BaseConfig.url and uri with no separator added, so one
     * of them must carry any needed slash.
     */
    public SwMultiPartRequest(String uri, final SwRequestListen listener)
    {
        super(Method.POST, BaseConfig.url+uri,new Response.Listener<String>()
        {

            @Override
            public void onResponse(String data)
            {
                try {
                    Log.i("net", "info");
                    JSONObject rt = new JSONObject(data);
                    System.out.println("json     "+data);
                    // A missing or non-boolean "result" throws JSONException and lands in the
                    // syserror branch below.
                    if (rt.getBoolean("result")) {
                        JSONObject dt = null;
                        // Any failure to read "data", whether absent or not an object, falls back
                        // to an empty object, so success always gets a non-null value.
                        try {
                            dt = rt.getJSONObject("data");
                        } catch (Exception e) {
                            dt = new JSONObject();
                        }
                        listener.success(dt);
                    } else {
                        RequestErrInfo info =new RequestErrInfo();
                        Log.e("JSONException", rt.get("message").toString());
                        // errorCode is compared as text, so a numeric -200 or the string "-200"
                        // both map to needLogin, and in that case no message is set. A missing
                        // errorCode throws JSONException and goes to syserror instead.
                        if ("-200".equals(rt.get("errorCode").toString())) {
                            info.setErrType(RequestErrInfo.ErrType.needLogin);
                        }
                        else
                        {
                            info.setErrType(RequestErrInfo.ErrType.err);
                            info.setMessage( rt.get("message").toString());
                        }
                        listener.error(info);
                        listener.errorFinal();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException", e.getMessage());
                    RequestErrInfo info =new RequestErrInfo();
                    info.setErrType(RequestErrInfo.ErrType.syserror);
                    info.setMessage(e.getMessage());
                    listener.error(info);
                    listener.errorFinal();
                }
                // Runs after both the success and the error paths, so complete is the single end
                // signal for a parsed reply.
                listener.complete();
            }
        },new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                String error="";
                if(volleyError!=null)
                {
                    // A null error leaves the message empty; otherwise the fixed prefix is
                    // followed by the error's full details.
                    error=error+"网络出问题了!"+ ExceptionUtils.getExceptionAllinformation(volleyError);
                }
                RequestErrInfo info =new RequestErrInfo();
                info.setErrType(RequestErrInfo.ErrType.noweb);
                info.setMessage(error);
                listener.error(info);
                listener.errorFinal();
                listener.complete();
            }



        });
        Log.i("url", BaseConfig.url + uri);
    }

    /**
     * Same handling as the other constructor, except the base address is supplied and a false
     * result passes the raw response object to error instead of a RequestErrInfo.
     */
    public SwMultiPartRequest(String host,String uri, final SwRequestListen listener)
    {
        super(Method.POST, host+ uri,new Response.Listener<String>()
        {

            @Override
            public void onResponse(String data)
            {
                try {
                    Log.i("net", "info");
                    JSONObject rt = new JSONObject(data);
                    if (rt.getBoolean("result")) {
                        JSONObject dt = null;
                        try {
                            dt = rt.getJSONObject("data");
                        } catch (Exception e) {
                            dt = new JSONObject();
                        }
                        listener.success(dt);
                    }
                    else {
                        listener.error(rt);
                        listener.errorFinal();
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                    RequestErrInfo info =new RequestErrInfo();
                    info.setErrType(RequestErrInfo.ErrType.syserror);
                    info.setMessage(e.getMessage());
                    listener.error(info);
                    listener.errorFinal();
                }
                listener.complete();
            }
        },new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                String error="";
                if(volleyError!=null)
                {
                    error=error+"网络出问题了!"+ ExceptionUtils.getExceptionAllinformation(volleyError);
                }
                RequestErrInfo info =new RequestErrInfo();
                info.setErrType(RequestErrInfo.ErrType.noweb);
                info.setMessage(error);
                listener.error(info);
                listener.errorFinal();
                listener.complete();
            }



        });
        Log.i("url", host + uri);
    }



    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Log.e("getHeaders","获取getHeaders");
        Map<String, String> headers = new HashMap<String, String>();

        headers.put("X-Data-Type", "phone");
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("X-Device-Type", "android");
        BaseClass baseClass = (BaseClass) application.getApplicationContext();
        // The token goes into the multipart body as a string part, not into the returned headers,
        // and it is added each time Volley asks for headers.
        mMultiPartEntity.addStringPart("token",baseClass.getToken());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Log.e("getParams", "获取参数");
        Map<String, String> params = new HashMap<String, String>();
        // The token is put first, so a subclass's params hook can overwrite it under the same key.
        params.put("token",((BaseClass)application.getApplicationContext()).getToken());
        params(params);
        return params;
    }

    /**
     * Hook for subclasses to add form fields to the map that getParams returns; it is empty by
     * default.
     */
    protected void params(Map<String, String> params){

    }
}
