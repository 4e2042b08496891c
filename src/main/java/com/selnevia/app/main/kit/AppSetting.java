/*
 * Wraps the "app_setting" SharedPreferences file with typed get and set helpers. Each getter
 * returns a fixed default when the key is absent.
 */
package com.selnevia.app.main.kit;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in one SharedPreferences file. */
public class AppSetting {
    private final SharedPreferences sp;

    private AppSetting(Context context) {
        // Uses the application context, so the wrapper does not keep the caller's activity.
        sp = context.getApplicationContext().getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public static AppSetting Initial(Context context) {
        // Each call builds a new wrapper, but every wrapper opens the same file.
        return new AppSetting(context);
    }

    /** Null when the key was never written. */
    public String getStringPreferences(String key) {
        return sp.getString(key, null);
    }

    public void setStringPreferences(String key, String value) {
        // apply writes asynchronously, and a read straight afterward already sees the new value in
        // memory.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBooleanPreferences(String key) {
        // An absent key reads as false.
        return sp.getBoolean(key, false);
    }

    public void setBooleanPreferences(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getIntPreferences(String key) {
        // An absent key reads as 0; use the overload below for a different default.
        return sp.getInt(key, 0);
    }

    public int getIntPreferences(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setIntPreferences(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLongPreferences(String key) {
        return sp.getLong(key, 0);
    }

    public void setLongPreferences(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
