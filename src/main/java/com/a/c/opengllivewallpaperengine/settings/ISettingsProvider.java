/*
 * Declares a typed key-value store through which settings read and write their values; each getter
 * takes a default for the caller to fall back on, and string arrays have their own put and
 * getStrings pair.
 */
package com.a.c.opengllivewallpaperengine.settings;

public interface ISettingsProvider {

    public abstract int getInt(String key, int def);

    public abstract float getFloat(String key, float def);

    public abstract String get(String key, String def);

    public abstract boolean getBoolean(String key, boolean def);

    public abstract void put(String key, int value);

    public abstract void put(String key, float value);

    public abstract void put(String key, String value);

    public abstract void put(String key, boolean value);

    public abstract void put(String key, String[] value);

    public abstract String[] getStrings(String key, String[] def);

}
