/*
 * Static helpers: a JSON string getter that never throws, and a formatter that describes how far a
 * future moment lies from now.
 */
package com.selbetra.androidutilly.ui.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Returns the empty string instead of throwing when getString fails, for example on a missing
     * key.
     */
    public static String get(JSONObject dt, String name){
        String ret = "";
        try {
            ret = dt.getString(name);
        } catch (JSONException e) {
        }
        return ret;
    }

    public static String getBetweenTime(Date bdt){
        String ret="";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // l is the remaining milliseconds, split into whole days, hours, minutes and seconds. E.g.
        // 26 hours 5 minutes ahead gives day=1, hour=2, min=5, so the day==1 branch adds the HH:mm
        // time.
        long l = bdt.getTime() - curDate.getTime();
        long day = l / (24 * 60 * 60 * 1000);
        long hour = (l / (60 * 60 * 1000) - day * 24);
        long min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (l / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Less than a minute left falls into the end case, and three or more days report only the
        // day count.
        if(l<0){
            ret = "过期";
        }else if(day==0&&hour==0&&min==0){
            ret = "结束";
        }else if(day==0&&hour==0&&min!=0){
            ret =min+"分钟 ";
        }else if(day==0&&hour!=0){
            ret = hour+"小时";
        }else if(day==1) {
            ret = "明天"+formatter.format(bdt);
        }else if(day==2) {
            ret = "后天"+formatter.format(bdt);
        }else {
            ret =  day+"天后";
        }
        return ret;
    }

}
