/*
 * Sets up app-wide services when the process starts and exposes them through static fields and
 * helper methods. onCreate runs init, which sets up the crash handler, gives this application to
 * the request classes, creates two Volley request queues and an image loader over an LRU cache,
 * and builds the push handler. The login token is stored in private SharedPreferences and mirrored
 * in a static field. Other helpers read the app version, check network state and running tasks,
 * and download an image to external storage. Push messages are forwarded to the single display
 * listener that is registered.
 */
package com.selbetra.androidutilly.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.selbetra.androidutilly.pushreceiver.XiaoMiPushReceiver;
import com.selbetra.androidutilly.ui.tool.LruImageCache;
import com.selbetra.androidutilly.ui.tool.SwMultiPartRequest;
import com.selbetra.androidutilly.ui.tool.SwRequest;
import com.selbetra.androidutilly.ui.ui.SwDialogLoading;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.selbetra.androidutilly.util.CrashHandler;
import com.selbetra.model.pushmessage.PushMessageInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BaseClass extends Application
{

    private static final BaseClass instance = new BaseClass();

    /**
     * 用户登录监听
     */
    private static ShowLoginListener showLoginListener;

    public ShowLoginListener getShowLoginListener()
    {
        return showLoginListener;
    }

    public void setShowLoginListener(ShowLoginListener showLoginListener)
    {
        // The listener is static, so setting it through any BaseClass instance replaces it for
        // every caller of getShowLoginListener.
        BaseClass.showLoginListener = showLoginListener;
    }

    /**
     * 获取当前实例对象
     * 
     * @return
     */
    public BaseClass getBaseclass()
    {
        return this;
    }

    /**
     * 请求队列类
     */
    public static RequestQueue mRequestQueue;
    /**
     * 图片请求对象
     */
    public static RequestQueue mImageRequestQueue;

    /**
     * 图片加载
     */
    public static ImageLoader imageLoader;
    /**
     * 启用加载
     */
    public static SwDialogLoading dialogLoading;

    /**
     * CheckNetWorkState assigns this field and isNetworkAvailable reads it, so isNetworkAvailable
     * needs CheckNetWorkState to have run first.
     */
    private static ConnectivityManager manage;

    public ImageLoader getImageLoader()
    {

        // After init the loader already exists and is backed by mImageRequestQueue. If it is still
        // null, a new loader is built on mRequestQueue and the shared LRU cache and stored for
        // later calls, and init keeps that loader.
        if (imageLoader != null)
        {

            return imageLoader;
        }

        else
        {
            lruImageCache = LruImageCache.instance();

            imageLoader = new ImageLoader(mRequestQueue, lruImageCache);

            return imageLoader;
        }

    }

    /**
     * 设置当前的请求任务的数量
     * 
     * @param index
     */
    public static void setRequestIndex(long index)
    {
        BaseClass.requestIndex = index;

    }

    /**
     * 获取下一个请求号
     * 
     * @return
     */
    public static long getNextRequestIndex()
    {
        // Returns the counter plus one without storing it, so two calls in a row give the same
        // value. The counter only moves through setRequestIndex.
        return requestIndex + 1;
    }

    /**
     * 获取当前的请求任务数量
     * 
     * @return
     */
    public static long getRequestIndex()
    {
        return requestIndex;
    }

    public RequestQueue getmRequestQueue()
    {
        return mRequestQueue;
    }

    /**
     * 请求任务计数 长度
     */
    private static long requestIndex = 0;
    /**
     * Lru 图片缓存
     */
    public static LruImageCache lruImageCache;

    private static String token = "";
    private static String deviceId = "";
    private static String XiaoMiClientId = "";

    /**
     * 获取当前token
     * 
     * @return
     */
    public String getToken()
    {
        // The preferences file is read on every call, so a token written by setToken in an earlier
        // run is found. The static token field is refreshed as a side effect. A missing key yields
        // an empty string.
        Context ctx = getApplicationContext();
        // A private preferences file named after AppName. The same file and key are used by
        // setToken.
        SharedPreferences sp = ctx.getSharedPreferences(BaseConfig.AppName, Context.MODE_PRIVATE);
        String vtoken = sp.getString(BaseConfig.TokenKey, "");
        token = vtoken;
        return token;
    }

    /**
     * 设置token
     * 
     * @param strtoken
     */
    public void setToken(String strtoken)
    {
        Context ctx = getApplicationContext();
        SharedPreferences sp = ctx.getSharedPreferences(BaseConfig.AppName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BaseConfig.TokenKey, strtoken);
        // commit writes synchronously and returns after the write, so a getToken right after this
        // sees the new value.
        editor.commit();
        token = strtoken;
    }

    public String getDeviceId_2()
    {

        return deviceId;
    }

    public String getXiaoMiClientId()
    {

        return XiaoMiClientId;
    }

    /**
     * 获取版本号
     * 
     * @return 当前应用的版本号
     */
    public int getAppInfo()
    {
        try
        {
            String pkName = this.getPackageName();
            // versionCode comes from this package's own PackageInfo. Any failure in the lookup is
            // swallowed and falls through to 0.
            int versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            return versionCode;
        }
        catch (Exception e)
        {
        }

        return 0;
    }

    public String getAppVersionName()
    {
        try
        {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            return versionName;
        }
        catch (Exception e)
        {
        }
        // On failure the name falls back to this fixed string rather than null.
        return "1.1";
    }

    public boolean CheckWifiConnected()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only the Wi-Fi network's state is reported, whatever the state of mobile data.
        return wifiNetworkInfo.isConnected();
    }

    /**
     * 检查网络状态
     */
    public boolean CheckNetWorkState()
    {
        // flag starts false, so having no active network counts as unavailable. Only when an
        // active network exists is its isAvailable result used. Any false result also calls
        // setNetwork.
        boolean flag = false;
        manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manage.getActiveNetworkInfo() != null)
        {
            flag = manage.getActiveNetworkInfo().isAvailable();
        }
        if (!flag)
        {
            setNetwork();
        }

        return flag;
    }

    private void setNetwork()
    {
    }

    private void isNetworkAvailable()
    {
        // Mobile and Wi-Fi are checked independently, and each one that is connected or connecting
        // shows its own toast, so both toasts can appear.
        NetworkInfo.State gprs = manage.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = manage.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING)
        {
            Toast.makeText(this, "wifi is open! gprs", Toast.LENGTH_SHORT).show();
        }
        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING)
        {
            Toast.makeText(this, "wifi is open! wifi", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // init runs here once per process, when the framework creates the application.
        init();
    }

    /**
     * 初始化设置
     */
    public void init()
    {


        // 初始化全局异常处理器
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());

        // 设置当前application
        SwRequest.application = this;
        // Both request classes receive this application through static fields, so code in them can
        // read this instance without being passed a context.
        SwMultiPartRequest.application = this;

        // Two separate queues are created, one for ordinary requests and one for the image loader
        // below, so image traffic does not share a queue with other requests.
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mImageRequestQueue = Volley.newRequestQueue(getApplicationContext());

        lruImageCache = LruImageCache.instance();

        // The loader is created only if it is missing, so a loader made earlier by getImageLoader
        // is kept.
        if (imageLoader == null)
        {
            imageLoader = new ImageLoader(mImageRequestQueue, lruImageCache);
        }
        // 推送消息经此交给 callShowActivity
        handler = new XiaoMiPushReceiver.XiaoMiPushHandler(this);

    }

    public String currentCode;
    /**
     * Returns null until init has run.
     */
    public static XiaoMiPushReceiver.XiaoMiPushHandler getHandler()
    {
        return handler;
    }

    public static interface ShowLoginListener
    {
        public void showLogin();
    }

    /**
     * 小米key初始化
     */
    public InitXiaoMiPush initXiaoMiPush;

    public static interface InitXiaoMiPush
    {
        public void init(Application app);
    }

    public static interface ShareListener
    {
        public void success();

        public void cancle();

        public void fail();

        public void choujiang();
    }

    private static XiaoMiPushReceiver.XiaoMiPushHandler handler = null;

    /**
     * 判断本应用是否有正在运行的任务
     */
    public boolean shouldInit()
    {

        // Looks at up to 100 running tasks and returns true as soon as one has both its top and
        // its base activity in this package. Otherwise the result is false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
        String mainProcessName = getPackageName();
        boolean isMainProcess = false;

        for (ActivityManager.RunningTaskInfo info : taskInfo)
        {
            if (info.topActivity.getPackageName().equals(mainProcessName)
                    && info.baseActivity.getPackageName().equals(mainProcessName))
            {
                return true;
            }
        }
        return isMainProcess;

    }

    /**
     * 下载图片
     * 
     * @param ImageUrl
     * @return 图片保存的本地路径
     */
    public static String getImage(String ImageUrl)
    {

        // Returns "" when the download is empty or the image cannot be saved; a file left half
        // written is removed.
        String result = "";
        try
        {
            // readImage returns an empty array on a connection or read failure. A malformed URL
            // throws instead and lands in the catch below.
            byte[] data = readImage(ImageUrl);
            if (data.length <= 0)
            {
                return "";
            }
            // decodeByteArray gives null for data it cannot decode. compress then throws, and the
            // catch block below logs it and removes the empty file.
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

            String filepath = BaseConfig.ImagePath;

            File dirFile = new File(filepath);

            if (!dirFile.exists())
            {
                dirFile.mkdirs(); // 创建文件夹

            }
            File dirFile1 = new File(filepath + BaseConfig.ShareName);

            if (!dirFile1.exists())
            {
                dirFile1.mkdirs(); // 创建文件夹

            }

            // The path is ImagePath + ShareName + the URL's last segment. For example, a URL
            // ending in /a/b.png gives ImagePath + "share/b.png". The bytes are always written as
            // JPEG at quality 80, whatever the extension in the name.
            result = filepath + BaseConfig.ShareName + getImageName(ImageUrl);
            File myCaptureFile = new File(result);

            // An existing file with this name is kept and its path is returned without rewriting
            // it, although the image has still been downloaded and decoded above.
            if (!myCaptureFile.exists())
            {
                myCaptureFile.createNewFile();
                BufferedOutputStream
                        bos = new BufferedOutputStream(new FileOutputStream(
                                myCaptureFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();
            }
        }
        catch (Exception e)
        {
            System.out.println("图片生成错误??" + e.getMessage());
            e.printStackTrace();
            new File(result).delete();
            result = "";
        }

        return result;
    }

    /**
     * 获取图片url中得名字
     * 
     * @param path
     * @return
     */
    public static String getImageName(String path)
    {
        // Takes everything after the last slash, so "img/p.jpg" gives "p.jpg". With no slash,
        // lastIndexOf gives -1 and the whole string is returned. A blank path gives an empty
        // string.
        String filename = "";
        if (StringUtils.isNotBlank(path))
        {
            int index = path.lastIndexOf("/");
            filename = path.substring(index + 1);
        }
        return filename;
    }

    public static byte[] readImage(String path) throws Exception
    {

        // The URL is built outside the try, so a malformed address throws to the caller. Every
        // later failure is turned into an empty array.
        URL url = new URL(path);
        try
        {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, at 5 seconds. Reading has no timeout here.
            conn.setConnectTimeout(5 * 1000);
            InputStream inStream = conn.getInputStream();
            byte[] btImg = readStream(inStream);
            return btImg;
        }
        catch (Exception e)
        {
        }
        return new byte[0];
    }

    public static byte[] readStream(InputStream inStream) throws Exception
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Copies the stream in 1024-byte chunks until read returns -1. Both streams are closed
        // only after the loop completes.
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1)
        {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /****
     * 推送展示界面
     */

    List<PushShowActivityListener> list_showActivity;

    public void addShowListener(PushShowActivityListener listener)
    {
        if (list_showActivity == null)
        {
            list_showActivity = new ArrayList<PushShowActivityListener>();
        }

        // Clearing the list first means it holds at most the last listener added, so each call
        // replaces the previous listener.
        list_showActivity.clear();
        list_showActivity.add(listener);

    }

    public void removeListener(PushShowActivityListener listener)
    {
        if (list_showActivity != null)
        {
            // remove drops the first equal listener. Nothing happens if the listener is absent or
            // none was ever added.
            list_showActivity.remove(listener);
        }
    }

    /**
     * 调用显示界面
     * 
     * @param info
     */
    public void callShowActivity(PushMessageInfo info)
    {
        System.out.println("显示界面>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>calll");
        // If no listener has been registered yet, the message is dropped.
        if (list_showActivity != null)
        {
            for (PushShowActivityListener item : list_showActivity)
            {
                System.out.println("显示界面>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>循环");
                item.showActivity(info);
            }
        }

    }

}
