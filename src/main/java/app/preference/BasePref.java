/*
 * Wraps one private SharedPreferences file, chosen by name when constructed, with typed get and
 * put helpers for subclasses; every write goes through apply.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装
 */
public class BasePref {
    private final SharedPreferences preferences;

    public BasePref(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    protected void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }
}
