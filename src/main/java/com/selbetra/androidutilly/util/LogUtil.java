/*
 * Writes, lists and prunes rows of the log table in a SQLite database reached through DBHelper,
 * and every method opens its own database handle and closes it before returning. Rows are stamped
 * with the current time as "yyyy-MM-dd HH:mm:ss" text. Because that format is fixed-width with the
 * largest unit first, string order equals time order, and both the "date desc" sort and the
 * "date<?" cutoff rely on this. The type column holds LogInfo's integer code.
 */
package com.selbetra.androidutilly.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selbetra.androidutilly.config.BaseConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class LogUtil {

    public static void AddInfo(Activity activity, LogInfo info) {

        // A null argument makes the call a silent no-op, so nothing is logged.
        if (activity == null || info == null) {

            return;
        }
        DBHelper dbHelper = new DBHelper(activity, BaseConfig.DBName);
        SQLiteDatabase dbwrite = dbHelper.getWritableDatabase();

        try {


            ContentValues cv = new ContentValues();              //实例化ContentValues
            cv.put("date", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            cv.put("type", info.getlogType());
            cv.put("content", info.getContent());
            // Prefixes the source with the activity's class name relative to its package and three
            // spaces; the Context overload has no activity and adds only the spaces.
            cv.put("errurl", activity.getLocalClassName()+"   "+info.getErrurl());
            dbwrite.insert(BaseConfig.LogTableName, null, cv);

        } catch (Exception e) {

            // If the first insert throws, a row with a fixed failure message replaces the content.
            // Should this insert throw too, the finally block still closes the database and the
            // exception reaches the caller.
            ContentValues cv = new ContentValues();              //实例化ContentValues
            cv.put("date", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            cv.put("type", info.getlogType());
            cv.put("content", "日志写入失败！");
            cv.put("errurl", "   "+info.getErrurl());
            dbwrite.insert(BaseConfig.LogTableName, null, cv);
        } finally {
            dbwrite.close();
        }

    }
    public static void AddInfo(Context context, LogInfo info) {

        if (context == null || info == null) {

            return;
        }
        DBHelper dbHelper = new DBHelper(context, BaseConfig.DBName);
        SQLiteDatabase dbwrite = dbHelper.getWritableDatabase();

        try {

            ContentValues cv = new ContentValues();              //实例化ContentValues
            cv.put("date", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            cv.put("type", info.getlogType());
            cv.put("content", info.getContent());
            cv.put("errurl", "   "+info.getErrurl());
            dbwrite.insert(BaseConfig.LogTableName, null, cv);

        } catch (Exception e) {

            ContentValues cv = new ContentValues();              //实例化ContentValues
            cv.put("date", DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            cv.put("type", info.getlogType());
            cv.put("content", "日志写入失败！");
            cv.put("errurl", "   "+info.getErrurl());
            dbwrite.insert(BaseConfig.LogTableName, null, cv);
        } finally {
            dbwrite.close();
        }

    }

    public static List<LogInfo> GetLogList(Activity activity, LogInfo.LogType logType, List<LogInfo> listdata) {
        String queryCell = null;
        String[] condition = null;
        // Only output, err and message get a filter. syserr or a null type leaves the selection
        // null, so every row is returned.
        if (logType != null) {
            switch (logType) {
                case output:
                    queryCell = "type=?";
                    condition = new String[]{"0"};
                    break;
                case err:
                    queryCell = "type=?";
                    condition = new String[]{"-1"};
                    break;
                case message:
                    queryCell = "type=?";
                    condition = new String[]{"1"};
                    break;
            }
        }
        // Rows are appended to the caller's list rather than replacing its contents, so passing
        // the same list twice yields duplicates.
        if (listdata == null) {
            listdata = new ArrayList<LogInfo>();
        }
        DBHelper dbHelper = new DBHelper(activity, BaseConfig.DBName);
        SQLiteDatabase dbQuery = dbHelper.getReadableDatabase();

        Cursor c = dbQuery.query(BaseConfig.LogTableName, null, queryCell, condition, null, null, "date desc");
        while (c.moveToNext()) {
            LogInfo info = new LogInfo();
            // These column names must exist in the table DBHelper creates, since getColumnIndex
            // gives -1 for an absent column.
            info.setId((c.getInt(c.getColumnIndex("id"))));
            info.setType((c.getInt(c.getColumnIndex("type"))));
            info.setContent((c.getString(c.getColumnIndex("content"))));
            info.setDate((c.getString(c.getColumnIndex("date"))));
            info.setErrurl(c.getString(c.getColumnIndex("errurl")));
            listdata.add(info);
        }
        c.close();
        dbQuery.close();
        return listdata;
    }

    /**
     * 删除五天前的日志
     *
     * @param activity
     */
    public static void deleteLogInfo(Activity activity) {
        DBHelper dbHelper = new DBHelper(activity, BaseConfig.DBName);
        SQLiteDatabase dbdelete = dbHelper.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Subtracts five calendar days from now. A row stamped six days ago, at any hour, sorts
        // below the cutoff string and is deleted.
        c.add(Calendar.DATE, -5);
        dbdelete.delete(BaseConfig.LogTableName, "date<?", new String[]{DateFormatUtils.format(c.getTime(), "yyyy-MM-dd HH:mm:ss")});
        dbdelete.close();
    }

}
