package com.a.c.opengllivewallpaperengine.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps setting values in a SharedPreferences file. A String[] is kept as one string, its items
 * joined by new lines.
 */
public class SPSettingsProvider implements ISettingsProvider {
    private static final String SEPARATOR = "\n";

    private SharedPreferences sp;

    public SPSettingsProvider(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    @Override
    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    @Override
    public float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    @Override
    public String get(String key, String def) {
        return sp.getString(key, def);
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    @Override
    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    @Override
    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    @Override
    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    @Override
    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    @Override
    public void put(String key, String[] value) {
        put(key, TextUtils.join(SEPARATOR, value));
    }

    @Override
    public String[] getStrings(String key, String[] def) {
        String joined = get(key, null);
        // TextUtils.split gives an empty array for an empty string, so an empty list survives
        return joined == null ? def : TextUtils.split(joined, SEPARATOR);
    }
}
