package com.jalterio.blue.skies;

import android.content.Context;

import com.a.c.opengllivewallpaperengine.settings.SettingsManager;
import com.a.c.opengllivewallpaperengine.settings.SettingsReader;

import java.io.IOException;

/**
 * Holds the one SettingsManager that the Settings screen changes and the renderer applies.
 */
public class API {
    private static final String SETTINGS_FILE = "settings.xml";

    private static SettingsManager settings;

    /**
     * Reads the settings asset and inits the manager on the first call. Synchronized, as the
     * settings screen and the GL thread may both ask first; a second init would turn the stored
     * values into defaults.
     */
    public static synchronized SettingsManager getSettings(Context context) {
        if (settings == null) {
            try {
                settings = new SettingsReader().getConfiguredSM(context.getApplicationContext(), SETTINGS_FILE);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
            }
            settings.init();
        }
        return settings;
    }
}
