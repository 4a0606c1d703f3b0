/*
 * Wraps the app's private "tellevia" preferences file. Reads return the given default when a key
 * is absent, and writes use apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package com.tellevia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one preferences file.
 */
public class SharedPreferencesTool {
    private final SharedPreferences sp;

    public SharedPreferencesTool(Context context) {
        sp = context.getSharedPreferences("tellevia", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
