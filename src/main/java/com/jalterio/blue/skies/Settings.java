/*
 * Settings screen whose manager comes from API.getSettings, the same source Renderer.update
 * applies.
 */
package com.jalterio.blue.skies;

import com.a.c.opengllivewallpaperengine.settings.SettingsActivity;
import com.a.c.opengllivewallpaperengine.settings.SettingsManager;

public class Settings extends SettingsActivity {

    @Override
    public SettingsManager getSettingsManager() {
        return API.getSettings(getApplicationContext());
    }
}
