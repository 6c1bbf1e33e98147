/*
 * Keeps a user string in the table named by BaseConfig.userName, and each call opens and closes
 * its own database handle. AddInfo inserts a row, Getuser reads the stored text back and
 * deleteUser clears the table.
 */
package com.selbetra.androidutilly.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selbetra.androidutilly.config.BaseConfig;

public class UserUtil {
    /**
     * Inserts without removing earlier rows, so deleteUser has to run first if only one value
     * should remain.
     */
    public static void AddInfo(Context context, String info) {

        if (context == null || info == null) {

            return;
        }
        DBHelper dbHelper = new DBHelper(context, BaseConfig.DBName);
        SQLiteDatabase dbwrite = dbHelper.getWritableDatabase();

        try {
            ContentValues cv = new ContentValues();              //实例化ContentValues
            cv.put("content", info);
            dbwrite.insert(BaseConfig.userName, null, cv);
        } catch (Exception e) {
            ContentValues cv = new ContentValues();              //实例化ContentValues
            dbwrite.insert(BaseConfig.LogTableName, null, cv);
        } finally {
            dbwrite.close();
        }


    }

    public static String Getuser(Context context) {
        String queryCell = null;
        String[] condition = null;
        String str="";
        DBHelper dbHelper = new DBHelper(context, BaseConfig.DBName);
        SQLiteDatabase dbQuery = dbHelper.getReadableDatabase();
        Cursor c = dbQuery.query(BaseConfig.userName, null, queryCell, condition, null, null, null);
        // Walks every row and keeps the content of the last one the cursor returns. The query
        // gives no sort order, and an empty table yields "".
        while (c.moveToNext()) {
            str=(c.getString(c.getColumnIndex("content")));
        }
        c.close();
        dbQuery.close();
        return str;
    }

    public static void deleteUser(Context context) {
        DBHelper dbHelper = new DBHelper(context, BaseConfig.DBName);
        SQLiteDatabase dbdelete = dbHelper.getWritableDatabase();
        // A null where clause removes every row.
        dbdelete.delete(BaseConfig.userName, null, null);
        dbdelete.close();
    }
}
