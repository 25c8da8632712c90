/*
 * Wraps one private preferences file opened at construction, with typed get and put calls; every
 * instance reads and writes the same data.
 */
package com.tortatix.myscreen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's "myscreen" preferences file (user session, thumbnail frame times,
 * game name history).
 */
public final class SharedPreferUtils {
    private static final String PREFS_NAME = "myscreen";

    private final SharedPreferences preferences;

    public SharedPreferUtils(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * defValue comes back when the key is absent; a key stored as another type throws
     * ClassCastException.
     */
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
