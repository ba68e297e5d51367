package com.a.c.opengllivewallpaperengine.settings;

/**
 * init replaces PARENT with the parent's resolved value, or ALL for a top-level item.
 */
public enum ESettingAvailability {
    /**
     * Use availability from parent setting (for Childs) or All (for top one)
     */
    PARENT,
    /**
     * Setting is available in all versions
     */
    ALL,
    /**
     * Setting is locked unless running as the Pro version
     */
    PRO
}
