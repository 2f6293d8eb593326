/*
 * Process-wide singleton over one SharedPreferences file named "app_shared_preferences" in private
 * mode. init must run with a Context before any get or put, because both fields stay null until
 * then. Every put goes through one shared editor and commits at once. Getters without a default
 * return -1, "" or false for missing keys.
 */
package com.jalvodex.guess.member;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static SharedPreferenceUtil instance;

    private SharedPreferenceUtil() {
    }

    public void init(Context context) {
        mSharedPreferences = context.getSharedPreferences("app_shared_preferences", Context.MODE_PRIVATE);
        // A single editor is kept and reused for every later write.
        mEditor = mSharedPreferences.edit();
    }

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    public void putFloat(String key, float value) {
        mEditor.putFloat(key, value);
        // commit writes synchronously before returning. Each put method does the same right after
        // staging its single value.
        mEditor.commit();
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public float getFloat(String key) {
        // A missing key reads as -1, the same as a stored -1.
        return mSharedPreferences.getFloat(key, -1);
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * The int default is widened to long, so callers cannot pass a default outside the int range.
     */
    public long getLong(String key, int defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }
}
