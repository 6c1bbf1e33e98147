/*
 * Common base for the app's screens. It locks portrait orientation, shares one Volley request
 * queue across activities, and keeps the signed-in user as JSON in private preferences. saveUser
 * writes that JSON and getUserInfo parses it back. Both push the user's token into the Application
 * object, which must be a BaseClass. onCreate must run before the listener and user methods,
 * because it sets baseClass.
 */
package com.selbetra.ycjx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.selbetra.androidutilly.config.BaseClass;
import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.config.PushShowActivityListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.selbetra.model.dto.UserEntity;
import com.selbetra.model.pushmessage.PushMessageInfo;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class BaseActivity extends Activity {

    protected boolean isfinish = true;
    public static RequestQueue mRequestQueue;
    public Activity self;
    public static String requestTag;
    public Date date;
    public static ImageLoader imageLoader;// 图片加载器
    PushMessageInfo lastpushInfo;
    public BaseClass baseClass;
    /**
     * The default push listener only prints a line; callers replace it through
     * setShowActivityListener.
     */
    public PushShowActivityListener showActivityListener = new PushShowActivityListener() {
        @Override
        public void showActivity(PushMessageInfo pushinfo) {
            System.out.println("显示界面>>>>>>>>>>>>>123123>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //固定竖屏
        // mRequestQueue is static; the first activity starts it and the others share it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        self = this;
        date = new Date();
        // The application class must be BaseClass or a subclass of it, or this cast throws
        // ClassCastException.
        baseClass = (BaseClass) getApplicationContext();
    }


    private String getCurrentActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        ComponentName cn = info.topActivity;
        return cn.getClassName();
    }

    public void setShowActivityListener(PushShowActivityListener listener) {
        // Unregistering the current listener first means that replacing a listener does not leave
        // the old one registered with baseClass.
        this.baseClass.removeListener(showActivityListener);
        this.showActivityListener = listener;
        this.baseClass.addShowListener(showActivityListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * vtoken is the whole user JSON that getUserInfo parses, not just a token. Saving a blank
     * value while a user was stored empties the token. The last getUserInfo then reads the new
     * value again, so baseClass's token matches what was saved.
     */
    public void saveUser(String vtoken) {
        UserEntity infotemp = this.getUserInfo();
        Context ctx = this.getApplicationContext();
        SharedPreferences sp = ctx.getSharedPreferences(BaseConfig.AppName,
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BaseConfig.UserInfoKey, vtoken);
        editor.commit();
        if (StringUtils.isBlank(vtoken)
                && infotemp != null) {
            baseClass.setToken("");
        }
        this.getUserInfo();
    }

    public UserEntity getUserInfo() {
        Context ctx = this.getApplicationContext();
        SharedPreferences sp = ctx.getSharedPreferences(BaseConfig.AppName,
                Activity.MODE_PRIVATE);
        // An absent key reads as "", and getInfoByJson turns that into null. A signed-out state
        // therefore yields a null user and an empty token.
        String vtoken = sp.getString(BaseConfig.UserInfoKey, "");
        UserEntity info = UserEntity.getInfoByJson(vtoken);
        if (info == null) {
            baseClass.setToken("");
        } else {
            baseClass
                    .setToken(info.getToken() == null ? "" : info.getToken());
        }
        return info;
    }

}
