/*
 * Wraps one private SharedPreferences file, with int and boolean overloads chosen by the type of
 * the default or the value.
 */
package com.camera.xiangji.rcone.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in one named preferences file.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String name) {
        // MODE_PRIVATE makes the file readable only by this app.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getValue(String key, int defValue) {
        // Reading a key that was stored as a boolean throws ClassCastException.
        return sp.getInt(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putValue(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putInt(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
