/*
 * Stores and reads strings in named private SharedPreferences files, and saves whole objects as
 * JSON text through one shared JsonMapper. save and load turn objects into JSON and back, and pass
 * the text on to set and get. The forms that take no file name use "config.cfg". Every write opens
 * an editor and commits it at once.
 */
package com.selbetra.androidutilly.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrotec.json.JsonMapper;

public class SharedPreferenceUtil {
    private static JsonMapper mapper = JsonMapper.getInstance();


    /**
     * This uses the same default file as the three-argument load, so that load reads back a value
     * saved here under the same key.
     */
    public static boolean save(Context context, String key, Object obj) {
        return set(context, "config.cfg", key, mapper.toJson(obj));
    }

    public static boolean save(Context context, String fileName, String key, Object obj) {
        return set(context, fileName, key, mapper.toJson(obj));
    }

    public static <T> T load(Context context, String key, Class<T> tClass) {
        return load(context, "config.cfg", key, tClass);
    }

    public static <T> T load(Context context, String fileName, String key, Class<T> tClass) {
        // A null default tells an absent key apart from a stored value, so load returns null
        // instead of parsing.
        String result = get(context, fileName, key, null);
        return result != null ? mapper.fromJson(result, tClass) : null;
    }

    public static boolean set(Context context, String fileName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        // commit writes before it returns and reports whether the write succeeded; remove and
        // clear do the same.
        return ed.commit();
    }

    public static String get(Context context, String fileName, String key) {
        return get(context, fileName, key, "");
    }

    public static String get(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String value = sp.getString(key, defaultValue);
        return value;
    }

    public static boolean remove(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(key);
        return ed.commit();
    }

    public static boolean clear(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        return ed.commit();
    }

    public static boolean contatins(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

}
