/*
 * Holds the top-level setting items, the provider they read and write through, the free/pro work
 * type and the UI language, and drives whole-tree operations over them. setSettings also rebuilds
 * a key-to-item index that covers nested children. init gives each item this manager, which item
 * display code reads for work type, language and context, and resolves inherited availability
 * starting from ALL. restoreDefaults resets every item and then asks the wallpaper to refresh.
 */
package com.a.c.opengllivewallpaperengine.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.a.a.OGEContext;
import com.a.c.opengllivewallpaperengine.EWorkType;
import com.a.c.opengllivewallpaperengine.OGEWallpaper;
import com.jalterio.blue.skies.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingsManager {
    private List<SettingsItem> settings = new ArrayList<SettingsItem>();
    private ISettingsProvider provider;
    private Context context;
    private ViewGroup displayRoot;
    /**
     * Defaults to PRO, so isLocked on items stays false until setWorkType(FREE) is called.
     */
    private EWorkType workType = EWorkType.PRO;
    private ELanguage language = ELanguage.DEF;
    private HashMap<String, SettingsItem> settingsByKey = new HashMap<String, SettingsItem>();

    public SettingsManager(Context context) {
        super();
        this.context = context;

        // Only Russian, Polish and German are recognized; any other locale language leaves DEF,
        // which makes items show their base title and description.
        String lang = Locale.getDefault().getLanguage();
        if (lang.equalsIgnoreCase("ru"))
            language = ELanguage.RU;
        if (lang.equalsIgnoreCase("pl"))
            language = ELanguage.PL;
        if (lang.equalsIgnoreCase("de"))
            language = ELanguage.DE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<SettingsItem> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingsItem> settings) {
        this.settings = settings;
        // Cleared before reindexing so that keys from a replaced list don't linger.
        getSettingsByKey().clear();
        updateSettingsByKey(settings);
    }

    /**
     * Walks the tree depth-first. Items without a key are not indexed, but their children still
     * are. On a duplicate key, the later item in walk order replaces the earlier one.
     */
    protected void updateSettingsByKey(List<SettingsItem> items) {
        for (SettingsItem item : items) {
            if (item.getKey() != null)
                getSettingsByKey().put(item.getKey(), item);

            if (item.getChilds() != null && item.getChilds().size() > 0) {
                updateSettingsByKey(item.getChilds());
            }
        }
    }

    /**
     * @return the settings provider
     */
    public ISettingsProvider getProvider() {
        return provider;
    }

    /**
     * @param provider the settings provider to set
     */
    public void setProvider(ISettingsProvider provider) {
        this.provider = provider;
    }

    public void display(ViewGroup view) {
        if (getSettings() != null) {
            for (SettingsItem item : getSettings()) {
                item.display(view);
            }
        }
    }

    /**
     * Displays settings into the display root, if one is set
     */
    public void display() {
        // Does nothing while displayRoot is null.
        if (getSettings() != null && displayRoot != null) {
            for (SettingsItem item : getSettings()) {
                item.display(displayRoot);
            }
        }
    }

    public void init() {
        if (getSettings() != null) {
            for (SettingsItem item : getSettings()) {
                // Top-level items resolve PARENT availability to ALL.
                item.init(this, ESettingAvailability.ALL);
            }
        }
    }

    public void restoreDefaults() {
        if (getSettings() != null) {
            for (SettingsItem item : getSettings()) {
                item.restoreDefaults();
            }
        }
        // Runs even when the list is null, so every reset call refreshes the wallpaper.
        requestUpdate();
    }

    public void setWorkType(EWorkType workType) {
        this.workType = workType;
    }

    public EWorkType getWorkType() {
        return workType;
    }

    /**
     * Asks the wallpaper to update
     */
    public void requestUpdate() {
        OGEWallpaper.requestUpdate();
    }

    /**
     * Tells the user that a tapped locked item is in the Pro version
     */
    public View.OnClickListener getDefaultOnLockedFeatureClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context, so the listener does not depend on the
                // manager's stored context.
                Toast.makeText(v.getContext(), R.string.lwps_ProOnly, Toast.LENGTH_SHORT).show();
            }
        };
    }

    public void apply(OGEContext mContext) {
        if (getSettings() != null) {
            for (SettingsItem item : getSettings()) {
                item.apply(mContext);
            }
        }
    }

    public static enum ELanguage {
        DEF, RU, PL, DE;
    }

    public ELanguage getLanguage() {
        return language;
    }

    public void setLanguage(ELanguage language) {
        this.language = language;
    }

    public HashMap<String, SettingsItem> getSettingsByKey() {
        return settingsByKey;
    }

    /**
     * Returns null for an unknown key; items added to the list directly, without setSettings or
     * updateSettingsByKey, are not found here.
     */
    public SettingsItem getSettingsItemByKey(final String key) {
        return getSettingsByKey().get(key);
    }
}
