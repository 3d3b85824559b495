/*
 * One shared wrapper over a single preference file. getInstance creates it lazily with
 * double-checked locking, and the volatile field lets other threads see only a fully built
 * instance.
 */
package com.elvaza.photoeditor.cameraeffect.koreacam.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences file "SpUtil". Writes are applied in the
 * background; reads see them at once.
 */
public class SpUtil {
    private static final String NAME = "SpUtil";

    private static volatile SpUtil instance;

    private final SharedPreferences preferences;

    private SpUtil(Context context) {
        // Uses the application context, so the singleton does not hold on to the Activity that
        // created it.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SpUtil.class) {
                if (instance == null) {
                    instance = new SpUtil(context);
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Returns defValue when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
