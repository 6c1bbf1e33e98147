/*
 * Converts between Unix timestamps in seconds held as strings, Date objects and formatted date
 * text. It uses SimpleDateFormat with the default time zone.
 */
package com.selbetra.model.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    /**
     * 时间戳转时间
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        // Reads timeStamp as seconds since the epoch, as timeStamp() and date2TimeStamp give it.
        // Returns "" for null, empty or the text "null". A non-numeric value throws
        // NumberFormatException.
        String result = "";
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null")) {
            return result;
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Example: "60" becomes 60000 ms, one minute past the epoch, shown in the device's time
        // zone.
        result = sdf.format(new Date(Long.valueOf(timeStamp) * 1000));
        return result;
    }

    public static String DateToString(Date date, String format) {
        String result = "";
        // A null date formats the current time.
        if (date == null) {
            date = new Date();
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        result = sdf.format(date);
        return result;
    }

    /**
     * 日期转时间戳
     */
    public static String date2TimeStamp(String date_str, String Format) {
        // Stays "" when the format or the text cannot be parsed; the exception is only printed.
        String res = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(Format);
            // Integer division drops the milliseconds: a parsed time of 1500 ms gives "1".
            res = String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String timeStamp() {
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        return t;
    }

    public static void main(String[] args) {
        // Round trip: the current time in seconds goes to text and back to seconds. The pattern
        // keeps whole seconds, so the result matches s.
        String s = TimeUtil.timeStamp();
        TimeUtil.date2TimeStamp(TimeUtil.timeStamp2Date(s, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
    }
}
