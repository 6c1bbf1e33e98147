/*
 * Call setUpdateListener before checkUpdateInfo, because every outcome ends in a listener call,
 * either from the request callback or from a dialog button. The server's version and updateType
 * are also stored in BaseConfig for other code to read.
 */
package com.selbetra.androidutilly.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selbetra.androidutilly.base.BaseRequest;
import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.ui.ui.RequestErrInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 版本更新: asks the server (BaseConfig.url, with appId and appToken) for the newest version and
 * compares it with the app's version code. No newer version, or no answer, goes on with
 * startActivity(); a newer one offers the download, which closes the app with stopActivity(),
 * or going on without it.
 */
public class UpdateManger {

    /**
     * startActivity means carry on into the app; stopActivity is called after the apk url has been
     * opened.
     */
    public interface UpdateListener {
        void startActivity();

        void stopActivity();
    }

    private final Activity context;
    private UpdateListener updateListener;

    public UpdateManger(Activity context) {
        this.context = context;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void checkUpdateInfo() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("appId", BaseConfig.appId);
        param.put("appToken", BaseConfig.appToken);
        BaseRequest.Request(false, context, BaseClass.mRequestQueue, "UpdateManger", "/api/app/version",
                new BaseRequest.RequestListen() {
                    @Override
                    public void success(JSONObject data) {
                        // optInt gives 0 for a missing key, so a reply without version never
                        // counts as newer than a positive installed code.
                        BaseConfig.version = data.optInt("version");
                        BaseConfig.updateType = data.optInt("updateType");
                        // Takes the Application to be a BaseClass; with server 12 and installed 11
                        // the dialog shows, with 11 or less the app carries on.
                        int current = ((BaseClass) context.getApplicationContext()).getAppInfo();
                        if (BaseConfig.version > current) {
                            showNoticeDialog(data.optString("url"), data.optString("content"));
                        } else {
                            updateListener.startActivity();
                        }
                    }

                    // These callbacks do nothing; going on after a failed request rests on
                    // errorFinal.
                    @Override
                    public void error(String err) {
                    }

                    @Override
                    public void noWeb() {
                    }

                    @Override
                    public void error(RequestErrInfo requestErrInfo) {
                    }

                    @Override
                    public void errorFinal() {
                        updateListener.startActivity();
                    }

                    @Override
                    public void complete() {
                    }
                }, param);
    }

    private void showNoticeDialog(final String apkUrl, String content) {
        // Not cancelable, so the dialog only closes through a button and the flow always reaches a
        // listener call.
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(content).setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the apk url to whatever app handles ACTION_VIEW for it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                        updateListener.stopActivity();
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateListener.startActivity();
                    }
                }).show();
    }
}
