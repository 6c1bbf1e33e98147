/*
 * SQLite helper at schema version 1: onCreate makes the log table, with autoincrement id, date,
 * type, content and errurl, and a one-column user table, both named from BaseConfig.
 */
package com.selbetra.androidutilly.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selbetra.androidutilly.config.BaseConfig;

/**
 * 本地数据库: the log table and the user table.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * onUpgrade has no steps, so raising this keeps the existing tables as they are.
     */
    private static final int VERSION = 1;

    public DBHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + BaseConfig.LogTableName
                + " (id integer primary key autoincrement, date varchar(20), type integer, content text, errurl text)");
        db.execSQL("create table " + BaseConfig.userName + " (content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
