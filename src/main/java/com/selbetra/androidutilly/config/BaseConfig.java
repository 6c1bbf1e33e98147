/*
 * Holds app-wide settings as static fields. These include fixed request and state codes, mutable
 * values such as the user name and selected id, and the storage locations and preference key names
 * used elsewhere, for example by the token and image code in BaseClass. ImagePath is computed
 * once, when the class loads, from getSDPath. Static helpers compare date strings with today,
 * order two user codes into a session id, check an 11-digit mobile number pattern, and open the
 * dialer for a number that passes that check.
 */
package com.selbetra.androidutilly.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selbetra.androidutilly.util.StringUtils;
import com.selbetra.androidutilly.util.TimeUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 配置类
 * 
 */
public class BaseConfig
{

    /**
     * 用户注册界面返回状态
     */
    public static final int UserRegResultCode = 994;

    /**
     * 登录界面请求code
     */
    public static final int LoginResultCode = 998;

    /**
     * 支付界面请求code
     */
    public static final int PayResultCode = 997;

    /**
     * 用户信息请求code
     */
    public static final int UserInfoResultCode = 996;

    /**
     * Nothing here assigns this field, so it stays null until other code sets a list.
     */
    public static List<Activity> listact;

    public static String url = "http://car.example";

    public static String yanzheng = "10690000000000";

    public static String TencentAppID = "YOUR_TENCENT_APP_ID";

    /**
     * 版本更新类型
     */
    public static int updateType = 0;
    /**
     * app id
     */
    public static String appId = "YOUR_APP_ID";
    /**
     * 密钥
     */
    public static String appToken = "YOUR_APP_TOKEN";
    /**
     * 小米推送AppID
     */
    public static String XiaoMiAppId = "YOUR_XIAOMI_APP_ID";
    /**
     * 小米推送AppKey
     */
    public static String XiaoMiAppKey = "YOUR_XIAOMI_APP_KEY";
    /**
     * 小米推送标签
     */
    public static String XiaoMiTuiSongTag = "com.nipeiwolian.xiaomituisong";

    /**
     * 版本号
     */
    public static int version = 0;

    /**
     * 本地内存名
     * 本地存储数据的key
     */
    public static String TongxunluInfoKey = "tongxunluinfo";

    /**
     * 图片存储地址
     */
    public static String ImagePath = getSDPath() + "/XuecheKCB/";
    public static String ImagePaths = "file:///sdcard/zhongdou/";

    /**
     * 表情存储地址
     */
    public static String FaceFloderName = "face";
    /**
     * 用户图片目录
     */
    public static String ShareName = "share/";

    /**
     * 时间
     */
    public static String Time = "";

    /**
     * 昵称
     */
    public static String userName = "user";
    /**
     * 用户类型
     */
    public static int type = 0;

    /**
     * 照相图片名称
     */
    public static String XiangCeName = "XuecheKCB/";

    /**
     * 项目名称
     */
    public static String AppName = "XuecheKCB";
    /**
     * 日志名称
     */
    public static String DBName = "logdb";
    /**
     * 日志表名
     */
    public static String LogTableName = "tb_log";
    /**
     * 获取用户头像
     */
    public static String headurl = "";

    public static long index = 0;
    /**
     * token键名称
     */
    public static String TokenKey = "token";
    /**
     * 用户信息键名称
     */
    public static String UserInfoKey = "userinfo";
    /**
     * 设置显示图片方式
     */
    public static String ImageShowType = "imgtype";

    /**
     * 图片信息刷选键名称
     */
    public static String ImageInfoKey = "imginfo";

    public static boolean isAm = true;

    /**
     * 当前选中
     */
    public static String xuanid = "";
    /**
     * 请求类型
     */
    public static int kumu = 0;

    /**
     * 网络错误code -1
     */
    public static final int INTERNET_FAILURE = -1;
    /**
     * 数据刷新类型 52 数据刷新
     */
    public static final int FRESH_DATA = 52;
    /**
     * 成功加载数据后，加载更多 3
     */
    public static final int LOAD_MORE_SUCCESS = 3;
    /**
     * 已显示到最后界面 4
     */
    public static final int NO_MORE_INFO = 4;
    /**
     * 加载新数据状态 5
     */
    public static final int LOAD_NEW_INFO = 5;
    /**
     * 重新加载 6
     */
    public static final int RELOAD = 6;
    /**
     * 正确加载 1
     */
    public static final int LOAD_SUCCESS = 1;
    /**
     * 加载界面显示 21
     */
    public static final int LOAD_SHOW = 21;
    /**
     * 加载界面隐藏 22
     */
    public static final int LOAD_HIDE = 22;
    /**
     * 有数据界面显示 11
     */
    public static final int LOAD_HASDATA = 11;
    /**
     * 无数据界面显示 12
     */
    public static final int LOAD_NODATA = 12;
    /**
     * 按钮点击操作类型 51
     */
    public static final int OPT_CLICK = 51;

    /**
     * Together with the codes above, values 993 to 998 are all distinct.
     */
    public static final int ActivityResultCode = 993;

    public static final int CHANGE_NUMBER = 80;


    public static boolean check(String time)
    {


        // For today's date the result depends on the clock: true before noon and false from noon
        // on. Any other date is parsed as midnight of that day and compared with now. A future
        // date gives true, a past date gives false, and a string that cannot be parsed gives
        // false. time must not be null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        // Today's date is formatted by TimeUtil from the current millisecond timestamp, passed as
        // a string. The comparison with time is an exact string match.
        String time2 = TimeUtil.timeStamp2Date(date.getTime() + "", "yyyy-MM-dd");
        boolean flag = true;

        if (!time.equals(time2))
        {

            try
            {
                // 使用预定义格式解析输入字符串
                Date dt1 = df.parse(time);
                df.getCalendar();

                Date dt2 = Calendar.getInstance().getTime();
                // 判断时间大小
                if (dt1.getTime() > dt2.getTime())
                {
                    System.out.println("dt1 在dt2前");
                }
                else if (dt1.getTime() < dt2.getTime())
                {
                    System.out.println("dt1在dt2后");
                    flag = false;
                }
                else
                {
                }

            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                flag = false;
            }
        }
        else
        {

            // The current time is formatted and parsed back to get a Date. getHours then reads the
            // hour in the default time zone. For example, 11:59 gives 11 and returns true, while
            // 12:00 gives 12 and returns false.
            String str = TimeUtil.timeStamp2Date(date.getTime() + "", "yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date oldDate = null;
            try
            {
                oldDate = format.parse(str);

            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            if (oldDate.getHours() < 12)
            {
                return true;
            }
            else
            {
                return false;
            }

        }

        return flag;
    }

  
    /**
     * 获取标准消息id
     * 
     * @param toUserCode
     * @param fromUserCode
     * @return
     */
    public static String generateSessionId(String toUserCode, String fromUserCode)
    {
        String sessionId;

        // 大的用户code排在前面
        long toUserLong = Long.parseLong(toUserCode);
        long fromUserLong = Long.parseLong(fromUserCode);
        // Both codes must parse as a long, or NumberFormatException propagates. The larger number
        // goes first, so the pair gives the same id in either direction: to "7" from "20" and to
        // "20" from "7" both give "msg-20-7". The original strings are used, so leading zeros are
        // kept. Equal values put fromUserCode first.
        if (toUserLong > fromUserLong)
        {
            sessionId = "msg-" + toUserCode + "-" + fromUserCode;
        }
        else
        {
            sessionId = "msg-" + fromUserCode + "-" + toUserCode;
        }
        return sessionId;
    }

    /**
     * 生产图片本地地址
     * 
     * @return
     */
    public static String getSDPath()
    {
        // When storage is not mounted, sdDir stays null and "" is returned. ImagePath calls this
        // when the class loads.
        File sdDir = null;
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            // 获取根目录
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    /**
     * 检查手机正确性
     * 
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles)
    {
        try
        {
            // Accepts exactly 11 digits. The number must start with 13, 14, 17 or 18 followed by
            // any digit, or with 15 followed by any digit except 4. Eight more digits follow. In
            // [^4,\\D], the 4, the comma and every non-digit are excluded, so 15400000000 fails at
            // the third digit. A null input throws inside the try and gives false.
            Pattern p = Pattern
                    .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$");
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
        catch (Exception e)
        {
        }
        return false;
    }

    /**
     * 拨打电话
     * 
     * @param phone
     * @param ctx
     */
    public static void TiaoPhone(String phone, Activity ctx)
    {
        // Only a number that StringUtils.isNotBlank accepts and isMobileNO matches opens anything.
        // ACTION_DIAL fills in the dialer without placing the call, and FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task.
        if (StringUtils.isNotBlank(phone) && isMobileNO(phone))
        {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }


    /**
     * 判断是否为今天
     * 
     * @param time
     * @return
     */
    public static boolean checkData(String time)
    {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        String time2 = TimeUtil.timeStamp2Date(date.getTime() + "", "yyyy-MM-dd");
        // True only for an exact string match with today's date, in yyyy-MM-dd as produced by
        // TimeUtil.
        if (time.equals(time2))
        {
            return true;
        }
        else
        {

            return false;
        }

    }

    public static boolean checkDay(String time)
    {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        String time2 = TimeUtil.timeStamp2Date(date.getTime() + "", "yyyy-MM-dd");
        // Applies the same test as checkData: an exact match with today's yyyy-MM-dd string.
        if (time.equals(time2))
        {
            return true;
        }
        else
        {

            return false;
        }

    }

}
